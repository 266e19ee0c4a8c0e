// Stand-in for the document engine: border info, kept to the members the app calls.
package emo.attr;

public class BorderInfo {
    public boolean none;
    public Object color;
    public BorderInfo() {}
}
