// Stand-in for the document engine: shape undo edit, kept to the members the app calls.
package emo.core.edit.undo;

import emo.doors.edit.EditGroup;

public class ShapeUndoEdit extends emo.doors.edit.AttributeEdit {
    public ShapeUndoEdit(EditGroup a0, int a1) {}
    public void setSlideIndex(int a0) { }
}
