// Stand-in for the document engine: the normal view of a presentation: the slide view of the
// presentation being shown.
package emo.presentation.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import emo.edit.event.model.ModelListener;
import emo.pg.model.PageModel;

/**
 * Takes the current presentation's slide view (or a new bare one) from any old parent to fill
 * itself; showSlide only sets the model's slide index.
 */
public class NormalView extends FrameLayout {
    private final PageModel model;
    private final PageView slideView;
    private final LinearLayout outlineView;
    private final OutlineView outline = new OutlineView();
    private final NoteView notes = new NoteView();

    public NormalView(Context context, ModelListener presentation) {
        super(context);
        // the slide container the main view looks up
        setId(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.a0000_view_id_pg_slide_container);
        model = PageModel.getCurrent();
        slideView = model == null || model.getMediator() == null ? new PageView(context)
                : model.getMediator().getView();
        if (slideView.getParent() != null) {
            ((ViewGroup) slideView.getParent()).removeView(slideView);
        }
        addView(slideView, new LayoutParams(-1, -1));
        outlineView = new LinearLayout(context);
    }

    public LinearLayout getPGOutlineView() {
        return outlineView;
    }

    public PageView getSlideView() {
        return slideView;
    }

    public void release() {
        removeAllViews();
    }

    public OutlineView getOutlineView() {
        return outline;
    }

    public void showSlide(int index) {
        if (model != null) {
            model.setCurrentSlideIndex(index);
        }
    }

    public NoteView getNoteEvn() {
        return notes;
    }

    public void setAddButtonState(boolean enabled) { }
}
