// Stand-in for the document engine: solid object, kept to the members the app calls.
package emo.doc.shape;

public class SolidObject {
    public int getObjectType() { return 0; }
    public Object getAnchorElement() { return null; }
    public Object getContentObject() { return null; }
    public char[] getId() { return null; }
}
