// Stand-in for the document engine: graphics view, kept to the members the app calls.
package emo.doc.shape;

public class GraphicsView {
    public void isEditing() { }
    public void setPictureClip(Object a0) { }
    public boolean isPictureClip() { return false; }
    public int getAppType() { return 0; }
}
