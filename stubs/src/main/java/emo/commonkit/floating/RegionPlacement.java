// Stand-in for the document engine: region placement, kept to the members the app calls.
package emo.commonkit.floating;

import com.android.compat.awt.Bounds;

public class RegionPlacement {
    public RegionPlacement(StrokeItem a0, byte[] a1) {}
    public Bounds getRect() { return null; }
}
