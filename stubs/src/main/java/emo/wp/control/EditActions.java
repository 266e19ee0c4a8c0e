// Stand-in for the document engine: edit actions, kept to the members the app calls.
package emo.wp.control;

import emo.simpletext.editor.TextEditor;

public class EditActions {
    public static void deleteWordBackward(WordView a0) {
        deleteTextBackward(a0);
    }

    /** Takes away the selection, or the character before the caret. */
    public static void deleteTextBackward(TextEditor a0) {
        long start = a0.getSelectionStart(), end = a0.getSelectionEnd();
        EditorUtil.replaceRange("", a0, true, true, start == end ? Math.max(0, start - 1) : start, end);
    }
}
