// Stand-in for the document engine: sheet mediator, kept to the members the app calls.
package emo.ss.handler.mediator;

import emo.api.shape.ShapeView;

/** The drawing objects of a sheet, on the sheet's view. */
public class SheetMediator implements emo.draw.control.ViewMediator {
    private final ShapeView view = new emo.graphics.SheetViewHost();

    @Override
    public ShapeView getView() {
        return view;
    }
}
