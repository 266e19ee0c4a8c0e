// Stand-in for the document engine: the view a shape mediator works on (slide, page or sheet view).
package emo.api.shape;

import android.view.View;

import emo.core.shape.ItemView;
import emo.doc.control.EditorView;
import emo.doc.shape.GraphicsView;

public interface ShapeView extends EditorView, ItemView, GraphicsView {
    default int getEditMode() { return 0; }

    @Override
    default View getEditor() { return null; }

    @Override
    default boolean isEditing() { return false; }

    @Override
    default boolean isPictureClip() { return GraphicsView.super.isPictureClip(); }

    @Override
    default boolean isInkMark() { return false; }

    @Override
    default int getAppType() { return 0; }
}
