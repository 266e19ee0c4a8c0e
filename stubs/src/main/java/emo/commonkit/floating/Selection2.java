// Stand-in for the document engine: the stroke being drawn, as a path and as an outline.
package emo.commonkit.floating;

import android.graphics.Path;

import com.android.compat.awt.geom.GeneralPath;

public class Selection2 {
    public Path path = new Path();
    public GeneralPath outline = new GeneralPath();

    public void reset() {
        path.reset();
        outline.reset();
    }

    public void release() {
        reset();
    }
}
