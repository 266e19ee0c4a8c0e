// Stand-in for the document engine: edit modes, kept to the members the app calls.
package emo.interfaces.editing;

import emo.simpletext.editor.TextEditor;

public class EditModes {
    public static int getEditMode(TextEditor a0, byte a1) { return 0; }
}
