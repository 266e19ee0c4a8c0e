// Stand-in for the document engine: presentation mediator, kept to the members the app calls.
package emo.presentation.view;

import emo.doc.shape.SolidObject;
import emo.core.shape.ShapeObject;
import emo.pg.model.PageModel;

public class PresentationMediator implements emo.draw.control.ViewMediator {
    public PresentationMediator(PageModel a0) {}
    public EditableView getView() { return null; }
    public void stopTableEdit(boolean a0) { }
    public SolidObject[] getSelectedObjects() { return null; }
    public ShapeObject[] getSelectedObjects(int a0) { return null; }
    public void restoreFocus() { }
    public void dispose() { }
}
