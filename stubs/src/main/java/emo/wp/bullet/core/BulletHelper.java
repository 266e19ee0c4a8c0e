// Stand-in for the document engine: bullet helper, kept to the members the app calls.
package emo.wp.bullet.core;

import emo.core.shape.ShapeObject;
import emo.simpletext.editor.TextEditor;
import emo.style.bullet.BulletInfo;
import emo.wp.control.WordView;

public class BulletHelper {
    public static BulletInfo getBullet(TextEditor a0) { return null; }
    public static void apply(WordView a0, int a1) { }
    public static Object getBullet(WordView a0, ShapeObject[] a1) { return null; }
}
