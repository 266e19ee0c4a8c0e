// Stand-in for the document engine: the paragraph styles offered, and the one at the caret.
package emo.wp.model.style;

import emo.simpletext.model.StyleAttributes;

import java.util.HashMap;

public class ParaStyleModel {
    public static final String[] NAMES = {"Normal", "Heading 1", "Heading 2", "Heading 3", "Title", "Subtitle"};
    /** By name, the styles' sizes in points and whether they are bold, as the page draws them. */
    public static final float[] SIZES = {12, 16, 13, 12, 26, 15};
    public static final boolean[] BOLD = {false, true, true, true, false, false};
    private final String current;

    public ParaStyleModel(String current) {
        this.current = current;
    }

    public HashMap<String, StyleAttributes> getStyleMap() {
        HashMap<String, StyleAttributes> map = new HashMap<>();
        for (int i = 0; i < NAMES.length; i++) {
            StyleAttributes style = new StyleAttributes();
            style.getCharacterAttributes().setFont(SIZES[i], (byte) (BOLD[i] ? 1 : 0));
            map.put(NAMES[i], style);
        }
        return map;
    }

    public String[] getValidNames() {
        return NAMES.clone();
    }

    public String getCurrentStyleName() {
        return current;
    }
}
