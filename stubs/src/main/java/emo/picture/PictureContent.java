// Stand-in for the document engine: picture content, kept to the members the app calls.
package emo.picture;

import com.android.drawing.core.image.ImageBuffer;
import emo.model.shape.ShapeContent;

public class PictureContent implements ShapeContent {
    public String getFileName() { return null; }
    public ImageBuffer getImageBuffer() { return null; }
}
