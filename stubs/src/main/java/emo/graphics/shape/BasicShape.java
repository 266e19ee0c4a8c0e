// Stand-in for the document engine: a basic drawing object; it keeps its type and, for ink, the
// placement of its stroke.
package emo.graphics.shape;

import emo.commonkit.floating.RegionPlacement;
import emo.core.shape.ShapeObject;
import emo.draw.control.ViewMediator;

public class BasicShape implements ShapeObject {
    private final int type;
    private RegionPlacement placement;

    public BasicShape(Object a0, int type, Object a2, Object a3, ViewMediator a4) {
        this.type = type;
    }

    @Override
    public int getShapeType() {
        return type;
    }

    @Override
    public void setPlacement(RegionPlacement placement) {
        this.placement = placement;
    }

    /** The ink stroke this object places, or null. */
    public RegionPlacement getPlacement() {
        return placement;
    }
}
