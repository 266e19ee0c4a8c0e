// Stand-in for the document engine's AWT port: what a chart series is painted with.
package com.android.awt.graphics;

public interface Paint {
}
