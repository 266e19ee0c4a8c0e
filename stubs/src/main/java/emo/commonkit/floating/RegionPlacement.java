// Stand-in for the document engine: places an encoded ink stroke as a drawing object.
package emo.commonkit.floating;

import com.android.compat.awt.Bounds;

public class RegionPlacement {
    private final StrokeItem item;
    private final byte[] path;
    private final Bounds rect = new Bounds();

    public RegionPlacement(StrokeItem item, byte[] path) {
        this.item = item;
        this.path = path;
        if (item.getRegion() != null) {
            item.getRegion().setObject(this);
        }
    }

    public Bounds getRect() {
        return rect;
    }

    public byte[] getPath() {
        return path;
    }

    public StrokeItem getItem() {
        return item;
    }
}
