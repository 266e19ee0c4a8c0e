// Stand-in for the document engine: alt root node, kept to the members the app calls.
package emo.wp.view;

public class AltRootNode {
    public void setNeedLayout(boolean a0) { }
}
