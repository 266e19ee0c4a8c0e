// Stand-in for the document engine: a view that shows drawing objects; the selected picture's crop mode
// (the Picture panel's Crop) is turned on and off through it.
package emo.doc.shape;

public interface GraphicsView {
    default boolean isEditing() { return false; }

    /** Crop mode on (true) or off for the picture selected, shown at once. */
    default void setPictureClip(Object clip) {
        if (emo.commonkit.ShapeKit.autoShapeManager != null) {
            emo.commonkit.ShapeKit.autoShapeManager.setCropping(Boolean.TRUE.equals(clip));
        }
        android.view.View view = this instanceof android.view.View ? (android.view.View) this
                : this instanceof emo.core.shape.ItemView ? ((emo.core.shape.ItemView) this).getComponent() : null;
        if (view != null) {
            view.postInvalidate();
        }
    }

    default boolean isPictureClip() {
        return emo.graphics.shape.DrawingObject.cropping() != null;
    }
}
