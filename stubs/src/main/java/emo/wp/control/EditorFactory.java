// Stand-in for the document engine: editor factory, kept to the members the app calls.
package emo.wp.control;

import emo.api.text.doc.PresentationRef;
import emo.simpletext.editor.TextEditor;

public class EditorFactory {
    public static WordView createView(PresentationRef a0) { return null; }
    public static boolean isBodyOffset(TextEditor a0, long a1) { return false; }
    public static void clear() { }
    public static void relayout(WordView a0) { }
    public static boolean isPageComponent(int a0) { return false; }
}
