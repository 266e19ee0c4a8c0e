// Stand-in for the document engine: para style model, kept to the members the app calls.
package emo.wp.model.style;

import emo.simpletext.model.StyleAttributes;
import java.util.HashMap;

public class ParaStyleModel {
    public HashMap<String, StyleAttributes> getStyleMap() { return null; }
    public String[] getValidNames() { return null; }
    public String getCurrentStyleName() { return null; }
}
