// Stand-in for the document engine: canvas helper, kept to the members the app calls.
package emo.render;

import android.graphics.Canvas;

public class CanvasHelper {
    public static Canvas getCanvas(Object a0) { return null; }
}
