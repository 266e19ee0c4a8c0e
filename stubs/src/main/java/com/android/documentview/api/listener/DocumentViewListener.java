// Stand-in for the document engine's AWT port: a listener of the document view (a marker; the host declares its own methods).
package com.android.documentview.api.listener;

public interface DocumentViewListener {
}
