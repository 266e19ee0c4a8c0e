// Stand-in for the document engine: view manager, kept to the members the app calls.
package emo.simpletext.editor;

public class ViewManager {
    public static ViewManager getInstance() { return null; }
    public float getCurrentViweZoom(TextEditor a0) { return 0; }
    public Object getCurrentViewZoomData() { return null; }
    public void setCurrentViewZoomData() { }
    public void setZoomData() { }
}
