// Stand-in for the document engine: format util, kept to the members the app calls.
package emo.simpletext.format;

import emo.doc.shape.SolidObject;
import emo.simpletext.editor.TextEditor;

public class FormatUtil {
    public static boolean isFormatTarget(SolidObject a0) { return false; }
    public static void applyFormat(TextEditor a0, Object a1, boolean a2) { }
}
