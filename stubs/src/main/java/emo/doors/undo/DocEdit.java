// Stand-in for the document engine: doc edit, kept to the members the app calls.
package emo.doors.undo;

public class DocEdit {
    public int getEditType() { return 0; }
}
