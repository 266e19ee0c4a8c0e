// Stand-in for the document engine: a page of a presentation: its text paragraphs with their fonts in
// text boxes, its drawing objects and the ink strokes drawn on it.
package emo.pg.model.slide;

import emo.core.shape.ShapeObject;
import emo.doors.edit.EditGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageLayout {
    /**
     * The font attributes of a paragraph: size in points, ARGB colour, name, the styles, its line spacing and alignment
     * (0 left, 1 centre, 2 right, 3 justified, 4 distributed), its bullet (1 to 5 of BULLETS, 0 none) and indent level.
     */
    public static final String SIZE = "size", COLOR = "color", NAME = "name", BOLD = "bold", ITALIC = "italic",
            UNDERLINE = "underline", STRIKE = "strike", LINE_SPACE = "lineSpace", ALIGN = "align", BULLET = "bullet", INDENT = "indent";

    private final List<String> paragraphs = new ArrayList<>();
    private final List<TextBox> boxes = new ArrayList<>();
    /** The indexes of the boxes taken off, in order (each among the boxes left at its time), for the writer. */
    public final List<Integer> removedBoxes = new ArrayList<>();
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

    /**
     * A text box: its paragraphs (count of them from first) and its place on the page (left, top, width,
     * height in pixels; null: it has none of its own and stands below the box before it), and where its text
     * sits in it (anchor: 0 top, 1 middle, 2 bottom) inside its insets (pixels at the left, top, right, bottom).
     * Selected as a whole, it is a shape, whose width and height the size page reads (466, 467).
     */
    public static class TextBox implements emo.doc.shape.SolidObject {
        public int first, count, anchor;
        public final float[] place;
        public final float[] insets = emo.graphics.shape.DrawingObject.INSETS.clone();
        /** Its fill and outline colours (0: none) and its outline's width in points, as its shape has them. */
        public int fill, line;
        public float lineWidth;

        @Override
        public Object getLockState() {
            return place == null ? null : place[2];
        }

        @Override
        public Object getShowState() {
            return place == null ? null : place[3];
        }

        public TextBox(int first, int count, float[] place) {
            this.first = first;
            this.count = count;
            this.place = place;
        }
    }

    /** The text boxes read; a page without any has all its text in one. */
    public List<TextBox> getBoxes() {
        return boxes.isEmpty() ? Arrays.asList(new TextBox(0, paragraphs.size(), null)) : boxes;
    }

    /** Whether the page's text boxes were read (not only its text). */
    public boolean hasBoxes() {
        return !boxes.isEmpty();
    }

    public void addBox(TextBox box) {
        boxes.add(box);
    }

    public void removeBox(TextBox box) {
        boxes.remove(box);
    }

    /** The text of a box, a paragraph a line. */
    public String getBoxText(int box) {
        TextBox b = getBoxes().get(box);
        return String.join("\n", paragraphs.subList(b.first, b.first + b.count));
    }

    /**
     * Puts the text into the box at the offset of its text; a '\n' starts a new paragraph, which takes
     * the font of the one it is split from. Gives the offset after the text.
     */
    public int insertText(int box, int offset, String s) {
        TextBox b = getBoxes().get(box);
        String text = getBoxText(box);
        int at = Math.max(0, Math.min(offset, text.length()));
        String[] now = (text.substring(0, at) + s + text.substring(at)).split("\n", -1);
        int split = text.substring(0, at).split("\n", -1).length - 1, added = now.length - Math.max(1, b.count);
        List<Map<String, Object>> before = getFonts();
        List<Map<String, Object>> after = new ArrayList<>(before.subList(0, b.first));
        for (int i = 0; i < now.length; i++) {
            // paragraphs before the caret keep their fonts, new ones take the split one's, those after theirs
            int from = b.first + (i < split ? i : i <= split + added ? split : i - added);
            after.add(from < b.first + b.count ? new HashMap<>(before.get(from)) : new HashMap<>());
        }
        after.addAll(before.subList(b.first + b.count, before.size()));
        paragraphs.subList(b.first, b.first + b.count).clear();
        paragraphs.addAll(b.first, Arrays.asList(now));
        fonts.clear();
        for (int i = 0; i < after.size(); i++) {
            fonts.put(i, after.get(i));
        }
        for (int i = boxes.indexOf(b) + 1; i > 0 && i < boxes.size(); i++) {
            boxes.get(i).first += now.length - b.count;
        }
        b.count = now.length;
        return at + s.length();
    }

    /** The paragraphs, their fonts and the boxes' paragraphs as they are, for setTextState. */
    public Object[] getTextState() {
        int[] counts = new int[boxes.size() * 2];
        for (int i = 0; i < boxes.size(); i++) {
            counts[2 * i] = boxes.get(i).first;
            counts[2 * i + 1] = boxes.get(i).count;
        }
        return new Object[] {new ArrayList<>(paragraphs), getFonts(), counts};
    }

    @SuppressWarnings("unchecked")
    public void setTextState(Object[] state) {
        paragraphs.clear();
        paragraphs.addAll((List<String>) state[0]);
        fonts.clear();
        List<Map<String, Object>> list = (List<Map<String, Object>>) state[1];
        for (int i = 0; i < list.size(); i++) {
            fonts.put(i, new HashMap<>(list.get(i)));
        }
        int[] counts = (int[]) state[2];
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).first = counts[2 * i];
            boxes.get(i).count = counts[2 * i + 1];
        }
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
