// Stand-in for the document engine: a drawing object a document keeps: a picture (its file's bytes),
// a shape (its preset outline), a table (its cells' text) or a chart (its type and data), with its
// place and size in page pixels; painted plainly.
package emo.graphics.shape;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import emo.chart.model.ChartObject;
import emo.doc.shape.SolidObject;

import java.util.Arrays;

public class DrawingObject implements SolidObject {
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

    public final int kind;
    public float x, y, width, height;
    /** A picture's file bytes and their format (png, jpeg, gif, bmp). */
    public byte[] picture;
    public String format;
    /** A shape's preset geometry (rect, ellipse, roundRect, line) and whether it is a text box. */
    public String preset;
    public boolean textBox;
    /** A table's cells' text, by row and column, and its style number. */
    public String[][] cells;
    public int style;
    /** A chart's type number (into CHART_TYPES) and subtype, categories, series names and values (by series, category). */
    public int chartType, chartSubType;
    public String[] categories, series;
    public double[][] values;
    /** The relationship that points at the object's part in a file (set while reading and saving). */
    public String relId;
    private Bitmap bitmap;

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
        for (String[] row : o.cells) {
            Arrays.fill(row, "");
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
        o.width = 480;
        o.height = 288;
        return o;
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

    /** Paints the object at the scale, its top left corner at the canvas origin. */
    public void paint(Canvas canvas, float scale) {
        float w = width * scale, h = height * scale;
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(Math.max(1, 2 * scale));
        line.setColor(Color.BLACK);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(13 * scale);
        switch (kind) {
            case PICTURE:
                if (bitmap == null && picture != null) {
                    bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                }
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, new RectF(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
                } else {
                    canvas.drawRect(0, 0, w, h, line);
                }
                break;
            case SHAPE:
                if ("line".equals(preset)) {
                    canvas.drawLine(0, 0, w, h, line);
                } else if ("ellipse".equals(preset)) {
                    canvas.drawOval(0, 0, w, h, line);
                } else if ("roundRect".equals(preset)) {
                    canvas.drawRoundRect(0, 0, w, h, 16 * scale, 16 * scale, line);
                } else {
                    canvas.drawRect(0, 0, w, h, line);
                }
                break;
            case TABLE: {
                float cw = w / cells[0].length, rh = h / cells.length;
                // the first row in the colour of the style's family, the grid over it
                Paint head = new Paint();
                head.setColor(SERIES_COLORS[Math.abs(style) % SERIES_COLORS.length] & 0x66FFFFFF);
                canvas.drawRect(0, 0, w, rh, head);
                line.setStrokeWidth(Math.max(1, scale));
                for (int r = 0; r <= cells.length; r++) {
                    canvas.drawLine(0, r * rh, w, r * rh, line);
                }
                for (int c = 0; c <= cells[0].length; c++) {
                    canvas.drawLine(c * cw, 0, c * cw, h, line);
                }
                for (int r = 0; r < cells.length; r++) {
                    for (int c = 0; c < cells[r].length; c++) {
                        canvas.drawText(cells[r][c], c * cw + 4 * scale, (r + 1) * rh - 8 * scale, text);
                    }
                }
                break;
            }
            case CHART: {
                // the white box, the type's name, then the values: a pie of the first series, lines or bars over the categories
                Paint white = new Paint();
                white.setColor(Color.WHITE);
                canvas.drawRect(0, 0, w, h, white);
                canvas.drawRect(0, 0, w, h, line);
                canvas.drawText(getName(), 8 * scale, 18 * scale, text);
                float top = 28 * scale, bottom = h - 20 * scale, max = 0, sum = 0;
                for (double[] s : values) {
                    for (double v : s) {
                        max = Math.max(max, (float) v);
                    }
                }
                for (double v : values.length > 0 ? values[0] : new double[0]) {
                    sum += (float) Math.max(0, v);
                }
                String type = CHART_TYPES[chartType];
                Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
                float group = (w - 16 * scale) / Math.max(1, categories.length), bar = group * 0.8f / Math.max(1, values.length);
                if (type.startsWith("pie") || type.startsWith("doughnut")) {
                    float r = Math.min(w, bottom - top) / 2, cx = w / 2, cy = (top + bottom) / 2, at = -90;
                    for (int c = 0; c < values[0].length && sum > 0; c++) {
                        fill.setColor(SERIES_COLORS[c % SERIES_COLORS.length]);
                        float sweep = (float) (Math.max(0, values[0][c]) / sum * 360);
                        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, at, sweep, true, fill);
                        at += sweep;
                    }
                    break;
                }
                for (int s = 0; s < values.length; s++) {
                    fill.setColor(SERIES_COLORS[s % SERIES_COLORS.length]);
                    fill.setStrokeWidth(Math.max(1, 2 * scale));
                    for (int c = 0; c < categories.length && c < values[s].length; c++) {
                        float gx = 8 * scale + c * group, bh = max > 0 ? (float) (values[s][c] / max) * (bottom - top) : 0;
                        if (type.startsWith("line") || type.equals("radarChart") || type.equals("scatterChart")) {
                            if (c > 0) {
                                float ph = max > 0 ? (float) (values[s][c - 1] / max) * (bottom - top) : 0;
                                canvas.drawLine(gx - group / 2, bottom - ph, gx + group / 2, bottom - bh, fill);
                            }
                        } else {
                            canvas.drawRect(gx + group * 0.1f + s * bar, bottom - bh, gx + group * 0.1f + (s + 1) * bar, bottom, fill);
                        }
                    }
                }
                for (int c = 0; c < categories.length; c++) {
                    canvas.drawText(categories[c], 8 * scale + c * group + group * 0.1f, h - 6 * scale, text);
                }
                break;
            }
            default:
                break;
        }
    }

    /** What the object holds, to tell whether two documents hold the same. */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(getName()).append(' ').append(Math.round(width)).append('x').append(Math.round(height));
        if (picture != null) {
            s.append(" bytes ").append(Arrays.hashCode(picture));
        }
        if (cells != null) {
            s.append(" style ").append(style).append(' ').append(Arrays.deepToString(cells));
        }
        if (values != null) {
            s.append(' ').append(Arrays.toString(categories)).append(Arrays.toString(series)).append(Arrays.deepToString(values));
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

    @Override
    public Object getDataObject() {
        return kind == CHART ? new ChartObject() : null;
    }
}
