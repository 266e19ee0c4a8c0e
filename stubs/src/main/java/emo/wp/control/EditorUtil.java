// Stand-in for the document engine: editor util, kept to the members the app calls.
package emo.wp.control;

import emo.simpletext.editor.EditorKernel;
import emo.simpletext.editor.TextEditor;

public class EditorUtil {
    public static boolean isTextComponent(int a0) { return false; }
    public static boolean isPresentationComponent(int a0) { return false; }
    public static void applyFormatPainter(TextEditor a0, Object a1, boolean a2) { }

    /** The editor the user is working in. */
    public static TextEditor getActiveEditor() {
        return EditorKernel.getActiveEditor();
    }

    /** Puts the text in place of start..end; with moveCaret the caret goes after it. */
    public static void replaceRange(String text, TextEditor editor, boolean undoable, boolean moveCaret, long start, long end) {
        editor.getDocument().replaceText(start, (int) (end - start), text);
        if (moveCaret) {
            editor.getCaret().setPosition(start + text.length());
        }
        editor.repaint();
    }

    /** Types the text over the selection, at the caret. */
    public static void insertText(String text, TextEditor editor, boolean undoable, boolean moveCaret) {
        replaceRange(text, editor, undoable, moveCaret, editor.getSelectionStart(), editor.getSelectionEnd());
    }
}
