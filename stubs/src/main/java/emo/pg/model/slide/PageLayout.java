// Stand-in for the document engine: a page of a presentation: its text paragraphs with their fonts,
// its drawing objects and the ink strokes drawn on it.
package emo.pg.model.slide;

import emo.core.shape.ShapeObject;
import emo.doors.edit.EditGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageLayout {
    /** The font attributes of a paragraph: size in points, ARGB colour, name, the styles and its line spacing. */
    public static final String SIZE = "size", COLOR = "color", NAME = "name", BOLD = "bold", ITALIC = "italic",
            UNDERLINE = "underline", STRIKE = "strike", LINE_SPACE = "lineSpace";

    private final List<String> paragraphs = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> fonts = new HashMap<>();
    private final List<ShapeObject> shapes = new ArrayList<>();
    private final List strokes = new ArrayList();
    private final EditGroup undo = new EditGroup();

    public List<String> getParagraphs() {
        return paragraphs;
    }

    /** The font attributes set on a paragraph (none set: the slide's default font). */
    public Map<String, Object> getFont(int paragraph) {
        Map<String, Object> font = fonts.get(paragraph);
        if (font == null) {
            font = new HashMap<>();
            fonts.put(paragraph, font);
        }
        return font;
    }

    /** The fonts of the paragraphs, in their order. */
    public List<Map<String, Object>> getFonts() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < paragraphs.size(); i++) {
            list.add(new HashMap<>(getFont(i)));
        }
        return list;
    }

    /** The slide's text, one paragraph a line. */
    public String getText() {
        return String.join("\n", paragraphs);
    }

    public void addObjects(ShapeObject[] objects) {
        shapes.addAll(Arrays.asList(objects));
    }

    public void removeObject(ShapeObject object) {
        shapes.remove(object);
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
