// Stand-in for the document engine: edit guard, kept to the members the app calls.
package emo.wp.control;

import emo.simpletext.editor.TextEditor;

public class EditGuard {
    /** Whether the document is open for editing. */
    public static boolean canEdit(TextEditor a0) {
        return emo.main.MainApp.getInstance() != null && emo.main.MainApp.getInstance().isEditView();
    }
}
