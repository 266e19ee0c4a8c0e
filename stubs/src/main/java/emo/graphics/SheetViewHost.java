// Stand-in for the document engine: the drawing-object layer of a sheet's view; it lies over the
// grid and scales with it.
package emo.graphics;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import emo.core.shape.ShapeObject;
import emo.ss.control.SpreadsheetView;

public class SheetViewHost implements emo.api.shape.ShapeView {
    private final SpreadsheetView sheetView;
    private final FrameLayout component;

    public SheetViewHost(SpreadsheetView sheetView) {
        this.sheetView = sheetView;
        component = new FrameLayout(sheetView.getContext());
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
}
