// Stand-in for the document engine's AWT port: rendering hints (none are kept).
package com.android.compat.awt;

public class RenderingHints {
}
