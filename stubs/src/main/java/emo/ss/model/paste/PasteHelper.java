// Stand-in for the document engine: paste helper, kept to the members the app calls.
package emo.ss.model.paste;

import emo.doors.edit.AttributeEdit;
import emo.iface.sheet.BookControl;
import emo.iface.sheet.Sheet;
import emo.ss.control.SpreadsheetView;

public class PasteHelper {
    public static AttributeEdit pasteContent(SpreadsheetView a0, String a1, Sheet a2, int a3, int a4, boolean a5, boolean a6) { return null; }
    public static void pasteValue(SpreadsheetView a0, String a1) { }
    public static void pasteIntoBook(SpreadsheetView a0, BookControl a1, String a2) { }
}
