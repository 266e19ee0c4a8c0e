// Stand-in for the document engine: shape transform util, kept to the members the app calls.
package emo.graphics.shape;

import emo.draw.control.ViewMediator;

public class ShapeTransformUtil {
    public static void formatAutoShape(ViewMediator a0) { }
    public static void setEasyAngle(ViewMediator a0, int a1) { }
    public static void setHeight(ViewMediator a0, int a1) { }
    public static void setWidth(ViewMediator a0, int a1, float a2) { }
    public static void setAngle(ViewMediator a0, int a1) { }
    public static void setLockAspectRatio(ViewMediator a0, boolean a1) { }
    public static void setTop(ViewMediator a0, int a1) { }
    public static void setLeft(ViewMediator a0, int a1) { }
    public static void setCrop(ViewMediator a0, int a1) { }
    public static void rotate(ViewMediator a0, int a1, int a2) { }
}
