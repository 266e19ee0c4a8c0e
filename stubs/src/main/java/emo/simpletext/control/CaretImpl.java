// Stand-in for the document engine: caret impl, kept to the members the app calls.
package emo.simpletext.control;

import android.graphics.drawable.Drawable;
import emo.api.text.view.Caret;

public class CaretImpl implements Caret {
    public Drawable getCaretDrawable() { return null; }
}
