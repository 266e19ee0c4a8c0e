// Stand-in for the document engine: commands, kept to the members the app calls.
package emo.commonkit;

import emo.doors.edit.AttributeEdit;
import emo.doors.edit.EditGroup;
import emo.doors.edit.EditManager;
import emo.iface.sheet.BookControl;

public class Commands {
    public static boolean exporting;
    public static Commands getInstance() { return null; }
    public static void postEdit(AttributeEdit a0, BookControl a1, String a2) { }
    public static void postEdit(EditGroup a0, String a1, Object a2, Object a3, Object a4, Object a5, boolean a6, boolean a7, boolean a8) { }
    public static void postGroupEdit(EditGroup a0, String a1, Object a2, Object a3, Object a4, Object a5, boolean a6, boolean a7, boolean a8) { }
    public static EditManager getUndoManager() { return null; }
    public static EditManager getActiveManager() { return null; }
    public static void afterUndoRedo() { }
    public void clear() { }
}
