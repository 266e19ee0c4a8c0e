// Stand-in for the document engine: edit group, kept to the members the app calls.
package emo.doors.edit;

public class EditGroup extends AttributeEdit {
    public EditGroup() {}
    public void end() { }
    public void addEdit(AttributeEdit a0) { }
    public boolean isEmpty() { return false; }
}
