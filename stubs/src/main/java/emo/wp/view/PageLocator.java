// Stand-in for the document engine: page locator, kept to the members the app calls.
package emo.wp.view;

import emo.wp.control.WordView;

public class PageLocator {
    /** The page at the point of the view's layout. */
    public static PageNode pageAt(WordView view, Object x, Object y) {
        return (PageNode) emo.wp.layout.LayoutUtil.getViewAt(view, ((Number) x).floatValue(), ((Number) y).floatValue());
    }

    public static PageNode getPage(WordView view, Object index, boolean a2) {
        return ((WordRootNode) emo.simpletext.editor.EditorKernel.getInstance().getIRoot(view.getDocument(), 10)).getPage(((Number) index).intValue());
    }

    public static int getPageCount(WordView view) {
        return view.getPageCount();
    }
}
