// Stand-in for the document engine: one worksheet, holding its cells (value or formula text, the
// value a file caches for a formula, and style), the active cell, the selection and the ink strokes.
package emo.ss1;

import emo.doors.CellRange;
import emo.doors.DocumentBinder;
import emo.fc.OfficeFiles;
import emo.iface.sheet.BookControl;
import emo.iface.sheet.Sheet;
import emo.style.CellStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RowMetrics implements Sheet {
    private static class Cell {
        Object value;
        String formula;
        Object cached;
        CellStyle style;
    }

    private final BookControl book;
    private String name;
    private final TreeMap<Long, Cell> cells = new TreeMap<>();
    private int activeRow, activeColumn;
    private final Vector<CellRange> selection = new Vector<>();
    private final List strokes = new ArrayList();
    private final List inkList = new ArrayList();
    private final emo.ss.handler.mediator.CellFormat cellFormat = new emo.ss.handler.mediator.CellFormat();
    private boolean modified;
    private boolean hidden;
    private boolean cachedValues;
    private String part;
    // the rows' heights and the columns' widths set through the panel or read, in pixels (the grid's own at first);
    // a hidden column keeps its width negated
    public static final int ROW_HEIGHT = 24, COLUMN_WIDTH = 80;
    private TreeMap<Integer, Integer> rowHeights = new TreeMap<>(), columnWidths = new TreeMap<>();
    /** The merged cells, and the panes frozen or split off. */
    private List<CellRange> merged = new ArrayList<>();
    private final emo.ss.model.view.SheetViewModel viewModel = new emo.ss.model.view.SheetViewModel();

    public RowMetrics(BookControl book, String name) {
        this.book = book;
        this.name = name;
        setActiveCell(0, 0);
    }

    private static long key(int row, int column) {
        return ((long) row << 20) | column;
    }

    private Cell cell(int row, int column, boolean create) {
        Cell c = cells.get(key(row, column));
        if (c == null && create) {
            c = new Cell();
            cells.put(key(row, column), c);
        }
        return c;
    }

    /** Sets a cell from what was typed or read: text starting with "=" is kept as a formula. */
    public void setCellValue(int row, int column, Object value) {
        // a change can give other values to formulas: what the file cached no longer holds
        for (int i = 0; book != null && i < book.getSheetCount(); i++) {
            book.getSheet(i).dropCachedValues();
        }
        Cell c = cell(row, column, true);
        if (value instanceof String && ((String) value).startsWith("=")) {
            c.formula = (String) value;
            c.value = null;
        } else {
            c.formula = null;
            c.value = value;
        }
        modified = true;
    }

    /** Sets the cell from typed text: a number as a number, "=..." as a formula, text as text; no text clears it. */
    public void setCellInput(int row, int column, String text) {
        boolean number = text.trim().matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");
        setCellValue(row, column, text.isEmpty() ? null : number ? (Object) Double.valueOf(text.trim()) : text);
    }

    /** What the cell holds as it is typed: its formula, its number without a format, or its text. */
    public String getCellInput(int row, int column) {
        Object v = getCellValue(row, column);
        return v instanceof Number ? java.math.BigDecimal.valueOf(((Number) v).doubleValue()).stripTrailingZeros().toPlainString()
                : v == null ? "" : v.toString();
    }

    public Object getCellValue(int row, int column) {
        Cell c = cell(row, column, false);
        return c == null ? null : c.formula != null ? c.formula : c.value;
    }

    /** The value the cell shows: a formula's cached value, else the one worked out from its cells. */
    public Object getShownValue(int row, int column) {
        Cell c = cell(row, column, false);
        return c == null ? null : c.formula == null ? c.value : c.cached != null ? c.cached : Formula.value(c.formula, this);
    }

    /** The value the file holds for the formula of the cell, shown until a cell changes. */
    public void setCachedValue(int row, int column, Object value) {
        Cell c = cell(row, column, false);
        if (c != null && c.formula != null) {
            c.cached = value;
            cachedValues = true;
        }
    }

    private void dropCachedValues() {
        if (cachedValues) {
            for (Cell c : cells.values()) {
                c.cached = null;
            }
            cachedValues = false;
        }
    }

    public String getFormula(int row, int column) {
        Cell c = cell(row, column, false);
        return c == null ? null : c.formula;
    }

    /** The text the cell shows: a number in its cell's number format, anything else as it is. */
    public String getCellText(int row, int column) {
        Cell c = cell(row, column, false);
        if (c == null) {
            return "";
        }
        // a formula shows the value the file cached, else the one worked out from its cells
        Object value = getShownValue(row, column);
        if (value instanceof Number) {
            return emo.ss.view.style.CellStyles.format(((Number) value).doubleValue(),
                    c.style == null ? null : c.style.formatCode);
        }
        return value == null ? c.formula == null ? "" : c.formula.contains("#REF!") ? "#REF!" : c.formula : value.toString();
    }

    @Override
    public CellStyle getCellStyle(int row, int column) {
        Cell c = cell(row, column, false);
        return c == null ? null : c.style;
    }

    /** Takes over the set parts of the style into the cell's own style. */
    public void applyStyle(int row, int column, CellStyle style) {
        Cell c = cell(row, column, true);
        if (c.style == null) {
            c.style = new CellStyle();
        }
        c.style.merge(style, false);
        c.style.styleIndex = book == null ? 0 : book.getSharedAttrLib().indexOf(c.style);
        modified = true;
    }

    /** Gives the cell a copy of the style, or no style. */
    public void setCellStyle(int row, int column, CellStyle style) {
        cell(row, column, true).style = style == null ? null : new CellStyle(style);
        modified = true;
    }

    @Override
    public emo.ss.handler.mediator.CellFormat getCellFormat() {
        return cellFormat;
    }

    @Override
    public emo.ss.handler.mediator.CellFormat getFormatModel() {
        return cellFormat;
    }

    public void setActiveCell(int row, int column) {
        activeRow = row;
        activeColumn = column;
        selection.clear();
        selection.add(new CellRange(row, column, row, column));
    }

    public void select(CellRange range) {
        activeRow = range.getStartRow();
        activeColumn = range.getStartColumn();
        selection.clear();
        selection.add(range);
    }

    @Override
    public int getActiveRow() {
        return activeRow;
    }

    @Override
    public int getActiveColumn() {
        return activeColumn;
    }

    @Override
    public int getActiveRow(Object viewId) {
        return activeRow;
    }

    @Override
    public int getActiveColumn(Object viewId) {
        return activeColumn;
    }

    @Override
    public Vector<CellRange> getSelection() {
        return selection;
    }

    @Override
    public Vector<CellRange> getSelectRanges() {
        return selection;
    }

    @Override
    public int getMaxRow() {
        return cells.isEmpty() ? 0 : (int) (cells.lastKey() >> 20);
    }

    /** The row's column count up to its last cell (0 for an empty row). */
    @Override
    public int getLastColumnInRow(int row) {
        int last = -1;
        for (Map.Entry<Long, Cell> e : cells.subMap(key(row, 0), key(row + 1, 0)).entrySet()) {
            last = (int) (e.getKey() & 0xFFFFF);
        }
        return last + 1;
    }

    @Override
    public int getRowLength(int row) {
        return getLastColumnInRow(row);
    }

    @Override
    public Object getLastColumn(int row) {
        return getLastColumnInRow(row);
    }

    /** The column's row count up to its last cell (0 for an empty column). */
    public int getLastRowInColumn(int column) {
        int last = -1;
        for (Long k : cells.keySet()) {
            if ((k & 0xFFFFF) == column) {
                last = (int) (k >> 20);
            }
        }
        return last + 1;
    }

    public Object getLastRow(int column) {
        return getLastRowInColumn(column);
    }

    @Override
    public CellRange getUsedArea() {
        int maxCol = 0;
        for (Long k : cells.keySet()) {
            maxCol = Math.max(maxCol, (int) (k & 0xFFFFF));
        }
        return new CellRange(0, 0, getMaxRow(), maxCol);
    }

    public List getStrokes() {
        return strokes;
    }

    public void clearStrokes() {
        strokes.clear();
    }

    public List getInkList() {
        return inkList;
    }

    @Override
    public BookControl getBook() {
        return book;
    }

    @Override
    public DocumentBinder getBinder() {
        return book == null ? null : book.getParent();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSheetName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The package part the sheet was read from (null for a sheet made here). */
    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    /** Takes over the cells (values, formulas and styles) of the other sheet. */
    public void copyCells(RowMetrics from) {
        copy(from.cells, cells);
        rowHeights.putAll(from.rowHeights);
        columnWidths.putAll(from.columnWidths);
        modified = true;
    }

    /** The active row's height. */
    @Override
    public Object getFormatRowHeight() {
        return getRowHeight(activeRow);
    }

    /** Gives the selected rows the height. */
    public void setFormatRowHeight(int height) {
        for (CellRange r : selection) {
            for (int row = r.getStartRow(); row <= r.getEndRow(); row++) {
                rowHeights.put(row, height);
            }
        }
        modified = true;
    }

    /** The active column's width. */
    @Override
    public Object getFormatColumnWidth() {
        return getColumnWidth(activeColumn);
    }

    /** Gives the selected columns the width. */
    public void setFormatColumnWidth(int width) {
        for (CellRange r : selection) {
            for (int column = r.getStartColumn(); column <= r.getEndColumn(); column++) {
                columnWidths.put(column, width);
            }
        }
        modified = true;
    }

    public int getRowHeight(int row) {
        return rowHeights.getOrDefault(row, ROW_HEIGHT);
    }

    public int getColumnWidth(int column) {
        return Math.max(0, columnWidths.getOrDefault(column, COLUMN_WIDTH));
    }

    /** The rows and columns with a size of their own, by number. */
    public Map<Integer, Integer> getRowHeights() {
        return rowHeights;
    }

    public Map<Integer, Integer> getColumnWidths() {
        return columnWidths;
    }

    /** A copy of the cells, sizes, merged cells and panes, to be put back by restore. */
    public Object snapshot() {
        TreeMap<Long, Cell> copy = new TreeMap<>();
        copy(cells, copy);
        return new Object[] {copy, new TreeMap<>(rowHeights), new TreeMap<>(columnWidths), new ArrayList<>(merged),
                new int[] {viewModel.freezeRows, viewModel.freezeColumns, viewModel.splitRows, viewModel.splitColumns}};
    }

    @SuppressWarnings("unchecked")
    public void restore(Object snapshot) {
        Object[] s = (Object[]) snapshot;
        for (int i = 0; book != null && i < book.getSheetCount(); i++) {
            book.getSheet(i).dropCachedValues();
        }
        cells.clear();
        copy((TreeMap<Long, Cell>) s[0], cells);
        rowHeights = new TreeMap<>((TreeMap<Integer, Integer>) s[1]);
        columnWidths = new TreeMap<>((TreeMap<Integer, Integer>) s[2]);
        merged = new ArrayList<>((List<CellRange>) s[3]);
        int[] panes = (int[]) s[4];
        viewModel.freezeRows = panes[0];
        viewModel.freezeColumns = panes[1];
        viewModel.splitRows = panes[2];
        viewModel.splitColumns = panes[3];
        modified = true;
    }

    /** Puts copies of the cells (values, formulas and styles) into the other map. */
    private static void copy(Map<Long, Cell> from, Map<Long, Cell> to) {
        for (Map.Entry<Long, Cell> e : from.entrySet()) {
            Cell c = new Cell();
            c.value = e.getValue().value;
            c.formula = e.getValue().formula;
            c.style = e.getValue().style == null ? null : new CellStyle(e.getValue().style);
            to.put(e.getKey(), c);
        }
    }

    /** Clears the range's values (formulas too) and or styles; a cell left with neither goes. */
    public void clear(CellRange r, boolean values, boolean formats) {
        for (Iterator<Map.Entry<Long, Cell>> it = cells.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, Cell> e = it.next();
            int row = (int) (e.getKey() >> 20), column = (int) (e.getKey() & 0xFFFFF);
            if (row < r.getStartRow() || row > r.getEndRow() || column < r.getStartColumn() || column > r.getEndColumn()) {
                continue;
            }
            Cell c = e.getValue();
            if (values) {
                c.value = null;
                c.formula = null;
                c.cached = null;
            }
            if (formats) {
                c.style = null;
            }
            if (c.value == null && c.formula == null && c.style == null) {
                it.remove();
            }
        }
        modified = true;
    }

    /**
     * Inserts or deletes the range's rows (down) or columns: whole ones when entire, else only the
     * cells beside the range, the cells after them moving down or right (up or left on delete).
     */
    public void shift(CellRange r, boolean insert, boolean entire, boolean down) {
        int from = down ? r.getStartRow() : r.getStartColumn();
        int n = (down ? r.getEndRow() : r.getEndColumn()) - from + 1;
        int low = down ? r.getStartColumn() : r.getStartRow(), high = down ? r.getEndColumn() : r.getEndRow();
        TreeMap<Long, Cell> moved = new TreeMap<>();
        for (Map.Entry<Long, Cell> e : cells.entrySet()) {
            int row = (int) (e.getKey() >> 20), column = (int) (e.getKey() & 0xFFFFF);
            int at = down ? row : column, across = down ? column : row;
            if ((entire || across >= low && across <= high) && at >= from) {
                if (!insert && at < from + n) {
                    continue;
                }
                at += insert ? n : -n;
            }
            moved.put(down ? key(at, across) : key(across, at), e.getValue());
        }
        cells.clear();
        cells.putAll(moved);
        if (entire) {
            // whole rows or columns take their heights or widths with them
            TreeMap<Integer, Integer> sizes = new TreeMap<>();
            for (Map.Entry<Integer, Integer> e : (down ? rowHeights : columnWidths).entrySet()) {
                int[] at = move(e.getKey(), e.getKey(), from, n, insert);
                if (at != null) {
                    sizes.put(at[0], e.getValue());
                }
            }
            if (down) {
                rowHeights = sizes;
            } else {
                columnWidths = sizes;
            }
        }
        // the formulas of every sheet that point at this sheet's moved cells follow them
        for (int i = 0; book != null && i < book.getSheetCount(); i++) {
            book.getSheet(i).dropCachedValues();
            book.getSheet(i).moveReferences(this, down, from, n, insert, entire ? 0 : low, entire ? Integer.MAX_VALUE : high);
        }
        modified = true;
    }

    /** A reference: an optional sheet name, a cell and an optional second cell of a range. */
    private static final Pattern REF = Pattern.compile(
            "(?<![\\w.$!'])(?:('[^']+'|[A-Za-z_][\\w.]*)!)?(\\$?[A-Za-z]{1,3}\\$?\\d+)(?::(\\$?[A-Za-z]{1,3}\\$?\\d+))?(?![\\w(!])");

    /** Rows (columns) a..b after n are inserted or deleted at from; null when all of them are deleted. */
    private static int[] move(int a, int b, int from, int n, boolean insert) {
        if (insert) {
            return new int[] {a >= from ? a + n : a, b >= from ? b + n : b};
        }
        if (a >= from && b < from + n) {
            return null;
        }
        return new int[] {a < from ? a : Math.max(from, a - n), b < from ? b : Math.max(from - 1, b - n)};
    }

    /**
     * Moves the references of this sheet's formulas into the sheet "of" whose cells across low..high
     * were shifted; a reference to deleted cells becomes #REF!.
     */
    private void moveReferences(RowMetrics of, boolean down, int from, int n, boolean insert, int low, int high) {
        int along = down ? 0 : 1, across = 1 - along;
        changeReferences(of, (a, b) -> {
            if (a[across] < low || b[across] > high) {
                return false;
            }
            int[] at = move(a[along], b[along], from, n, insert);
            if (at == null) {
                return null;
            }
            a[along] = at[0];
            b[along] = at[1];
            return true;
        });
    }

    /**
     * Changes the references of this sheet's formulas into the sheet "of": the change is given a
     * reference's corners (row, column; one array for a cell), moves them and answers true, answers
     * false to leave the reference, or null to make it #REF!.
     */
    private void changeReferences(RowMetrics of, java.util.function.BiFunction<int[], int[], Boolean> change) {
        for (Cell c : cells.values()) {
            if (c.formula == null) {
                continue;
            }
            Matcher m = REF.matcher(c.formula);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                String text = m.group();
                int[] a = OfficeFiles.cellRef(m.group(2).replace("$", ""));
                int[] b = m.group(3) == null ? a : OfficeFiles.cellRef(m.group(3).replace("$", ""));
                Boolean changed = (m.group(1) == null ? this == of : m.group(1).replace("'", "").equalsIgnoreCase(of.getName()))
                        ? change.apply(a, b) : Boolean.FALSE;
                if (changed == null) {
                    text = "#REF!";
                } else if (changed) {
                    text = text.substring(0, m.start(2) - m.start()) + ref(m.group(2), a)
                            + (m.group(3) == null ? "" : ":" + ref(m.group(3), b));
                }
                m.appendReplacement(out, Matcher.quoteReplacement(text));
            }
            c.formula = m.appendTail(out).toString();
        }
    }

    /**
     * The selection when it holds more than one cell, else the block of filled cells around the
     * active one (filled cells touching at a side or corner belong to it).
     */
    public CellRange getCurrentRegion() {
        CellRange r = selection.get(0);
        if (r.getRowCount() > 1 || r.getColumnCount() > 1) {
            return r;
        }
        int top = activeRow, left = activeColumn, bottom = activeRow, right = activeColumn;
        for (boolean grown = true; grown; ) {
            grown = false;
            if (top > 0 && filled(top - 1, left - 1, top - 1, right + 1)) {
                top--;
                grown = true;
            }
            if (filled(bottom + 1, left - 1, bottom + 1, right + 1)) {
                bottom++;
                grown = true;
            }
            if (left > 0 && filled(top - 1, left - 1, bottom + 1, left - 1)) {
                left--;
                grown = true;
            }
            if (filled(top - 1, right + 1, bottom + 1, right + 1)) {
                right++;
                grown = true;
            }
        }
        return new CellRange(top, left, bottom, right);
    }

    /** Whether a cell of rows r1..r2 and columns c1..c2 holds something. */
    private boolean filled(int r1, int c1, int r2, int c2) {
        for (int row = Math.max(0, r1); row <= r2; row++) {
            for (Map.Entry<Long, Cell> e : cells.subMap(key(row, Math.max(0, c1)), key(row, c2 + 1)).entrySet()) {
                if (e.getValue().value != null || e.getValue().formula != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sorts the region's rows by the values in the column (numbers, then text, empty cells last),
     * the cells with their styles; the formulas of every sheet that point into the rows follow them.
     */
    public void sortRows(CellRange region, int column, boolean ascending) {
        int top = region.getStartRow(), n = region.getRowCount();
        Object[] values = new Object[n];
        Integer[] order = new Integer[n];
        for (int i = 0; i < n; i++) {
            values[i] = getShownValue(top + i, column);
            order[i] = i;
        }
        java.util.Arrays.sort(order, (a, b) -> {
            int ra = rank(values[a]), rb = rank(values[b]);
            if (ra != rb || ra == 2) {
                return ra - rb;
            }
            int by = ra == 0 ? Double.compare(((Number) values[a]).doubleValue(), ((Number) values[b]).doubleValue())
                    : values[a].toString().compareToIgnoreCase(values[b].toString());
            return ascending ? by : -by;
        });
        int[] to = new int[n];
        for (int i = 0; i < n; i++) {
            to[order[i]] = top + i;
        }
        TreeMap<Long, Cell> moved = new TreeMap<>();
        for (Iterator<Map.Entry<Long, Cell>> it = cells.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, Cell> e = it.next();
            int row = (int) (e.getKey() >> 20), col = (int) (e.getKey() & 0xFFFFF);
            if (region.contains(row, col)) {
                moved.put(key(to[row - top], col), e.getValue());
                it.remove();
            }
        }
        cells.putAll(moved);
        for (int i = 0; book != null && i < book.getSheetCount(); i++) {
            book.getSheet(i).dropCachedValues();
            book.getSheet(i).sortReferences(this, region, to);
        }
        modified = true;
    }

    private static int rank(Object value) {
        return value == null || "".equals(value) ? 2 : value instanceof Number ? 0 : 1;
    }

    /** Points this sheet's references to cells (and one-row ranges) of the sorted region of "of" at their rows' new places. */
    private void sortReferences(RowMetrics of, CellRange region, int[] to) {
        changeReferences(of, (a, b) -> {
            if (a[0] != b[0] || !region.contains(a[0], a[1]) || !region.contains(b[0], b[1])) {
                return false;
            }
            a[0] = b[0] = to[a[0] - region.getStartRow()];
            return true;
        });
    }

    /** The cell's name with the $ marks of the reference it replaces. */
    private static String ref(String old, int[] cell) {
        String name = OfficeFiles.cellName(cell[0], cell[1]);
        int letters = name.replaceAll("\\d", "").length();
        return (old.startsWith("$") ? "$" : "") + name.substring(0, letters) + (old.indexOf('$', 1) > 0 ? "$" : "")
                + name.substring(letters);
    }

    public List<CellRange> getMergedRanges() {
        return merged;
    }

    /** The merged cells the cell lies in, or null. */
    @Override
    public CellRange getMergedRange(int row, int column) {
        for (CellRange r : merged) {
            if (r.contains(row, column)) {
                return r;
            }
        }
        return null;
    }

    /** Merges the range into one cell holding its first cell's content: the others are emptied, merged cells in it split. */
    public void merge(CellRange range) {
        unmerge(range);
        merged.add(range);
        for (int r = range.getStartRow(); r <= range.getEndRow(); r++) {
            for (int c = range.getStartColumn(); c <= range.getEndColumn(); c++) {
                if ((r > range.getStartRow() || c > range.getStartColumn()) && getCellValue(r, c) != null) {
                    setCellValue(r, c, null);
                }
            }
        }
    }

    /** Splits the merged cells that overlap the range. */
    public void unmerge(CellRange range) {
        merged.removeIf(r -> r.getStartRow() <= range.getEndRow() && range.getStartRow() <= r.getEndRow()
                && r.getStartColumn() <= range.getEndColumn() && range.getStartColumn() <= r.getEndColumn());
        modified = true;
    }

    @Override
    public emo.ss.model.view.SheetViewModel getViewModel(int view) {
        return viewModel;
    }

    @Override
    public boolean isGridlineShown(int view) {
        return book == null || book.isGridlineFlag();
    }

    @Override
    public boolean isHeaderShown(int view) {
        return book == null || book.isRowColumnHeaderFlag();
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** The sheet's AutoFilter, null for none. */
    private emo.book.model.FilterSheet filter;

    @Override
    public emo.book.model.FilterSheet getFilterSheet() {
        return filter;
    }

    @Override
    public emo.iface.sheet.FilterState getFilter() {
        return filter;
    }

    public void setFilterSheet(emo.book.model.FilterSheet filter) {
        this.filter = filter;
        modified = true;
    }

    /** A row the AutoFilter hides. */
    @Override
    public boolean isRowHidden(int row) {
        return filter != null && filter.isHidden(row);
    }

    @Override
    public int getIndex() {
        return book == null ? 0 : book.getSheetVector().indexOf(this);
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /** The sheet's pictures, shapes and charts, in their order, and the one selected. */
    private final List<emo.graphics.shape.DrawingObject> objects = new ArrayList<>();
    private emo.graphics.shape.DrawingObject selectedObject;

    public List<emo.graphics.shape.DrawingObject> getObjects() {
        return objects;
    }

    public emo.graphics.shape.DrawingObject getSelectedObject() {
        return selectedObject;
    }

    public void setSelectedObject(emo.graphics.shape.DrawingObject object) {
        selectedObject = object;
    }

    @Override
    public boolean isObjectSelected() {
        return selectedObject != null;
    }
}
