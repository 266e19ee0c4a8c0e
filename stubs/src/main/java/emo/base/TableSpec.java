// Stand-in for the document engine: table spec, kept to the members the app calls.
package emo.base;

public class TableSpec {
    public TableSpec(int a0, int a1, int a2, float a3, int[] a4) {}
}
