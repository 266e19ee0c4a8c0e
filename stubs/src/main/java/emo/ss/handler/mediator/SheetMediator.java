// Stand-in for the document engine: sheet mediator, kept to the members the app calls.
package emo.ss.handler.mediator;

import emo.api.shape.ShapeView;
import emo.core.shape.ItemModel;
import emo.ss.control.SpreadsheetView;

/** The drawing objects of a sheet, on the sheet's view. */
public class SheetMediator implements emo.draw.control.ViewMediator {
    private final ShapeView view;
    private final ItemModel model = new ItemModel() { };

    public SheetMediator(SpreadsheetView sheetView) {
        view = new emo.graphics.SheetViewHost(sheetView);
    }

    @Override
    public ShapeView getView() {
        return view;
    }

    @Override
    public ItemModel getModel() {
        return model;
    }
}
