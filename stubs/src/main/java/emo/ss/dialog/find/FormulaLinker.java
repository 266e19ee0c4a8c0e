// Stand-in for the document engine: formula linker, kept to the members the app calls.
package emo.ss.dialog.find;

import emo.ss.control.SpreadsheetView;

public class FormulaLinker {
    public static void link(SpreadsheetView a0, String a1, String a2, int a3, boolean a4, boolean a5, boolean a6, int a7) { }
    public static void linkCustom(SpreadsheetView a0, String a1, String a2, int a3, boolean a4, boolean a5, boolean a6, int a7) { }
}
