// Stand-in for the document engine: a workbook, holding its worksheets, the active sheet and the
// selection; style changes are applied to the selected cells.
package emo.iface.sheet;

import emo.doors.CellRange;
import emo.doors.DocumentBinder;
import emo.doors.DocumentOptions;
import emo.doors.SharedAttrLib;
import emo.doors.edit.AttributeEdit;
import emo.doors.edit.EditGroup;
import emo.ss.engine.SsControl;
import emo.ss1.RowMetrics;
import emo.style.CellStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BookControl extends emo.model.sheet.BookModel {
    private final List<RowMetrics> sheets = new ArrayList<>();
    private int activeSheet;
    private DocumentBinder parent;
    private String name = "";
    private String lastSavePath;
    private boolean mustSave;
    private final CellStyle defAttr = defaultStyle();
    private final DocumentOptions options = new DocumentOptions();
    private boolean gridlines = true, headers = true, zeros = true, formulas;
    private Object gridlineColor;

    public void setParent(DocumentBinder parent) {
        this.parent = parent;
    }

    public void setBookName(String name) {
        this.name = name;
    }

    /** Adds an empty worksheet at the end and returns it. */
    public RowMetrics addSheet(String sheetName) {
        RowMetrics s = new RowMetrics(this, sheetName);
        sheets.add(s);
        return s;
    }

    /** Puts the sheet at the index (the end when it is past it). */
    public void moveSheet(RowMetrics sheet, int index) {
        sheets.remove(sheet);
        sheets.add(Math.max(0, Math.min(index, sheets.size())), sheet);
    }

    public void removeSheet(RowMetrics sheet) {
        sheets.remove(sheet);
        setActiveSheet(activeSheet);
    }

    public int getActiveSheetIndex() {
        return activeSheet;
    }

    public void setActiveSheet(int index) {
        activeSheet = Math.max(0, Math.min(index, sheets.size() - 1));
    }

    public Sheet getSheet() {
        return sheets.isEmpty() ? null : sheets.get(activeSheet);
    }

    @Override
    public RowMetrics getSheet(int id) {
        return id >= 0 && id < sheets.size() ? sheets.get(id) : null;
    }

    @Override
    public int[] getSheetIDArray() {
        int[] ids = new int[sheets.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i;
        }
        return ids;
    }

    public Vector<Sheet> getSheetVector() {
        return new Vector<Sheet>(sheets);
    }

    public int getSheetCount() {
        return sheets.size();
    }

    public String[] getAllVisibleSheetName() {
        List<String> names = new ArrayList<>();
        for (RowMetrics s : sheets) {
            if (!s.isHidden()) {
                names.add(s.getName());
            }
        }
        return names.toArray(new String[0]);
    }

    public Object getFunction(int type) { return null; }

    public void mustSave(boolean b) {
        mustSave = b;
    }

    public DocumentBinder getParent() {
        return parent;
    }

    public String getLastSavePath() {
        return lastSavePath;
    }

    public void setLastSavePath(String path) {
        lastSavePath = path;
    }

    public void msMustSave(boolean b) {
        mustSave = b;
    }

    /** Applies the style to rows r1..r2 and columns c1..c2 of the sheets. */
    public AttributeEdit changeRangeAttribute(Sheet[] sheets, int r1, int c1, int r2, int c2, CellStyle style,
                                              int type) {
        Vector<CellRange> ranges = new Vector<>();
        ranges.add(new CellRange(r1, c1, r2, c2));
        EditGroup group = new EditGroup();
        changeRangeAttribute(sheets, ranges, style, group, type);
        return group;
    }

    /** Applies the set parts of the style to every cell of the ranges on each sheet. */
    public void changeRangeAttribute(Sheet[] sheets, Vector<CellRange> ranges, CellStyle style, EditGroup group,
                                     int type) {
        if (sheets == null || ranges == null || style == null) {
            return;
        }
        StyleEdit edit = new StyleEdit();
        for (Sheet s : sheets) {
            if (!(s instanceof RowMetrics)) {
                continue;
            }
            for (CellRange r : ranges) {
                for (int row = r.getStartRow(); row <= r.getEndRow(); row++) {
                    for (int col = r.getStartColumn(); col <= r.getEndColumn(); col++) {
                        RowMetrics sheet = (RowMetrics) s;
                        CellStyle before = sheet.getCellStyle(row, col);
                        edit.cells.add(new Object[] {sheet, row, col, before == null ? null : new CellStyle(before), null});
                        sheet.applyStyle(row, col, style);
                        edit.cells.get(edit.cells.size() - 1)[4] = new CellStyle(sheet.getCellStyle(row, col));
                    }
                }
            }
        }
        if (group != null) {
            group.addEdit(edit);
        }
        mustSave = true;
        emo.ss.basic.refresh.SheetRefresher.refreshAfterUndo(this);
    }

    /** A style change of cells: each cell's sheet, row, column, style before and style after. */
    private static class StyleEdit extends AttributeEdit {
        final List<Object[]> cells = new ArrayList<>();

        private void put(int which) {
            for (Object[] c : cells) {
                ((RowMetrics) c[0]).setCellStyle((Integer) c[1], (Integer) c[2], (CellStyle) c[which]);
            }
        }

        @Override
        public void undo() {
            put(3);
        }

        @Override
        public void redo() {
            put(4);
        }
    }

    /** Makes the change to the active sheet (and the formulas of others) as one edit of the workbook's history, undone as a whole. */
    public void edit(Runnable change) {
        RowMetrics[] all = sheets.toArray(new RowMetrics[0]);
        Object[] before = SheetEdit.snapshot(all);
        change.run();
        emo.commonkit.Commands.postEdit(new SheetEdit(all, before, SheetEdit.snapshot(all)), this, null);
        mustSave = true;
        emo.ss.basic.refresh.SheetRefresher.refreshAfterUndo(this);
    }

    /** A change of sheets' cells or sizes: each sheet as it was before and after. */
    private static class SheetEdit extends AttributeEdit {
        final RowMetrics[] sheets;
        final Object[] before, after;

        SheetEdit(RowMetrics[] sheets, Object[] before, Object[] after) {
            this.sheets = sheets;
            this.before = before;
            this.after = after;
        }

        static Object[] snapshot(RowMetrics[] sheets) {
            Object[] states = new Object[sheets.length];
            for (int i = 0; i < sheets.length; i++) {
                states[i] = sheets[i].snapshot();
            }
            return states;
        }

        private void restore(Object[] states) {
            for (int i = 0; i < sheets.length; i++) {
                sheets[i].restore(states[i]);
            }
        }

        @Override
        public void undo() {
            restore(before);
        }

        @Override
        public void redo() {
            restore(after);
        }
    }

    public AttributeEdit changeRangeFont(Sheet[] sheets, Vector<CellRange> ranges, CellStyle style, int type,
                                         int changeType) {
        EditGroup group = new EditGroup();
        changeRangeAttribute(sheets, ranges, style, group, type);
        return group;
    }

    public boolean getResetFlag() { return false; }
    public void resetFlag(boolean a0) { }
    public boolean getRightToLeftForTable() { return false; }

    public Sheet[] getSelectSheets() {
        Sheet s = getSheet();
        return s == null ? new Sheet[0] : new Sheet[] {s};
    }

    public Vector getSelectVector() {
        Sheet s = getSheet();
        return s == null ? new Vector() : new Vector<CellRange>(s.getSelection());
    }

    /** Gives the ranges' columns the width of their longest text (with the cell's margins), as one edit. */
    public void configColumn(Vector<CellRange> ranges) {
        RowMetrics sheet = (RowMetrics) getSheet();
        android.graphics.Paint text = new android.graphics.Paint();
        int last = sheet.getUsedArea().getEndColumn();
        edit(() -> {
            for (CellRange r : ranges) {
                for (int c = r.getStartColumn(); c <= Math.min(r.getEndColumn(), last); c++) {
                    float width = 0;
                    for (int row = 0; row <= sheet.getMaxRow(); row++) {
                        emo.ss.control.SpreadsheetView.setCellFont(text, sheet.getCellStyle(row, c), 1);
                        width = Math.max(width, text.measureText(sheet.getCellText(row, c)));
                    }
                    if (width > 0) {
                        sheet.getColumnWidths().put(c, (int) Math.ceil(width + 8));
                    }
                }
            }
        });
    }

    /** Inserts the selection's cells (shifting those beside it) or its whole rows or columns. */
    public void insertRange(boolean cells, boolean down) {
        edit(() -> {
            for (CellRange r : getSheet().getSelectRanges()) {
                ((RowMetrics) getSheet()).shift(r, true, !cells, down);
            }
        });
    }

    /** Gives the ranges' rows the height of their content, as one edit. */
    public void configRow(Vector<CellRange> ranges) {
        edit(() -> fitRows(ranges));
    }

    /**
     * Gives the ranges' rows the height of their cells' lines (a wrapped cell's lines within its width)
     * in their fonts, with the margins of a row of one line of the workbook's font.
     */
    public void fitRows(Vector<CellRange> ranges) {
        RowMetrics sheet = (RowMetrics) getSheet();
        android.graphics.Paint text = new android.graphics.Paint();
        emo.ss.control.SpreadsheetView.setCellFont(text, null, 1);
        float margins = RowMetrics.ROW_HEIGHT - text.getFontSpacing();
        for (CellRange r : ranges) {
            for (int row = r.getStartRow(); row <= Math.min(r.getEndRow(), sheet.getMaxRow()); row++) {
                float height = 0;
                for (int c = 0; c < sheet.getLastColumnInRow(row); c++) {
                    CellStyle style = sheet.getCellStyle(row, c);
                    String s = sheet.getCellText(row, c);
                    if (!s.isEmpty()) {
                        emo.ss.control.SpreadsheetView.setCellFont(text, style, 1);
                        int lines = style != null && style.wrapText
                                ? emo.ss.control.SpreadsheetView.wrapLines(s, text, sheet.getColumnWidth(c) - 8).size() : 1;
                        height = Math.max(height, lines * text.getFontSpacing() + margins);
                    }
                }
                // an empty row, or one of the workbook's font, has the grid's own height
                int fitted = height == 0 ? RowMetrics.ROW_HEIGHT : Math.round(height);
                if (fitted == RowMetrics.ROW_HEIGHT) {
                    sheet.getRowHeights().remove(row);
                } else {
                    sheet.getRowHeights().put(row, fitted);
                }
            }
        }
    }

    public void deleteRange(boolean cells, boolean down) {
        edit(() -> {
            for (CellRange r : getSheet().getSelectRanges()) {
                ((RowMetrics) getSheet()).shift(r, false, !cells, down);
            }
        });
    }

    public Object getBookName() {
        return name;
    }

    public Object getSelectID() {
        return activeSheet;
    }

    public SsControl getSsMainControl() { return null; }

    public void setSheetHide(Sheet sheet, Object name, boolean hide) {
        if (sheet instanceof RowMetrics) {
            ((RowMetrics) sheet).setHidden(hide);
        }
    }

    /** There is one view of a workbook here; its id is 0. */
    public Object getActiveViewID() {
        return 0;
    }

    public void clearPainter() { }

    public void setGridlineFlag(boolean b) {
        gridlines = b;
    }

    public boolean isGridlineFlag() {
        return gridlines;
    }

    public boolean isRowColumnHeaderFlag() {
        return headers;
    }

    public void setGridlineColor(Object color) {
        gridlineColor = color;
    }

    public void setRowColumnHeaderFlag(boolean b) {
        headers = b;
    }

    public void setDisplayZero(boolean b) {
        zeros = b;
    }

    public void setDisplayFormulas(boolean b) {
        formulas = b;
    }

    public void setFormatRowHeight(int height) {
        edit(() -> ((RowMetrics) getSheet()).setFormatRowHeight(height));
    }

    public void setFormatColumnWidth(int width) {
        edit(() -> ((RowMetrics) getSheet()).setFormatColumnWidth(width));
    }
    public boolean isAutoShapeHide() { return false; }
    public boolean cannotInsert(Sheet a0, int a1, int a2) { return false; }

    public String getOnlyName() {
        return name;
    }

    private final SharedAttrLib sharedAttrLib = new SharedAttrLib();

    public SharedAttrLib getSharedAttrLib() {
        return sharedAttrLib;
    }

    /** The style lookups of this workbook take the workbook itself. */
    public Object getLibSet() {
        return this;
    }

    /** The workbook's default style: the font its styles part is written with. */
    private static CellStyle defaultStyle() {
        CellStyle s = new CellStyle();
        s.fontName = "Calibri";
        s.fontSize = 11;
        return s;
    }

    public CellStyle getDefAttr() {
        return defAttr;
    }

    public DocumentOptions getOptions() {
        return options;
    }

    public boolean isWrapText() {
        return defAttr.isWrapText();
    }

    public void newDocument() {
        options.newDocument = true;
        if (sheets.isEmpty()) {
            addSheet("Sheet1");
        }
    }

    public boolean isModified() {
        if (mustSave) {
            return true;
        }
        for (RowMetrics s : sheets) {
            if (s.isModified()) {
                return true;
            }
        }
        return false;
    }
}
