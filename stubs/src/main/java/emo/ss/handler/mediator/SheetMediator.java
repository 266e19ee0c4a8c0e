// Stand-in for the document engine: sheet mediator, kept to the members the app calls.
package emo.ss.handler.mediator;

import emo.api.shape.ShapeView;
import emo.core.shape.ItemModel;
import emo.doors.CellRange;
import emo.graphics.shape.DrawingObject;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;

import java.util.ArrayList;
import java.util.List;

/** The drawing objects of a sheet, on the sheet's view. */
public class SheetMediator implements emo.draw.control.ViewMediator {
    private final SpreadsheetView sheetView;
    private final emo.graphics.SheetViewHost view;
    private final ItemModel model = new ItemModel() { };

    public SheetMediator(SpreadsheetView sheetView) {
        this.sheetView = sheetView;
        view = new emo.graphics.SheetViewHost(sheetView);
    }

    @Override
    public emo.graphics.SheetViewHost getView() {
        return view;
    }

    /** The chart whose data range is being chosen on the sheet, or null. */
    private DrawingObject dataChart;

    /**
     * Starts (true) the choice of the selected chart's data range on the sheet, or ends it with the
     * range chosen ("=Sheet1!$A$1:$C$4"; none leaves the data), which becomes the chart's data, its
     * rows the series for type 1; the sheet view shows the choice meanwhile.
     */
    @Override
    public void editChartDataSource(boolean start, int type, String range) {
        sheetView.setChoosingChartData(start);
        DrawingObject chart = dataChart;
        dataChart = start && sheet().getSelectedObject() != null && sheet().getSelectedObject().kind == DrawingObject.CHART
                ? sheet().getSelectedObject() : null;
        String[] ends = (range == null ? "" : range).replaceAll(".*!|[=$\\s]", "").split(":");
        if (start || chart == null || ends[0].isEmpty()) {
            return;
        }
        int[] from = emo.fc.OfficeFiles.cellRef(ends[0]), to = emo.fc.OfficeFiles.cellRef(ends[ends.length - 1]);
        Object[] data = chartData(sheet(), new CellRange(from[0], from[1], to[0], to[1]));
        if (((double[][]) data[2]).length > 0 && sheet().getObjects().contains(chart)) {
            view.select(chart);
            changeSelected(o -> {
                o.categories = (String[]) data[0];
                o.series = (String[]) data[1];
                o.values = (double[][]) data[2];
                if (type == 1) {
                    o.switchRowsAndColumns();
                }
            });
        }
    }

    @Override
    public ItemModel getModel() {
        return model;
    }

    /** The picture, shape or chart selected on the active sheet, or null. */
    @Override
    public emo.doc.shape.SolidObject[] getSelectedObjects() {
        DrawingObject o = sheet().getSelectedObject();
        return o == null ? null : new emo.doc.shape.SolidObject[] {o};
    }

    /** Changes the selected object as an edit of the sheet. */
    @Override
    public void changeSelected(java.util.function.Consumer<DrawingObject> change) {
        DrawingObject o = sheet().getSelectedObject();
        if (o != null) {
            DrawingObject before = o.copy();
            change.accept(o);
            DrawingObject after = o.copy();
            edit(() -> o.set(after), () -> o.set(before));
        }
    }

    /** Moves the selected object a layer down (1) or up (2), to the bottom (3) or top (4) of the sheet's objects, as an edit. */
    @Override
    public void changePosition(int layer, emo.core.shape.ShapeObject[] objects) {
        RowMetrics sheet = sheet();
        if (sheet.getSelectedObject() != null) {
            List<DrawingObject> before = new ArrayList<>(sheet.getObjects());
            List<DrawingObject> after = DrawingObject.layered(before, sheet.getSelectedObject(), layer);
            Runnable apply = () -> {
                sheet.getObjects().clear();
                sheet.getObjects().addAll(after);
            };
            apply.run();
            edit(apply, () -> {
                sheet.getObjects().clear();
                sheet.getObjects().addAll(before);
            });
        }
    }

    /** Posts an edit made on the active sheet (already applied) and shows it. */
    private void edit(Runnable redo, Runnable undo) {
        sheet().setModified(true);
        emo.commonkit.Commands.postEdit(new emo.doors.edit.AttributeEdit() {
            @Override
            public void undo() {
                undo.run();
                view.getComponent().invalidate();
            }

            @Override
            public void redo() {
                redo.run();
                view.getComponent().invalidate();
            }
        }, sheetView.getModel(), "object");
        view.getComponent().invalidate();
    }

    /** A shape of the type (the insert panel's type and subtype) at the active cell. */
    @Override
    public void addNewShape(int type, int subtype, int a2) {
        insertObject(DrawingObject.shape(type, subtype));
    }

    private RowMetrics sheet() {
        return (RowMetrics) sheetView.getActiveSheet();
    }

    /** Puts the object on the active sheet at the active cell, as an edit, and selects it. */
    public void insertObject(DrawingObject object) {
        insertObject(object, sheet().getActiveRow(), sheet().getActiveColumn());
    }

    /** Puts the object on the active sheet with its top left corner at the cell, as an edit, and selects it. */
    public void insertObject(DrawingObject object, int row, int column) {
        RowMetrics sheet = sheet();
        float scale = sheetView.getGridScale();
        object.x = column * sheetView.getColumnWidth(0) / scale;
        object.y = row * sheetView.getRowHeight(0) / scale;
        sheet.getObjects().add(object);
        sheet.setModified(true);
        emo.commonkit.Commands.postEdit(new emo.doors.edit.AttributeEdit() {
            @Override
            public void undo() {
                sheet.getObjects().remove(object);
                view.select(null);
            }

            @Override
            public void redo() {
                sheet.getObjects().add(object);
                view.select(object);
            }
        }, sheetView.getModel(), "insert");
        view.select(object);
    }

    /**
     * The chart data of the selected cells (the sheet's used cells when one cell is selected): the
     * first column's text names the categories, each column of numbers is a series named by its
     * first row's text. With them, the range they come from.
     */
    public static Object[] chartData(RowMetrics sheet) {
        CellRange r = sheet.getSelection().isEmpty() ? null : sheet.getSelection().get(0);
        return chartData(sheet, r == null || r.getRowCount() * r.getColumnCount() <= 1 ? sheet.getUsedArea() : r);
    }

    /** The chart data of the range, as above. */
    public static Object[] chartData(RowMetrics sheet, CellRange r) {
        boolean header = false;
        for (int c = r.getStartColumn(); c <= r.getEndColumn(); c++) {
            header |= !(number(sheet, r.getStartRow(), c) != null || sheet.getCellText(r.getStartRow(), c).isEmpty())
                    && c > r.getStartColumn();
        }
        List<String> categories = new ArrayList<>(), series = new ArrayList<>();
        List<double[]> values = new ArrayList<>();
        int first = r.getStartRow() + (header ? 1 : 0);
        for (int row = first; row <= r.getEndRow(); row++) {
            categories.add(sheet.getCellText(row, r.getStartColumn()));
        }
        for (int c = r.getStartColumn() + 1; c <= r.getEndColumn(); c++) {
            double[] v = new double[categories.size()];
            boolean any = false;
            for (int row = first; row <= r.getEndRow(); row++) {
                Double d = number(sheet, row, c);
                any |= d != null;
                v[row - first] = d == null ? 0 : d;
            }
            if (any) {
                series.add(header ? sheet.getCellText(r.getStartRow(), c) : "Series " + (series.size() + 1));
                values.add(v);
            }
        }
        return new Object[] {categories.toArray(new String[0]), series.toArray(new String[0]), values.toArray(new double[0][]), r};
    }

    private static Double number(RowMetrics sheet, int row, int column) {
        Object v = sheet.getCellValue(row, column);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        return v instanceof String && ((String) v).startsWith("=") ? emo.ss1.Formula.evaluate((String) v, sheet) : null;
    }
}
