// Stand-in for the document engine: the shape object interface, kept to the members the app calls.
package emo.core.shape;

import emo.commonkit.floating.RegionPlacement;

public interface ShapeObject {
    default Object getContent() { return null; }
    default boolean isTextEditing() { return false; }
    default void setLineColor(Object a0) { }
    default Object getCellSheet() { return null; }
    default Object getSheetID() { return null; }
    default Object getLineColor() { return null; }
    default void setFillColor(Object a0) { }
    default Object getFillColor() { return null; }
    default void setAttributes(Object a0) { }
    default void setLocked(boolean a0) { }
    default void setHidden(boolean a0) { }
    default void setPlacement(RegionPlacement a0) { }
    default void setNotify(boolean a0) { }
    default void setBounds(Object a0, Object a1, Object a2, Object a3) { }
    default void setLayoutType(byte a0) { }
    default void setHorAlignTo(byte a0) { }
    default void setVerAlignTo(byte a0) { }
    default void setTableLayout(boolean a0) { }
    default void setMovedByText(boolean a0) { }
    default void setCoordinateState(byte a0) { }
    default void setPageX(Object a0) { }
    default Object getShapeX() { return null; }
    default void setPageY(Object a0) { }
    default Object getShapeY() { return null; }
    default Object getPositionID() { return null; }
    default int getShapeType() { return 0; }
    default int getEndColumn() { return 0; }
    default int getEndRow() { return 0; }
    default int getWidth() { return 0; }
    default int getX() { return 0; }
    default int getY() { return 0; }
    default int getHeight() { return 0; }
    default boolean isInEditMode() { return false; }
    default void setEditMode(boolean a0) { }
    default void setSelected(boolean a0) { }
    default boolean isEditing() { return false; }
    default void setEditing(boolean a0) { }
    default Object getDataObject() { return null; }
    default boolean isInShape() { return false; }
    default int getLastColumn() { return 0; }
    default int getLastRow() { return 0; }
    default boolean isSlideText() { return false; }
    default int getType() { return 0; }
    default boolean isTextBox() { return false; }
    default Object getLockState() { return null; }
    default Object getShowState() { return null; }
    default int getObjectType() { return 0; }
    default boolean isLocked() { return false; }
    default Object getMediaObject() { return null; }
}
