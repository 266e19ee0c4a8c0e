// Stand-in for the document engine: a view that shows drawing objects.
package emo.doc.shape;

public interface GraphicsView {
    default boolean isEditing() { return false; }
    default void setPictureClip(Object clip) { }
    default boolean isPictureClip() { return false; }
}
