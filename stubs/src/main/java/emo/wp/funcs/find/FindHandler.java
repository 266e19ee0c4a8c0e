// Stand-in for the document engine: find handler, kept to the members the app calls.
package emo.wp.funcs.find;

public class FindHandler {
    public void getAreaVector(boolean a0) { }
}
