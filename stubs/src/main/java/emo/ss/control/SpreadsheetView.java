// Stand-in for the document engine: spreadsheet view, kept to the members the app calls.
package emo.ss.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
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

public class SpreadsheetView extends FrameLayout implements PaneView {
    public Object appCallback;
    public SpreadsheetView(Context a0, BookControl a1, int a2, int a3) { super(a0); }
    public emo.ss1.WorkBook getModel() { return null; }
    public int getScrollRow(int a0) { return 0; }
    public int getActiveRegionViewID() { return 0; }
    public int getScrollColumn(int a0) { return 0; }
    public void scrollTo(int a0, int a1, int a2) { }
    public Sheet getActiveSheet() { return null; }
    public void setZoom(float a0) { }
    public emo.ss.handler.mediator.SheetMediator getMediator() { return null; }
    public Bounds getCellBounds(int a0, int a1, int a2, boolean a3) { return null; }
    public Vector<CellRange> getSelectVector() { return null; }
    public int getColumnX(int a0, int a1, boolean a2) { return 0; }
    public int getColumnX(int a0) { return 0; }
    public int getRowY(int a0, int a1, boolean a2) { return 0; }
    public int getRowY(int a0) { return 0; }
    public boolean drawToBitmap(Bitmap a0, Rect a1) { return false; }
    public int getTopRowAt(int a0) { return 0; }
    public int getLeftColumnAt(int a0) { return 0; }
    public int getBottomRowAt(int a0) { return 0; }
    public int getRightColumnAt(int a0) { return 0; }
    public Object getCellValue(int a0, int a1) { return null; }
    public CellRange getMergedRange(int a0, int a1) { return null; }
    public void setGainFocus(boolean a0) { }
    public int getRowHeaderWidth() { return 0; }
    public int getColumnHeaderHeight() { return 0; }
    public int getViewHeight() { return 0; }
    public com.android.compat.awt.ac getCurrViewOffsetXY() { return null; }
    public int getViewLeft(int a0) { return 0; }
    public int getViewTop(int a0) { return 0; }
    public void switchToSheet(int a0) { }
    public int getRowAt(int a0) { return 0; }
    public int getColumnAt(int a0) { return 0; }
    public int getEndRowAt(int a0) { return 0; }
    public int getEndColumnAt(int a0) { return 0; }
    public Object getCell(int a0, int a1) { return null; }
    public int getRowHeight(int a0) { return 0; }
    public int getColumnWidth(int a0) { return 0; }
    public float getZoom() { return 0; }
    public int getSpanWidth(int a0, int a1) { return 0; }
    public int getColumnPosition(int a0) { return 0; }
    public int getRowPosition(int a0) { return 0; }
    public int getSpanHeight(int a0, int a1) { return 0; }
    public int getVisibleRowCount(int a0) { return 0; }
    public int getVisibleColumnCount(int a0) { return 0; }
    public CellRange getMergedArea(int a0, int a1) { return null; }
    public void restoreActiveSheet(int a0) { }
    public SelectBorder getSelectBorder() { return null; }
    public boolean isEditing() { return false; }
    public void showSoftInput() { }
    public boolean isCellEditing() { return false; }
    public Rect getGlobleRect() { return null; }
    public int getOffsetX() { return 0; }
    public int getOffsetY() { return 0; }
    public int getColumnsWidth(int a0, int a1) { return 0; }
    public int getRowsHeight(int a0, int a1) { return 0; }
    public void refreshView() { }
    public SheetTabBar getSheetTabBar() { return null; }
    public SheetViewModel getSheetViewModel() { return null; }
    public FreezeDivider getFreezeDivider() { return null; }
    public emo.ss.beans.divider.FreezeDivider getHSplitDivider() { return null; }
    public int getActiveRow() { return 0; }
    public int getActiveColumn() { return 0; }
    public CellEditor getCellEditor() { return null; }
    public int getActiveSheetViewID() { return 0; }
    public int getTopRow(int a0) { return 0; }
    public int getLeftColumn(int a0) { return 0; }
    public ChartMediator getChartMediator() { return null; }
    public boolean isEditingText() { return false; }
    public EditManager getTextUndoManger() { return null; }
    public MediatorComponent getMediatorComponent() { return null; }
    public EditManager getEquUndoManger() { return null; }
    public void dispatchCommand(int a0, Object a1) { }
    public void closeView(int a0) { }
    public void dispose() { }
    public void setViewIndex(int a0) { }
    public void setVisibleSheet(int a0) { }
    public void setActiveSheet(int a0) { }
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
    public int getActiveSheetIndex() { return 0; }
}
