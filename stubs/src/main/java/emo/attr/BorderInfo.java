// Stand-in for the document engine: a cell's fill (none, or the colour), kept to the members the app calls.
package emo.attr;

public class BorderInfo {
    public boolean none;
    public Integer color;
    public BorderInfo() {}
}
