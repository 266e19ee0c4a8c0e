// Stand-in for the document engine: the command history edits are posted to.
package emo.commonkit;

import emo.doors.edit.AttributeEdit;
import emo.doors.edit.EditGroup;
import emo.doors.edit.EditManager;
import emo.iface.sheet.BookControl;

public class Commands {
    public static boolean exporting;
    private static final Commands INSTANCE = new Commands();
    private static final EditManager MANAGER = new EditManager();

    public static Commands getInstance() {
        return INSTANCE;
    }

    public static void postEdit(AttributeEdit edit, BookControl book, String name) {
        MANAGER.addEdit(edit);
    }

    public static void postEdit(EditGroup edit, String name, Object a2, Object a3, Object a4, Object a5, boolean a6,
                                boolean a7, boolean a8) {
        MANAGER.addEdit(edit);
    }

    public static void postGroupEdit(EditGroup edit, String name, Object a2, Object a3, Object a4, Object a5,
                                     boolean a6, boolean a7, boolean a8) {
        MANAGER.addEdit(edit);
    }

    public static EditManager getUndoManager() {
        return MANAGER;
    }

    public static EditManager getActiveManager() {
        return MANAGER;
    }

    public static void afterUndoRedo() {
    }

    public void clear() {
        MANAGER.discardAll();
    }
}
