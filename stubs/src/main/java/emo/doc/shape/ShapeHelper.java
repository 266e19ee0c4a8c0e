// Stand-in for the document engine: shape selection helper.
package emo.doc.shape;

public class ShapeHelper {
    public static ShapeHelper current = new ShapeHelper();

    /** Whether the object selected in the view shown is a picture. */
    public boolean isPictureSelected() {
        Object o = emo.commonkit.ShapeKit.autoShapeManager == null ? null : emo.commonkit.ShapeKit.autoShapeManager.getSelected();
        return o instanceof emo.graphics.shape.DrawingObject && ((emo.graphics.shape.DrawingObject) o).kind == emo.graphics.shape.DrawingObject.PICTURE;
    }
}
