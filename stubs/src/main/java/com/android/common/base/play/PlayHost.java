// Stand-in for the document engine's AWT port: the host of a slide show (a marker; the host declares its own methods).
package com.android.common.base.play;

public interface PlayHost {
}
