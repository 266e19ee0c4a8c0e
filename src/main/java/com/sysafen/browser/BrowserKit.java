package com.sysafen.browser;

import android.graphics.Bitmap;

import com.android.compat.awt.SlideSize;

import emo.main.ApplicationPane;
import emo.pg.model.PageModel;
import emo.pg.model.SlideExporter;
import emo.presentation.view.PresentationView;

/**
 * Gives the browser views the pages of the open document, drawn as pictures.
 */
public class BrowserKit {

    private final ApplicationPane iControl;

    public BrowserKit(ApplicationPane iControl) {
        this.iControl = iControl;
    }

    private PageModel getModel() {
        return iControl instanceof PresentationView ? ((PresentationView) iControl).getPresentation() : null;
    }

    /** The slides' own width in pixels; 0 without a presentation. */
    public int getPageWidth() {
        PageModel model = getModel();
        return model == null ? 0 : model.getPageWidth();
    }

    public int getPageCount() {
        PageModel model = getModel();
        return model == null ? 0 : model.getSlideCount();
    }

    /**
     * The page at index, drawn at its own size; null when there is no such page.
     */
    public Object getPageView(int index) {
        return getPage(index, 0);
    }

    /**
     * The page at index drawn width pixels wide (0: its own size).
     */
    public Bitmap getPage(int index, int width) {
        PageModel model = getModel();
        if (model == null || index < 0 || index >= model.getSlideCount()) {
            return null;
        }
        SlideSize size = model.getSlideSize();
        int w = width > 0 ? width : size.width;
        int h = Math.max(1, w * size.height / Math.max(1, size.width));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        SlideExporter.drawSlide(bitmap, model, index);
        return bitmap;
    }
}
