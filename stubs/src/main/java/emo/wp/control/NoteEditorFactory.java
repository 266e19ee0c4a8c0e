// Stand-in for the document engine: note editor factory, kept to the members the app calls.
package emo.wp.control;

import emo.doors.DocumentSheet;
import emo.simpletext.editor.TextEditor;

public class NoteEditorFactory {
    public static TextEditor create(DocumentSheet a0) { return null; }
}
