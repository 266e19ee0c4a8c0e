// Stand-in for the document engine: pg command: a bullet (1 to 5, WPDocument.BULLETS) for the paragraphs of the sheet's text box in use.
package emo.pg.action;

public class PgCommand {
    public static void run(int a0) {
        if (emo.wp.control.ControlRegistry.getActiveEditor() != null) {
            emo.main.MainApp.getInstance().getActiveTable().getMediator().changeSelected(o -> o.font.put(emo.wp.model.WPDocument.BULLET, a0));
        }
    }
}
