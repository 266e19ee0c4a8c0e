// Stand-in for the document engine: putilities, kept to the members the app calls.
package emo.pg.ptext;

import emo.doors.DocumentSheet;
import emo.pg.model.PageModel;
import emo.edit.event.model.ModelListener;
import emo.simpletext.editor.TextEditor;
import emo.wp.control.TextObject;
import emo.wp.control.WordActionManager;

public class PUtilities {
    public static TextEditor getActiveEditor() { return null; }
    /** Makes the slide (0-based) the presentation's current one. */
    public static void changeSlideNo(PageModel model, int index) {
        if (model != null) {
            model.setCurrentSlideIndex(index);
        }
    }
    public static void firstNote(PageModel a0, TextEditor a1) { }
    public static void insertFT(ModelListener a0, int a1, int a2) { }
    public static void updateDateAndTime(PageModel a0, boolean a1, boolean a2) { }
    public static String getTitleLine(DocumentSheet a0, TextObject a1) { return null; }
    public static void disposeTextView(DocumentSheet a0) { }
    public static Object getParent(ModelListener a0) { return null; }
}
