// Stand-in for the document engine: workbook, kept to the members the app calls.
package emo.doors;

import emo.iface.sheet.BookControl;

public class Workbook {
    public static Object getInstanceId() { return null; }
    public static Workbook getInstance() { return null; }
    public static void closeBinder(DocumentBinder a0) { }
    public static void closeAll() { }
    public BookControl getActiveControl() { return null; }
}
