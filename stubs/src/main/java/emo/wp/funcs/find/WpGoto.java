// Stand-in for the document engine: wp goto, kept to the members the app calls.
package emo.wp.funcs.find;

import emo.doc.control.EditorView;
import emo.wp.control.WordView;

public class WpGoto {
    public static void setCurrentCaretForDocumentTree(WordView a0, long a1) { }
    public static void wpGoto(EditorView a0, int a1, int a2, int a3, String a4) { }
}
