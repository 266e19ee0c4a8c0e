// Stand-in for the document engine: canvas graphics, kept to the members the app calls.
package emo.commonkit.font;

public class CanvasGraphics extends com.android.compat.awt.Graphics2D {
}
