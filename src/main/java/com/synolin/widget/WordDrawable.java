package com.synolin.widget;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

/**
 * Placeholder art for an item the code shows only as a picture: one solid shape with the item's
 * word on it, framed in blue when checked. Inflated from {@code <drawable class="...">} with
 * android:text, android:color, android:width and android:height.
 */
public class WordDrawable extends Drawable {
    // sorted by attribute id, as obtainAttributes wants them
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.height, android.R.attr.width, android.R.attr.color};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String word = "";
    private int color = 0xFFE0E0E0;
    private int width, height;
    private float density = 1;
    private boolean checked;

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) {
        density = r.getDisplayMetrics().density;
        TypedArray a = r.obtainAttributes(attrs, ATTRS);
        CharSequence text = a.getText(0);
        word = text == null ? "" : text.toString();
        height = a.getDimensionPixelSize(1, Math.round(32 * density));
        width = a.getDimensionPixelSize(2, Math.round(64 * density));
        color = a.getColor(3, color);
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The word shown. */
    public String getWord() {
        return word;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean now = false;
        for (int s : state) {
            now |= s == android.R.attr.state_checked;
        }
        if (now == checked) {
            return false;
        }
        checked = now;
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(b, paint);
        float frame = (checked ? 3 : 1) * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(frame);
        paint.setColor(checked ? 0xFF1E88E5 : 0xFF9E9E9E);
        canvas.drawRect(b.left + frame / 2, b.top + frame / 2, b.right - frame / 2, b.bottom - frame / 2, paint);
        // the word, as large as fits (a word a line when the whole is too wide), dark on a light
        // shape and light on a dark one
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.luminance(color) > 0.18f ? Color.BLACK : Color.WHITE);
        WordImageView.drawWord(canvas, paint, word, b, 12 * density);
    }

    // plain opaque art: alpha and colour filters don't apply
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
