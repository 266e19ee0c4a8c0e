// Stand-in for the document engine: editors kept for the documents of a sheet, one per kind.
package emo.simpletext.editor;

import android.app.ActivityThread;

import emo.doors.DocumentSheet;
import emo.wp.model.WPDocument;

import java.util.HashMap;
import java.util.Map;

public class EditorPool {
    private final Map<String, TextEditor> editors = new HashMap<>();

    public void disposeWordInSheet(Object sheet, int kind) {
        editors.remove(System.identityHashCode(sheet) + "/" + kind);
    }

    /** The sheet's editor of the kind (10 the slide text, 14 the notes), made on first use. */
    public TextEditor getTextEditor(Object sheet, int kind) {
        String key = System.identityHashCode(sheet) + "/" + kind;
        TextEditor editor = editors.get(key);
        if (editor == null) {
            WPDocument doc = new WPDocument(sheet instanceof DocumentSheet ? (DocumentSheet) sheet : null);
            editor = new TextEditor(ActivityThread.currentApplication(), doc, kind);
            editors.put(key, editor);
        }
        return editor;
    }
}
