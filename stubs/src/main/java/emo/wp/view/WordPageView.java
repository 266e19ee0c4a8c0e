// Stand-in for the document engine: word page view, kept to the members the app calls.
package emo.wp.view;

import emo.doc.text.view.ViewNode;
import emo.simpletext.view.LayoutView;
import java.util.List;

public class WordPageView extends PageNode implements ViewNode, LayoutView {
    public int getPageIndex() { return 0; }
    public int getWidth() { return 0; }
    public int getHeight() { return 0; }
    public ViewNode getNextView() { return null; }
    public List<WordRange> getRanges() { return null; }
    public ViewNode getParent() { return null; }
}
