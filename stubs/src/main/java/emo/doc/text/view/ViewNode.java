// Stand-in for the document engine: the view node interface, kept to the members the app calls.
package emo.doc.text.view;

public interface ViewNode {
    default ViewNode getParent() { return null; }
    default int getX() { return 0; }
    default int getY() { return 0; }
}
