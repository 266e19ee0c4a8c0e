// Stand-in for the document engine: freeze divider, kept to the members the app calls.
package emo.ss.beans.divider;

public class FreezeDivider {
    public void freeze(int a0, int a1) { }
    public void unfreeze() { }
    public void remove() { }
}
