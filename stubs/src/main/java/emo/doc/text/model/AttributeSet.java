// Stand-in for the document engine: the attributes of a paragraph or run, by name.
package emo.doc.text.model;

import java.util.HashMap;
import java.util.Map;

public class AttributeSet {
    private final Map<String, Object> values = new HashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public void put(String name, Object value) {
        values.put(name, value);
    }
}
