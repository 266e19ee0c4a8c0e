// Stand-in for the document engine: cell layout util, kept to the members the app calls.
package emo.ss.edit.cell;

import emo.simpletext.view.LayoutView;
import emo.ss.edit.cell.editor.CellEditorView;

public class CellLayoutUtil {
    public static LayoutView getLayoutView(CellEditorView a0, long a1, boolean a2) { return null; }
}
