// Stand-in for the document engine: the open workbooks; the active one is the workbook of the sheet view shown.
package emo.doors;

import emo.iface.sheet.BookControl;

public class Workbook {
    private static final Workbook INSTANCE = new Workbook();

    public static Object getInstanceId() { return null; }
    public static Workbook getInstance() {
        return INSTANCE;
    }
    public static void closeBinder(DocumentBinder a0) { }
    public static void closeAll() { }
    public BookControl getActiveControl() {
        emo.main.MainApp app = emo.main.MainApp.getInstance();
        return app == null || app.getActiveTable() == null ? null : app.getActiveTable().getModel();
    }
}
