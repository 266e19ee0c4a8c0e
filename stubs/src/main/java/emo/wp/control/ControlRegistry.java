// Stand-in for the document engine: control registry: the text editor in use is the sheet's text box's (selected or
// holding the caret); a cell being edited has none.
package emo.wp.control;

import emo.simpletext.editor.TextEditor;

public class ControlRegistry {
    public static TextEditor getActiveEditor() {
        emo.ss.control.SpreadsheetView table = emo.main.MainApp.getInstance() == null ? null : emo.main.MainApp.getInstance().getActiveTable();
        return table == null ? null : table.getMediator().getView().getBoxEditor();
    }
}
