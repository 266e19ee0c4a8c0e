// Stand-in for the document engine: edit guard, kept to the members the app calls.
package emo.wp.control;

import emo.simpletext.editor.TextEditor;

public class EditGuard {
    public static boolean canEdit(TextEditor a0) { return false; }
}
