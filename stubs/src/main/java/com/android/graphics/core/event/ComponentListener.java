// Stand-in for the document engine's AWT port: a component listener (a marker; the host declares its own methods).
package com.android.graphics.core.event;

public interface ComponentListener {
}
