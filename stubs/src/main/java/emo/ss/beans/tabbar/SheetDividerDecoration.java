// Stand-in for the document engine: sheet divider decoration, kept to the members the app calls.
package emo.ss.beans.tabbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SheetDividerDecoration {
    public SheetDividerDecoration(Context a0, Object a1) {}
    public void setDrawable(Drawable a0) { }
}
