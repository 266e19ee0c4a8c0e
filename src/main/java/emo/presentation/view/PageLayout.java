/*
 * Keeps a slide page's on-screen rectangle in step with the view size, rotation, base slide size
 * and zoom scale. Setters that change layout state call refresh, which runs layout(0). In
 * auto-scale mode layout first fits the page to the view and takes zoomScale from that fit. In
 * every mode it then sizes the page as baseSize times zoomScale, with width and height swapped
 * when rotated, and centers it. computeScale repeats the fit for any given size without touching
 * stored state, while setViewSize, setBaseSize, setAspectRatio and resize change values without
 * laying out again.
 */
package emo.presentation.view;

import com.android.compat.awt.Bounds;
import com.android.awt.geom.IntPoint;
import com.android.compat.awt.SlideSize;

import emo.commonkit.MathKit;
import emo.pg.model.PageModel;

/**
 * 该类用于维护页面的尺寸，位置信息
 *
 */
public final class PageLayout {
   
    private PageModel model;

    private boolean rotated; // 横竖屏状态
    private int viewWidth; // 分配到的显示宽度
    private int viewHeight; // 分配到的显示高度
    private Bounds visibleRect = new Bounds();
    private boolean autoScale = true;
    /**
     * Page size per base-slide unit; replaced by the fitted value whenever layout runs in
     * auto-scale mode.
     */
    private double zoomScale = 0.33;

    /**
     * Unscaled slide size; layout multiplies it by zoomScale, and its width is the divisor for
     * fitted scales.
     */
    SlideSize baseSize = new SlideSize(0, 0);
    private Bounds pageRect = new Bounds();
    private final int originX = 0; // 页面四周的边距

    private boolean keepAspect;
    private double aspectRatio = 0.75; // 幻灯片需要保持的高宽比

    /**
     * One reused point returned by getPageDimension, so each call overwrites the value earlier
     * callers hold.
     */
    private IntPoint pageDimension = new IntPoint();
    private double scrollOffset = 0;

    public PageLayout() {
        super();
    }

    /**
     * 确定是否需要页面滚动
     *
     * @return
     */
    private boolean needsScroll() {
        return needsScroll(rotated, viewWidth, viewHeight);
    }

    /**
     * True only when not rotated and the width-fitted height leaves room. With width 1080, height
     * 1920 and ratio 0.75, 1060 * 0.75 = 795 < 1900, so it is true.
     */
    private boolean needsScroll(boolean rotated, int viewWidth, int viewHeight) {
        boolean need = false;
        if (!rotated) { // 竖屏
            int scaledHeight = (int) ((viewWidth - 20) * aspectRatio);
            if (scaledHeight < viewHeight - 20) {
                need = true;
            }
        }
        return need;
    }

    private void refresh() {
        layout(0);
    }

    public double getZoomScale() {
        // A non-positive scale is replaced with 0.1 when read.
        if (zoomScale <= 0) {
            zoomScale = 0.1;
        }
        return zoomScale;
    }

    /**
     * 计算缩放比例，以适应给定的显示区域
     *
     * @param vertical 水平还是竖直方向
     * @param touchX 显示区域宽度
     * @param touchY 显示区域高度
     * @param keepWindow
     * @return 适应比例
     */
    public double computeScale(boolean vertical, int touchX, int touchY, boolean keepWindow) {

        // Fits the given size and orientation without changing state; the scroll test uses
        // touchX, touchY and vertical in place of the stored view size and rotation.
        Bounds windowRect = new Bounds();

        /* 首先获取适合的window */
        if (needsScroll(vertical, touchX, touchY)) {
            // 需要滚动时，按宽度占满并垂直居中
            if (!vertical) {
                windowRect.setBounds(originX, (int) ((touchY - aspectRatio * (touchX - originX * 2)) / 2),
                        touchX - originX * 2, (int) ((touchX - originX * 2) * aspectRatio));
            } else {
                windowRect.setBounds(originX, (int) ((touchY - aspectRatio * (touchX - originX * 2)) / 2),
                        (int) ((touchX - originX * 2) * aspectRatio), touchX - originX * 2);
            }
        } else {
            // 占屏模式刷新时，保持高度，居中显示
            if (!vertical) {
                windowRect.setRect((int) ((touchX - (touchY - originX * 2) / aspectRatio) / 2), originX,
                        (int) ((touchY - originX * 2) / aspectRatio), touchY - originX * 2);
            } else {
                windowRect.setBounds((int) ((touchX - (touchY - originX * 2) * aspectRatio) / 2), originX,
                        (int) ((touchY - originX * 2) * aspectRatio), touchY - originX * 2);
            }

        }
        // 缩放比例
        double s = (double) (vertical ? windowRect.height : windowRect.width) / baseSize.width;
        s = MathKit.round(s, 2.0);

        return s;
    }

    /**
     * Non-positive input becomes 1. The change test compares the unrounded value with the stored
     * rounded one. zoomScale is stored before setAutoScale(false), so if auto-scale was on, the
     * layout that call triggers already uses the new scale, and layout then runs a second time
     * here.
     */
    public void setZoomScale(double zoomScale) {
        if (zoomScale <= 0)
            zoomScale = 1;
        boolean needLayout = (this.zoomScale != zoomScale || isAutoScale());
        this.zoomScale = MathKit.round(zoomScale, 2.0);
        setAutoScale(false);
        if (needLayout) {
            refresh();
        }
    }

    /**
     * 适应宽高改变
     *
     * @param wScale
     * @param hScale
     */
    public void resize(float wScale, float hScale) {
        // Compound assignment truncates the int fields: 1080 *= 0.5f gives 540. Unequal scales
        // change aspectRatio, and no layout runs.
        viewWidth *= wScale;
        viewHeight *= hScale;

        pageRect.x *= wScale;
        pageRect.y *= hScale;

        baseSize.setSize(baseSize.width * wScale, baseSize.height * hScale);
        aspectRatio = (double) baseSize.height / baseSize.width;

        pageRect.setSize((int) (pageRect.getWidth() * wScale), (int) (pageRect.getHeight() * hScale));
    }

    /**
     * 根据自动缩放模式，计算布局信息
     */
    protected void layout(int offsetY) {
        boolean keepAspect = this.keepAspect;

        if (this.isAutoScale()) {
            // In the needsScroll example, the fitted rect spans the full 1080 width and is 810
            // high, at y = (1920 - 810) / 2 = 555.
            if (needsScroll()) {
                /* 计算适合的window */
                if (!rotated) { // 竖屏
                    // 需要滚动时，按宽度占满并垂直居中
                    pageRect.setBounds(originX, (int) ((viewHeight - aspectRatio * (viewWidth - originX * 2)) / 2),
                            viewWidth - originX * 2, (int) ((viewWidth - originX * 2) * aspectRatio));
                } else {
                    pageRect.setBounds(originX, (int) ((viewHeight - aspectRatio * (viewWidth - originX * 2)) / 2),
                            (int) ((viewWidth - originX * 2) * aspectRatio), viewWidth - originX * 2);
                }
            } else {
                // 占屏模式刷新时，保持高度，居中显示
                if (!rotated) {
                    pageRect.setRect((int) ((viewWidth - (viewHeight - originX * 2) / aspectRatio) / 2), originX,
                            (int) ((viewHeight - originX * 2) / aspectRatio), viewHeight - originX * 2);
                } else {
                    pageRect.setBounds((int) ((viewWidth - (viewHeight - originX * 2) * aspectRatio) / 2), originX,
                            (int) ((viewHeight - originX * 2) * aspectRatio), viewHeight - originX * 2);
                }
            }
            // The fit only sets zoomScale; for example, a fitted width of 1080 over a base width
            // of 1080 gives 1.0 before rounding. pageRect is then rebuilt from it below.
            zoomScale = (double) (rotated ? pageRect.height : pageRect.width) / baseSize.width;
            zoomScale = MathKit.round(zoomScale, 2.0);
            final PageModel p = this.model;
        }

		/* 计算缩放后的page */
        double width, height;
        width = baseSize.width * zoomScale;
        height = baseSize.height * zoomScale;
        if (rotated) {
            width = baseSize.height * zoomScale;
            height = baseSize.width * zoomScale;
        }
        double originX = (viewWidth - width) / 2;
        double originY = (viewHeight - height) / 2;
        // A nonzero offset replaces the centered top with the previous top minus offsetY, so a
        // positive offset moves the page up.
        if (offsetY != 0) {
            originY = pageRect.getY() - offsetY;
        }
        pageRect.setBounds((int) originX, (int) originY, (int) width, (int) height);

        scrollOffset = 0;

    }

    public void setViewSize(int wid, int hei) {
        this.viewWidth = wid;
        this.viewHeight = hei;
    }

    /**
     * viewY is passed to layout as its vertical offset.
     */
    public void setViewSizeAndLayout(int viewY, int wid, int hei) {
        setViewSize(wid, hei);
        this.layout(viewY);
    }

    public void setViewSizeRotated(int wid, int hei, boolean rotated) {
        setViewSize(wid, hei);
        this.rotated = rotated;
        this.refresh();
    }

    /**
     * 设置baseSize size
     *
     * @param size
     */
    public void setBaseSize(SlideSize size) {
        // A null size is ignored; aspectRatio is not recomputed and no layout runs.
        if (size != null)
            this.baseSize.setSize(size.width, size.height);
    }

    public void setModel(PageModel model) {
        this.model = model;
    }

    public void setAutoScale(boolean autoScale) {

        if (this.autoScale != autoScale) {
            this.autoScale = autoScale;
            refresh();
        }
    }

    public Bounds getPageRect() {
        return pageRect;
    }

    /**
     * Unlike setZoomScale, this leaves auto-scale as it is, so while auto-scale is on, layout
     * overwrites this value with the fitted scale.
     */
    void applyZoomScale(double zoomScale) {
        this.zoomScale = MathKit.round(zoomScale, 2.0);
        refresh();
    }

    public void setViewSizeAndRefresh(int wid, int hei) {
        setViewSize(wid, hei);
        refresh();
    }

    public void setKeepAspect(boolean keepAspect) {
        if (this.keepAspect != keepAspect) {
            this.keepAspect = keepAspect;
            refresh();
        }
    }

    /**
     * A non-positive ratio is ignored, and the new ratio takes effect only at the next layout.
     */
    public void setAspectRatio(double aspectRatio) {
        if (aspectRatio > 0)
            this.aspectRatio = aspectRatio;
    }

    public boolean isAutoScale() {
        return autoScale;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public IntPoint getPageDimension() {
        // Copies only the page's top-left corner; the live rect with its size comes from
        // getPageRect.
        pageDimension.setLocation(pageRect.x, pageRect.y);
        return pageDimension;
    }
}
