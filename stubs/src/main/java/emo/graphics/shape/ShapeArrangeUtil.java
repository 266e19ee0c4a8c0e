// Stand-in for the document engine: shape arrange util, kept to the members the app calls; the frame
// hands it the shadow effect the object panels choose (action 87), kept on the selected object.
package emo.graphics.shape;

import emo.draw.control.ViewMediator;

public class ShapeArrangeUtil {
    public static void group(ViewMediator a0) { }
    /** The shadow effect chosen, kept for the panels (a plain object is drawn without it). */
    public static void distribute(ViewMediator mediator, int shadow) {
        mediator.changeSelected(o -> o.shadow = shadow);
    }
    public static void arrange(ViewMediator a0, int a1, int a2) { }
    public static void ungroup(ViewMediator a0) { }
}
