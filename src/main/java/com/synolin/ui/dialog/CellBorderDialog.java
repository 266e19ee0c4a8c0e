/*
 * Dialog for choosing cell borders from three rows of hand-drawn swatches: 12 border positions, 12
 * line styles and 6 colours. Each swatch is an inner view that reads and writes the dialog's
 * position, style and color fields directly. A click stores that swatch's choice and redraws every
 * swatch, so exactly one swatch per row shows the highlight. OK sends the three choices with a
 * fixed width and closes the dialog.
 */
package com.synolin.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivityAbstract;

/**
 * The spreadsheet's full cell border choice: which borders, their line style and colour, sent
 * with action 133 as {position, colour, style, width} like the quick border buttons.
 */
public class CellBorderDialog extends FullScreenBaseDialog {
    /** Border positions in the order action 133 numbers them. */
    private static final int POSITIONS = 12;
    /** Line styles 0..11 drawn as their dash patterns (null is a solid line) and widths. */
    private static final float[][] DASHES = {null, null, null, {6, 4}, {2, 3}, {8, 3, 2, 3},
            {8, 3, 2, 3, 2, 3}, null, {10, 4}, {10, 4, 3, 4}, {10, 4, 3, 4, 3, 4}, {10, 2, 4, 2}};
    /**
     * Indexed in step with DASHES: style i is drawn with DASHES[i] at STYLE_WIDTHS[i] dp. Both
     * arrays must keep the same length.
     */
    private static final float[] STYLE_WIDTHS = {1, 2, 4, 1, 1, 1, 1, 1, 2, 2, 2, 2};
    /**
     * color holds the colour value itself, not its index, so the highlight test compares values.
     * If two entries here were equal, both swatches would light up.
     */
    private static final int[] COLORS = {Color.BLACK, 0xFF808080, Color.RED, 0xFF0070C0, 0xFF00B050, 0xFFFFC000};
    /**
     * Every choice is sent with this same width. The per-style widths only affect how the swatches
     * are drawn.
     */
    private static final float LINE_WIDTH = 0.5f;

    private final AppFrameActivityAbstract activity;
    /**
     * position and style start at 0 and color at black, so the first swatch of each row is
     * highlighted when the dialog opens.
     */
    private int position;
    private int style;
    private int color = Color.BLACK;
    private LinearLayout content;

    public CellBorderDialog(AppFrameActivityAbstract activity) {
        super(activity);
        this.activity = activity;
        setTitle(activity.getString(R.string.yozo_ui_ss_option_text_cell_border_style));
        initView(activity);
    }

    private void initView(Context context) {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GridLayout positions = new GridLayout(context);
        // Six columns give two rows each for the 12 positions and the 12 styles.
        positions.setColumnCount(6);
        for (int i = 0; i < POSITIONS; i++) {
            positions.addView(new Swatch(context, Swatch.POSITION, i));
        }
        content.addView(positions);
        GridLayout styles = new GridLayout(context);
        styles.setColumnCount(6);
        for (int i = 0; i < DASHES.length; i++) {
            styles.addView(new Swatch(context, Swatch.STYLE, i));
        }
        content.addView(styles);
        LinearLayout colors = new LinearLayout(context);
        for (int i = 0; i < COLORS.length; i++) {
            colors.addView(new Swatch(context, Swatch.COLOR, i));
        }
        content.addView(colors);
        setContainer(content);
    }

    @Override
    public void processOk() {
        // The array order is position, colour, style, width, matching what action 133 takes.
        activity.performAction(133, new Object[]{position, color, style, LINE_WIDTH});
        dismiss();
    }

    /** A choice drawn as a picture: a bordered cell block, a line style or a colour. */
    private class Swatch extends View {
        static final int POSITION = 0, STYLE = 1, COLOR = 2;
        private final int kind;
        private final int index;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Swatch(Context context, int kind, int index) {
            super(context);
            this.kind = kind;
            this.index = index;
            // Swatches are 48 dp square with a margin of one eighth of that. At density 2 that is
            // 96 px with 12 px on each side.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            int margin = size / 8;
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(margin, margin, margin, margin);
            setLayoutParams(lp);
            // The choice is stored on the dialog, and then every swatch under content is redrawn.
            // This clears the highlight of the swatch chosen before.
            setOnClickListener(v -> {
                if (kind == POSITION) {
                    position = index;
                } else if (kind == STYLE) {
                    style = index;
                } else {
                    color = COLORS[index];
                }
                invalidateAll(content);
            });
        }

        private boolean isChosen() {
            return kind == POSITION ? position == index : kind == STYLE ? style == index : color == COLORS[index];
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // p is the inset of the drawing inside the swatch. On a 96 px swatch p is 16, so the
            // picture fills 16..80.
            float w = getWidth(), h = getHeight(), p = w / 6;
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(isChosen() ? 0xFFCCE0FF : 0xFFF2F2F2);
            canvas.drawRect(0, 0, w, h, paint);
            // The stroke style holds for the line-style and position pictures. The colour branch
            // switches back to fill.
            paint.setStyle(Paint.Style.STROKE);
            if (kind == COLOR) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(COLORS[index]);
                canvas.drawRect(p, p, w - p, h - p, paint);
            } else if (kind == STYLE) {
                paint.setColor(Color.BLACK);
                // Widths are in dp. Style 2 at density 3 draws a 12 px line.
                paint.setStrokeWidth(STYLE_WIDTHS[index] * getResources().getDisplayMetrics().density);
                // A null entry draws a solid line. Otherwise the array lists on and off lengths in
                // pixels, starting from phase 0.
                paint.setPathEffect(DASHES[index] == null ? null : new DashPathEffect(DASHES[index], 0));
                canvas.drawLine(p, h / 2, w - p, h / 2, paint);
                // Style 7 gets a second line three stroke widths below the first, drawn as a
                // double line.
                if (index == 7) {
                    canvas.drawLine(p, h / 2 + 3 * paint.getStrokeWidth(), w - p, h / 2 + 3 * paint.getStrokeWidth(), paint);
                }
            } else {
                drawPosition(canvas, p, p, w - p, h - p);
            }
        }

        private void drawPosition(Canvas c, float l, float t, float r, float b) {
            float cx = (l + r) / 2, cy = (t + b) / 2;
            // The grey frame and the middle cross are drawn first, so every position shows the 2x2
            // cell block. The chosen borders are then drawn over it in black.
            paint.setStrokeWidth(1);
            paint.setColor(0xFFBBBBBB);
            c.drawRect(l, t, r, b, paint);
            c.drawLine(cx, t, cx, b, paint);
            c.drawLine(l, cy, r, cy, paint);
            paint.setStrokeWidth(3);
            paint.setColor(Color.BLACK);
            // Index 0 draws all six lines, 1 the four outer edges, and 2 only the inner cross.
            // Indexes 4 to 9 each draw a single line, 10 and 11 draw a diagonal, and 3 adds no
            // black line at all.
            boolean top = index == 0 || index == 1 || index == 4, bottom = index == 0 || index == 1 || index == 5;
            boolean left = index == 0 || index == 1 || index == 6, right = index == 0 || index == 1 || index == 7;
            boolean hor = index == 0 || index == 2 || index == 8, ver = index == 0 || index == 2 || index == 9;
            if (top) c.drawLine(l, t, r, t, paint);
            if (bottom) c.drawLine(l, b, r, b, paint);
            if (left) c.drawLine(l, t, l, b, paint);
            if (right) c.drawLine(r, t, r, b, paint);
            if (hor) c.drawLine(l, cy, r, cy, paint);
            if (ver) c.drawLine(cx, t, cx, b, paint);
            if (index == 10) c.drawLine(l, t, r, b, paint);
            if (index == 11) c.drawLine(l, b, r, t, paint);
        }
    }

    /**
     * Only leaf views are invalidated; nested groups are searched recursively, which reaches the
     * swatches inside the GridLayouts and the colour row.
     */
    private static void invalidateAll(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                invalidateAll((ViewGroup) child);
            } else {
                child.invalidate();
            }
        }
    }
}
