// Stand-in for the document engine: shape transform util, kept to the members the app calls; the frame
// hands it the 3-D effect the object panels choose (action 92), kept on the selected object.
package emo.graphics.shape;

import emo.draw.control.ViewMediator;

public class ShapeTransformUtil {
    public static void formatAutoShape(ViewMediator a0) { }
    /** The 3-D effect chosen, kept for the panels (a plain object is drawn without it). */
    public static void setEasyAngle(ViewMediator mediator, int effect) {
        mediator.changeSelected(o -> o.effect3d = effect);
    }
    public static void setHeight(ViewMediator a0, int a1) { }
    public static void setWidth(ViewMediator a0, int a1, float a2) { }
    public static void setAngle(ViewMediator a0, int a1) { }
    public static void setLockAspectRatio(ViewMediator a0, boolean a1) { }
    public static void setTop(ViewMediator a0, int a1) { }
    public static void setLeft(ViewMediator a0, int a1) { }
    public static void setCrop(ViewMediator a0, int a1) { }
    public static void rotate(ViewMediator a0, int a1, int a2) { }
}
