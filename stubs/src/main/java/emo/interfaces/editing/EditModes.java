// Stand-in for the document engine: edit modes, kept to the members the app calls: what is selected in
// a table (TableUtil.getSelectionType).
package emo.interfaces.editing;

import emo.simpletext.editor.TextEditor;

public class EditModes {
    public static int getEditMode(TextEditor a0, byte a1) { return emo.grid.util.TableUtil.getSelectionType(a0); }
}
