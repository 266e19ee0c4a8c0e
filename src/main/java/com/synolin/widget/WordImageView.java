package com.synolin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button whose art is a plain shape: its word (the content description) is written over
 * it, a word a line when the whole doesn't fit its width.
 */
public class WordImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context) {
        this(context, null);
    }

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The colour of the art behind the word (a shape's or a plain colour), grey when it has none. */
    private int artColor() {
        Drawable art = getDrawable() != null ? getDrawable() : getBackground();
        if (art instanceof ColorDrawable) {
            return ((ColorDrawable) art).getColor();
        }
        if (art instanceof GradientDrawable && ((GradientDrawable) art).getColor() != null) {
            return ((GradientDrawable) art).getColor().getDefaultColor();
        }
        return Color.GRAY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        int w = getWidth(), h = getHeight();
        if (word == null || word.length() == 0 || w == 0 || h == 0) {
            return;
        }
        // black words where they stand out more than white (the art's luminance above 0.18)
        boolean light = Color.luminance(artColor()) > 0.18f;
        paint.setColor(light ? Color.BLACK : Color.WHITE);
        paint.setShadowLayer(2, 0, 0, light ? Color.WHITE : Color.BLACK);
        drawWord(canvas, paint, word.toString(), new android.graphics.Rect(0, 0, w, h), 12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Writes the word centred in the box, as large as fits up to the size, a word a line when the whole is too wide. */
    static void drawWord(Canvas canvas, Paint paint, String word, android.graphics.Rect box, float size) {
        paint.setTextSize(size);
        String[] lines = paint.measureText(word) > box.width() * 0.9f ? word.split(" ") : new String[] {word};
        float widest = 1;
        for (String line : lines) {
            widest = Math.max(widest, paint.measureText(line));
        }
        // smaller until the widest line and all lines fit
        size = Math.min(size, Math.min(size * box.width() * 0.9f / widest, box.height() * 0.9f / (lines.length * 1.2f)));
        paint.setTextSize(size);
        float y = box.top + (box.height() - lines.length * size * 1.2f) / 2 + size;
        for (String line : lines) {
            canvas.drawText(line, box.exactCenterX(), y, paint);
            y += size * 1.2f;
        }
    }
}
