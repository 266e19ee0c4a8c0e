// Stand-in for the document engine: shape view, kept to the members the app calls.
package emo.api.shape;

public class ShapeView {
    public int getEditMode() { return 0; }
    public boolean isEditing() { return false; }
    public boolean isInkMark() { return false; }
}
