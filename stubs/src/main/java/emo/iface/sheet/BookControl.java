// Stand-in for the document engine: book control, kept to the members the app calls.
package emo.iface.sheet;

import emo.doors.CellRange;
import emo.doors.DocumentBinder;
import emo.doors.SharedAttrLib;
import emo.doors.edit.AttributeEdit;
import emo.doors.edit.EditGroup;
import emo.ss.engine.SsControl;
import emo.ss.function.FilterFunction;
import emo.ss1.RowMetrics;
import emo.style.CellStyle;
import java.util.Vector;

public class BookControl extends emo.model.sheet.BookModel {
    public Sheet getSheet() { return null; }
    public Object getFunction(int a0) { return null; }
    public int[] getSheetIDArray() { return null; }
    public RowMetrics getSheet(int a0) { return null; }
    public Vector<Sheet> getSheetVector() { return null; }
    public void mustSave(boolean a0) { }
    public DocumentBinder getParent() { return null; }
    public String getLastSavePath() { return null; }
    public void setLastSavePath(String a0) { }
    public void msMustSave(boolean a0) { }
    public AttributeEdit changeRangeAttribute(Sheet[] a0, int a1, int a2, int a3, int a4, CellStyle a5, int a6) { return null; }
    public boolean getResetFlag() { return false; }
    public void resetFlag(boolean a0) { }
    public boolean getRightToLeftForTable() { return false; }
    public Sheet[] getSelectSheets() { return null; }
    public Vector getSelectVector() { return null; }
    public void configColumn(Vector<CellRange> a0) { }
    public void insertRange(boolean a0, boolean a1) { }
    public void configRow(Vector<CellRange> a0) { }
    public void deleteRange(boolean a0, boolean a1) { }
    public AttributeEdit changeRangeFont(Sheet[] a0, Vector<CellRange> a1, CellStyle a2, int a3, int a4) { return null; }
    public Object getBookName() { return null; }
    public Object getSelectID() { return null; }
    public void changeRangeAttribute(Sheet[] a0, Vector<CellRange> a1, CellStyle a2, EditGroup a3, int a4) { }
    public SsControl getSsMainControl() { return null; }
    public void setSheetHide(Sheet a0, Object a1, boolean a2) { }
    public Object getActiveViewID() { return null; }
    public void clearPainter() { }
    public void setGridlineFlag(boolean a0) { }
    public void setGridlineColor(Object a0) { }
    public void setRowColumnHeaderFlag(boolean a0) { }
    public void setDisplayZero(boolean a0) { }
    public void setDisplayFormulas(boolean a0) { }
    public void setFormatRowHeight(int a0) { }
    public void setFormatColumnWidth(int a0) { }
    public boolean isAutoShapeHide() { return false; }
    public boolean cannotInsert(Sheet a0, int a1, int a2) { return false; }
    public String getOnlyName() { return null; }
    public int getSheetCount() { return 0; }
    public SharedAttrLib getSharedAttrLib() { return null; }
    public String[] getAllVisibleSheetName() { return null; }
    public Object getLibSet() { return null; }
    public CellStyle getDefAttr() { return null; }
    public emo.doors.DocumentOptions getOptions() { return null; }
    public boolean isWrapText() { return false; }
    public void newDocument() { }
}
