// Stand-in for the document engine: normal view, kept to the members the app calls.
package emo.presentation.view;

import emo.edit.event.model.ModelListener;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class NormalView extends FrameLayout {
    public NormalView(Context a0, ModelListener a1) { super(a0); }
    public LinearLayout getPGOutlineView() { return null; }
    public PageView getSlideView() { return null; }
    public void release() { }
    public OutlineView getOutlineView() { return null; }
    public void showSlide(int a0) { }
    public NoteView getNoteEvn() { return null; }
    public void setAddButtonState(boolean a0) { }
}
