// Stand-in for the document engine: the view of the current slide, painted as a white page with
// its text and ink at the view scale.
package emo.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import emo.commonkit.floating.GeometryUtil;
import emo.commonkit.floating.StrokeItem;
import emo.draw.control.ViewMediator;
import emo.main.MainApp;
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

    /** Puts the slide in the middle of the view; when it moves, the ink layer follows it. */
    private void locate() {
        float left = Math.max(0, (getWidth() - model.getPageWidth() * (float) viewScale) / 2);
        float top = Math.max(0, (getHeight() - model.getPageHeight() * (float) viewScale) / 2);
        if (left != viewLocation.a() || top != viewLocation.b()) {
            viewLocation.setLocation(left, top);
            if (MainApp.getInstance() != null && MainApp.getInstance().getIsfKit() != null) {
                MainApp.getInstance().getIsfKit().redraw();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (model != null) {
            locate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (model == null) {
            return;
        }
        float scale = (float) viewScale;
        locate();
        float left = (float) viewLocation.a(), top = (float) viewLocation.b();
        canvas.save();
        canvas.translate(left, top);
        SlideExporter.paint(canvas, model.getCurrentSlide(), model.getPageWidth(), model.getPageHeight(), scale);
        // the slide's ink
        for (Object o : model.getCurrentSlide() == null ? java.util.Collections.emptyList() : model.getCurrentSlide().getIsfList()) {
            if (o instanceof StrokeItem) {
                StrokeItem item = (StrokeItem) o;
                canvas.save();
                canvas.translate(item.getRegion().getX() * scale, item.getRegion().getY() * scale);
                canvas.scale(scale, scale);
                item.draw(canvas, GeometryUtil.scaleWidth(item.getLineWidth()));
                canvas.restore();
            }
        }
        canvas.restore();
    }

    /** The view the ink layer goes over. */
    @Override
    public android.view.ViewGroup getComponent() {
        return this;
    }

    @Override
    public int getAppType() {
        return 2;
    }
}
