// Stand-in for the document engine: the edit history of a workbook.
package emo.doors.edit;

public class EditManager extends emo.doors.undo.UndoManager {
    public void beginUndo() { }
    public void endUndo() { }
    public void beginRedo() { }
    public void endRedo() { }
}
