// Stand-in for the document engine: the drawing-object mediator of a text document's view: the ink
// list drawn over the pages, the object selected in the text and the shapes inserted at the caret.
package emo.wp.funcs.wpshape;

import emo.api.shape.ShapeView;
import emo.core.shape.ShapeObject;
import emo.draw.control.ViewMediator;
import emo.wp.control.WordView;

import java.util.ArrayList;
import java.util.List;

public class WPShapeMediator implements ViewMediator {
    private final WPShapeView view;
    private final WPShapeModel model;
    private final List list = new ArrayList();

    private final WordView editor;

    public WPShapeMediator(WordView editor) {
        this.editor = editor;
        view = new WPShapeView(editor);
        model = new WPShapeModel(this);
    }

    public void clearList() {
        list.clear();
    }

    public void setMouseInEditor(boolean a0) { }

    @Override
    public ShapeView getView() {
        return view;
    }

    @Override
    public WPShapeModel getModel() {
        return model;
    }

    public int getLayerIndex(int a0) { return 0; }

    /** The ink strokes drawn over the document. */
    public List getList() {
        return list;
    }

    /** Drawing objects are anchored at the document start. */
    public long getInsertObjectOffset1(ShapeObject object) {
        return 0;
    }

    public void editChartDataSource(boolean a0, int a1, String a2) { }

    @Override
    public emo.doc.shape.SolidObject[] getSelectedObjects() {
        emo.graphics.shape.DrawingObject o = editor.getSelectedObject();
        return o == null ? null : new emo.doc.shape.SolidObject[] {o};
    }

    @Override
    public emo.doc.shape.SolidObject[] getSelectedObjectsAndComment(int a0) {
        return getSelectedObjects();
    }

    /** Lets go of the selected object. */
    @Override
    public void deSelectAll() {
        if (editor.getSelectedObject() != null) {
            editor.selectObject(-1);
        }
    }

    /** The selected object changed as an edit of the text. */
    @Override
    public void changeSelected(java.util.function.Consumer<emo.graphics.shape.DrawingObject> change) {
        editor.changeSelectedObject(change);
    }

    /** A shape of the type (the insert panel's type and subtype) at the caret. */
    @Override
    public void addNewShape(int type, int subtype, int a2) {
        emo.wp.control.WordObjects.insert(editor, emo.graphics.shape.DrawingObject.shape(type, subtype));
    }
}
