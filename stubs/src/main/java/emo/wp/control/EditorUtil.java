// Stand-in for the document engine: editor util, kept to the members the app calls.
package emo.wp.control;

import emo.simpletext.editor.TextEditor;

public class EditorUtil {
    public static boolean isTextComponent(int a0) { return false; }
    public static boolean isPresentationComponent(int a0) { return false; }
    public static void applyFormatPainter(TextEditor a0, Object a1, boolean a2) { }
    public static TextEditor getActiveEditor() { return null; }
    public static void replaceRange(String a0, TextEditor a1, boolean a2, boolean a3, long a4, long a5) { }
    public static void insertText(String a0, TextEditor a1, boolean a2, boolean a3) { }
}
