// Stand-in for the document engine: bounds factory, kept to the members the app calls.
package emo.wp.view;

import com.android.compat.awt.Bounds;

public class BoundsFactory {
    public static Bounds newBounds() { return new Bounds(); }
}
