// Stand-in for the document engine: view manager, kept to the members the app calls.
package emo.presentation.view;

import emo.doors.edit.AttributeEdit;
import emo.edit.event.model.ModelListener;
import emo.core.shape.ItemModel;
import emo.core.shape.ShapeObject;
import emo.pg.model.PageModel;

public class ViewManager {
    public ViewManager(ModelListener a0, PageModel a1) {}
    public void activate(ShapeObject a0) { }
    public void performAction(int a0, Object a1) { }
    public void performAction(int a0, boolean a1) { }
    public void addRemark(int a0, int a1, boolean a2, int a3, int a4) { }
    public Object getTemplateValue(int a0) { return null; }
    public FindHelper getFindHelper() { return null; }
    public AttributeEdit applyField(String a0) { return null; }
    public ItemModel getSlideView() { return null; }
    public void switchView(int a0, boolean a1) { }
    public void updateLayout() { }
    public PageModel getModel() { return null; }
    public PageModel getPageModel() { return null; }
    public SlideNavigator getNavigator() { return null; }
}
