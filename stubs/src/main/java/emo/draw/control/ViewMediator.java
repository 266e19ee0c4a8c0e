// Stand-in for the document engine: the view mediator interface, kept to the members the app calls;
// the object panels' settings change the selected drawing object through the view's own edit.
package emo.draw.control;

import com.android.compat.awt.Color2;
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
    /** Changes the selected picture, shape, table or chart as one edit that Undo takes back (each view makes it its way). */
    default void changeSelected(java.util.function.Consumer<emo.graphics.shape.DrawingObject> change) { }
    default void setShapeFillAlpha(int a0) { }
    /** The fill colour (0: none). */
    default void setShapeFillColor(int color) {
        changeSelected(o -> {
            o.fill = color;
            o.gradient = -1;
        });
    }
    /** The fill colour and its transparency in percent. */
    default void setShapeFillColorAndAlpha(int color, int alpha) {
        changeSelected(o -> {
            o.fill = color == 0 ? 0 : color & 0xFFFFFF | Math.round((100 - alpha) * 2.55f) << 24;
            o.gradient = -1;
        });
    }
    default void setShapeHasLine(boolean a0) { }
    /** The outline's colour (0: none). */
    default void setShapeLineColor(int color) {
        changeSelected(o -> o.line = color);
    }
    /** The outline's width in points. */
    default void setShapeLineWidth(int width) {
        changeSelected(o -> o.lineWidth = Math.max(0.25f, width));
    }
    /** The outline's dash (a number into DrawingObject.DASHES). */
    default void setShapeLineDash(int dash) {
        changeSelected(o -> o.dash = dash >= 0 && dash < emo.graphics.shape.DrawingObject.DASHES.length ? dash : o.dash);
    }
    /** The width given first, kept until the height it comes with (the size page sends both). */
    final class Size {
        static float width;
    }
    /** The width, then the height in pixels: one edit when the height comes. */
    default void formatAutoShapeWidth_Height(boolean width, float px) {
        if (width) {
            Size.width = px;
            return;
        }
        float w = Size.width;
        Size.width = 0;
        changeSelected(o -> {
            o.width = w > 0 ? w : o.width;
            o.height = px > 0 ? px : o.height;
        });
    }
    default void fireChangeEvent(Object a0, int a1) { }
    default SolidObject[] getSelectedObjectsAndComment(int a0) { return null; }
    /** Turns the selected object a quarter to the left (0) or right (1), or flips it horizontally (2) or vertically (3). */
    default void flip(int how) {
        changeSelected(o -> {
            if (how < 2) {
                o.rotation = (o.rotation + (how == 1 ? 90 : 270)) % 360;
            } else if (how == 2) {
                o.flipH = !o.flipH;
            } else {
                o.flipV = !o.flipV;
            }
        });
    }
    default void changePosition(int a0, ShapeObject[] a1) { }
    /** Where the selected text box's text sits: at its top (0), middle (1) or bottom (2). */
    default void method_formatTextAnchorType(int anchor) {
        changeSelected(o -> o.anchor = anchor);
    }
    default void addNewShape(int a0, int a1, int a2) { }
    /** The selected shape's text margins in centimetres. */
    default void method_formatTextMargin(float top, float bottom, float left, float right) {
        changeSelected(o -> emo.graphics.shape.ShapeAlignUtil.setInsets(o.insets, top, bottom, left, right));
    }
    default boolean getMarkRubberMode() { return false; }
    default void showRubberWindow() { }
    default void setMarkTexture(Color2 a0) { }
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
