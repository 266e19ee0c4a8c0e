// Stand-in for the document engine: the spreadsheet's controls around its view.
package emo.ss.main;

import android.content.Context;
import android.view.View;

import emo.ss.control.FormulaToolbar;
import emo.ss.control.SpreadsheetView;

public class SsMainControl {
    public FormulaToolbar formulaToolbar;
    private SpreadsheetView attached;

    public SsMainControl(Context context) {
        formulaToolbar = new FormulaToolbar(context);
    }

    /** The editor over the cell being edited, else the sheet's view. */
    public View getActiveEditor() {
        return attached != null && attached.getCellEditor() != null
                ? ((emo.ss.cell.editor.CellTextEditor) attached.getCellEditor()).getTextEditor() : attached;
    }

    public void setPanelVisible(boolean a0) { }

    public void attachView(SpreadsheetView view, int index) {
        attached = view;
    }

    public boolean isAttached() {
        return attached != null;
    }

    /** The cell editor of the attached sheet view while a cell is edited. */
    public Object getEditor() {
        return attached == null ? null : attached.getCellEditor();
    }
}
