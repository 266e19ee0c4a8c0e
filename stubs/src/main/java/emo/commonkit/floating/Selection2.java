// Stand-in for the document engine: the stroke being drawn, as a path and as an outline.
package emo.commonkit.floating;

import android.graphics.Path;

import com.android.a.a.d.i;

public class Selection2 {
    public Path path = new Path();
    public i outline = new i();

    public void reset() {
        path.reset();
        outline.d();
    }

    public void release() {
        reset();
    }
}
