// Stand-in for the document engine: a drawing object a document keeps: a picture (its file's bytes),
// a shape (its preset outline), a table (its cells' text and format) or a chart (its type and data),
// with its place and size in page pixels and what the object panels set on it; painted plainly.
package emo.graphics.shape;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import emo.chart.model.ChartObject;
import emo.shape.objects.DataShape;

import java.util.Arrays;

public class DrawingObject implements DataShape {
    /** The kinds, by the focus state the frame asks of a selected object (action 492). */
    public static final int TABLE = 3, CHART = 4, PICTURE = 8, SHAPE = 10;
    /** In a text document an object is one character with this attribute holding it. */
    public static final String ATTRIBUTE = "object";
    public static final char MARK = '\uFFFC';
    /** The chart types as kept in a file (c:barChart, a column chart's bars upright ...), by type number. */
    public static final String[] CHART_TYPES = {"barChart", "barChart", "lineChart", "pieChart", "areaChart", "scatterChart",
            "doughnutChart", "radarChart", "bar3DChart", null, "line3DChart", "pie3DChart", "area3DChart"};
    private static final String[] CHART_NAMES = {"Column", "Bar", "Line", "Pie", "Area", "Scatter", "Doughnut", "Radar",
            "3-D column", null, "3-D line", "3-D pie", "3-D area"};
    private static final int[] SERIES_COLORS = {0xFF4472C4, 0xFFED7D31, 0xFFA5A5A5, 0xFFFFC000};
    /** The chart styles after the first: each shades of one colour. */
    public static final int[] STYLE_COLORS = {0xFF4472C4, 0xFFED7D31, 0xFFA5A5A5, 0xFFFFC000, 0xFF5B9BD5, 0xFF70AD47, 0xFF264478};
    /** The shape styles (35: the seven style colours, five looks each) and line styles (21: the seven colours, 1 to 3 pt). */
    public static final int SHAPE_STYLES = 35, LINE_STYLES = 21;
    /** The outline's dashes, by dash number, as kept in a file (a:prstDash). */
    public static final String[] DASHES = {"solid", "sysDot", "sysDash", "dash", "dashDot", "lgDash", "lgDashDot", "lgDashDotDot"};
    /** A table cell's format: its fill (0: none), borders (TOP ... bits), their colour, and how many rows and columns it spans (both 0: covered by a merged cell). */
    public static final int FILL = 0, SIDES = 1, SIDE_COLOR = 2, ROWS = 3, COLUMNS = 4;
    public static final int TOP = 1, LEFT = 2, BOTTOM = 4, RIGHT = 8, ALL = 15, DOWN = 16, UP = 32;

    public final int kind;
    public float x, y, width, height;
    /** A picture's file bytes and their format (png, jpeg, gif, bmp). */
    public byte[] picture;
    public String format;
    /** A picture's crop: the parts of its width and height cut off at the left, top, right and bottom (a:srcRect). */
    public float[] crop = new float[4];
    /** A shape's preset geometry (rect, ellipse, roundRect, line) and whether it is a text box. */
    public String preset;
    public boolean textBox;
    /** A text box's text alignment (0 left, 1 centre, 2 right, 3 justified, 4 distributed) and anchor (0 top, 1 middle, 2 bottom). */
    public int align, anchor;
    /** A text box's text (paragraphs split by '\n') and the font set on all of it (by WPDocument's names: size, font, bold ... lineSpace). */
    public String text = "";
    public java.util.Map<String, Object> font = new java.util.HashMap<>();
    /**
     * A table's cells' text, by row and column, its style number (-1: none, or one not numbered here, as read)
     * and the style name or id it was read with, written back while it has no number.
     */
    public String[][] cells;
    public int style;
    public String styleName;
    /** A chart's type number (into CHART_TYPES) and subtype, categories, series names and values (by series, category). */
    public int chartType, chartSubType;
    public String[] categories, series;
    public double[][] values;
    /** The relationship that points at the object's part in a file (set while reading and saving). */
    public String relId;
    private Bitmap bitmap;
    /** Clockwise rotation in degrees and flips; fill and outline colours (0: none), the outline's width in points and dash (DASHES). */
    public int rotation;
    public boolean flipH, flipV;
    public int fill, line = 0xFF000000, dash;
    public float lineWidth = 1;
    /** Kept for the panels only: the shadow and 3-D effects chosen (-1: none) and the text wrapping (0: in line). */
    public int shadow = -1, effect3d = -1, wrap;
    /** A chart's style (its series' colours) and colour scheme. */
    public int chartStyle, chartColors;
    /** The parts of a chart's axis that can be shown, with the axis itself; a plain axis has labels, major gridlines and tick marks. */
    public static final int AXIS_SHOWN = 1, LABELS = 2, MAJOR_GRID = 4, MINOR_GRID = 8, MAJOR_TICK = 16, MINOR_TICK = 32,
            PLAIN_AXIS = AXIS_SHOWN | LABELS | MAJOR_GRID | MAJOR_TICK;
    /**
     * A chart's elements: the titles (the chart's, the horizontal and the vertical axis') and which are shown, the
     * chart title over the plot or above it, the legend and its place (1 bottom, 2 top right, 3 top, 4 right, 5 left),
     * the values' labels, and the parts shown of each axis (categories, values).
     */
    public String[] titles = {"", "", ""};
    public boolean[] titleShown = new boolean[3];
    public boolean titleOverlay, legend = true, dataLabels;
    public int legendPos = 4;
    public int[] axes = {PLAIN_AXIS, PLAIN_AXIS};
    /** A table's cells' format (FILL ... by row and column) and the cells selected {first row, column, last row, column}. */
    public int[][][] cellFormat;
    public int[] selection = {0, 0, 0, 0};
    /** A shape's gradient fill (GRADIENTS, -1: none, its fill colour instead). */
    public int gradient = -1;
    /** A shape's text insets in pixels at the left, top, right and bottom (a:bodyPr lIns ...). */
    public float[] insets = INSETS.clone();
    /** The text insets a body has unless it says (0.1 inch at the sides, 0.05 at the top and bottom). */
    public static final float[] INSETS = {9.6f, 4.8f, 9.6f, 4.8f};
    /** The 18 gradients {from, to, angle in degrees}: six colour pairs, each across, down and diagonally. */
    public static final int[][] GRADIENTS = new int[18][];

    static {
        int[][] pairs = {{0xFF90CAF9, 0xFF1565C0}, {0xFFA5D6A7, 0xFF2E7D32}, {0xFFFFCC80, 0xFFE65100}, {0xFFEF9A9A, 0xFFC62828},
                {0xFFCE93D8, 0xFF6A1B9A}, {0xFFFFFFFF, 0xFF616161}};
        for (int i = 0; i < 18; i++) {
            GRADIENTS[i] = new int[] {pairs[i / 3][0], pairs[i / 3][1], new int[] {0, 90, 45}[i % 3]};
        }
    }

    /** A paint filling the box (w by h) with the gradient from its first colour to its second at its angle. */
    public static android.graphics.Shader gradientShader(int gradient, float w, float h) {
        int[] g = GRADIENTS[gradient];
        return new android.graphics.LinearGradient(0, 0, g[2] == 90 ? 0 : w, g[2] == 0 ? 0 : h, g[0], g[1], android.graphics.Shader.TileMode.CLAMP);
    }

    public DrawingObject(int kind) {
        this.kind = kind;
    }

    /** A picture of the file's bytes at its own size, no wider than maxWidth. */
    public static DrawingObject picture(byte[] bytes, float maxWidth) {
        DrawingObject o = new DrawingObject(PICTURE);
        o.picture = bytes;
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, size);
        String type = String.valueOf(size.outMimeType);
        o.format = type.startsWith("image/") ? type.substring(6) : "png";
        o.line = 0;
        float w = Math.max(1, size.outWidth), h = Math.max(1, size.outHeight), k = Math.min(1, maxWidth / w);
        o.width = w * k;
        o.height = h * k;
        return o;
    }

    /** The shape of a shape type (the insert panel's type and subtype): its outline and size. */
    public static DrawingObject shape(int type, int subtype) {
        DrawingObject o = new DrawingObject(SHAPE);
        o.preset = type == 1 ? "line" : type != 2 ? "rect" : subtype == 9 ? "ellipse" : subtype == 7 ? "roundRect" : "rect";
        o.textBox = type == 8;
        o.width = 160;
        o.height = type == 1 ? 0 : 100;
        return o;
    }

    /** An empty table of the size, its columns sharing the width. */
    public static DrawingObject table(int rows, int columns, int style, float width) {
        DrawingObject o = new DrawingObject(TABLE);
        o.cells = new String[Math.max(1, rows)][Math.max(1, columns)];
        o.cellFormat = new int[o.cells.length][o.cells[0].length][];
        for (int r = 0; r < o.cells.length; r++) {
            Arrays.fill(o.cells[r], "");
            for (int c = 0; c < o.cells[0].length; c++) {
                o.cellFormat[r][c] = newCell();
            }
        }
        o.style = style;
        o.width = width;
        o.height = 28 * o.cells.length;
        return o;
    }

    /** A chart of the type ({type, subtype}) on the data; without data, three series over four categories. */
    public static DrawingObject chart(int[] type, String[] categories, String[] series, double[][] values) {
        DrawingObject o = new DrawingObject(CHART);
        o.chartType = type[0] >= 0 && type[0] < CHART_TYPES.length && CHART_TYPES[type[0]] != null ? type[0] : 0;
        o.chartSubType = type.length > 1 ? type[1] : 0;
        if (categories == null || categories.length == 0 || values == null || values.length == 0) {
            categories = new String[] {"Category 1", "Category 2", "Category 3", "Category 4"};
            series = new String[] {"Series 1", "Series 2", "Series 3"};
            values = new double[][] {{4.3, 2.5, 3.5, 4.5}, {2.4, 4.4, 1.8, 2.8}, {2, 2, 3, 5}};
        }
        o.categories = categories;
        o.series = series;
        o.values = values;
        o.fill = 0xFFFFFFFF;
        o.line = 0;
        o.width = 480;
        o.height = 288;
        return o;
    }

    /** A chart's series become its categories and its categories its series, the values going along. */
    public void switchRowsAndColumns() {
        double[][] v = new double[categories.length][series.length];
        for (int s = 0; s < series.length; s++) {
            for (int c = 0; c < categories.length && c < values[s].length; c++) {
                v[c][s] = values[s][c];
            }
        }
        String[] names = series;
        series = categories;
        categories = names;
        values = v;
    }

    /** The shape's or chart's name as shown. */
    public String getName() {
        switch (kind) {
            case CHART:
                return CHART_NAMES[chartType] + " chart";
            case SHAPE:
                return textBox ? "Text box" : "line".equals(preset) ? "Line" : "ellipse".equals(preset) ? "Oval"
                        : "roundRect".equals(preset) ? "Rounded rectangle" : "rect".equals(preset) ? "Rectangle" : preset;
            case TABLE:
                return "Table";
            default:
                return "Picture";
        }
    }

    /** Whether the point (page pixels) is on the object, a few pixels around it included. */
    public boolean contains(float px, float py) {
        return px >= x - 8 && px <= x + width + 8 && py >= y - 8 && py <= y + height + 8;
    }

    /** Paints the object at the scale, its top left corner at the canvas origin, turned and flipped about its middle. */
    public void paint(Canvas canvas, float scale) {
        float w = width * scale, h = height * scale;
        canvas.save();
        canvas.rotate(rotation, w / 2, h / 2);
        canvas.scale(flipH ? -1 : 1, flipV ? -1 : 1, w / 2, h / 2);
        Paint line = outline(scale);
        Paint inside = new Paint(Paint.ANTI_ALIAS_FLAG);
        inside.setColor(fill);
        if (gradient >= 0 && kind == SHAPE) {
            inside.setColor(0xFFFFFFFF);
            inside.setShader(gradientShader(gradient, w, h));
        }
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(13 * scale);
        switch (kind) {
            case PICTURE:
                if (bitmap == null && picture != null) {
                    bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                }
                if (bitmap != null) {
                    int bw = bitmap.getWidth(), bh = bitmap.getHeight();
                    android.graphics.Rect part = new android.graphics.Rect(Math.round(crop[0] * bw), Math.round(crop[1] * bh),
                            Math.round((1 - crop[2]) * bw), Math.round((1 - crop[3]) * bh));
                    canvas.drawBitmap(bitmap, part, new RectF(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
                }
                if (line != null) {
                    canvas.drawRect(0, 0, w, h, line);
                }
                if (this == cropping()) {
                    // in crop mode: a black mark at each corner and the middle of each side, a handle to drag
                    Paint mark = new Paint();
                    mark.setStrokeWidth(6);
                    float k = Math.min(16 * scale, Math.min(w, h) / 4);
                    canvas.drawLines(new float[] {0, 0, k, 0, 0, 0, 0, k, w, 0, w - k, 0, w, 0, w, k, 0, h, k, h, 0, h, 0, h - k,
                            w, h, w - k, h, w, h, w, h - k, w / 2 - k, 0, w / 2 + k, 0, w / 2 - k, h, w / 2 + k, h,
                            0, h / 2 - k, 0, h / 2 + k, w, h / 2 - k, w, h / 2 + k}, mark);
                }
                break;
            case SHAPE:
                for (Paint p : new Paint[] {"line".equals(preset) || fill == 0 && gradient < 0 ? null : inside, line}) {
                    if (p == null) {
                        continue;
                    } else if ("line".equals(preset)) {
                        canvas.drawLine(0, 0, w, h, p);
                    } else if ("ellipse".equals(preset)) {
                        canvas.drawOval(0, 0, w, h, p);
                    } else if ("roundRect".equals(preset)) {
                        canvas.drawRoundRect(0, 0, w, h, 16 * scale, 16 * scale, p);
                    } else {
                        canvas.drawRect(0, 0, w, h, p);
                    }
                }
                if (hasText()) {
                    android.text.StaticLayout layout = textLayout(scale);
                    float[] at = textCorner(layout, scale);
                    canvas.translate(at[0], at[1]);
                    layout.draw(canvas);
                }
                break;
            case TABLE:
                paintTable(canvas, w, h, scale, text);
                break;
            case CHART:
                paintChart(canvas, w, h, scale, inside, line, text);
                break;
            default:
                break;
        }
        canvas.restore();
    }

    /**
     * A chart: the box in its background colour, its title, legend and axis titles, then
     * the values: a pie of the first series, or lines or bars over the categories (a bar chart's across,
     * the categories down the left) with the axes' gridlines, lines, tick marks and labels shown, and the
     * values' labels.
     */
    private void paintChart(Canvas canvas, float w, float h, float k, Paint inside, Paint line, Paint text) {
        canvas.drawRect(0, 0, w, h, inside);
        if (line != null) {
            canvas.drawRect(0, 0, w, h, line);
        }
        String type = CHART_TYPES[chartType];
        boolean pie = type.startsWith("pie") || type.startsWith("doughnut"), across = chartType == 1;
        RectF plot = new RectF(8 * k, 28 * k, w - 8 * k, h - 8 * k);
        Paint centred = new Paint(text), right = new Paint(text), fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        centred.setTextAlign(Paint.Align.CENTER);
        right.setTextAlign(Paint.Align.RIGHT);
        if (titleShown[0]) {
            Paint big = new Paint(centred);
            big.setTextSize(16 * k);
            big.setFakeBoldText(true);
            canvas.drawText(titles[0], w / 2, plot.top + 14 * k, big);
            plot.top += titleOverlay ? 0 : 22 * k;
        }
        if (legend) {
            // a column of entries at the right (4), left (5) or top right (2), a row at the top (3) or bottom (1)
            String[] names = pie ? categories : series;
            int pos = legendPos >= 1 && legendPos <= 5 ? legendPos : 4;
            boolean side = pos != 1 && pos != 3;
            float lw = 90 * k, lh = 18 * k, lx = pos == 4 || pos == 2 ? plot.right - lw : plot.left;
            float ly = pos == 2 || pos == 3 ? plot.top : pos == 1 ? plot.bottom - lh : plot.centerY() - names.length * lh / 2;
            for (int i = 0; i < names.length; i++) {
                float x = side ? lx : lx + i * lw, y = side ? ly + i * lh : ly;
                fill.setColor(seriesColor(i));
                canvas.drawRect(x, y + 4 * k, x + 10 * k, y + 14 * k, fill);
                canvas.drawText(names[i], x + 14 * k, y + 13 * k, text);
            }
            plot.left += pos == 5 ? lw : 0;
            plot.right -= pos == 4 || pos == 2 ? lw : 0;
            plot.top += pos == 3 ? lh : 0;
            plot.bottom -= pos == 1 ? lh : 0;
        }
        double max = 0, sum = 0;
        for (double[] s : values) {
            for (double v : s) {
                max = Math.max(max, v);
            }
        }
        if (pie) {
            for (double v : values.length > 0 ? values[0] : new double[0]) {
                sum += Math.max(0, v);
            }
            float r = Math.min(plot.width(), plot.height()) / 2, cx = plot.centerX(), cy = plot.centerY(), at = -90;
            for (int c = 0; c < values[0].length && sum > 0; c++) {
                fill.setColor(seriesColor(c));
                float sweep = (float) (Math.max(0, values[0][c]) / sum * 360);
                canvas.drawArc(cx - r, cy - r, cx + r, cy + r, at, sweep, true, fill);
                double mid = Math.toRadians(at + sweep / 2);
                if (dataLabels) {
                    canvas.drawText(number(values[0][c]), cx + (float) Math.cos(mid) * r * 0.7f, cy + (float) Math.sin(mid) * r * 0.7f, centred);
                }
                at += sweep;
            }
            return;
        }
        // the axis titles outside the labels: the horizontal one under the plot, the vertical one turned at its left
        if (titleShown[1]) {
            canvas.drawText(titles[1], plot.centerX(), plot.bottom - 4 * k, centred);
            plot.bottom -= 18 * k;
        }
        if (titleShown[2]) {
            canvas.save();
            canvas.rotate(-90, plot.left + 12 * k, plot.centerY());
            canvas.drawText(titles[2], plot.left + 12 * k, plot.centerY(), centred);
            canvas.restore();
            plot.left += 18 * k;
        }
        // room for the labels: the categories' under the columns (left of the bars), the values' left of them (under them)
        boolean categoryLabels = shown(0, LABELS), valueLabels = shown(1, LABELS);
        plot.left += across ? (categoryLabels ? 64 * k : 0) : valueLabels ? 32 * k : 0;
        plot.bottom -= (across ? valueLabels : categoryLabels) ? 16 * k : 0;
        // and for the labels over the highest values
        plot.top += dataLabels && !across ? 12 * k : 0;
        double top = max > 0 ? max : 1;
        int n = Math.max(1, categories.length);
        float band = (across ? plot.height() : plot.width()) / n, length = across ? plot.width() : plot.height();
        Paint grid = new Paint();
        // by axis (categories, values): a line across the plot at each of its places (band edges, a quarter of the top
        // value), halfway between them for the minor gridlines and tick marks
        for (int a = 0; a < 2; a++) {
            int steps = a == 0 ? n : 4;
            for (int i = 0; i <= 2 * steps; i++) {
                boolean major = i % 2 == 0;
                float at = a == 0 ? i * band / 2 : i * length / 8, p = (a == 0) == across ? plot.top + (a == 0 ? at : length - at)
                        : plot.left + at;
                boolean horizontal = (a == 0) == across;
                if ((axes[a] & (major ? MAJOR_GRID : MINOR_GRID)) != 0) {
                    grid.setColor(major ? 0xFFD9D9D9 : 0xFFF2F2F2);
                    canvas.drawLine(horizontal ? plot.left : p, horizontal ? p : plot.top, horizontal ? plot.right : p,
                            horizontal ? p : plot.bottom, grid);
                }
                float tick = shown(a, major ? MAJOR_TICK : MINOR_TICK) ? (major ? 5 : 3) * k : 0;
                grid.setColor(0xFF808080);
                if (tick > 0) {
                    canvas.drawLine(horizontal ? plot.left - tick : p, horizontal ? p : plot.bottom, horizontal ? plot.left : p,
                            horizontal ? p : plot.bottom + tick, grid);
                }
                if (a == 1 && major && valueLabels) {
                    String v = number(top * i / 8);
                    canvas.drawText(v, across ? p : plot.left - 6 * k, across ? plot.bottom + 14 * k : p + 4 * k, across ? centred : right);
                }
            }
            if (shown(a, AXIS_SHOWN)) {
                boolean horizontal = (a == 0) != across;
                canvas.drawLine(plot.left, horizontal ? plot.bottom : plot.top, horizontal ? plot.right : plot.left, plot.bottom, grid);
            }
        }
        for (int c = 0; c < categories.length && categoryLabels; c++) {
            if (across) {
                canvas.drawText(categories[c], plot.left - 6 * k, plot.top + (c + 0.5f) * band + 4 * k, right);
            } else {
                canvas.drawText(categories[c], plot.left + (c + 0.5f) * band, plot.bottom + 14 * k, centred);
            }
        }
        float bar = band * 0.8f / Math.max(1, values.length);
        boolean lines = type.startsWith("line") || type.equals("radarChart") || type.equals("scatterChart");
        for (int s = 0; s < values.length; s++) {
            fill.setColor(seriesColor(s));
            fill.setStrokeWidth(Math.max(1, 2 * k));
            for (int c = 0; c < categories.length && c < values[s].length; c++) {
                float v = (float) (values[s][c] / top) * length, from = (lines ? c + 0.5f : c + 0.1f) * band + (lines ? 0 : s * bar);
                float x = across ? plot.left + v : plot.left + from, y = across ? plot.top + from : plot.bottom - v;
                if (lines && c > 0) {
                    float before = (float) (values[s][c - 1] / top) * length;
                    canvas.drawLine(x - band, plot.bottom - before, x, y, fill);
                } else if (!lines && across) {
                    canvas.drawRect(plot.left, y, x, y + bar, fill);
                } else if (!lines) {
                    canvas.drawRect(x, y, x + bar, plot.bottom, fill);
                }
                if (dataLabels) {
                    canvas.drawText(number(values[s][c]), across ? x + 14 * k : x + (lines ? 0 : bar / 2), across ? y + bar / 2 + 4 * k : y - 3 * k,
                            centred);
                }
            }
        }
    }

    /** Whether the axis (0 categories, 1 values) is shown with the part. */
    private boolean shown(int axis, int part) {
        return (axes[axis] & AXIS_SHOWN) != 0 && (axes[axis] & part) != 0;
    }

    /** A value as a label: whole numbers without a point, others to two places. */
    private static String number(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    /** A text box's text laid out in it at the scale, in its font (12 points: 16 pixels at scale 1), alignment and line spacing. */
    public android.text.StaticLayout textLayout(float scale) {
        android.text.TextPaint p = new android.text.TextPaint(Paint.ANTI_ALIAS_FLAG);
        Object size = font.get(emo.wp.model.WPDocument.SIZE), color = font.get(emo.wp.model.WPDocument.COLOR), name = font.get(emo.wp.model.WPDocument.FONT);
        p.setTextSize((size instanceof Number ? ((Number) size).floatValue() : 12) * 4 / 3 * scale);
        p.setColor(color instanceof Integer ? 0xFF000000 | (Integer) color : Color.BLACK);
        int style = (on(emo.wp.model.WPDocument.BOLD) ? android.graphics.Typeface.BOLD : 0) | (on(emo.wp.model.WPDocument.ITALIC) ? android.graphics.Typeface.ITALIC : 0);
        p.setTypeface(name instanceof String ? emo.commonkit.font.TypefaceProvider.getTypeface((String) name, style)
                : android.graphics.Typeface.create(android.graphics.Typeface.SERIF, style));
        p.setUnderlineText(on(emo.wp.model.WPDocument.UNDERLINE));
        p.setStrikeThruText(on(emo.wp.model.WPDocument.STRIKE));
        Object space = font.get(emo.wp.model.WPDocument.LINE_SPACE);
        return android.text.StaticLayout.Builder.obtain(paragraphs(scale), 0, text.length(), p, Math.max(1, Math.round((width - insets[0] - insets[2]) * scale)))
                .setAlignment(align == 1 ? android.text.Layout.Alignment.ALIGN_CENTER : align == 2 ? android.text.Layout.Alignment.ALIGN_OPPOSITE
                        : android.text.Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0, space instanceof Number ? ((Number) space).floatValue() : 1).build();
    }

    /** A text box's text with its paragraphs' indent (half an inch a step) and bullet (WPDocument.BULLETS) before each. */
    private CharSequence paragraphs(float scale) {
        Object indent = font.get(emo.wp.model.WPDocument.INDENT), bullet = font.get(emo.wp.model.WPDocument.BULLET);
        String mark = bullet instanceof Integer && (Integer) bullet > 0 ? String.valueOf(emo.wp.model.WPDocument.BULLETS.charAt((Integer) bullet - 1)) : null;
        float margin = ((indent instanceof Integer ? (Integer) indent * 48 : 0) + (mark == null ? 0 : 16)) * scale;
        android.text.SpannableString s = new android.text.SpannableString(text);
        if (margin > 0) {
            s.setSpan(new android.text.style.LeadingMarginSpan() {
                @Override
                public int getLeadingMargin(boolean first) {
                    return Math.round(margin);
                }

                @Override
                public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence t,
                                              int start, int end, boolean first, android.text.Layout layout) {
                    if (first && mark != null) {
                        c.drawText(mark, x + dir * (margin - 16 * scale), baseline, p);
                    }
                }
            }, 0, text.length(), android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return s;
    }

    private boolean on(String name) {
        return Boolean.TRUE.equals(font.get(name));
    }

    /** Where a text box's text laid out starts in it (its insets in from its sides), at its top, middle or bottom, at the scale. */
    public float[] textCorner(android.text.StaticLayout layout, float scale) {
        float room = height * scale - layout.getHeight();
        return new float[] {insets[0] * scale, anchor == 0 ? insets[1] * scale : anchor == 1 ? room / 2 : room - insets[3] * scale};
    }

    /** The offset in its text nearest the point (pixels from the object's corner at the scale). */
    public int offsetAt(float px, float py, float scale) {
        android.text.StaticLayout lines = textLayout(scale);
        float[] at = textCorner(lines, scale);
        return lines.getOffsetForHorizontal(lines.getLineForVertical((int) (py - at[1])), px - at[0]);
    }

    /** Draws the caret at the offset in its text in black with the paint, the object's corner at left, top of the canvas. */
    public void drawCaret(Canvas canvas, int offset, float left, float top, float scale, Paint paint) {
        android.text.StaticLayout lines = textLayout(scale);
        float[] at = textCorner(lines, scale);
        int i = Math.min(offset, text.length()), line = lines.getLineForOffset(i);
        float x = left + at[0] + lines.getPrimaryHorizontal(i);
        paint.setColor(Color.BLACK);
        canvas.drawLine(x, top + at[1] + lines.getLineTop(line), x, top + at[1] + lines.getLineBottom(line), paint);
    }

    /** A text box, or a shape with text of its own: its text is drawn and kept. */
    public boolean hasText() {
        return textBox || !text.isEmpty();
    }

    /** The picture in crop mode (the Picture panel's Crop), or null. */
    public static DrawingObject cropping() {
        emo.draw.control.ShapeAttributeManager m = emo.commonkit.ShapeKit.autoShapeManager;
        return m != null && m.isCropping() && m.getSelected() instanceof DrawingObject ? (DrawingObject) m.getSelected() : null;
    }

    /** Where a crop drag went down (view pixels) and the sides it moves (1 left or top, 2 right or bottom), null for none. */
    private static float[] cropDrag;

    /**
     * A touch (view pixels) on the picture in crop mode, shown in the box at the scale: a finger put
     * down near a side or corner drags it; lifted, the picture is cut there, one edit. False for a touch
     * that isn't the crop's (one beside the picture, or none in crop mode).
     */
    public static boolean cropTouch(int action, float x, float y, RectF box, float scale) {
        if (cropping() == null || box == null) {
            cropDrag = null;
            return false;
        }
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            float fx = (x - box.left) / Math.max(1, box.width()), fy = (y - box.top) / Math.max(1, box.height());
            cropDrag = fx < -0.1f || fx > 1.1f || fy < -0.1f || fy > 1.1f ? null
                    : new float[] {x, y, fx < 1 / 3f ? 1 : fx > 2 / 3f ? 2 : 0, fy < 1 / 3f ? 1 : fy > 2 / 3f ? 2 : 0};
            return cropDrag != null;
        }
        float[] d = cropDrag;
        if (d != null && (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL)) {
            cropDrag = null;
            float dx = (x - d[0]) / scale, dy = (y - d[1]) / scale;
            float[] cut = {d[2] == 1 ? dx : 0, d[3] == 1 ? dy : 0, d[2] == 2 ? -dx : 0, d[3] == 2 ? -dy : 0};
            if (action == android.view.MotionEvent.ACTION_UP && emo.main.MainApp.getInstance().getActiveMediator() != null) {
                emo.main.MainApp.getInstance().getActiveMediator().changeSelected(o -> o.cropBy(cut));
                // the picture cropped stays in crop mode
                emo.commonkit.ShapeKit.autoShapeManager.setCropping(true);
            }
        }
        return d != null;
    }

    /** Cuts the picture by the page pixels at its left, top, right and bottom (less than none gives back what was cut), keeping 8 of each side. */
    public void cropBy(float[] cut) {
        float[] full = {width / (1 - crop[0] - crop[2]), height / (1 - crop[1] - crop[3])};
        for (int i = 0; i < 4; i++) {
            float size = i % 2 == 0 ? width : height, f = full[i % 2];
            float px = Math.max(-crop[i] * f, Math.min(cut[i], size - 8));
            crop[i] += px / f;
            if (i % 2 == 0) {
                width -= px;
                x += i == 0 ? px : 0;
            } else {
                height -= px;
                y += i == 1 ? px : 0;
            }
        }
    }

    /** The outline's paint at the scale (its colour, width and dashes), or null when it has none. */
    private Paint outline(float scale) {
        if (line == 0) {
            return null;
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(line);
        float w = Math.max(1, lineWidth * 4 / 3 * scale);
        p.setStrokeWidth(w);
        float[][] dashes = {{1, 1}, {3, 1}, {4, 3}, {4, 3, 1, 3}, {8, 3}, {8, 3, 1, 3}, {8, 3, 1, 3, 1, 3}};
        if (dash > 0 && dash <= dashes.length) {
            float[] d = dashes[dash - 1].clone();
            for (int i = 0; i < d.length; i++) {
                d[i] *= w;
            }
            p.setPathEffect(new DashPathEffect(d, 0));
        }
        return p;
    }

    /**
     * A preset style as {fill, line, line width}: a shape style's look by its row of seven (white, its
     * colour, light, its colour outlined black, light without outline), a line style's width by its row.
     */
    public static int[] presetStyle(int style, boolean line) {
        int c = STYLE_COLORS[style % STYLE_COLORS.length], look = style / STYLE_COLORS.length;
        int light = Color.rgb((Color.red(c) + 510) / 3, (Color.green(c) + 510) / 3, (Color.blue(c) + 510) / 3);
        return line ? new int[] {0, c, look + 1} : new int[][] {{0xFFFFFFFF, c, 1}, {c, c, 1}, {light, c, 1}, {c, 0xFF000000, 1},
                {light, 0, 1}}[look % 5];
    }

    /** Gives the object a preset shape or line style's fill (a shape style) and outline. */
    public void setPresetStyle(int style, boolean line) {
        int[] p = presetStyle(style, line);
        fill = line ? fill : p[0];
        this.line = p[1];
        lineWidth = p[2];
        dash = 0;
    }

    /** The preset shape or line style the object has (its fill and outline), -1 for none. */
    public int getPresetStyle(boolean line) {
        for (int i = 0; i < (line ? LINE_STYLES : SHAPE_STYLES); i++) {
            int[] p = presetStyle(i, line);
            if ((line || p[0] == fill) && p[1] == this.line && (p[1] == 0 || p[2] == lineWidth && dash == 0)) {
                return i;
            }
        }
        return -1;
    }

    /** A series' colour in the chart's style: the first style's four colours, the others shades of their colour. */
    public int seriesColor(int series) {
        if (chartStyle <= 0) {
            return SERIES_COLORS[series % SERIES_COLORS.length];
        }
        int c = STYLE_COLORS[(chartStyle - 1) % STYLE_COLORS.length];
        float k = 1 - 0.2f * (series % 4);
        return Color.rgb(Math.round(Color.red(c) * k), Math.round(Color.green(c) * k), Math.round(Color.blue(c) * k));
    }

    /** The first row in the colour of the style's family (none without a style), the cells' fills and texts, then each cell's borders on its merged cell's edge. */
    private void paintTable(Canvas canvas, float w, float h, float scale, Paint text) {
        float cw = w / cells[0].length, rh = h / cells.length;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(style < 0 ? 0 : SERIES_COLORS[style % SERIES_COLORS.length] & 0x66FFFFFF);
        canvas.drawRect(0, 0, w, rh, paint);
        paint.setStrokeWidth(Math.max(1, scale));
        for (int pass = 0; pass < 2; pass++) {
            for (int r = 0; r < cells.length; r++) {
                for (int c = 0; c < cells[r].length; c++) {
                    int[] f = cellFormat[r][c], o = origin(r, c);
                    float left = c * cw, top = r * rh, right = left + cw, bottom = top + rh;
                    if (pass == 0 && f[ROWS] > 0) {
                        RectF box = new RectF(left, top, (c + f[COLUMNS]) * cw, (r + f[ROWS]) * rh);
                        paint.setColor(f[FILL]);
                        canvas.drawRect(box, paint);
                        canvas.drawText(cells[r][c], box.left + 4 * scale, box.top + rh - 8 * scale, text);
                        paint.setColor(f[SIDE_COLOR]);
                        if ((f[SIDES] & DOWN) != 0) {
                            canvas.drawLine(box.left, box.top, box.right, box.bottom, paint);
                        }
                        if ((f[SIDES] & UP) != 0) {
                            canvas.drawLine(box.left, box.bottom, box.right, box.top, paint);
                        }
                    } else if (pass == 1) {
                        paint.setColor(f[SIDE_COLOR]);
                        if ((f[SIDES] & TOP) != 0 && (r == 0 || !Arrays.equals(origin(r - 1, c), o))) {
                            canvas.drawLine(left, top, right, top, paint);
                        }
                        if ((f[SIDES] & BOTTOM) != 0 && (r == cells.length - 1 || !Arrays.equals(origin(r + 1, c), o))) {
                            canvas.drawLine(left, bottom, right, bottom, paint);
                        }
                        if ((f[SIDES] & LEFT) != 0 && (c == 0 || !Arrays.equals(origin(r, c - 1), o))) {
                            canvas.drawLine(left, top, left, bottom, paint);
                        }
                        if ((f[SIDES] & RIGHT) != 0 && (c == cells[r].length - 1 || !Arrays.equals(origin(r, c + 1), o))) {
                            canvas.drawLine(right, top, right, bottom, paint);
                        }
                    }
                }
            }
        }
    }

    // ---- tables: their cells, as the table panels change them ----------------------------------

    /** A cell's format without fill, with all its borders in black. */
    public static int[] newCell() {
        return new int[] {0, ALL, 0xFF000000, 1, 1};
    }

    /** The row and column of the merged cell the cell is part of (its own when not merged). */
    public int[] origin(int r, int c) {
        for (int r0 = r; r0 >= 0; r0--) {
            for (int c0 = c; c0 >= 0; c0--) {
                int[] f = cellFormat[r0][c0];
                if (f[ROWS] > 0 && r0 + f[ROWS] > r && c0 + f[COLUMNS] > c) {
                    return new int[] {r0, c0};
                }
            }
        }
        return new int[] {r, c};
    }

    /** The cell at the point (page pixels from the table's corner), {row, column} of its merged cell. */
    public int[] cellAt(float px, float py) {
        int r = (int) Math.max(0, Math.min(cells.length - 1, py / (height / cells.length)));
        return origin(r, (int) Math.max(0, Math.min(cells[0].length - 1, px / (width / cells[0].length))));
    }

    /** Types the text into the first selected cell, each new line on into the next cell that no merged cell covers (the last cell is the end), the cell reached then selected. */
    public void typeInCell(String s) {
        int[] at = selected();
        String[] parts = s.split("\n", -1);
        for (int i = 0; i < parts.length; i++) {
            for (int r = at[0], c = at[1]; i > 0 && (r = r + (c + 1) / cells[0].length) < cells.length; ) {
                c = (c + 1) % cells[0].length;
                if (cellFormat[r][c][ROWS] > 0) {
                    at = new int[] {r, c};
                    break;
                }
            }
            cells[at[0]][at[1]] += parts[i];
        }
        selection = new int[] {at[0], at[1], at[0], at[1]};
    }

    /** The selected cells {first row, column, last row, column}, within the table, whole merged cells taken in. */
    public int[] selected() {
        int[] s = {Math.min(selection[0], selection[2]), Math.min(selection[1], selection[3]),
                Math.max(selection[0], selection[2]), Math.max(selection[1], selection[3])};
        s[0] = Math.min(s[0], cells.length - 1);
        s[2] = Math.min(s[2], cells.length - 1);
        s[1] = Math.min(s[1], cells[0].length - 1);
        s[3] = Math.min(s[3], cells[0].length - 1);
        for (boolean grown = true; grown; ) {
            grown = false;
            for (int r = s[0]; r <= s[2] && !grown; r++) {
                for (int c = s[1]; c <= s[3] && !grown; c++) {
                    int[] o = origin(r, c), f = cellFormat[o[0]][o[1]];
                    int[] t = {Math.min(s[0], o[0]), Math.min(s[1], o[1]), Math.max(s[2], o[0] + f[ROWS] - 1), Math.max(s[3], o[1] + f[COLUMNS] - 1)};
                    grown = !Arrays.equals(s, t);
                    s = t;
                }
            }
        }
        return s;
    }

    /** Makes merged cells whose rows (columns) from first to last meet the test single cells again. */
    private void unmerge(boolean rows, java.util.function.BiPredicate<Integer, Integer> test) {
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                int n = cellFormat[r][c][ROWS], m = cellFormat[r][c][COLUMNS], first = rows ? r : c;
                if ((n > 1 || m > 1) && test.test(first, first + (rows ? n : m) - 1)) {
                    for (int i = r; i < r + n; i++) {
                        for (int j = c; j < c + m; j++) {
                            cellFormat[i][j][ROWS] = 1;
                            cellFormat[i][j][COLUMNS] = 1;
                        }
                    }
                }
            }
        }
    }

    private static <T> T[] insert(T[] a, int at, T item) {
        T[] out = Arrays.copyOf(a, a.length + 1);
        System.arraycopy(a, at, out, at + 1, a.length - at);
        out[at] = item;
        return out;
    }

    private static <T> T[] remove(T[] a, int at) {
        T[] out = Arrays.copyOf(a, a.length - 1);
        System.arraycopy(a, at + 1, out, at, a.length - at - 1);
        return out;
    }

    /** A cell formatted as the one given, merged with none. */
    private static int[] like(int[] f) {
        int[] c = f.clone();
        c[ROWS] = 1;
        c[COLUMNS] = 1;
        return c;
    }

    /** Puts an empty row before row at, formatted as row like; the table grows by a row's height. */
    public void insertRow(int at, int like) {
        unmerge(true, (first, last) -> first < at && last >= at);
        addRow(at, like);
    }

    private void addRow(int at, int like) {
        String[] row = new String[cells[0].length];
        int[][] f = new int[row.length][];
        for (int c = 0; c < row.length; c++) {
            row[c] = "";
            f[c] = like(cellFormat[like][c]);
        }
        height += height / cells.length;
        cells = insert(cells, at, row);
        cellFormat = insert(cellFormat, at, f);
    }

    /** Puts an empty column before column at, formatted as column like; the columns share the width. */
    public void insertColumn(int at, int like) {
        unmerge(false, (first, last) -> first < at && last >= at);
        addColumn(at, like);
    }

    private void addColumn(int at, int like) {
        for (int r = 0; r < cells.length; r++) {
            cells[r] = insert(cells[r], at, "");
            cellFormat[r] = insert(cellFormat[r], at, like(cellFormat[r][like]));
        }
    }

    /** Takes the row away; the table is lower by a row's height. */
    public void deleteRow(int at) {
        unmerge(true, (first, last) -> first <= at && last >= at);
        height -= height / cells.length;
        cells = remove(cells, at);
        cellFormat = remove(cellFormat, at);
    }

    /** Takes the column away; the others share the width. */
    public void deleteColumn(int at) {
        unmerge(false, (first, last) -> first <= at && last >= at);
        for (int r = 0; r < cells.length; r++) {
            cells[r] = remove(cells[r], at);
            cellFormat[r] = remove(cellFormat[r], at);
        }
    }

    /** Merges the selected cells into one holding their texts, which becomes the selection. */
    public void merge() {
        int[] s = selected();
        StringBuilder text = new StringBuilder();
        for (int r = s[0]; r <= s[2]; r++) {
            for (int c = s[1]; c <= s[3]; c++) {
                text.append(text.length() > 0 && !cells[r][c].isEmpty() ? " " : "").append(cells[r][c]);
                cells[r][c] = "";
                cellFormat[r][c][ROWS] = 0;
                cellFormat[r][c][COLUMNS] = 0;
            }
        }
        cells[s[0]][s[1]] = text.toString();
        cellFormat[s[0]][s[1]][ROWS] = s[2] - s[0] + 1;
        cellFormat[s[0]][s[1]][COLUMNS] = s[3] - s[1] + 1;
        selection = new int[] {s[0], s[1], s[0], s[1]};
    }

    /**
     * Splits each selected (merged) cell, or the selection merged first, into rows by columns of cells;
     * where a cell spans too few, the table grows rows below it and columns right of it, which the
     * cells beside it span. The first cell keeps the text; it becomes the selection.
     */
    public void split(int rows, int columns, boolean mergeFirst) {
        if (mergeFirst) {
            merge();
        }
        int[] s = selected();
        java.util.List<int[]> todo = new java.util.ArrayList<>();
        for (int r = s[0]; r <= s[2]; r++) {
            for (int c = s[1]; c <= s[3]; c++) {
                if (cellFormat[r][c][ROWS] > 0) {
                    todo.add(new int[] {r, c});
                }
            }
        }
        for (int[] at : todo) {
            int r0 = at[0], c0 = at[1], n = cellFormat[r0][c0][ROWS], m = cellFormat[r0][c0][COLUMNS];
            int addRows = (rows - n % rows) % rows, addColumns = (columns - m % columns) % columns;
            for (int k = 0; k < addColumns; k++) {
                grow(false, c0 + m);
            }
            for (int k = 0; k < addRows; k++) {
                grow(true, r0 + n);
            }
            for (int[] t : todo) {
                t[0] += t[0] >= r0 + n ? addRows : 0;
                t[1] += t[1] >= c0 + m ? addColumns : 0;
            }
            n += addRows;
            m += addColumns;
            for (int r = r0; r < r0 + n; r++) {
                for (int c = c0; c < c0 + m; c++) {
                    boolean first = (r - r0) % (n / rows) == 0 && (c - c0) % (m / columns) == 0;
                    cellFormat[r][c][ROWS] = first ? n / rows : 0;
                    cellFormat[r][c][COLUMNS] = first ? m / columns : 0;
                }
            }
        }
        selection = new int[] {s[0], s[1], s[0], s[1]};
    }

    /** A row (column) put in at the index, its cells part of the cells above (left of) it. */
    private void grow(boolean row, int at) {
        int[][] owners = new int[row ? cells[0].length : cells.length][];
        for (int i = 0; i < owners.length; i++) {
            owners[i] = row ? origin(at - 1, i) : origin(i, at - 1);
        }
        if (row) {
            addRow(at, at - 1);
        } else {
            addColumn(at, at - 1);
        }
        for (int i = 0; i < owners.length; i++) {
            int[] f = row ? cellFormat[at][i] : cellFormat[i][at], o = cellFormat[owners[i][0]][owners[i][1]];
            f[ROWS] = 0;
            f[COLUMNS] = 0;
            if (row ? owners[i][1] == i : owners[i][0] == i) {
                o[row ? ROWS : COLUMNS]++;
            }
        }
    }

    /** Empties the selected cells' text. */
    public void clearCells() {
        int[] s = selected();
        for (int r = s[0]; r <= s[2]; r++) {
            Arrays.fill(cells[r], s[1], s[3] + 1, "");
        }
    }

    /** Fills the selected cells with the colour (0: none). */
    public void setCellFill(int color) {
        int[] s = selected();
        for (int r = s[0]; r <= s[2]; r++) {
            for (int c = s[1]; c <= s[3]; c++) {
                cellFormat[r][c][FILL] = color;
            }
        }
    }

    /**
     * Sets the borders of the selected cells in the colour, by the border lists' types: 0 all, 3 outside,
     * 13 inside, 10 none, 4 top, 6 bottom, 7 left, 9 right, 5 inside horizontal, 8 inside vertical, 11 and 12 diagonal.
     */
    public void setBorders(int type, int color) {
        int[] s = selected(), sides = {TOP, LEFT, BOTTOM, RIGHT};
        // by side, the types that set it on the selection's edge, and inside it
        int[][] types = {{0, 3, 4}, {0, 13, 5}, {0, 3, 7}, {0, 13, 8}, {0, 3, 6}, {0, 13, 5}, {0, 3, 9}, {0, 13, 8}};
        for (int r = s[0]; r <= s[2]; r++) {
            for (int c = s[1]; c <= s[3]; c++) {
                boolean[] edge = {r == s[0], c == s[1], r == s[2], c == s[3]};
                for (int i = 0; i < 4; i++) {
                    if (type == 10 || Arrays.stream(types[2 * i + (edge[i] ? 0 : 1)]).anyMatch(t -> t == type)) {
                        side(r, c, sides[i], type != 10, color);
                    }
                }
                int[] f = cellFormat[r][c];
                f[SIDES] = type == 10 ? f[SIDES] & ALL : type == 11 ? f[SIDES] | DOWN : type == 12 ? f[SIDES] | UP : f[SIDES];
            }
        }
    }

    /**
     * Turns a side of a cell on (in the colour) or off, and the same edge of the cell beside it: on only where
     * that cell's borders have the colour already (else the edge is left to this cell), their colour kept.
     */
    private void side(int r, int c, int side, boolean on, int color) {
        int opposite = side == TOP ? BOTTOM : side == BOTTOM ? TOP : side == LEFT ? RIGHT : LEFT;
        int nr = r + (side == TOP ? -1 : side == BOTTOM ? 1 : 0), nc = c + (side == LEFT ? -1 : side == RIGHT ? 1 : 0);
        boolean beside = nr >= 0 && nr < cells.length && nc >= 0 && nc < cells[0].length;
        for (int[] f : beside ? new int[][] {cellFormat[r][c], cellFormat[nr][nc]} : new int[][] {cellFormat[r][c]}) {
            boolean own = f == cellFormat[r][c];
            int bit = own ? side : opposite;
            f[SIDES] = on && (own || f[SIDE_COLOR] == color) ? f[SIDES] | bit : f[SIDES] & ~bit;
            f[SIDE_COLOR] = on && own ? color : f[SIDE_COLOR];
        }
    }

    /** The objects in a new order: the object a layer down (1) or up (2), to the bottom (3) or top (4). */
    public static <T> java.util.List<T> layered(java.util.List<T> objects, T object, int layer) {
        java.util.List<T> out = new java.util.ArrayList<>(objects);
        int at = out.indexOf(object);
        if (at >= 0 && layer >= 1 && layer <= 4) {
            out.remove(at);
            out.add(layer == 1 ? Math.max(0, at - 1) : layer == 2 ? Math.min(out.size(), at + 1) : layer == 3 ? 0 : out.size(), object);
        }
        return out;
    }

    /** A copy of the object (a picture's bytes shared). */
    public DrawingObject copy() {
        DrawingObject o = new DrawingObject(kind);
        o.set(this);
        return o;
    }

    /** Takes the other object's place, size, contents and settings. */
    public void set(DrawingObject o) {
        x = o.x;
        y = o.y;
        width = o.width;
        height = o.height;
        picture = o.picture;
        format = o.format;
        crop = o.crop.clone();
        bitmap = o.bitmap;
        preset = o.preset;
        textBox = o.textBox;
        align = o.align;
        anchor = o.anchor;
        text = o.text;
        font = new java.util.HashMap<>(o.font);
        style = o.style;
        styleName = o.styleName;
        chartType = o.chartType;
        chartSubType = o.chartSubType;
        categories = o.categories;
        series = o.series;
        values = o.values == null ? null : Arrays.stream(o.values).map(double[]::clone).toArray(double[][]::new);
        cells = o.cells == null ? null : Arrays.stream(o.cells).map(String[]::clone).toArray(String[][]::new);
        cellFormat = o.cellFormat == null ? null : Arrays.stream(o.cellFormat)
                .map(row -> Arrays.stream(row).map(int[]::clone).toArray(int[][]::new)).toArray(int[][][]::new);
        selection = o.selection.clone();
        relId = o.relId;
        rotation = o.rotation;
        flipH = o.flipH;
        flipV = o.flipV;
        fill = o.fill;
        line = o.line;
        lineWidth = o.lineWidth;
        dash = o.dash;
        shadow = o.shadow;
        effect3d = o.effect3d;
        wrap = o.wrap;
        chartStyle = o.chartStyle;
        chartColors = o.chartColors;
        titles = o.titles.clone();
        titleShown = o.titleShown.clone();
        titleOverlay = o.titleOverlay;
        legend = o.legend;
        legendPos = o.legendPos;
        dataLabels = o.dataLabels;
        axes = o.axes.clone();
        gradient = o.gradient;
        insets = o.insets.clone();
    }

    /** What the object holds as a file keeps it, to tell whether two documents hold the same. */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(getName()).append(' ').append(Math.round(width)).append('x').append(Math.round(height))
                .append(" at ").append(Math.round(x)).append(',').append(Math.round(y));
        if (kind == PICTURE || kind == SHAPE) {
            s.append(" turned ").append(rotation).append(flipH ? " flipH" : "").append(flipV ? " flipV" : "")
                    .append(String.format(" fill %08x line %08x %s %s", fill, line, lineWidth, DASHES[dash])).append(" gradient ").append(gradient)
                    .append(" insets ").append(Arrays.toString(insets));
        }
        if (hasText()) {
            s.append(" align ").append(align).append(' ').append(anchor).append(' ').append(text).append(new java.util.TreeMap<>(font));
        }
        if (picture != null) {
            s.append(" bytes ").append(Arrays.hashCode(picture)).append(" crop ").append(Arrays.toString(crop));
        }
        if (cells != null) {
            s.append(" style ").append(style).append(' ').append(Arrays.deepToString(cells)).append(Arrays.deepToString(cellFormat));
        }
        if (values != null) {
            s.append(' ').append(emo.fc.OfficeDrawings.chartXml(this));
        }
        return s.toString();
    }

    @Override
    public int getX() {
        return Math.round(x);
    }

    @Override
    public int getY() {
        return Math.round(y);
    }

    @Override
    public int getWidth() {
        return Math.round(width);
    }

    @Override
    public int getHeight() {
        return Math.round(height);
    }

    /** The width in pixels, as the frame's size page reads it (466). */
    @Override
    public Object getLockState() {
        return width;
    }

    /** The height in pixels (467). */
    @Override
    public Object getShowState() {
        return height;
    }

    /** The object's id: its identity. */
    @Override
    public char[] getId() {
        return Integer.toHexString(System.identityHashCode(this)).toCharArray();
    }

    @Override
    public Object getDataObject() {
        return kind == CHART ? new ChartObject() : null;
    }

    @Override
    public Object getContent() {
        return kind == CHART ? new emo.chart.model.ChartContent() : null;
    }
}
