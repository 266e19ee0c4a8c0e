// Stand-in for the document engine: insert object, kept to the members the app calls.
package emo.gesture;

public class InsertObject {
    public boolean isInserting() { return false; }
}
