// Stand-in for the document engine: the view of the current slide, painted as a white page with
// its text at the view scale.
package emo.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import emo.draw.control.ViewMediator;
import emo.edit.event.model.ModelEvent;
import emo.edit.event.model.ModelListener;
import emo.pg.model.PageModel;
import emo.pg.model.SlideExporter;

public class PageView extends SlideEditView implements ModelListener {
    private final PageModel model;
    private final ViewMediator mediator;
    private boolean autoFitScale = true;

    public PageView(Context context) {
        this(context, null, null);
    }

    public PageView(Context context, PageModel model, ViewMediator mediator) {
        super(context);
        this.model = model;
        this.mediator = mediator;
        setWillNotDraw(false);
        if (model != null) {
            model.addModelListener(this);
        }
    }

    public void setViewScale(double scale) {
        viewScale = scale;
        invalidate();
    }

    public void getAutoFitScale() {
    }

    public void setAutoFitScale(boolean autoFit) {
        autoFitScale = autoFit;
    }

    public int getPageNumber() {
        return model == null ? 0 : model.getCurrentSlideIndex() + 1;
    }

    public ViewMediator getMediator() {
        return mediator;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void modelChanged(ModelEvent event) {
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (model == null) {
            return;
        }
        float scale = (float) viewScale;
        float left = Math.max(0, (getWidth() - model.getPageWidth() * scale) / 2);
        float top = Math.max(0, (getHeight() - model.getPageHeight() * scale) / 2);
        viewLocation.setLocation(left, top);
        canvas.save();
        canvas.translate(left, top);
        SlideExporter.paint(canvas, model.getCurrentSlide(), model.getPageWidth(), model.getPageHeight(), scale);
        canvas.restore();
    }
}
