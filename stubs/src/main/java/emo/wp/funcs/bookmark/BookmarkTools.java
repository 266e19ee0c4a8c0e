// Stand-in for the document engine: bookmark tools, names kept on the active Word document at the caret.
package emo.wp.funcs.bookmark;

import emo.simpletext.editor.EditorKernel;
import emo.simpletext.editor.TextEditor;
import emo.wp.model.WPDocument;
import emo.wp.view.WordRootNode;

public class BookmarkTools {
    private static WPDocument document() {
        TextEditor editor = EditorKernel.getActiveEditor();
        return editor != null && editor.getDocument() instanceof WPDocument ? (WPDocument) editor.getDocument() : null;
    }

    public static String[] getBookmarkName() {
        WPDocument doc = document();
        return doc == null ? null : doc.getBookmarks().keySet().toArray(new String[0]);
    }

    public static void insertBookMark(String a0, Object a1) {
        WPDocument doc = document();
        if (doc != null) {
            doc.setBookmark(a0, EditorKernel.getActiveEditor().getSelectionStart());
        }
    }

    public static void deleteBookMark(String a0) {
        WPDocument doc = document();
        if (doc != null) {
            doc.setBookmark(a0, null);
        }
    }

    /** The page (from 0) of the page layout holding the bookmark, -1 for none. */
    public static int getBookMarkScrollY(String a0) {
        WPDocument doc = document();
        Long at = doc == null ? null : doc.getBookmarks().get(a0);
        if (at == null) {
            return -1;
        }
        return ((WordRootNode) EditorKernel.getInstance().getIRoot(doc, 10)).getPageOf(at);
    }
}
