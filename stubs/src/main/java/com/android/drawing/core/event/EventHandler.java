// Stand-in for the document engine's AWT port: an event handler (a marker; the host declares its own methods).
package com.android.drawing.core.event;

public interface EventHandler {
}
