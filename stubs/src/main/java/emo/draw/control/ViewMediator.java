// Stand-in for the document engine: the view mediator interface, kept to the members the app calls.
package emo.draw.control;

import emo.core.shape.ShapeObject;
import emo.core.shape.ItemModel;
import emo.doc.shape.ShapeMediator;
import emo.doc.shape.SolidObject;
import emo.graphics.control.ObjectMediator;

public interface ViewMediator extends ObjectMediator, ShapeMediator {
    default SolidObject[] getSelectedObjects() { return null; }
    default ShapeObject[] getSelectedObjects(int a0) { return null; }
    default int getYutongMode() { return 0; }
    default ItemModel getModel() { return null; }
    default void deSelectAll() { }
    default Object getActiveCellSheet() { return null; }
    default Object getActiveMasterLibs() { return null; }
    default void deSelectAll(boolean a0) { }
    default void stopAll() { }
    default void stopRubberWindow() { }
    default void stopRubberWindow(boolean a0) { }
    default void editChartDataSource(boolean a0, int a1, String a2) { }
    default void editChartDataSource(boolean a0, int a1, Object a2) { }
    default void setShapeFillAlpha(int a0) { }
    default void setShapeFillColor(int a0) { }
    default void setShapeFillColorAndAlpha(int a0, int a1) { }
    default void setShapeHasLine(boolean a0) { }
    default void setShapeLineColor(int a0) { }
    default void setShapeLineWidth(int a0) { }
    default void setShapeLineDash(int a0) { }
    default void formatAutoShapeWidth_Height(boolean a0, float a1) { }
    default void fireChangeEvent(Object a0, int a1) { }
    default SolidObject[] getSelectedObjectsAndComment(int a0) { return null; }
    default void flip(int a0) { }
    default void changePosition(int a0, ShapeObject[] a1) { }
    default void method_formatTextAnchorType(int a0) { }
    default void addNewShape(int a0, int a1, int a2) { }
    default void method_formatTextMargin(float a0, float a1, float a2, float a3) { }
    default boolean getMarkRubberMode() { return false; }
    default void showRubberWindow() { }
    default void setMarkTexture(com.android.a.a.g a0) { }
    default void initData() { }
    default void setMarkLineStyle(float a0) { }
    default void setMarkHide(boolean a0, boolean a1) { }
    default void endMark() { }
    default void setMarkRubberMode(boolean a0) { }
    default void startMark() { }
    default int getMarkPenType() { return 0; }
    default Object getMarkTexture() { return null; }
    default Object getMarkLineWidth() { return null; }
    default Object isMarkHide() { return null; }
}
