// Stand-in for the document engine: find replace, kept to the members the app calls.
package emo.ss.dialog.find;

import emo.iface.sheet.BookControl;
import emo.iface.sheet.Sheet;
import emo.style.CellStyle;

public class FindReplace {
    public FindReplace(BookControl a0) {}
    public boolean find(int[] a0, String a1, CellStyle a2) { return false; }
    public void findAll(Sheet a0, String a1, int[] a2, CellStyle a3) { }
    public void replaceAll(int[] a0, String a1, CellStyle a2, boolean a3) { }
    public static Object getReplaceState() { return null; }
    public static Object getFindState(Sheet a0) { return null; }
}
