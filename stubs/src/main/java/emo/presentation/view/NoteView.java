// Stand-in for the document engine: note view, kept to the members the app calls.
package emo.presentation.view;

public class NoteView {
    public void showNotes() { }
    public boolean showNotes;
}
