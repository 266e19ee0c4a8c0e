// Stand-in for the document engine: a cell fill under its short name (a = no fill, b = the colour).
package emo.b;

public class s {
    public boolean a = true;
    public Integer b;
}
