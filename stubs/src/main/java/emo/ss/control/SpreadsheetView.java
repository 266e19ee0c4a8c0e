// Stand-in for the document engine: the view of a workbook: the active sheet's grid with the
// cells' text (numbers in their cells' number formats, fonts, fills, borders, indents, row and column sizes),
// a tap selecting a cell, a drag from the active cell selecting cells, other drags scrolling the cells
// right of and below the frozen ones, merged cells, the editor over the cell being edited, a button
// that shows the sheet tabs, and an AutoFilter's buttons, the rows it hides left out.
package emo.ss.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import com.android.compat.awt.Bounds;
import com.android.compat.awt.Color2;
import com.android.compat.awt.Point;
import emo.doors.CellRange;
import emo.doors.edit.EditManager;
import emo.draw.control.ViewMediator;
import emo.iface.shape.ChartMediator;
import emo.iface.sheet.BookControl;
import emo.iface.sheet.CellEditor;
import emo.iface.sheet.PaneView;
import emo.iface.sheet.Sheet;
import emo.ss.beans.border.SelectBorder;
import emo.ss.beans.divider.FreezeDivider;
import emo.ss.beans.tabbar.SheetTabBar;
import emo.ss.model.view.SheetViewModel;
import java.util.Vector;

public class SpreadsheetView extends SpreadsheetControl implements PaneView {
    public Object appCallback;
    private static final int HEADER = 32;
    /** A step of a cell's indent. */
    public static final int INDENT = 9;
    private final emo.ss1.WorkBook book;
    private final emo.ss.handler.mediator.SheetMediator mediator = new emo.ss.handler.mediator.SheetMediator(this);
    private float zoom = 1f;
    /** The display's density: the grid's sizes are in density-independent pixels. */
    private final float density;
    /** The editor over the cell being edited (null when none is), and that cell. */
    private emo.ss.cell.editor.CellTextEditor cellEditor;
    private int editRow, editColumn;
    private float downX, downY;
    /** How far the cells right of and below the frozen ones are scrolled, in pixels. */
    private int offX, offY;
    /** The cell a drag that selects cells started on (-1: the drag scrolls), and the finger's last place. */
    private int anchorRow = -1, anchorColumn;
    private float lastX, lastY;

    public SpreadsheetView(Context context, BookControl book, int sheetIndex, int mode) {
        super(context);
        this.book = book instanceof emo.ss1.WorkBook ? (emo.ss1.WorkBook) book : new emo.ss1.WorkBook();
        this.book.setActiveSheet(sheetIndex);
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        addView(mediator.getView().getComponent());
        // the phone's sheet tabs sit below the grid, shown on request (action 507)
        android.widget.TextView sheets = new android.widget.TextView(context);
        sheets.setText("Sheets");
        sheets.setTextColor(android.graphics.Color.WHITE);
        sheets.setBackgroundColor(0xFF217346);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        sheets.setPadding(pad, pad / 2, pad, pad / 2);
        sheets.setOnClickListener(v -> emo.main.YozoApplication.getInstance().performActionEvent(507, true));
        addView(sheets, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.START));
    }

    /** The ink layer covers the cells: right of the row numbers, under the column letters. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof emo.commonkit.floating.CanvasView) {
                child.layout(getRowHeaderWidth(), getColumnHeaderHeight(), getRowHeaderWidth() + child.getWidth(),
                        getColumnHeaderHeight() + child.getHeight());
            } else if (cellEditor != null && child == cellEditor.getTextEditor()) {
                int x = left(editColumn), y = top(editRow);
                child.measure(MeasureSpec.makeMeasureSpec(getColumnWidth(editColumn), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getRowHeight(editRow), MeasureSpec.EXACTLY));
                child.layout(x, y, x + getColumnWidth(editColumn), y + getRowHeight(editRow));
            }
        }
    }

    private emo.ss1.RowMetrics sheet() {
        return (emo.ss1.RowMetrics) book.getSheet();
    }

    /** The grid with the cells' text, column letters and row numbers around it, and the sheet's ink. */
    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        drawGrid(canvas, getWidth(), getHeight());
        emo.ss1.RowMetrics sheet = sheet();
        for (Object o : sheet == null ? java.util.Collections.emptyList() : sheet.getInkList()) {
            if (o instanceof emo.commonkit.floating.StrokeItem) {
                emo.commonkit.floating.StrokeItem item = (emo.commonkit.floating.StrokeItem) o;
                canvas.save();
                canvas.translate(getRowHeaderWidth() - offX + item.getRegion().getX() * scale(),
                        getColumnHeaderHeight() - offY + item.getRegion().getY() * scale());
                canvas.scale(scale(), scale());
                item.draw(canvas, emo.commonkit.floating.GeometryUtil.scaleWidth(item.getLineWidth()));
                canvas.restore();
            }
        }
        // the selection and the filter buttons with the cells as they scroll, not over the headers
        canvas.save();
        canvas.clipRect(getRowHeaderWidth(), getColumnHeaderHeight(), getWidth(), getHeight());
        if (sheet != null && sheet.getActiveColumn() >= 0) {
            // the selected cells shaded and framed, and the active cell's frame (its merged cells'), on the screen only
            android.graphics.Paint line = new android.graphics.Paint();
            line.setStrokeWidth(3);
            CellRange r = sheet.getSelection().get(0), m = sheet.getMergedRange(sheet.getActiveRow(), sheet.getActiveColumn());
            if (r.getRowCount() * r.getColumnCount() > 1 && !r.equals(m)) {
                int x = left(r.getStartColumn()), y = top(r.getStartRow());
                int right = left(r.getEndColumn()) + getColumnWidth(r.getEndColumn()), bottom = top(r.getEndRow()) + getRowHeight(r.getEndRow());
                line.setColor(0x30217346);
                canvas.drawRect(x, y, right, bottom, line);
                line.setColor(0xFF217346);
                line.setStyle(android.graphics.Paint.Style.STROKE);
                canvas.drawRect(x, y, right, bottom, line);
            }
            line.setColor(0xFF217346);
            line.setStyle(android.graphics.Paint.Style.STROKE);
            int x = left(sheet.getActiveColumn()), y = top(sheet.getActiveRow());
            canvas.drawRect(x, y, x + getColumnsWidth(sheet.getActiveColumn(), m == null ? sheet.getActiveColumn() : m.getEndColumn()),
                    y + getRowsHeight(sheet.getActiveRow(), m == null ? sheet.getActiveRow() : m.getEndRow()), line);
        }
        if (sheet != null && sheet.getFilterSheet() != null) {
            drawFilterButtons(canvas, sheet.getFilterSheet());
        }
        canvas.restore();
    }

    /** The AutoFilter's buttons at the right of its first row's cells: a down arrow, blue where a column is filtered. */
    private void drawFilterButtons(android.graphics.Canvas canvas, emo.book.model.FilterSheet filter) {
        CellRange range = filter.getRange();
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        for (int c = range.getStartColumn(); c <= range.getEndColumn(); c++) {
            android.graphics.RectF box = filterButton(range.getStartRow(), c);
            paint.setStyle(android.graphics.Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(box, paint);
            paint.setStyle(android.graphics.Paint.Style.STROKE);
            paint.setColor(android.graphics.Color.GRAY);
            canvas.drawRect(box, paint);
            android.graphics.Path arrow = new android.graphics.Path();
            arrow.moveTo(box.left + box.width() / 4, box.top + box.height() * 3 / 8);
            arrow.lineTo(box.right - box.width() / 4, box.top + box.height() * 3 / 8);
            arrow.lineTo(box.centerX(), box.bottom - box.height() * 3 / 8);
            arrow.close();
            paint.setStyle(android.graphics.Paint.Style.FILL);
            paint.setColor(filter.isFiltered(c) ? 0xFF1E88E5 : android.graphics.Color.DKGRAY);
            canvas.drawPath(arrow, paint);
        }
    }

    /** Where a filter button of the row's cell is on the view: a square at the cell's right end. */
    private android.graphics.RectF filterButton(int row, int column) {
        float side = getRowHeight(row) - 4 * scale();
        float right = left(column) + getColumnWidth(column) - 2 * scale();
        float top = top(row) + 2 * scale();
        return new android.graphics.RectF(right - side, top, right, top + side);
    }

    /** The column whose filter button is at the point, -1 for none. */
    private int filterButtonAt(float x, float y) {
        emo.book.model.FilterSheet filter = sheet().getFilterSheet();
        for (int c = filter == null ? 0 : filter.getRange().getStartColumn(); filter != null && c <= filter.getRange().getEndColumn(); c++) {
            if (x > getRowHeaderWidth() && y > getColumnHeaderHeight() && filterButton(filter.getRange().getStartRow(), c).contains(x, y)) {
                return c;
            }
        }
        return -1;
    }

    /** Opens the filter dialog of a column of the AutoFilter, with the texts of its cells to choose from. */
    private void openFilter(emo.book.model.FilterSheet filter, int column) {
        emo.ss1.RowMetrics sheet = sheet();
        filter.setCurrentColumn(column);
        CellRange range = filter.getRange();
        java.util.Set<String> values = new java.util.LinkedHashSet<>();
        boolean numbers = true;
        for (int r = range.getStartRow() + 1; r <= range.getEndRow(); r++) {
            values.add(sheet.getCellText(r, column));
            numbers &= emo.book.model.FilterSheet.number(sheet, r, column) != null || sheet.getCellText(r, column).isEmpty();
        }
        new com.synolin.ui.filter.CustomizeFilterDialog(getContext(), this, new emo.ss.view.filter.MultiSelectPanel(
                range.getStartRow(), column, numbers ? 1 : 0),
                values.toArray(new String[0])).show();
    }

    private void drawGrid(android.graphics.Canvas canvas, int width, int height) {
        canvas.drawColor(android.graphics.Color.WHITE);
        android.graphics.Paint line = new android.graphics.Paint();
        line.setColor(android.graphics.Color.LTGRAY);
        android.graphics.Paint text = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(14 * scale());
        // the text sits on a baseline above the cell's bottom, its margins at the zoom of the grid
        float h = getRowHeaderWidth(), top = getColumnHeaderHeight(), left = 4 * scale(), below = 6 * scale();
        // the frozen rows and columns (0 to the last frozen) stay, the others show from the scrolled place on
        int fr = frozenRows(), fc = frozenColumns();
        float fx = h + getColumnsWidth(0, fc - 1), fy = top + getRowsHeight(0, fr - 1);
        int[][] rowParts = {{0, fr - 1}, {rowAt(fy), rowAt(height)}}, columnParts = {{0, fc - 1}, {columnAt(fx), columnAt(width)}};
        float[][] ys = {{top, fy}, {fy, height}}, xs = {{h, fx}, {fx, width}};
        // the sheet's gridlines and headings as the View panel sets them
        emo.ss1.RowMetrics sheet = sheet();
        boolean lines = sheet == null || sheet.isGridlineShown(-1), headings = sheet == null || sheet.isHeaderShown(-1);
        for (int part = 0; part < 2; part++) {
            canvas.save();
            canvas.clipRect(xs[part][0], 0, xs[part][1], height);
        for (int c = columnParts[part][0]; c <= columnParts[part][1] + 1; c++) {
            float x = h + getColumnX(0, c, false) - part * offX;
            if (lines) {
                canvas.drawLine(x, 0, x, height, line);
            }
            if (headings && getColumnWidth(c) > 0) {
                canvas.drawText(emo.fc.OfficeFiles.cellName(0, c).replace("1", ""), x + left, top - below, text);
            }
        }
            canvas.restore();
            canvas.save();
            canvas.clipRect(0, ys[part][0], width, ys[part][1]);
        for (int r = rowParts[part][0]; r <= rowParts[part][1] + 1; r++) {
            float y = top + getRowY(0, r, false) - part * offY;
            if (lines) {
                canvas.drawLine(0, y, width, y, line);
            }
            if (headings && getRowHeight(r) > 0) {
                canvas.drawText(String.valueOf(r + 1), left, y + getRowHeight(r) - below, text);
            }
        }
            canvas.restore();
        }
        for (int pane = 0; pane < 4; pane++) {
            // the frozen corner, the frozen rows, the frozen columns, then the scrolled cells
            int rp = pane / 2, cp = pane % 2;
            canvas.save();
            canvas.clipRect(xs[cp][0], ys[rp][0], xs[cp][1], ys[rp][1]);
            // merged cells show as one: no gridlines inside them
            android.graphics.Paint blank = new android.graphics.Paint();
            blank.setColor(android.graphics.Color.WHITE);
            for (CellRange m : sheet == null ? new java.util.ArrayList<CellRange>() : sheet.getMergedRanges()) {
                float x = h + getColumnX(0, m.getStartColumn(), false) - cp * offX, y = top + getRowY(0, m.getStartRow(), false) - rp * offY;
                canvas.drawRect(x + 1, y + 1, x + getColumnsWidth(m.getStartColumn(), m.getEndColumn()),
                        y + getRowsHeight(m.getStartRow(), m.getEndRow()), blank);
            }
        for (int r = rowParts[rp][0]; sheet != null && r <= Math.min(rowParts[rp][1], sheet.getMaxRow()); r++) {
            for (int c = columnParts[cp][0]; c < Math.min(columnParts[cp][1] + 1, sheet.getLastColumnInRow(r)); c++) {
                float x = h + getColumnX(0, c, false) - cp * offX, y = top + getRowY(0, r, false) - rp * offY, w = getColumnWidth(c), rh = getRowHeight(r);
                // a merged range's first cell spans it, its other cells are not drawn; hidden rows and columns neither
                CellRange m = sheet.getMergedRange(r, c);
                if (m != null) {
                    if (r != m.getStartRow() || c != m.getStartColumn()) {
                        continue;
                    }
                    w = getColumnsWidth(c, m.getEndColumn());
                    rh = getRowsHeight(r, m.getEndRow());
                }
                if (w == 0 || rh == 0) {
                    continue;
                }
                emo.style.CellStyle style = sheet.getCellStyle(r, c);
                if (style != null && style.fillColor instanceof com.android.compat.awt.Color2) {
                    android.graphics.Paint fill = new android.graphics.Paint();
                    fill.setColor(((com.android.compat.awt.Color2) style.fillColor).getRGB());
                    canvas.drawRect(x + 1, y + 1, x + w, y + rh, fill);
                }
                setCellFont(text, style, scale());
                text.setTextSkewX(style != null && style.italic ? -0.25f : 0);
                text.setUnderlineText(style != null && style.underline != 0);
                text.setColor(style != null && style.fontColor != null ? style.fontColor.getRGB() | 0xFF000000
                        : android.graphics.Color.BLACK);
                String s = sheet.getCellText(r, c);
                if (!s.isEmpty() && rh > 0 && style != null && style.wrapText) {
                    // wrapped: lines within the cell's width, the last on the baseline, cut at the cell
                    java.util.List<String> wrapped = wrapLines(s, text, w - 2 * left);
                    canvas.save();
                    canvas.clipRect(x, y, x + w, y + rh);
                    for (int i = 0; i < wrapped.size(); i++) {
                        canvas.drawText(wrapped.get(i), x + left, y + rh - below - (wrapped.size() - 1 - i) * text.getFontSpacing(), text);
                    }
                    canvas.restore();
                } else if (!s.isEmpty() && rh > 0) {
                    // the text by the cell's horizontal alignment: centred (2), right (3), else left at its indent
                    int align = style == null ? 0 : style.hAlign;
                    canvas.drawText(s, align == 2 ? x + (w - text.measureText(s)) / 2 : align == 3 ? x + w - left - text.measureText(s)
                            : x + left + (style == null ? 0 : style.indent * INDENT * scale()), y + rh - below, text);
                }
                if (style != null) {
                    drawBorder(canvas, style.topType, style.topColor, style.topWidth, x, y, x + w, y);
                    drawBorder(canvas, style.bottomType, style.bottomColor, style.bottomWidth, x, y + rh, x + w, y + rh);
                    drawBorder(canvas, style.leftType, style.leftColor, style.leftWidth, x, y, x, y + rh);
                    drawBorder(canvas, style.rightType, style.rightColor, style.rightWidth, x + w, y, x + w, y + rh);
                    drawBorder(canvas, style.diagonalDownType, null, 0, x, y, x + w, y + rh);
                    drawBorder(canvas, style.diagonalUpType, null, 0, x, y + rh, x + w, y);
                }
            }
        }
            canvas.restore();
        }
        // the frozen panes' edges
        line.setColor(android.graphics.Color.DKGRAY);
        line.setStrokeWidth(2);
        if (fr > 0) {
            canvas.drawLine(h, fy, width, fy, line);
        }
        if (fc > 0) {
            canvas.drawLine(fx, top, fx, height, line);
        }
    }

    private int frozenRows() {
        SheetViewModel m = getSheetViewModel();
        return m == null ? 0 : Math.max(m.freezeRows, m.splitRows);
    }

    private int frozenColumns() {
        SheetViewModel m = getSheetViewModel();
        return m == null ? 0 : Math.max(m.freezeColumns, m.splitColumns);
    }

    /** Where a column's left edge (a row's top) is on the screen: frozen ones stay, the others move by the scroll. */
    private int left(int column) {
        return getRowHeaderWidth() + getColumnX(0, column, false) - (column < frozenColumns() ? 0 : offX);
    }

    private int top(int row) {
        return getColumnHeaderHeight() + getRowY(0, row, false) - (row < frozenRows() ? 0 : offY);
    }

    /** The row (column) at a place on the screen. */
    private int rowAt(float y) {
        int at = (int) y - getColumnHeaderHeight();
        return getRowAt(at < getRowsHeight(0, frozenRows() - 1) ? at : at + offY);
    }

    private int columnAt(float x) {
        int at = (int) x - getRowHeaderWidth();
        return getColumnAt(at < getColumnsWidth(0, frozenColumns() - 1) ? at : at + offX);
    }

    /** The cell's font and size (points, 11 drawn as the headings' 14) at the scale, else the workbook's. */
    public static void setCellFont(android.graphics.Paint text, emo.style.CellStyle style, float scale) {
        text.setTextSize((style != null && style.fontSize > 0 ? style.fontSize : 11) * 14f / 11 * scale);
        text.setTypeface(style != null && style.fontName != null
                ? emo.commonkit.font.TypefaceProvider.getTypeface(style.fontName, 0) : null);
        text.setFakeBoldText(style != null && style.bold);
    }

    /** The text broken into lines at spaces (and its own line breaks) to fit the width. */
    public static java.util.List<String> wrapLines(String s, android.graphics.Paint text, float width) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (String paragraph : s.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String longer = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && text.measureText(longer) > width) {
                    lines.add(line);
                    longer = word;
                }
                line = longer;
            }
            lines.add(line);
        }
        return lines;
    }

    /** A border side: none for type -1, else its colour (black without one) and width in points, dashed for types other than 0. */
    private void drawBorder(android.graphics.Canvas canvas, int type, Color2 color, float width,
                            float x1, float y1, float x2, float y2) {
        if (type < 0) {
            return;
        }
        android.graphics.Paint line = new android.graphics.Paint();
        line.setColor(color == null ? android.graphics.Color.BLACK : color.getRGB() | 0xFF000000);
        line.setStrokeWidth(Math.max(1, width * 4 / 3) * scale());
        if (type != 0) {
            line.setPathEffect(new android.graphics.DashPathEffect(new float[] {4 * scale(), 2 * scale()}, 0));
        }
        canvas.drawLine(x1, y1, x2, y2, line);
    }

    public emo.ss1.WorkBook getModel() {
        return book;
    }
    /** The first row (column) shown below (right of) the frozen ones. */
    public int getScrollRow(int a0) {
        return getRowAt(getRowsHeight(0, frozenRows() - 1) + offY);
    }
    public int getActiveRegionViewID() { return 0; }
    public int getScrollColumn(int a0) {
        return getColumnAt(getColumnsWidth(0, frozenColumns() - 1) + offX);
    }

    /** Brings the cell into view: where it is not shown, the scrolled cells start at it. */
    public void scrollTo(int a0, int row, int column) {
        if (row >= frozenRows() && (row < getScrollRow(0) || top(row) + getRowHeight(row) > getHeight())) {
            offY = getRowY(0, row, false) - getRowsHeight(0, frozenRows() - 1);
        }
        if (column >= frozenColumns() && (column < getScrollColumn(0) || left(column) + getColumnWidth(column) > getWidth())) {
            offX = getColumnX(0, column, false) - getColumnsWidth(0, frozenColumns() - 1);
        }
        scrollView(0, 0);
    }
    public Sheet getActiveSheet() {
        return book.getSheet();
    }
    public void setZoom(float zoom) {
        this.zoom = zoom;
        invalidate();
    }
    public emo.ss.handler.mediator.SheetMediator getMediator() {
        return mediator;
    }
    /** A cell's place on the grid, its first cell at 0, 0. */
    public Bounds getCellBounds(int a0, int row, int column, boolean a3) {
        return new Bounds(getColumnX(a0, column, a3), getRowY(a0, row, a3), getColumnWidth(column), getRowHeight(row));
    }
    public Vector<CellRange> getSelectVector() {
        return book.getSheet() == null ? new Vector<CellRange>() : book.getSheet().getSelection();
    }
    public int getColumnX(int a0, int column, boolean a2) {
        return getColumnsWidth(0, column - 1);
    }
    public int getColumnX(int a0) { return 0; }
    public int getRowY(int a0, int row, boolean a2) {
        return getRowsHeight(0, row - 1);
    }
    public int getRowY(int a0) { return 0; }
    /** Draws the area of the grid (its first cell at 0, 0) on the bitmap; true when cells are in it. */
    public boolean drawToBitmap(Bitmap bitmap, Rect area) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        canvas.translate(-area.left - getRowHeaderWidth(), -area.top - getColumnHeaderHeight());
        drawGrid(canvas, area.right + getRowHeaderWidth(), area.bottom + getColumnHeaderHeight());
        emo.ss1.RowMetrics sheet = sheet();
        for (int r = getRowAt(area.top); sheet != null && r <= Math.min(sheet.getMaxRow(), getRowAt(area.bottom)); r++) {
            if (sheet.getLastColumnInRow(r) > getColumnAt(area.left)) {
                return true;
            }
        }
        return false;
    }
    // the row or column at a place on the grid, its first cell at 0, 0
    public int getTopRowAt(int y) { return getRowAt(y); }
    public int getLeftColumnAt(int x) { return getColumnAt(x); }
    public int getBottomRowAt(int y) { return getRowAt(y); }
    public int getRightColumnAt(int x) { return getColumnAt(x); }
    public Object getCellValue(int row, int column) {
        return sheet() == null ? null : sheet().getCellValue(row, column);
    }
    public CellRange getMergedRange(int row, int column) {
        return sheet() == null ? null : sheet().getMergedRange(row, column);
    }
    public void setGainFocus(boolean a0) { }
    public int getRowHeaderWidth() {
        return Math.round(HEADER * scale());
    }
    public int getColumnHeaderHeight() {
        return Math.round(emo.ss1.RowMetrics.ROW_HEIGHT * scale());
    }
    public int getViewHeight() {
        return getHeight();
    }
    /** Where the grid's first cell is drawn, from the cells' corner, as scrolled. */
    public Point getCurrViewOffsetXY() {
        return new Point(-offX, -offY);
    }
    public int getViewLeft(int a0) { return 0; }
    public int getViewTop(int a0) { return 0; }
    public void switchToSheet(int index) {
        commitEditing();
        book.setActiveSheet(index);
        invalidate();
    }
    public int getRowAt(int y) {
        int row = 0;
        for (int at = getRowHeight(0); at <= y; at += getRowHeight(++row)) { }
        return row;
    }
    public int getColumnAt(int x) {
        int column = 0;
        for (int at = getColumnWidth(0); at <= x; at += getColumnWidth(++column)) { }
        return column;
    }
    public int getEndRowAt(int y) { return getRowAt(y); }
    public int getEndColumnAt(int x) { return getColumnAt(x); }
    public Object getCell(int row, int column) {
        return getCellValue(row, column);
    }
    public int getRowHeight(int row) {
        if (sheet() != null && sheet().isRowHidden(row)) {
            return 0;
        }
        return Math.round((sheet() == null ? emo.ss1.RowMetrics.ROW_HEIGHT : sheet().getRowHeight(row)) * scale());
    }
    public int getColumnWidth(int column) {
        return Math.round((sheet() == null ? emo.ss1.RowMetrics.COLUMN_WIDTH : sheet().getColumnWidth(column)) * scale());
    }
    public float getZoom() {
        return zoom;
    }

    /** The grid's scale on the screen: the zoom at the display's density. */
    public float getGridScale() {
        return zoom * density;
    }

    private float scale() {
        return getGridScale();
    }
    public int getSpanWidth(int a0, int a1) { return 0; }
    public int getColumnPosition(int a0) { return 0; }
    public int getRowPosition(int a0) { return 0; }
    public int getSpanHeight(int a0, int a1) { return 0; }
    public int getVisibleRowCount(int a0) { return 0; }
    public int getVisibleColumnCount(int a0) { return 0; }
    public CellRange getMergedArea(int row, int column) {
        return getMergedRange(row, column);
    }
    public void restoreActiveSheet(int index) {
        switchToSheet(index);
    }
    private final SelectBorder selectBorder = new SelectBorder(this);

    public SelectBorder getSelectBorder() {
        return selectBorder;
    }
    public boolean isEditing() {
        return cellEditor != null;
    }

    /** Focuses the cell editor and asks for the keyboard. */
    public void showSoftInput() {
        if (cellEditor != null) {
            cellEditor.getTextEditor().requestFocus();
            ((android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(cellEditor.getTextEditor(), 0);
        }
    }
    public boolean isCellEditing() { return false; }
    public Rect getGlobleRect() { return null; }
    /** How far the cells are scrolled, in pixels. */
    public int getOffsetX() {
        return offX;
    }
    public int getOffsetY() {
        return offY;
    }
    public int getColumnsWidth(int first, int last) {
        int width = 0;
        for (int c = first; c <= last; c++) {
            width += getColumnWidth(c);
        }
        return width;
    }
    public int getRowsHeight(int first, int last) {
        int height = 0;
        for (int r = first; r <= last; r++) {
            height += getRowHeight(r);
        }
        return height;
    }
    public void refreshView() {
        invalidate();
    }
    private SheetTabBar tabBar;

    public SheetTabBar getSheetTabBar() {
        if (tabBar == null) {
            tabBar = new SheetTabBar(book, this);
        }
        return tabBar;
    }
    public SheetViewModel getSheetViewModel() {
        return sheet() == null ? null : sheet().getViewModel(0);
    }
    public FreezeDivider getFreezeDivider() {
        return new FreezeDivider(this);
    }
    public emo.ss.beans.divider.FreezeDivider getHSplitDivider() {
        return new FreezeDivider(this);
    }
    public int getActiveRow() {
        return sheet() == null ? 0 : sheet().getActiveRow();
    }
    public int getActiveColumn() {
        return sheet() == null ? 0 : sheet().getActiveColumn();
    }
    public CellEditor getCellEditor() {
        return cellEditor;
    }
    public int getActiveSheetViewID() { return 0; }
    public int getTopRow(int a0) { return 0; }
    public int getLeftColumn(int a0) { return 0; }
    public ChartMediator getChartMediator() { return null; }
    public boolean isEditingText() {
        return cellEditor != null;
    }
    /** The typing history of the open cell editor. */
    public EditManager getTextUndoManger() {
        return cellEditor == null ? null : ((emo.ss.edit.cell.editor.CellEditorView) cellEditor.getTextEditor()).getHistory();
    }
    private final MediatorComponent mediatorComponent = new MediatorComponent();

    public MediatorComponent getMediatorComponent() {
        return mediatorComponent;
    }
    public EditManager getEquUndoManger() { return null; }
    public void dispatchCommand(int a0, Object a1) { }
    public void closeView(int a0) { }
    public void dispose() { }
    public void setViewIndex(int a0) { }
    public void setVisibleSheet(int a0) { }
    public void setActiveSheet(int index) {
        switchToSheet(index);
    }
    public void deleteSelectedShapes() { }
    public void setViewActive(boolean a0) { }
    public void stopTextEdit() { }
    public void gotoReference(String a0) { }
    /** Merges the selected cells into one, their text centred (its horizontal alignment), as an edit. */
    public void mergeCenter(boolean a0) {
        CellRange r = getSelectVector().get(0);
        if (r.getRowCount() * r.getColumnCount() > 1) {
            emo.style.CellStyle centred = new emo.style.CellStyle();
            centred.hAlignSet = true;
            centred.hAlign = 2;
            book.edit(() -> {
                sheet().merge(r);
                sheet().applyStyle(r.getStartRow(), r.getStartColumn(), centred);
            });
            invalidate();
        }
    }

    /** Splits the merged cells in the selection, as an edit. */
    public void unmerge() {
        CellRange r = getSelectVector().get(0);
        book.edit(() -> sheet().unmerge(r));
        invalidate();
    }
    public void mergeAcross() { }
    public void endTextEdit(Object[] a0) {
        commitEditing();
    }
    /** True while a chart's data range is being chosen on the sheet (509 true until it ends). */
    private boolean choosingData;

    public void setChoosingChartData(boolean choosing) {
        choosingData = choosing;
    }
    public boolean isEditingDataSource() {
        return choosingData;
    }
    public void exitDataSource() {
        choosingData = false;
    }
    public void refreshMergeState() { }
    /** Puts an AutoFilter on the block of cells around the active cell, or takes the sheet's off. */
    public void showFilter() {
        changeFilter(sheet().getFilterSheet() == null ? emo.book.model.FilterSheet.around(sheet()) : null);
    }

    /** Gives the active sheet the filter (null for none) as an edit of the workbook. */
    public void changeFilter(emo.book.model.FilterSheet filter) {
        emo.ss1.RowMetrics sheet = sheet();
        emo.book.model.FilterSheet before = sheet.getFilterSheet();
        sheet.setFilterSheet(filter);
        invalidate();
        emo.commonkit.Commands.postEdit(new emo.doors.edit.AttributeEdit() {
            @Override
            public void undo() {
                sheet.setFilterSheet(before);
                invalidate();
            }

            @Override
            public void redo() {
                sheet.setFilterSheet(filter);
                invalidate();
            }
        }, book, "filter");
    }
    public int getEditingRow() {
        return editRow;
    }
    /** A row's top in the view, the column letters above the grid. */
    public int getRowTop(int row) {
        return getColumnHeaderHeight() + getRowY(0, row, false);
    }

    /** Scrolls the cells by the pixels, not before the first ones (also from the export's thread). */
    public void scrollView(int dx, int dy) {
        if (Math.max(0, offX + dx) != offX || Math.max(0, offY + dy) != offY) {
            offX = Math.max(0, offX + dx);
            offY = Math.max(0, offY + dy);
            if (cellEditor != null) {
                requestLayout();
            }
            postInvalidate();
            mediator.getView().getComponent().postInvalidate();
        }
    }
    public boolean isViewerMode() { return false; }
    public int[] getSelectSheetsID() { return new int[0]; }
    public boolean clearSelection() { return false; }
    /** Ends the cell edit, keeping what was typed. */
    public void stopEditing() {
        commitEditing();
    }
    public boolean isTabEditing() { return false; }
    public void setScalePointCenter(PointF a0) { }
    /** Writes the edited text into its cell (a number, a formula or text), one edit of the workbook's history. */
    public void commitEditing() {
        if (cellEditor == null) {
            return;
        }
        emo.ss.edit.cell.editor.CellEditorView view = (emo.ss.edit.cell.editor.CellEditorView) cellEditor.getTextEditor();
        cellEditor = null;
        removeView(view);
        String text = view.getCellText();
        emo.ss1.RowMetrics sheet = sheet();
        int row = editRow, column = editColumn;
        if (!text.equals(sheet.getCellInput(row, column))) {
            book.edit(() -> sheet.setCellInput(row, column, text));
        }
        invalidate();
    }

    /** Opens the cell editor over the cell with what the cell holds, all of it selected when selectAll (the caret in a text box: the keyboard types there). */
    public void startEditing(int row, int column, boolean a2, boolean a3, boolean selectAll) {
        if (mediator.getView().isTyping()) {
            mediator.getView().showKeyboard();
            return;
        }
        commitEditing();
        if (sheet() == null) {
            return;
        }
        emo.ss.edit.cell.editor.CellEditorView view = new emo.ss.edit.cell.editor.CellEditorView(getContext());
        view.setCellText(sheet().getCellInput(row, column), selectAll);
        editRow = row;
        editColumn = column;
        cellEditor = new emo.ss.cell.editor.CellTextEditor(view);
        addView(view);
        showSoftInput();
    }

    /**
     * A tap on the cells selects the cell under the finger (all of its merged cells), ending an edit;
     * a drag from the active cell selects the cells to where it ends, another drag scrolls the cells;
     * a tap on a row number or column letter selects the whole row or column.
     */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent e) {
        boolean moved = Math.hypot(e.getX() - downX, e.getY() - downY) >= android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (e.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            downX = lastX = e.getX();
            downY = lastY = e.getY();
            anchorRow = sheet() != null && rowAt(downY) == sheet().getActiveRow() && columnAt(downX) == sheet().getActiveColumn()
                    ? sheet().getActiveRow() : -1;
            anchorColumn = sheet() == null ? 0 : sheet().getActiveColumn();
        } else if (e.getActionMasked() == android.view.MotionEvent.ACTION_MOVE && moved && anchorRow >= 0) {
            sheet().select(new CellRange(anchorRow, anchorColumn, rowAt(e.getY()), columnAt(e.getX())));
            invalidate();
        } else if (e.getActionMasked() == android.view.MotionEvent.ACTION_MOVE && moved) {
            scrollView(Math.round(lastX - e.getX()), Math.round(lastY - e.getY()));
            lastX = e.getX();
            lastY = e.getY();
        } else if (e.getActionMasked() == android.view.MotionEvent.ACTION_UP && sheet() != null && !moved
                && e.getX() >= getRowHeaderWidth() && e.getY() >= getColumnHeaderHeight()) {
            if (filterButtonAt(e.getX(), e.getY()) >= 0) {
                openFilter(sheet().getFilterSheet(), filterButtonAt(e.getX(), e.getY()));
                return true;
            }
            commitEditing();
            int row = rowAt(e.getY()), column = columnAt(e.getX());
            CellRange m = sheet().getMergedRange(row, column);
            if (m != null) {
                sheet().select(m);
            } else {
                sheet().setActiveCell(row, column);
            }
            invalidate();
        } else if (e.getActionMasked() == android.view.MotionEvent.ACTION_UP && sheet() != null && !moved
                && (e.getX() >= getRowHeaderWidth()) != (e.getY() >= getColumnHeaderHeight())) {
            // a row number or column letter selects its whole row or column
            commitEditing();
            sheet().select(e.getX() < getRowHeaderWidth() ? new CellRange(rowAt(e.getY()), 0, rowAt(e.getY()), 16383)
                    : new CellRange(0, columnAt(e.getX()), 1048575, columnAt(e.getX())));
            invalidate();
        }
        if (choosingData && e.getActionMasked() == android.view.MotionEvent.ACTION_UP) {
            // the cells selected while a chart's data is chosen go to the range bar
            CellRange r = getSelectVector().get(0);
            emo.main.YozoApplication.getInstance().performActionEvent(510, emo.fc.OfficeFiles.cellName(r.getStartRow(),
                    r.getStartColumn()) + ":" + emo.fc.OfficeFiles.cellName(r.getEndRow(), r.getEndColumn()));
        }
        return true;
    }

    /** Selects the cells of a reference ("A1:B4", "=Sheet1!$A$1:$B$4"). */
    public void setCurrentSelectRange(String ref) {
        String[] ends = ref.replaceAll(".*!|[=$\\s]", "").split(":");
        int[] from = emo.fc.OfficeFiles.cellRef(ends[0]), to = emo.fc.OfficeFiles.cellRef(ends[ends.length - 1]);
        sheet().select(new CellRange(from[0], from[1], to[0], to[1]));
        invalidate();
    }
    public boolean isChoosingChartData() {
        return choosingData;
    }
    public void finishEdit() { }
    public void setEnterKeyEvent(boolean a0) { }
    public void selectCell(int a0, int a1, boolean a2) { }
    public void refresh() { }
    public boolean isAutoNewLine() {
        return choosingData;
    }
    public int getActiveSheetIndex() {
        return book.getActiveSheetIndex();
    }
}
