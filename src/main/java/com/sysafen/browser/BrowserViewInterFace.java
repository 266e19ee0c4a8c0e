package com.sysafen.browser;

/**
 * A read-only view that shows a document page by page, as MainApp drives it.
 */
public interface BrowserViewInterFace {

    void dispose();

    void ConfigurationChanged();

    int getPageIndex();

    void setPageIndex(int index);

    float getZoomValue();

    void setZoomValue(float zoom);

    boolean isInkModify();

    void setInkModifyFlag(boolean modified);

    boolean isShown();

    void resizeView();
}
