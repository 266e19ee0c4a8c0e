// Stand-in for the document engine's AWT port: the shared Canvas-backed Graphics2D.
package com.android.internal.awt;

import com.android.compat.awt.Graphics2D;

public class AndroidGraphics2D extends Graphics2D {
    private static AndroidGraphics2D instance;

    public static AndroidGraphics2D getInstance() {
        if (instance == null) {
            instance = new AndroidGraphics2D();
        }
        return instance;
    }

    public static void disposeInstance() {
        instance = null;
    }
}
