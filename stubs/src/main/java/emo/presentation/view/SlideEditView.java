// Stand-in for the document engine: slide edit view, kept to the members the app calls.
package emo.presentation.view;

import android.content.Context;

public class SlideEditView extends EditableView {
    public SlideEditView(Context a0) { super(a0); }
    public void refresh() {
        invalidate();
    }
}
