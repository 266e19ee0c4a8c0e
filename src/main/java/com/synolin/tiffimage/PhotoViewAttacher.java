/*
 * Keeps the image matrix of an ImageView in MATRIX scale type up to date from touch input. A base
 * matrix fits the drawable into the view, a supplementary matrix holds the user's zoom and pan,
 * and their product is set on the view after every change. Touches go through ScaleDragDetector,
 * which calls back onDrag, onScale and onFling, and through a platform GestureDetector for double
 * taps. Flings and animated zooms run as runnables posted to the view. update, called for a new
 * drawable or view size, resets both matrices.
 */
package com.synolin.tiffimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.synolin.tiffimage.gestures.GestureDetector;
import com.synolin.tiffimage.gestures.OnGestureListener;

/**
 * Pinch zoom, drag, fling and double-tap zoom for an ImageView. The picture is first fitted into
 * the view; the user's zoom (between the minimum and maximum scale) and offset come on top.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Scales are relative to the fitted picture: 1 is fitted, 3 is three times that.
     */
    private static final float DEFAULT_MIN_SCALE = 1f;
    private static final float DEFAULT_MID_SCALE = 1.75f;
    private static final float DEFAULT_MAX_SCALE = 3f;
    /**
     * Length of an animated setScale in milliseconds.
     */
    private static final long ZOOM_DURATION = 200;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Applied after baseMatrix, so its scale and translation are in view pixels. setScale,
     * onScale, onDrag, onFling and the clamping in checkAndDisplayMatrix all post onto it.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused for baseMatrix times suppMatrix so that no new matrix is made per frame.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect, whose returned rectangle is overwritten by the next call.
     */
    private final RectF displayRect = new RectF();
    /**
     * Scratch array for reading suppMatrix in getScale.
     */
    private final float[] values = new float[9];
    private final GestureDetector scaleDragDetector;
    private final android.view.GestureDetector tapDetector;
    private final OverScroller scroller;

    private float minScale = DEFAULT_MIN_SCALE;
    private float midScale = DEFAULT_MID_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;
    /**
     * View size at the last refit; starting at 0 makes the first laid-out size trigger update.
     */
    private int lastWidth, lastHeight;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    /**
     * The fling in progress; a running fling stops as soon as this field points elsewhere.
     */
    private Runnable flingRunnable;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        Context context = imageView.getContext();
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // ImageView applies setImageMatrix only in MATRIX scale type, so this must hold for any of
        // the matrices to show.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDragDetector = new ScaleDragDetector(context);
        scaleDragDetector.setOnGestureListener(this);
        // The SimpleOnGestureListener does nothing by itself; this detector serves the double-tap
        // listener set on the next line.
        tapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener());
        tapDetector.setOnDoubleTapListener(new DefaultOnDoubleTapListener(this));
        scroller = new OverScroller(context);
        // Usually runs before layout, while the view's size is 0 and the base matrix stays
        // identity; onGlobalLayout fits the picture once the size is known.
        update();
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return viewTapListener;
    }

    public float getMinimumScale() {
        return minScale;
    }

    public float getMediumScale() {
        return midScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    public void setMaximumScale(float maximumScale) {
        maxScale = maximumScale;
        // Keeps the middle scale between the others. Example: with min 1 and mid 1.75, a new max
        // of 1.5 moves mid to 1.25. The present zoom is left as it is.
        if (midScale > maxScale) {
            midScale = (minScale + maxScale) / 2;
        }
    }

    /** The user's zoom on top of the fitted picture (1 = fitted). */
    public float getScale() {
        // Length of the matrix's first column, which is its scale factor. With only scales and
        // translations the skew is 0, so after postScale(2) on an identity matrix this returns 2.
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** The picture's bounds on screen, or null without a picture. */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // Starts from the drawable's intrinsic size and maps it through the base and user matrices
        // into view coordinates.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    /** Zooms to {@code scale} around the focal point, gradually when {@code animate}. */
    public void setScale(float scale, final float focalX, final float focalY, boolean animate) {
        // Example with the defaults: a request of 5 becomes 3, and one of 0.5 becomes 1.
        final float target = Math.max(minScale, Math.min(maxScale, scale));
        if (!animate) {
            // The matrix multiplies onto the present zoom, so the step is a ratio. Going from 1.5
            // to 3 posts a factor of 2 around the focal point, which stays in place on screen.
            float factor = target / getScale();
            suppMatrix.postScale(factor, factor, focalX, focalY);
            checkAndDisplayMatrix();
            return;
        }
        final float start = getScale();
        final long startTime = System.currentTimeMillis();
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // Linear in time and clamped to 1, so the last frame lands exactly on the target.
                // Example: from 1 to 3, the frame at 100 ms asks for 2.
                float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
                float wanted = start + (target - start) * t;
                // Dividing by the present scale makes each frame reach the wanted value, even
                // though frames arrive at uneven times.
                float factor = wanted / getScale();
                suppMatrix.postScale(factor, factor, focalX, focalY);
                checkAndDisplayMatrix();
                if (t < 1f) {
                    // Later frames follow the display's animation timing; the loop ends on the
                    // frame where t reaches 1.
                    imageView.postOnAnimation(this);
                }
            }
        });
    }

    /** Fits the present picture into the view again and drops the user's zoom. */
    public void update() {
        // Resets suppMatrix too, so a new drawable or view size starts unzoomed and centred.
        updateBaseMatrix(imageView.getDrawable());
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (imageView.getDrawable() == null) {
            // Without a drawable the touch is not consumed, so the rest of the gesture goes
            // elsewhere.
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A finger down stops any fling. The parent is asked not to intercept, so a pager
            // cannot take the gesture; onDrag hands it back at the picture's edges.
            cancelFling();
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Zoomed out below the minimum: back to it.
            if (getScale() < minScale) {
                RectF rect = getDisplayRect();
                if (rect != null) {
                    // Animated back around the picture's centre.
                    setScale(minScale, rect.centerX(), rect.centerY(), true);
                }
            }
        }
        // Both detectors see every event. ScaleDragDetector returns true for every event, so with
        // a drawable the view consumes the whole gesture.
        boolean handled = scaleDragDetector.onTouchEvent(ev);
        return tapDetector.onTouchEvent(ev) || handled;
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (scaleDragDetector.isScaling()) {
            // Ignored during a pinch, when the finger movement belongs to the zoom.
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        // The translation is applied first and then clamped, so a drag past an edge leaves that
        // edge at the view's side.
        checkAndDisplayMatrix();
        // At a picture edge the parent (a pager) may take the drag.
        RectF rect = getDisplayRect();
        // After clamping, dragging right with the left edge at or right of 0 (or dragging left
        // with the right edge at the view's width) means the picture can move no further that way.
        // Example: a fitted picture exactly as wide as the view has left 0 and right equal to the
        // width, so any horizontal drag goes to the parent.
        if (rect != null && imageView.getParent() != null
                && ((dx > 0 && rect.left >= 0) || (dx < 0 && rect.right <= viewWidth()))) {
            imageView.getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Growth is accepted only while below maxScale, and shrinking at any scale. One step can
        // pass the limit: 2.9 times 1.1 gives 3.19, after which growth stops. Going below minScale
        // is allowed here and undone when the finger lifts.
        if (getScale() < maxScale || scaleFactor < 1f) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        final RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int w = viewWidth(), h = viewHeight();
        // The scroller works in scroll offsets, how far the view has moved into the picture, which
        // is the negative of the picture's left and top. Example: a picture 1500 px wide in a 1000
        // px view, with left at -200, starts at 200 with a range of 0 to 500. A picture no wider
        // than the view gets a range of 0 to 0.
        final int sx = Math.round(-rect.left), sy = Math.round(-rect.top);
        int minX = 0, maxX = Math.max(0, Math.round(rect.width() - w));
        int minY = 0, maxY = Math.max(0, Math.round(rect.height() - h));
        // Velocities are negated because a finger moving right moves the offset toward 0.
        scroller.fling(sx, sy, Math.round(-velocityX), Math.round(-velocityY), minX, maxX, minY, maxY);
        flingRunnable = new Runnable() {
            private int currentX = sx, currentY = sy;

            @Override
            public void run() {
                // Stops once cancelFling or a newer fling has replaced this runnable, or once the
                // scroller has finished.
                if (flingRunnable != this || !scroller.computeScrollOffset()) {
                    return;
                }
                int x = scroller.getCurrX(), y = scroller.getCurrY();
                // Offsets and picture translation run in opposite directions, so the step is old
                // minus new: moving the offset from 200 to 260 shifts the picture by -60.
                suppMatrix.postTranslate(currentX - x, currentY - y);
                checkAndDisplayMatrix();
                currentX = x;
                currentY = y;
                imageView.postOnAnimation(this);
            }
        };
        imageView.post(flingRunnable);
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires for any layout in the tree; refitting only on a real size change
        // keeps the user's zoom otherwise.
        if (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight) {
            lastWidth = imageView.getWidth();
            lastHeight = imageView.getHeight();
            update();
        }
    }

    private void cancelFling() {
        // Clearing the field stops the posted runnable at its next run; forceFinished halts the
        // scroller.
        flingRunnable = null;
        scroller.forceFinished(true);
    }

    private int viewWidth() {
        // Width inside the padding; fitting and clamping treat it as the view's extent starting at
        // 0.
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int viewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after baseMatrix. Example: a picture 2000 px wide, fitted
        // at 0.5 into 1000 px, is drawn 2000 px wide under a user zoom of 2.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void updateBaseMatrix(Drawable d) {
        baseMatrix.reset();
        suppMatrix.reset();
        int w = viewWidth(), h = viewHeight();
        // Fits only when the view and the drawable both have a positive size. Otherwise the base
        // stays identity and the picture shows at its intrinsic size from the top left.
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, w, h);
            // CENTER scales evenly until one side fits and then centres the other. Example:
            // 2000×1000 into 1000×1000 gives scale 0.5, a 1000×500 picture with 250 px above and
            // below.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    /** Keeps the picture centred when smaller than the view and its edges at the view's edges. */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int w = viewWidth(), h = viewHeight();
            float dx = 0, dy = 0;
            // Example with a view 1000 px high: a 500 px picture at top 100 gets dy 150, which
            // centres it. A 1500 px picture at top 50 gets dy -50, so no gap shows above it.
            if (rect.height() <= h) {
                dy = (h - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < h) {
                dy = h - rect.bottom;
            }
            if (rect.width() <= w) {
                dx = (w - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < w) {
                dx = w - rect.right;
            }
            // The correction goes into suppMatrix, so later gestures start from the clamped
            // position.
            suppMatrix.postTranslate(dx, dy);
        }
        // Set even without a drawable, so the view always shows the current matrices.
        imageView.setImageMatrix(getDrawMatrix());
    }

    /** Turns the touches into drags, pinches and flings. */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector scaleDetector;
        /**
         * touchSlop and minFlingVelocity come from ViewConfiguration already scaled to the screen
         * density.
         */
        private final float touchSlop;
        private final float minFlingVelocity;
        private OnGestureListener listener;
        private VelocityTracker velocityTracker;
        /**
         * Point of the last reported drag step, or of the finger down until the slop is passed.
         */
        private float lastX, lastY;
        /**
         * Set once the movement passes the slop and kept until the next finger down.
         */
        private boolean dragging;

        ScaleDragDetector(Context context) {
            ViewConfiguration config = ViewConfiguration.get(context);
            touchSlop = config.getScaledTouchSlop();
            minFlingVelocity = config.getScaledMinimumFlingVelocity();
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    // A NaN or infinite factor is refused. Returning false makes
                    // ScaleGestureDetector keep measuring from the previous span instead of this
                    // one.
                    if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                        return false;
                    }
                    listener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector gets each event first, so isScaling is current when onDrag asks
            // for it.
            scaleDetector.onTouchEvent(ev);
            // When the first finger lifts, its coordinates are stale, so the second finger (index
            // 1) is read instead.
            int index = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP && ev.getActionIndex() == 0 ? 1 : 0;
            float x = ev.getX(index), y = ev.getY(index);
            if (ev.getPointerCount() > 1) {
                // The focus of several fingers would jump; the drag restarts from here.
                lastX = x;
                lastY = y;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Each finger down starts a new tracker; the one from the previous gesture was
                    // recycled on UP or CANCEL.
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                    lastX = x;
                    lastY = y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastX, dy = y - lastY;
                    if (!dragging) {
                        // Until the slop is passed, lastX stays at the down point, so the distance
                        // adds up. With a slop of 8 px, moves to 3, 6 and 9 px start the drag at 9
                        // and report all 9 px at once.
                        dragging = Math.hypot(dx, dy) >= touchSlop;
                    }
                    if (dragging) {
                        listener.onDrag(dx, dy);
                        lastX = x;
                        lastY = y;
                    }
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging && velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                        // Units of 1000 give pixels per second. A fling needs that speed on either
                        // axis to reach the minimum, and only a drag can end in one.
                        velocityTracker.computeCurrentVelocity(1000);
                        float vx = velocityTracker.getXVelocity(), vy = velocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vx), Math.abs(vy)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, vx, vy);
                        }
                    }
                    // fall through
                case MotionEvent.ACTION_CANCEL:
                    // Reached by UP through fall-through as well as by CANCEL, so the tracker is
                    // recycled at the end of every gesture.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                default:
                    break;
            }
            // Reports every event as handled, so onTouch consumes the gesture.
            return true;
        }
    }

    public interface OnPhotoTapListener {
        /** x and y are the tap's place on the picture, as fractions of its width and height. */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
