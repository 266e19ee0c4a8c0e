// Stand-in for the document engine: view locator, kept to the members the app calls.
package emo.wp.view;

import emo.doc.control.EditorView;
import emo.presentation.view.PageView;

public class ViewLocator {
    public static PageView getPageAt(EditorView a0, Object a1, Object a2) { return null; }
}
