// Stand-in for the document engine: the view of one slide page.
package emo.presentation.view;

import android.content.Context;

import emo.draw.control.ViewMediator;

public class PageView extends EditableView {
    private boolean autoFitScale = true;
    private int pageNumber;
    private ViewMediator mediator;

    public PageView(Context context) {
        super(context);
    }

    public void setViewScale(double scale) {
        viewScale = scale;
    }

    public void getAutoFitScale() {
    }

    public void setAutoFitScale(boolean autoFit) {
        autoFitScale = autoFit;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public ViewMediator getMediator() {
        return mediator;
    }
    @Override
    public void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
    }
}
