// Stand-in for the document engine: cell attr, kept to the members the app calls.
package emo.base.cell;

public class CellAttr {
    public Object getBorderColor() { return null; }
    public Object getDefaultColor() { return null; }
}
