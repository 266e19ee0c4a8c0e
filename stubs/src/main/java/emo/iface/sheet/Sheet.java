// Stand-in for the document engine: the sheet interface, kept to the members the app calls.
package emo.iface.sheet;

import com.android.compat.awt.Color2;
import emo.book.model.FilterSheet;
import emo.core.shape.ShapeObject;
import emo.doors.CellRange;
import emo.doors.DocumentSheet;
import emo.ss.handler.mediator.CellFormat;
import emo.ss.model.view.SheetViewModel;
import emo.style.CellStyle;
import java.util.Vector;

public interface Sheet extends DocumentSheet {
    default FilterSheet getFilterSheet() { return null; }
    default Object getLastColumn(int a0) { return null; }
    default boolean isHidden() { return false; }
    default CellFormat getFormatModel() { return null; }
    default void invalidate(long a0) { }
    default Vector<CellRange> getSelection() { return null; }
    default int getMaxRow() { return 0; }
    default int getAttribute(int a0, int a1) { return 0; }
    default CellStyle getCellStyle(int a0, int a1) { return null; }
    default int getRowLength(int a0) { return 0; }
    default boolean isColumnHidden(int a0) { return false; }
    default boolean isProtected() { return false; }
    default boolean isRowHidden(int a0) { return false; }
    default CellFormat getCellFormat() { return null; }
    default int getIndex() { return 0; }
    default void setSelectedState(int a0) { }
    default int getActiveRow() { return 0; }
    default int getActiveColumn() { return 0; }
    default Color2 getGridlineColor(int a0) { return null; }
    default boolean isGridlineShown(int a0) { return false; }
    default boolean isHeaderShown(int a0) { return false; }
    default boolean isZeroShown(int a0) { return false; }
    default boolean isFormulaShown(int a0) { return false; }
    default Object getDocumentSheet() { return null; }
    default CellRange getUsedArea() { return null; }
    default CellRange getMergeAt(int a0, int a1) { return null; }
    default String getSheetName() { return null; }
    default CellRange getMergedRange(int a0, int a1) { return null; }
    default Vector<CellRange> getSelectRanges() { return null; }
    default SheetViewModel getViewModel(int a0) { return null; }
    default Object getFormatRowHeight() { return null; }
    default Object getFormatColumnWidth() { return null; }
    default FilterState getFilter() { return null; }
    default Object getCellObject(int a0, int a1, int a2) { return null; }
    default void fireEvent(long a0) { }
    default boolean isObjectSelected() { return false; }
    default ShapeObject getUsedRange() { return null; }
    default boolean isEditing() { return false; }
    default int getLastColumnInRow(int a0) { return 0; }
    default int getActiveRow(Object a0) { return 0; }
    default int getActiveColumn(Object a0) { return 0; }
}
