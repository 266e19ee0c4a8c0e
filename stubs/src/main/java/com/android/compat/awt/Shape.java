// Stand-in for the document engine's AWT port: a geometric shape.
package com.android.compat.awt;

public interface Shape {
}
