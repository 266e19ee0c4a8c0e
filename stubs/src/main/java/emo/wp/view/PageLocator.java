// Stand-in for the document engine: page locator, kept to the members the app calls.
package emo.wp.view;

import emo.wp.control.WordView;

public class PageLocator {
    public static PageNode pageAt(WordView a0, Object a1, Object a2) { return null; }
    public static PageNode getPage(WordView a0, Object a1, boolean a2) { return null; }
    public static int getPageCount(WordView a0) { return 0; }
}
