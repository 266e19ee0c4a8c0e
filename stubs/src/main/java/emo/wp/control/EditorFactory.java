// Stand-in for the document engine: editor factory, kept to the members the app calls.
package emo.wp.control;

import emo.api.text.doc.PresentationRef;
import emo.simpletext.editor.TextEditor;

public class EditorFactory {
    /** A view of the document, registered as the active editor. */
    public static WordView createView(PresentationRef document) {
        WordView view = new WordView(document, 0);
        emo.simpletext.editor.EditorKernel.getRegistry().register(view);
        return view;
    }
    public static boolean isBodyOffset(TextEditor a0, long a1) { return false; }
    public static void clear() { }
    public static void relayout(WordView a0) { }
    public static boolean isPageComponent(int a0) { return false; }
}
