// Stand-in for the document engine: putilities, kept to the members the app calls; the active editor
// is a selected slide table's (the table actions set its selected cells) or text box's.
package emo.pg.ptext;

import emo.doors.DocumentSheet;
import emo.pg.model.PageModel;
import emo.edit.event.model.ModelListener;
import emo.simpletext.editor.TextEditor;
import emo.wp.control.TextObject;
import emo.wp.control.WordActionManager;

public class PUtilities {
    private static TextEditor tableEditor;

    /** The editor of the slide table or text box selected in the presentation shown, or null. */
    public static TextEditor getActiveEditor() {
        PageModel model = emo.main.MainApp.getInstance() != null && emo.main.MainApp.getInstance().getAppType() == 2 ? PageModel.getCurrent() : null;
        emo.graphics.shape.DrawingObject o = model == null ? null : model.getSelectedObject();
        if ((o == null || o.kind != emo.graphics.shape.DrawingObject.TABLE) && (model == null || !model.isTextSelected())) {
            return null;
        }
        if (tableEditor == null) {
            tableEditor = new TextEditor(android.app.ActivityThread.currentApplication(), null, 0);
        }
        return tableEditor;
    }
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
