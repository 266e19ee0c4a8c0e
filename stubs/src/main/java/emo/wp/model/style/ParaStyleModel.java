// Stand-in for the document engine: the paragraph styles offered, and the one at the caret.
package emo.wp.model.style;

import emo.simpletext.model.StyleAttributes;

import java.util.HashMap;

public class ParaStyleModel {
    private static final String[] NAMES = {"Normal", "Heading 1", "Heading 2", "Heading 3", "Title", "Subtitle"};
    private final String current;

    public ParaStyleModel(String current) {
        this.current = current;
    }

    public HashMap<String, StyleAttributes> getStyleMap() {
        HashMap<String, StyleAttributes> map = new HashMap<>();
        for (String n : NAMES) {
            map.put(n, new StyleAttributes());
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
