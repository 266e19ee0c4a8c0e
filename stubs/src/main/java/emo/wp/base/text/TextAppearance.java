// Stand-in for the document engine: text appearance, kept to the members the app calls.
package emo.wp.base.text;

import emo.core.shape.ShapeObject;
import emo.simpletext.editor.TextEditor;

public class TextAppearance {
    public static Object getAttributes(TextEditor a0, ShapeObject[] a1) { return null; }
}
