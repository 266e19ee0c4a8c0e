// Stand-in for the document engine: the view of a workbook: the active sheet's grid with the
// cells' text (numbers in their cells' number formats), and a button that shows the sheet tabs.
package emo.ss.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import com.android.compat.awt.Bounds;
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
    private static final int COLUMN_WIDTH = 80, ROW_HEIGHT = 24, HEADER = 32;
    private final emo.ss1.WorkBook book;
    private final emo.ss.handler.mediator.SheetMediator mediator = new emo.ss.handler.mediator.SheetMediator(this);
    private float zoom = 1f;
    /** The display's density: the grid's sizes are in density-independent pixels. */
    private final float density;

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
                canvas.translate(getRowHeaderWidth() + item.getRegion().getX() * scale(),
                        getColumnHeaderHeight() + item.getRegion().getY() * scale());
                canvas.scale(scale(), scale());
                item.draw(canvas, emo.commonkit.floating.GeometryUtil.scaleWidth(item.getLineWidth()));
                canvas.restore();
            }
        }
        if (sheet != null && sheet.getActiveColumn() >= 0) {
            // the active cell's frame, on the screen only
            android.graphics.Paint line = new android.graphics.Paint();
            line.setColor(0xFF217346);
            line.setStyle(android.graphics.Paint.Style.STROKE);
            line.setStrokeWidth(3);
            float cw = COLUMN_WIDTH * scale(), rh = ROW_HEIGHT * scale();
            float x = HEADER * scale() + sheet.getActiveColumn() * cw, y = rh * (sheet.getActiveRow() + 1);
            canvas.drawRect(x, y, x + cw, y + rh, line);
        }
    }

    private void drawGrid(android.graphics.Canvas canvas, int width, int height) {
        canvas.drawColor(android.graphics.Color.WHITE);
        android.graphics.Paint line = new android.graphics.Paint();
        line.setColor(android.graphics.Color.LTGRAY);
        android.graphics.Paint text = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(14 * scale());
        // the text sits on a baseline above the cell's bottom, its margins at the zoom of the grid
        float cw = COLUMN_WIDTH * scale(), rh = ROW_HEIGHT * scale(), h = HEADER * scale(), left = 4 * scale(), below = 6 * scale();
        int cols = (int) (width / cw) + 1, rows = (int) (height / rh) + 1;
        // the sheet's gridlines and headings as the View panel sets them
        emo.ss1.RowMetrics sheet = sheet();
        boolean lines = sheet == null || sheet.isGridlineShown(-1), headings = sheet == null || sheet.isHeaderShown(-1);
        for (int c = 0; c <= cols; c++) {
            if (lines) {
                canvas.drawLine(h + c * cw, 0, h + c * cw, height, line);
            }
            if (headings) {
                canvas.drawText(emo.fc.OfficeFiles.cellName(0, c).replace("1", ""), h + c * cw + left, rh - below, text);
            }
        }
        for (int r = 0; r <= rows; r++) {
            if (lines) {
                canvas.drawLine(0, rh + r * rh, width, rh + r * rh, line);
            }
            if (headings) {
                canvas.drawText(String.valueOf(r + 1), left, rh * (r + 2) - below, text);
            }
        }
        for (int r = 0; sheet != null && r <= Math.min(rows, sheet.getMaxRow()); r++) {
            for (int c = 0; c < Math.min(cols + 1, sheet.getLastColumnInRow(r)); c++) {
                emo.style.CellStyle style = sheet.getCellStyle(r, c);
                if (style != null && style.fillColor instanceof com.android.compat.awt.Color2) {
                    android.graphics.Paint fill = new android.graphics.Paint();
                    fill.setColor(((com.android.compat.awt.Color2) style.fillColor).getRGB());
                    canvas.drawRect(h + c * cw + 1, rh * (r + 1) + 1, h + (c + 1) * cw, rh * (r + 2), fill);
                }
                text.setFakeBoldText(style != null && style.bold);
                text.setTextSkewX(style != null && style.italic ? -0.25f : 0);
                text.setUnderlineText(style != null && style.underline != 0);
                text.setColor(style != null && style.fontColor != null ? style.fontColor.getRGB() | 0xFF000000
                        : android.graphics.Color.BLACK);
                String s = sheet.getCellText(r, c);
                if (!s.isEmpty()) {
                    canvas.drawText(s, h + c * cw + left, rh * (r + 2) - below, text);
                }
            }
        }
    }
    public emo.ss1.WorkBook getModel() {
        return book;
    }
    public int getScrollRow(int a0) { return 0; }
    public int getActiveRegionViewID() { return 0; }
    public int getScrollColumn(int a0) { return 0; }
    public void scrollTo(int a0, int a1, int a2) { }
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
        return new Bounds(column * getColumnWidth(column), row * getRowHeight(row), getColumnWidth(column), getRowHeight(row));
    }
    public Vector<CellRange> getSelectVector() {
        return book.getSheet() == null ? new Vector<CellRange>() : book.getSheet().getSelection();
    }
    public int getColumnX(int a0, int column, boolean a2) { return column * getColumnWidth(column); }
    public int getColumnX(int a0) { return 0; }
    public int getRowY(int a0, int row, boolean a2) { return row * getRowHeight(row); }
    public int getRowY(int a0) { return 0; }
    /** Draws the area of the grid (its first cell at 0, 0) on the bitmap; true when cells are in it. */
    public boolean drawToBitmap(Bitmap bitmap, Rect area) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        canvas.translate(-area.left - getRowHeaderWidth(), -area.top - getColumnHeaderHeight());
        drawGrid(canvas, area.right + getRowHeaderWidth(), area.bottom + getColumnHeaderHeight());
        emo.ss1.RowMetrics sheet = sheet();
        for (int r = area.top / getRowHeight(0); sheet != null && r <= Math.min(sheet.getMaxRow(), area.bottom / getRowHeight(0)); r++) {
            if (sheet.getLastColumnInRow(r) > area.left / getColumnWidth(0)) {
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
    public CellRange getMergedRange(int a0, int a1) { return null; }
    public void setGainFocus(boolean a0) { }
    public int getRowHeaderWidth() {
        return Math.round(HEADER * scale());
    }
    public int getColumnHeaderHeight() {
        return Math.round(ROW_HEIGHT * scale());
    }
    public int getViewHeight() {
        return getHeight();
    }
    /** The grid does not scroll: its first cell is at the view's origin. */
    public com.android.compat.awt.ac getCurrViewOffsetXY() {
        return new com.android.compat.awt.ac(0, 0);
    }
    public int getViewLeft(int a0) { return 0; }
    public int getViewTop(int a0) { return 0; }
    public void switchToSheet(int index) {
        book.setActiveSheet(index);
        invalidate();
    }
    public int getRowAt(int y) { return y / getRowHeight(0); }
    public int getColumnAt(int x) { return x / getColumnWidth(0); }
    public int getEndRowAt(int y) { return getRowAt(y); }
    public int getEndColumnAt(int x) { return getColumnAt(x); }
    public Object getCell(int row, int column) {
        return getCellValue(row, column);
    }
    public int getRowHeight(int row) {
        return Math.round(ROW_HEIGHT * scale());
    }
    public int getColumnWidth(int column) {
        return Math.round(COLUMN_WIDTH * scale());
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
    public CellRange getMergedArea(int a0, int a1) { return null; }
    public void restoreActiveSheet(int index) {
        switchToSheet(index);
    }
    private final SelectBorder selectBorder = new SelectBorder(this);

    public SelectBorder getSelectBorder() {
        return selectBorder;
    }
    public boolean isEditing() { return false; }
    public void showSoftInput() { }
    public boolean isCellEditing() { return false; }
    public Rect getGlobleRect() { return null; }
    public int getOffsetX() { return 0; }
    public int getOffsetY() { return 0; }
    public int getColumnsWidth(int first, int last) {
        return (last - first + 1) * getColumnWidth(first);
    }
    public int getRowsHeight(int first, int last) {
        return (last - first + 1) * getRowHeight(first);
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
    public SheetViewModel getSheetViewModel() { return null; }
    public FreezeDivider getFreezeDivider() { return null; }
    public emo.ss.beans.divider.FreezeDivider getHSplitDivider() { return null; }
    public int getActiveRow() {
        return sheet() == null ? 0 : sheet().getActiveRow();
    }
    public int getActiveColumn() {
        return sheet() == null ? 0 : sheet().getActiveColumn();
    }
    public CellEditor getCellEditor() { return null; }
    public int getActiveSheetViewID() { return 0; }
    public int getTopRow(int a0) { return 0; }
    public int getLeftColumn(int a0) { return 0; }
    public ChartMediator getChartMediator() { return null; }
    public boolean isEditingText() { return false; }
    public EditManager getTextUndoManger() { return null; }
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
    public void mergeCenter(boolean a0) { }
    public void unmerge() { }
    public void mergeAcross() { }
    public void endTextEdit(Object[] a0) { }
    public boolean isEditingDataSource() { return false; }
    public void exitDataSource() { }
    public void refreshMergeState() { }
    public void showFilter() { }
    public int getEditingRow() { return 0; }
    public int getRowTop(int a0) { return 0; }
    public void scrollView(int a0, int a1) { }
    public boolean isViewerMode() { return false; }
    public int[] getSelectSheetsID() { return new int[0]; }
    public boolean clearSelection() { return false; }
    public void stopEditing() { }
    public boolean isTabEditing() { return false; }
    public void setScalePointCenter(PointF a0) { }
    public void commitEditing() { }
    public void startEditing(int a0, int a1, boolean a2, boolean a3, boolean a4) { }
    public void setCurrentSelectRange(String a0) { }
    public boolean isChoosingChartData() { return false; }
    public void finishEdit() { }
    public void setEnterKeyEvent(boolean a0) { }
    public void selectCell(int a0, int a1, boolean a2) { }
    public void refresh() { }
    public boolean isAutoNewLine() { return false; }
    public int getActiveSheetIndex() {
        return book.getActiveSheetIndex();
    }
}
