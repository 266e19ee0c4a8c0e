// Stand-in for the document engine: the drawing-object layer of a sheet's view; it lies over the
// grid and scales with it, paints the sheet's pictures, shapes and charts, and a touch on one selects it
// (a drag on a picture in crop mode crops it).
package emo.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import emo.core.shape.ShapeObject;
import emo.graphics.shape.DrawingObject;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;

public class SheetViewHost implements emo.api.shape.ShapeView {
    private final SpreadsheetView sheetView;
    private final FrameLayout component;

    public SheetViewHost(SpreadsheetView sheetView) {
        this.sheetView = sheetView;
        component = new FrameLayout(sheetView.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                paint(canvas);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                DrawingObject c = DrawingObject.cropping();
                float s = sheetView.getGridScale(), l = sheetView.getRowHeaderWidth() - sheetView.getOffsetX(),
                        t = sheetView.getColumnHeaderHeight() - sheetView.getOffsetY();
                return c != null && DrawingObject.cropTouch(event.getActionMasked(), event.getX(), event.getY(),
                        new android.graphics.RectF(l + c.x * s, t + c.y * s, l + (c.x + c.width) * s, t + (c.y + c.height) * s), s)
                        || event.getActionMasked() == MotionEvent.ACTION_DOWN && touch(event.getX(), event.getY());
            }
        };
        component.setWillNotDraw(false);
    }

    public ShapeObject[] getCurrentObjects() { return null; }

    @Override
    public ViewGroup getComponent() {
        return component;
    }

    @Override
    public double getViewScale() {
        return sheetView.getGridScale();
    }

    private RowMetrics sheet() {
        return (RowMetrics) sheetView.getActiveSheet();
    }

    /** The sheet's objects over its cells, the selected one framed. */
    private void paint(Canvas canvas) {
        float scale = sheetView.getGridScale();
        for (DrawingObject o : sheet().getObjects()) {
            canvas.save();
            canvas.translate(sheetView.getRowHeaderWidth() - sheetView.getOffsetX() + o.x * scale,
                    sheetView.getColumnHeaderHeight() - sheetView.getOffsetY() + o.y * scale);
            o.paint(canvas, scale);
            if (o == sheet().getSelectedObject()) {
                Paint frame = new Paint();
                frame.setColor(0xFF1E88E5);
                frame.setStyle(Paint.Style.STROKE);
                frame.setStrokeWidth(3);
                canvas.drawRect(0, 0, o.width * scale, o.height * scale, frame);
            }
            canvas.restore();
        }
    }

    /** A touch on an object selects the topmost one there; one beside the selected object lets it go. */
    private boolean touch(float x, float y) {
        float scale = sheetView.getGridScale();
        float px = (x - sheetView.getRowHeaderWidth() + sheetView.getOffsetX()) / scale;
        float py = (y - sheetView.getColumnHeaderHeight() + sheetView.getOffsetY()) / scale;
        for (int i = sheet().getObjects().size() - 1; i >= 0; i--) {
            if (sheet().getObjects().get(i).contains(px, py)) {
                select(sheet().getObjects().get(i));
                return true;
            }
        }
        if (sheet().getSelectedObject() != null) {
            select(null);
        }
        return false;
    }

    /** Selects the object (null: none) and tells the frame, which shows the panel of its kind. */
    public void select(DrawingObject object) {
        sheet().setSelectedObject(object);
        if (emo.commonkit.ShapeKit.autoShapeManager != null) {
            emo.commonkit.ShapeKit.autoShapeManager.setSelected(object, object == null ? 0 : object.kind);
        }
        component.invalidate();
        if (emo.main.YozoApplication.getInstance() != null) {
            emo.main.YozoApplication.getInstance().performActionFromApplication(397,
                    new Object[] {object == null ? 1 : 2, object == null ? 0 : object.kind, null});
        }
    }
}
