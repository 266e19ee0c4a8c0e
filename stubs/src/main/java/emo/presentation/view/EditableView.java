// Stand-in for the document engine: a slide view whose objects can be edited.
package emo.presentation.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.android.awt.geom.point.Point2D;
import emo.api.shape.ShapeView;
import emo.simpletext.editor.TextEditor;

/**
 * Keeps scale, location and area for subclasses; nothing here sets editing true, and getEditor
 * gives null.
 */
public class EditableView extends FrameLayout implements ShapeView {
    protected double viewScale = 1;
    protected final Point2D.Float viewLocation = new Point2D.Float(0, 0);
    protected final PageLayout viewArea = new PageLayout();
    private boolean editing;

    public EditableView(Context context) {
        super(context);
    }

    @Override
    public boolean isEditing() {
        return editing;
    }

    public void stopEdit() {
        editing = false;
    }

    public PageLayout getViewArea() {
        return viewArea;
    }

    @Override
    public Point2D getViewLocation() {
        return viewLocation;
    }

    @Override
    public TextEditor getEditor() {
        return null;
    }

    @Override
    public double getViewScale() {
        return viewScale;
    }
}
