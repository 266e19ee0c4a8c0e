// Stand-in for the document engine: layout util, kept to the members the app calls.
package emo.wp.layout;

import emo.api.text.doc.PresentationRef;
import emo.core.text.view.WordRoot;
import emo.simpletext.view.LayoutView;
import emo.simpletext.view.TextPane;
import emo.wp.control.WordView;
import emo.simpletext.editor.EditorKernel;
import emo.simpletext.editor.TextEditor;
import emo.wp.view.WordPageView;
import emo.wp.view.WordRootNode;

public class LayoutUtil {
    public static int getExtraWidth(PresentationRef a0, Object a1, float a2, float a3, float a4, WordView a5) { return 0; }
    /** The Word page at the point, the last page for a point below the pages. */
    public static LayoutView getViewAt(TextPane pane, float x, float y) {
        if (!(pane instanceof TextEditor editor)
                || !(EditorKernel.getInstance().getIRoot(editor.getDocument(), 10) instanceof WordRootNode root)) {
            return null;
        }
        return (WordPageView) root.getPage(Math.min(root.getChildCount() - 1, Math.max(0, (int) y / WordRootNode.PAGE_HEIGHT)));
    }
    public static WordRoot getPageRoot(TextPane a0, int a1, boolean a2) { return null; }
}
