// Stand-in for the document engine: control registry: the text editor in use is the editor over the sheet's cell being edited.
package emo.wp.control;

import emo.simpletext.editor.TextEditor;

public class ControlRegistry {
    public static TextEditor getActiveEditor() {
        emo.ss.control.SpreadsheetView table = emo.main.MainApp.getInstance() == null ? null : emo.main.MainApp.getInstance().getActiveTable();
        return table == null || table.getCellEditor() == null ? null
                : ((emo.ss.cell.editor.CellTextEditor) table.getCellEditor()).getTextEditor();
    }
}
