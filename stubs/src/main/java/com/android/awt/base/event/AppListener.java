// Stand-in for the document engine's AWT port: an application listener (a marker; the host declares its own methods).
package com.android.awt.base.event;

public interface AppListener {
}
