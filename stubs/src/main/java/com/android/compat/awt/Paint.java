// Stand-in for the document engine's AWT port: something that fills pixels.
package com.android.compat.awt;

import com.android.compat.awt.geom.AffineTransform;
import com.android.compat.awt.geom.Rectangle2D;
import com.android.compat.awt.image.ColorModel;

public interface Paint {
    PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
                               AffineTransform xform, RenderingHints hints);
}
