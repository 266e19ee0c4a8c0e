// Stand-in for the document engine: shape arrange util, kept to the members the app calls.
package emo.graphics.shape;

import emo.draw.control.ViewMediator;

public class ShapeArrangeUtil {
    public static void group(ViewMediator a0) { }
    public static void distribute(ViewMediator a0, int a1) { }
    public static void arrange(ViewMediator a0, int a1, int a2) { }
    public static void ungroup(ViewMediator a0) { }
}
