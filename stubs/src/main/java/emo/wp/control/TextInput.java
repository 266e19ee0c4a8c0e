// Stand-in for the document engine: text input, kept to the members the app calls.
package emo.wp.control;

import android.view.MotionEvent;
import emo.simpletext.editor.TextEditor;

public class TextInput {
    public static void insertTextAt(TextEditor a0, String a1, long a2, boolean a3) { }
    public static void selectWordAt(TextEditor a0, MotionEvent a1) { }
    public static void insertText(String a0, TextEditor a1, boolean a2, boolean a3) { }
}
