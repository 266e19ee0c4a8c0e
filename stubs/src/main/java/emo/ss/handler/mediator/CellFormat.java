// Stand-in for the document engine: cell format, kept to the members the app calls.
package emo.ss.handler.mediator;

import emo.core.shape.ShapeObject;

public class CellFormat {
    public Object getEditingAttr() { return null; }
    public void setEditingShape(ShapeObject a0) { }
    private final FormatRecorder recorder = new FormatRecorder();

    public FormatRecorder getRecorder() {
        return recorder;
    }
}
