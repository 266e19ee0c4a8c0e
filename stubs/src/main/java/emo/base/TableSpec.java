// Stand-in for the document engine: a table to insert: its rows, columns and style.
package emo.base;

public class TableSpec {
    public final int rows, columns, style;

    /** rows, columns, ..., {style, ...}. */
    public TableSpec(int a0, int a1, int a2, float a3, int[] a4) {
        rows = a0;
        columns = a1;
        style = a4 != null && a4.length > 0 ? a4[0] : 0;
    }
}
