// Stand-in for the document engine: cell cache, kept to the members the app calls.
package emo.base.cell;

public class CellCache {
    public static void clear() { }
}
