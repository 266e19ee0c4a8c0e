// Stand-in for the document engine: attribute edit, kept to the members the app calls.
package emo.doors.edit;

public class AttributeEdit {
    public boolean isEmpty() { return false; }
}
