/*
 * Draws a CompoundButton whose button drawable is scaled and placed by its own rules, not by the
 * default button rendering. The constructor reads a scale type and an optional icon width and
 * height from styled attributes. setButtonDrawable keeps a reference to the drawable so that
 * onDraw can size it and position it by gravity. If the scale type is FIT_CENTER, onDraw maps the
 * drawable onto the padded area through a matrix; otherwise it translates the canvas by the
 * gravity offsets.
 */
package com.synolin.home.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class ImageCompoundButton extends CompoundButton {

    private Drawable buttonDrawable;

    /**
     * The attribute's integer value indexes this array directly, so value 0 means MATRIX and 7
     * means CENTER_INSIDE. An attribute value outside 0 to 7 would index past the end of the
     * array.
     */
    static final ImageView.ScaleType[] SCALE_TYPE_ARRAY = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
    };

    public ImageCompoundButton(Context context) {
        this(context, null);
    }

    public ImageCompoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Zero means the size was not set. getLayoutDimension returns negative constants for
     * match_parent and wrap_content, so those also fail the greater-than-zero checks in onDraw and
     * leave the drawable at its natural size.
     */
    private int iconWidth;

    private int iconHeight;
    private ImageView.ScaleType scaleType;

    /**
     * Clickable is forced on so the button still toggles when a style turns clicking off. The
     * TypedArray is recycled after the loop, and scaleType stays null when the attribute is
     * missing or negative.
     */
    public ImageCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.image_compound_button);
        for (int i = 0, count = array.getIndexCount(); i < count; i++) {
            int index = array.getIndex(i);
            // styleable indices: 2 = scale type, 1 = icon width, 0 = icon height
            if (index == 2) {
                int scaleTypeIndex = array.getInt(index, -1);
                if (scaleTypeIndex >= 0) {
                    scaleType = SCALE_TYPE_ARRAY[scaleTypeIndex];
                }
            } else
            if (index == 1) {
                iconWidth = array.getLayoutDimension(index, 0);
            } else
            if (index == 0) {
                iconHeight = array.getLayoutDimension(index, 0);
            }
        }
        array.recycle();
    }

    /**
     * super.onDraw is never called, so only the stored drawable is painted here. Nothing is drawn
     * until setButtonDrawable has supplied a drawable.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (buttonDrawable == null) {
            return;
        }

        int height = buttonDrawable.getIntrinsicHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int top = paddingTop, left = getPaddingLeft();
        int availableHeight = getHeight() - paddingTop - paddingBottom;
        // Drawables without an intrinsic size report a value of zero or less, so they fill the
        // padded height and, below, the padded width.
        if (height <= 0) {
            height = availableHeight;
        }

        int width = buttonDrawable.getIntrinsicWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int availableWidth = getWidth() - paddingLeft - paddingRight;
        if (width <= 0) {
            width = availableWidth;
        }

        // When both limits are set, the smaller ratio keeps the aspect ratio. For a 100×50
        // drawable with a 40×40 icon size, the scale is min(0.4, 0.8) = 0.4, giving 40×20. With
        // only one limit set, that side takes the exact value and the other side scales by the
        // same ratio.
        if (iconWidth > 0 && iconHeight > 0) {
            float scale = Math.min((iconWidth * 1.0f) / (width * 1.0f), (iconHeight * 1.0f) / (height * 1.0f));
            width = (int) (width * scale);
            height = (int) (height * scale);
        } else if (iconWidth > 0) {
            float scale = (iconWidth * 1.0f) / (width * 1.0f);
            width = iconWidth;
            height = (int) (height * scale);
        } else if (iconHeight > 0) {
            float scale = (iconHeight * 1.0f) / (height * 1.0f);
            height = iconHeight;
            width = (int) (width * scale);
        }

        // The offset is measured inside the padded area. With an available height of 60 and a
        // drawable height of 20, CENTER_VERTICAL gives (60 − 20) / 2 = 20, so top = paddingTop +
        // 20. If the drawable is taller than the area, the offset is negative.
        final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int offsetY = 0;
        switch (verticalGravity) {
            case Gravity.TOP:
                offsetY = 0;
                top += offsetY;
                break;
            case Gravity.CENTER_VERTICAL:
                offsetY = (availableHeight - height) / 2;
                top += offsetY;
                break;
            case Gravity.BOTTOM:
                offsetY = availableHeight - height;
                top += offsetY;
                break;
            default:
                offsetY = 0;
                top += offsetY;
                break;
        }


        final int horizontalGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        int offsetX = 0;
        switch (horizontalGravity) {
            case Gravity.LEFT:
                offsetX = 0;
                left += offsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                offsetX = (availableWidth - width) / 2;
                left += offsetX;
                break;
            case Gravity.RIGHT:
                offsetX = availableWidth - width;
                left += offsetX;
                break;
            default:
                offsetX = 0;
                left += offsetX;
                break;
        }

        // Bounds start at the origin because the canvas transform does the positioning, not the
        // bounds.
        buttonDrawable.setBounds(0, 0, width, height);

        // save and restore undo the translate and concat, so drawing after this method uses an
        // untouched canvas.
        canvas.save();
        // FIT_CENTER ignores the gravity offsets. The scaled size is fitted, centred and
        // aspect-preserving, into the whole padded area, so a 40×20 drawable in a 60×60 area is
        // enlarged to 60×30 and centred vertically.
        if (ImageView.ScaleType.FIT_CENTER.equals(scaleType)) {
            srcRect.set(0, 0, width, height);
            dstRect.set(0, 0, availableWidth, availableHeight);
            matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
            canvas.translate(paddingLeft, paddingTop);
            canvas.concat(matrix);
        } else {
            canvas.translate(left, top);
        }
        buttonDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * These are fields so that each onDraw call reuses the same rectangles and matrix.
     */
    private RectF srcRect = new RectF();
    private RectF dstRect = new RectF();
    private Matrix matrix = new Matrix();

    /**
     * The drawable is kept in this class as well as in CompoundButton, because onDraw reads it
     * from the field.
     */
    @Override
    public void setButtonDrawable(Drawable d) {
        super.setButtonDrawable(d);
        this.buttonDrawable = d;
    }
}
