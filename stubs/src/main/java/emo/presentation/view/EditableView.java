// Stand-in for the document engine: editable view, kept to the members the app calls.
package emo.presentation.view;

import android.content.Context;
import android.view.View;
import com.android.awt.geom.point.Point2D;
import emo.simpletext.editor.TextEditor;

public class EditableView extends View {
    public EditableView(Context a0) { super(a0); }
    public boolean isEditing() { return false; }
    public ViewArea getViewArea() { return null; }
    public Point2D getViewLocation() { return null; }
    public void stopEdit() { }
    public int getEditMode() { return 0; }
    public TextEditor getEditor() { return null; }
    public double getViewScale() { return 0; }
}
