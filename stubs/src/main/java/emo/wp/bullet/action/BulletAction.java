// Stand-in for the document engine: bullet action, kept to the members the app calls.
package emo.wp.bullet.action;

import emo.core.shape.ShapeObject;
import emo.simpletext.editor.TextEditor;

public class BulletAction {
    public static Object getValue(TextEditor a0, ShapeObject[] a1) { return null; }
}
