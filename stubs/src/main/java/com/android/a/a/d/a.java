// Stand-in for the document engine's AWT port: a transform holder; b() is its scale.
package com.android.a.a.d;

import com.android.compat.awt.geom.AffineTransform;

public class a extends AffineTransform {
    public double b() {
        return m00;
    }
}
