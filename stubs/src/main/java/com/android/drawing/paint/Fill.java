// Stand-in for the document engine's AWT port: how a cell or shape is filled.
package com.android.drawing.paint;

public interface Fill {
}
