// Stand-in for the document engine: paged root node, kept to the members the app calls.
package emo.wp.view;

public class PagedRootNode {
    public void resetLayout() { }
}
