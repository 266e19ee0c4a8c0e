// Stand-in for the document engine: border style holder, kept to the members the app calls.
package emo.ss.control.border;

import emo.attr.border.AttrSet;
import emo.iface.sheet.BookControl;

public class BorderStyleHolder {
    public BorderStyleHolder() {}
    public AttrSet getAttr() { return null; }
    public void setAttr(AttrSet a0) { }
    public static void applyTableStyle(BookControl a0, int a1) { }
    /** No border style is chosen while none is held. */
    public int getBorderType() { return 0; }
}
