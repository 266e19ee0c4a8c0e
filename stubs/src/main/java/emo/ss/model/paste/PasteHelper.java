// Stand-in for the document engine: paste helper: a picture pasted on the sheet.
package emo.ss.model.paste;

import emo.doors.edit.AttributeEdit;
import emo.iface.sheet.BookControl;
import emo.iface.sheet.Sheet;
import emo.ss.control.SpreadsheetView;

public class PasteHelper {
    public static AttributeEdit pasteContent(SpreadsheetView a0, String a1, Sheet a2, int a3, int a4, boolean a5, boolean a6) { return null; }
    /** The picture of the file (the Insert panel's picture) at the active cell, no wider than 320 pixels. */
    public static void pasteValue(SpreadsheetView a0, String a1) {
        try {
            a0.getMediator().insertObject(emo.graphics.shape.DrawingObject.picture(emo.fc.OfficeFiles.read(new java.io.File(a1)), 320));
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }
    public static void pasteIntoBook(SpreadsheetView a0, BookControl a1, String a2) { }
}
