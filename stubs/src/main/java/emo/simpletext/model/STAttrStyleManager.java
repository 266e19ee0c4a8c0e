// Stand-in for the document engine: stattr style manager, kept to the members the app calls.
package emo.simpletext.model;

import emo.commonkit.link.HyperlinkInfo;

public class STAttrStyleManager extends emo.wp.model.AttributeStyleManager {
    public void setOpenDocViewType(int a0) { }
    public void setEditorType(int a0) { }
    public int getRightMargin(short[] margin) {
        return margin == null ? 0 : margin[2] / 15;
    }
    public int getAboveMargin(short[] margin) {
        return margin == null ? 0 : margin[1] / 15;
    }
    public void setFontSize(StyleAttributes a0, float a1) { }
    public void updateStyle(int a0, StyleAttributes a1, Object a2) { }
    public void setDocCharCountHeaderFooter(TextAttributes a0, boolean a1) { }
    public Object getStyleNamesForHotkey() { return null; }
    public Object getStyleName(int a0) { return null; }
    public short[] getSectionMargin(Object section) {
        // left, top, right, bottom in twips: one and a quarter inch left and right, one inch above and below
        return new short[] {1800, 1440, 1800, 1440};
    }
    public HyperlinkInfo getHyperLink(Object a0) { return null; }
}
