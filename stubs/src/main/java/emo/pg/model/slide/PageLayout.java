// Stand-in for the document engine: a page of a presentation: its text paragraphs, its drawing
// objects and the ink strokes drawn on it.
package emo.pg.model.slide;

import emo.core.shape.ShapeObject;
import emo.doors.edit.EditGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PageLayout {
    private final List<String> paragraphs = new ArrayList<>();
    private final List<ShapeObject> shapes = new ArrayList<>();
    private final List strokes = new ArrayList();
    private final EditGroup undo = new EditGroup();

    public List<String> getParagraphs() {
        return paragraphs;
    }

    /** The slide's text, one paragraph a line. */
    public String getText() {
        return String.join("\n", paragraphs);
    }

    public void addObjects(ShapeObject[] objects) {
        shapes.addAll(Arrays.asList(objects));
    }

    public EditGroup getUndoManager() {
        return undo;
    }

    public List getStrokes() {
        return strokes;
    }

    public void clearStrokes() {
        strokes.clear();
    }

    public void prepareShow() {
    }

    public ShapeObject[] getShapes() {
        return shapes.toArray(new ShapeObject[0]);
    }
}
