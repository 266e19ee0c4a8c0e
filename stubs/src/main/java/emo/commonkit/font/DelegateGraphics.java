// Stand-in for the document engine: delegate graphics, kept to the members the app calls.
package emo.commonkit.font;

public class DelegateGraphics extends com.android.compat.awt.Graphics2D {
}
