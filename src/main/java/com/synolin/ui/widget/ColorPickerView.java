/*
 * Draws an HSV colour chooser and keeps the chosen colour in the hsv array. onSizeChanged splits
 * the padded area into a square and a fixed-width hue bar on its right, onDraw paints both and
 * marks the chosen point, and onTouchEvent turns drags into new hsv values. The listener hears
 * every change made by touch, but hears setColor only when notify is true. Both rectangles start
 * empty, so touches are declined until the first size change.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks an opaque colour: a saturation/brightness square for the hue chosen on the bar to its
 * right. Touching either reports the new colour to the listener.
 */
public class ColorPickerView extends View {
    private static final float BAR_DP = 24;
    private static final float GAP_DP = 12;

    /**
     * Hue in degrees 0–360, then saturation and value in 0–1; the starting values give white.
     */
    private final float[] hsv = {0f, 0f, 1f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF squareRect = new RectF();
    private final RectF hueRect = new RectF();
    private OnColorChangedListener listener;
    /** 1 while dragging in the square, 2 on the hue bar. */
    private int dragging;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public int getColor() {
        // HSVToColor with no alpha argument returns an opaque colour.
        return Color.HSVToColor(hsv);
    }

    public void setColor(int color, boolean notify) {
        // Any alpha in color is dropped. A grey converts with hue 0, which replaces the hue chosen
        // before.
        Color.colorToHSV(color, hsv);
        invalidate();
        if (notify && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float density = getResources().getDisplayMetrics().density;
        float bar = BAR_DP * density, gap = GAP_DP * density;
        // The square takes the whole width except the bar and the gap. At density 2 in a 400 px
        // view without padding, the bar is 48 px and the gap 24 px, which leaves the square 328 px
        // wide and puts the bar from 352 to 400.
        squareRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight() - bar - gap, h - getPaddingBottom());
        hueRect.set(squareRect.right + gap, squareRect.top, w - getPaddingRight(), squareRect.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A view narrower than bar plus gap leaves a square of zero or negative size, so nothing
        // is drawn.
        if (squareRect.width() <= 0 || squareRect.height() <= 0) {
            return;
        }
        int hueColor = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        Shader value = new LinearGradient(0, squareRect.top, 0, squareRect.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(squareRect.left, 0, squareRect.right, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP);
        // A vertical white-to-black gradient is multiplied by a horizontal white-to-hue gradient.
        // The left edge is grey, the top right is the full hue and the bottom is black, so
        // saturation runs along x and value along y.
        paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(squareRect, paint);

        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            // Hues 360, 300, … 0 from the top down. Red appears at both ends, and the bar's top is
            // hue 360, which matches the marker and touch mapping.
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        paint.setShader(null);

        // The marker position inverts the touch mapping: saturation grows to the right and value
        // falls downward.
        float x = squareRect.left + hsv[1] * squareRect.width();
        float y = squareRect.top + (1f - hsv[2]) * squareRect.height();
        // Black ring on bright colours and white ring on dark ones, so the marker stays visible.
        markPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(x, y, 6 * getResources().getDisplayMetrics().density, markPaint);
        // Hue 0 sits at the bottom and 360 at the top; hue 90 lands three quarters of the way
        // down.
        float hy = hueRect.top + (1f - hsv[0] / 360f) * hueRect.height();
        markPaint.setColor(Color.BLACK);
        canvas.drawRect(hueRect.left, hy - 2, hueRect.right, hy + 2, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Decides once per gesture which area owns the drag. A touch outside both areas is
                // declined so the parent can handle it.
                dragging = squareRect.contains(x, y) ? 1 : hueRect.contains(x, y) ? 2 : 0;
                if (dragging == 0) {
                    return false;
                }
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Through the fall-through, the down event also sets the colour, not only the
                // moves.
                if (dragging == 1) {
                    // Clamping pins a drag that leaves the square to its edge; a touch 20 px left
                    // of the square gives saturation 0.
                    hsv[1] = clamp((x - squareRect.left) / squareRect.width());
                    hsv[2] = 1f - clamp((y - squareRect.top) / squareRect.height());
                } else if (dragging == 2) {
                    // The bar's top is 360 and its bottom 0, so a touch at the midpoint gives hue
                    // 180.
                    hsv[0] = 360f * (1f - clamp((y - hueRect.top) / hueRect.height()));
                }
                invalidate();
                // A move with no owning area reports nothing.
                if (listener != null && dragging != 0) {
                    listener.onColorChanged(getColor());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture; the next down picks the area again.
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }
}
