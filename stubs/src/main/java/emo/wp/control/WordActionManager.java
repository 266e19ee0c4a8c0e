// Stand-in for the document engine: word action manager, kept to the members the app calls.
package emo.wp.control;

import emo.api.text.view.EditorPane;
import java.util.Vector;
import emo.base.TableSpec;
import emo.core.shape.ShapeObject;
import emo.doc.shape.SolidObject;
import emo.draw.control.ViewMediator;
import emo.graphics.control.ObjectMediator;
import emo.shape.objects.DataShape;
import emo.simpletext.core.TextComponent;
import emo.simpletext.editor.TextEditor;
import emo.ss.handler.mediator.SheetMediator;
import emo.wp.funcs.wpshape.WPShapeMediator;

public class WordActionManager {
    public Object getTableShade(TextEditor a0){ return null; }
    public Object getTableBorder(TextEditor a0){ return null; }
    public Object getCellTextVerAlignment(TextEditor a0){ return null; }
    public Object isAutoWrap(TextEditor a0){ return null; }
    public Object isTitleRepeat(TextEditor a0){ return null; }
    public Object getAutoFormatForFT(TextEditor a0){ return null; }
    public Object isFTMoveByText(TextEditor a0){ return null; }
    public Object isFTAllowLap(TextEditor a0){ return null; }
    public Object getFTWrapLevel(TextEditor a0){ return null; }
    public Object isFTWrapUpAndDown(TextEditor a0){ return null; }
    public Object isHideFTTableBorder(){ return null; }
    public int getHilightColor(EditorPane a0){ return 0; }
    public void setHihightColor(Object a0, Object[] a1, Object a2){ }
    public void changeWriteState(TextEditor a0){ }
    public static void fontSize_TextBox(ShapeObject[] a0, ViewMediator a1, float a2){ }
    public static void fontName_TextBox(ShapeObject[] a0, ViewMediator a1, String a2){ }
    public static void lineSpace_TextBox(ShapeObject[] a0, ViewMediator a1, float a2){ }
    public static void fontColor_TextBox(ShapeObject[] a0, Object a1, com.android.a.a.g a2){ }
    public static void fontBold_TextBox(ShapeObject[] a0, ViewMediator a1, boolean a2){ }
    public static void fontBold_TextBox(ShapeObject[] a0, ViewMediator a1){ }
    public static void fontStrike_TextBox(ShapeObject[] a0, ViewMediator a1, boolean a2){ }
    public static void fontItalic_TextBox(ShapeObject[] a0, ViewMediator a1, boolean a2){ }
    public static void fontItalic_TextBox(ShapeObject[] a0, ViewMediator a1){ }
    public static void fontUnderLine_TextBox(ShapeObject[] a0, ViewMediator a1){ }
    public static void paraAlign_TextBox(ShapeObject[] a0, ViewMediator a1, int a2){ }
    public void barBold(TextEditor a0){ }
    public void barBold(TextEditor a0, boolean a1){ }
    public void barItalic(TextEditor a0){ }
    public void barItalic(TextEditor a0, boolean a1){ }
    public void barLineSpace(TextEditor a0, float a1){ }
    public void autoFormateForFT(TextEditor a0, int a1, int a2){ }
    public void setFTMoveByText(TextEditor a0, boolean a1){ }
    public void setFTAllowLap(TextEditor a0, boolean a1){ }
    public void setFTWrapLevel(TextEditor a0, float a1){ }
    public void setFTWrapUpAndDown(TextEditor a0, int a1, float a2){ }
    public void setAutoWrap(TextEditor a0, boolean a1){ }
    public void setCellTextVerAlignment(TextEditor a0, byte a1){ }
    public void setTableBorder(TextEditor a0, int a1, com.android.a.a.g a2){ }
    public void setTableBorder(TextEditor a0, int a1, com.android.a.a.g a2, int a3, float a4){ }
    public void barReduceIndent(TextEditor a0, boolean a1, boolean a2){ }
    public void barIncreaseIndent(TextEditor a0, boolean a1, boolean a2){ }
    public void setTableShade(TextEditor a0, int a1){ }
    public void insertFTTable(TextEditor a0, TableSpec a1, boolean a2){ }
    public void barAlignment(TextEditor a0, int a1){ }
    public void formatColumnBreak(TextEditor a0, int a1){ }
    public void setStrike(TextEditor a0, boolean a1){ }
    public void fontUnderLine(TextEditor a0, boolean a1){ }
    public void barUnderLine(TextEditor a0){ }
    public void barFontColor(TextEditor a0, com.android.a.a.g a1){ }
    public void barFontName(TextEditor a0, Object a1){ }
    public void setTextStyle(TextEditor a0, String a1){ }
    public boolean findBackward(TextEditor a0, boolean a1, boolean a2, String a3){ return false; }
    public boolean findForward(TextEditor a0, boolean a1, boolean a2, String a3){ return false; }
    public void replace(TextEditor a0, boolean a1, boolean a2, String a3, String a4, boolean a5){ }
    public void pageSetup(TextEditor a0, Object[] a1){ }
    public void graphicsSetLayer(TextEditor a0, int a1){ }
    public void setFontSize(TextEditor a0, float a1){ }
    public void titleRepeatForFT(TextEditor a0){ }
    public void hideFTTableBorder(TextEditor a0, boolean a1){ }
    public void tabAction(TextEditor a0){ }
    public void insertBreakSign(TextEditor a0, int a1){ }
    public void setLayoutType(TextEditor a0, int a1){ }
    public void insertPicFromFile(TextEditor a0, String a1){ }
    public void insertPageNumber(TextEditor a0, int a1){ }
    public void setCellDefaultMargin(TextEditor a0, float[] a1){ }
    public void setTableBorderColor(TextEditor a0, int a1){ }
    public void numberRestart(TextEditor a0){ }
    public void numberContinue(TextEditor a0){ }
    public void showTableEdit(TextEditor a0, DataShape a1){ }
    public Object getCellDefaultMargin(TextEditor a0){ return null; }
    public Object canAddNumberRestartMenu(TextEditor a0){ return null; }
    public void formatWaterMark(TextComponent a0, String a1, Object a2, int a3, boolean a4){ }
    public void showReviewStat(TextEditor a0, int a1){ }
    public void insertChart(TextEditor a0, int[] a1){ }
    public void insertFTRow(TextEditor a0, boolean a1){ }
    public void removeFTRow(TextEditor a0){ }
    public void insertFTColumn(TextEditor a0, boolean a1){ }
    public void removeFTColumn(TextEditor a0){ }
    public void formatBackground(TextEditor a0, Vector a1){ }
    public void actionEnd(TextEditor a0, int a1){ }
    public void formatWatermark(TextEditor a0, Vector a1){ }
    public void editCopy(TextEditor a0){ }
    public void editPaste(TextEditor a0, int a1){ }
    public void mergeFTCell(TextEditor a0){ }
    public void removeFTTable(TextEditor a0){ }
    public void splitFTCell(TextEditor a0, int a1, int a2, boolean a3){ }
    public void barTrackChange(TextEditor a0, boolean a1){ }
    public void barTrackChange(TextEditor a0){ }
    public void barForwardComment(TextEditor a0){ }
    public void barNextComment(TextEditor a0){ }
    public void barAcceptTrack(TextEditor a0){ }
    public void barAcceptAll(TextEditor a0){ }
    public void barRefuseTrack(TextEditor a0){ }
    public void barRefuseAll(TextEditor a0){ }
    public void editSelectAll(TextEditor a0){ }
    public void editClearContent(TextEditor a0){ }
    public void editClearTableContent(TextEditor a0){ }
    public void openHyperlink(TextEditor a0){ }
    public void editCut(TextEditor a0){ }
    public void barSortFTTable(TextEditor a0, boolean a1){ }
    public void barFontSize(TextEditor a0, String a1){ }
    public void barUnderLine(TextEditor a0, int a1, Object a2, boolean a3) { }
}
