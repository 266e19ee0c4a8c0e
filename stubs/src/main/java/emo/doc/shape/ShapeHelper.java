// Stand-in for the document engine: shape selection helper.
package emo.doc.shape;

public class ShapeHelper {
    public static ShapeHelper current = new ShapeHelper();

    public boolean isPictureSelected() {
        return false;
    }
}
