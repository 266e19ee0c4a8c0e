// Stand-in for the document engine: cell text paster, kept to the members the app calls.
package emo.commonkit.paste;

import emo.iface.sheet.Sheet;

public class CellTextPaster {
    public static void paste(String a0, Sheet a1, int a2, int a3, String a4) { }
}
