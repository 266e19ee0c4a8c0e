// Stand-in for the document engine: wp goto, moving the caret to a page of the layout or an outline entry and scrolling to it.
package emo.wp.funcs.find;

import emo.doc.control.EditorView;
import emo.simpletext.editor.EditorKernel;
import emo.simpletext.editor.TextEditor;
import emo.wp.control.WordView;
import emo.wp.view.WordRootNode;

public class WpGoto {
    /** Goes to an outline entry's offset. */
    public static void setCurrentCaretForDocumentTree(WordView view, long offset) {
        view.select(offset, offset);
        view.scrollTo(view.getScrollX(), view.getOffsetY(offset));
    }

    /** Goes to the start of the page (from 1) of the page layout. */
    public static void wpGoto(EditorView view, int a1, int a2, int page, String a4) {
        if (!(view instanceof TextEditor)) {
            return;
        }
        TextEditor editor = (TextEditor) view;
        Object root = EditorKernel.getInstance().getIRoot(editor.getDocument(), 10);
        if (!(root instanceof WordRootNode)) {
            return;
        }
        long start = ((WordRootNode) root).getPageStart(page - 1);
        editor.select(start, start);
        editor.scrollTo(editor.getScrollX(), editor.getOffsetY(start));
    }
}
