// Stand-in for the document engine: paints slides (a white page with its text boxes, paragraphs in their
// fonts, its drawing objects, then its ink) onto bitmaps and canvases, and writes them out as images.
package emo.pg.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.android.gfx.geom.image.PageBuffer;

import emo.commonkit.floating.GeometryUtil;
import emo.commonkit.floating.StrokeItem;
import emo.edit.event.model.ModelListener;
import emo.pg.model.slide.PageLayout;
import emo.pg.model.slide.Slide;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public class SlideExporter {
    public static boolean waterMarkEnabled;
    private static String waterMark;

    /** A text box laid out: its frame and the top left corner of its text on the page, at a scale. */
    public static class Box {
        public final android.graphics.RectF frame;
        public final float left, top;
        public final StaticLayout layout;

        Box(android.graphics.RectF frame, float left, float top, StaticLayout layout) {
            this.frame = frame;
            this.left = left;
            this.top = top;
            this.layout = layout;
        }
    }

    /**
     * Lays out the page's text boxes at the scale, their paragraphs in their fonts (a size in points
     * is 4/3 of a pixel of the page) and alignments: a box at its place, a box without one below the one before.
     */
    public static java.util.List<Box> layout(PageLayout page, int width, float scale) {
        java.util.List<Box> out = new java.util.ArrayList<>();
        TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.BLACK);
        // text without a size of its own is in the size the font panel reads back (18 points)
        text.setTextSize(18 * 4 / 3f * scale);
        int margin = (int) (40 * scale);
        float below = margin;
        for (PageLayout.TextBox b : page.getBoxes()) {
            SpannableStringBuilder s = new SpannableStringBuilder();
            for (int i = b.first; i < b.first + b.count; i++) {
                int start = s.length();
                s.append(page.getParagraphs().get(i)).append(i + 1 < b.first + b.count ? "\n" : "");
                Map<String, Object> font = page.getFont(i);
                span(s, font.get(PageLayout.SIZE) == null ? null
                        : new AbsoluteSizeSpan(Math.round(((Number) font.get(PageLayout.SIZE)).floatValue() * 4 / 3 * scale)), start);
                span(s, font.get(PageLayout.COLOR) == null ? null : new ForegroundColorSpan((Integer) font.get(PageLayout.COLOR)), start);
                span(s, font.get(PageLayout.NAME) == null ? null : typeface((String) font.get(PageLayout.NAME)), start);
                span(s, Boolean.TRUE.equals(font.get(PageLayout.BOLD)) ? new StyleSpan(Typeface.BOLD) : null, start);
                span(s, Boolean.TRUE.equals(font.get(PageLayout.ITALIC)) ? new StyleSpan(Typeface.ITALIC) : null, start);
                span(s, Boolean.TRUE.equals(font.get(PageLayout.UNDERLINE)) ? new UnderlineSpan() : null, start);
                span(s, Boolean.TRUE.equals(font.get(PageLayout.STRIKE)) ? new StrikethroughSpan() : null, start);
                int align = font.get(PageLayout.ALIGN) == null ? 0 : (Integer) font.get(PageLayout.ALIGN);
                span(s, align == 1 || align == 2 ? new AlignmentSpan.Standard(align == 1 ? Layout.Alignment.ALIGN_CENTER
                        : Layout.Alignment.ALIGN_OPPOSITE) : null, start);
                span(s, margin(font, scale), start);
            }
            // a placed box's text sits inside its insets
            float[] at = b.place, in = b.insets;
            float left = at == null ? margin : (at[0] + in[0]) * scale, top = at == null ? below : (at[1] + in[1]) * scale;
            float textWidth = at == null ? width * scale - 2 * margin : (at[2] - in[0] - in[2]) * scale;
            StaticLayout layout = StaticLayout.Builder.obtain(s, 0, s.length(), text, Math.max(1, (int) textWidth))
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
            // a placed box's text at its top, middle or bottom
            top += at == null ? 0 : Math.max(0, (at[3] - in[1] - in[3]) * scale - layout.getHeight()) * b.anchor / 2;
            android.graphics.RectF frame = at == null
                    ? new android.graphics.RectF(margin / 2f, top - margin / 2f, width * scale - margin / 2f, top + layout.getHeight() + margin / 2f)
                    : new android.graphics.RectF(at[0] * scale, at[1] * scale, (at[0] + at[2]) * scale, (at[1] + at[3]) * scale);
            out.add(new Box(frame, left, top, layout));
            below = at == null ? top + layout.getHeight() + margin : below;
        }
        return out;
    }

    /** Paints the page at the scale, its top left corner at the canvas origin: its text boxes. */
    public static void paint(Canvas canvas, PageLayout page, int width, int height, float scale) {
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width * scale, height * scale, white);
        if (page == null) {
            return;
        }
        java.util.List<Box> laid = layout(page, width, scale);
        for (int i = 0; i < laid.size(); i++) {
            Box box = laid.get(i);
            // a box's fill and outline under its text
            PageLayout.TextBox b = page.getBoxes().get(i);
            Paint look = new Paint(Paint.ANTI_ALIAS_FLAG);
            look.setColor(b.fill);
            canvas.drawRect(box.frame, look);
            look.setStyle(Paint.Style.STROKE);
            look.setStrokeWidth(b.lineWidth * 4 / 3 * scale);
            look.setColor(b.line);
            canvas.drawRect(box.frame, look);
            canvas.save();
            canvas.translate(box.left, box.top);
            box.layout.draw(canvas);
            canvas.restore();
        }
        // the slide's pictures, shapes, tables and charts over its text
        for (emo.core.shape.ShapeObject o : page.getShapes()) {
            if (o instanceof emo.graphics.shape.DrawingObject) {
                canvas.save();
                canvas.translate(((emo.graphics.shape.DrawingObject) o).x * scale, ((emo.graphics.shape.DrawingObject) o).y * scale);
                ((emo.graphics.shape.DrawingObject) o).paint(canvas, scale);
                canvas.restore();
            }
        }
        // the slide's ink
        for (Object o : page instanceof Slide ? ((Slide) page).getIsfList() : java.util.Collections.emptyList()) {
            if (o instanceof StrokeItem) {
                StrokeItem item = (StrokeItem) o;
                canvas.save();
                canvas.translate(item.getRegion().getX() * scale, item.getRegion().getY() * scale);
                canvas.scale(scale, scale);
                item.draw(canvas, GeometryUtil.scaleWidth(item.getLineWidth()));
                canvas.restore();
            }
        }
        if (waterMarkEnabled && waterMark != null) {
            TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(0x40FF0000);
            text.setTextSize(48 * scale);
            canvas.drawText(waterMark, (int) (40 * scale), height * scale / 2, text);
        }
    }

    /**
     * The font of that family from the font files read for the font list (the regular one: the shortest
     * file name), else the family by its name.
     */
    public static TypefaceSpan typeface(String family) {
        java.util.List<String> names = emo.commonkit.font.FontFileParseKit.fontNameList;
        java.util.List<String> files = emo.commonkit.font.FontFileParseKit.parsedFonts;
        String file = null;
        synchronized (files) {
            for (int i = 0; i < Math.min(names.size(), files.size()); i++) {
                if (names.get(i).equals(family) && (file == null || files.get(i).length() < file.length())) {
                    file = files.get(i);
                }
            }
        }
        try {
            return file != null ? new TypefaceSpan(Typeface.createFromFile(file)) : new TypefaceSpan(family);
        } catch (RuntimeException e) {
            return new TypefaceSpan(family);
        }
    }

    /** A paragraph's indent (half an inch a level) and its bullet drawn before its first line, or null for neither. */
    private static LeadingMarginSpan margin(Map<String, Object> font, float scale) {
        int level = font.get(PageLayout.INDENT) == null ? 0 : (Integer) font.get(PageLayout.INDENT);
        int bullet = font.get(PageLayout.BULLET) == null ? 0 : (Integer) font.get(PageLayout.BULLET);
        if (level == 0 && bullet == 0) {
            return null;
        }
        return new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                return Math.round((48 * level + (bullet > 0 ? 28 : 0)) * scale);
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text,
                                          int from, int to, boolean first, Layout layout) {
                if (bullet > 0 && first) {
                    c.drawText(String.valueOf(emo.wp.model.WPDocument.BULLETS.charAt(bullet - 1)), x + 48 * level * scale, baseline, p);
                }
            }
        };
    }

    private static void span(SpannableStringBuilder s, Object span, int start) {
        if (span != null) {
            s.setSpan(span, start, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Paints slide index of the presentation over the whole bitmap. */
    public static void drawSlide(Bitmap bitmap, PageModel model, int index) {
        Canvas canvas = new Canvas(bitmap);
        float scale = Math.min((float) bitmap.getWidth() / model.getPageWidth(),
                (float) bitmap.getHeight() / model.getPageHeight());
        paint(canvas, model.getSlide(index), model.getPageWidth(), model.getPageHeight(), scale);
    }

    public static void exportSlide(Object slide, int width, int height, PageBuffer buffer, String path) {
        if (slide instanceof Slide) {
            exportSlide((Slide) slide, width, height, buffer, path);
        }
    }

    /** Writes the slide as an image: JPEG for a path ending in .jpg or .jpeg, PNG otherwise. */
    public static void exportSlide(Slide slide, int width, int height, PageBuffer buffer, String path) {
        Bitmap bitmap = buffer.getImage();
        paint(new Canvas(bitmap), slide, width, height, Math.min((float) bitmap.getWidth() / width,
                (float) bitmap.getHeight() / height));
        String p = path.toLowerCase();
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(p.endsWith(".jpg") || p.endsWith(".jpeg") ? Bitmap.CompressFormat.JPEG
                    : Bitmap.CompressFormat.PNG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isMediaShape(int shapeType) {
        return false;
    }

    public static void prepare(PageModel model) {
        model.setPrepared(true);
    }

    public static Object getLayoutIndex(Object layoutType) {
        return layoutType;
    }

    public static void release(ModelListener view) {
    }

    public static void applyWaterMark(String text, Object color, int transparency, boolean rotate) {
        waterMark = text;
        waterMarkEnabled = text != null;
    }
}
