// Stand-in for the document engine's AWT port: the rectangle of the paint calls, one with Bounds.
package com.android.compat.awt;

public class Rectangle extends Bounds {
}
