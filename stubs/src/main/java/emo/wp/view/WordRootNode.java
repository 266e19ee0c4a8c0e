// Stand-in for the document engine: word root node, kept to the members the app calls.
package emo.wp.view;

import emo.core.text.view.EditorRoot;
import emo.core.text.view.WordRoot;
import emo.doc.layout.view.RootView;
import emo.doc.text.view.ViewNode;
import emo.interfaces.document.view.ViewRoot;

public class WordRootNode implements EditorRoot, WordRoot, RootView, ViewNode, ViewRoot {
    public boolean isLayoutEnd() { return false; }
    public boolean isLayoutValid() { return false; }
    public void addLayoutListener(WordRootNode.LayoutListener a0) { }
    public boolean isLayoutDone() { return false; }
    public PageNode getPage(int a0) { return null; }
    public void relayout() { }
    public int getY() { return 0; }

    public static interface LayoutListener {
        void onLayoutChange();
    }
}
