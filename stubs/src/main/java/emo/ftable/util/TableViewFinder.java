// Stand-in for the document engine: table view finder, kept to the members the app calls.
package emo.ftable.util;

import emo.doc.table.model.TableElement;
import emo.doc.table.view.TableView;
import emo.simpletext.editor.TextEditor;

public class TableViewFinder {
    public static TableView findTableView(TableElement a0, TextEditor a1) { return null; }
}
