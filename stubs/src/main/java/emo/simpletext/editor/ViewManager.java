// Stand-in for the document engine: view manager, kept to the members the app calls.
package emo.simpletext.editor;

import emo.simpletext.util.zoom.ZoomData;
public class ViewManager {
    public static ViewManager getInstance() { return null; }
    public float getCurrentViweZoom(TextEditor a0) { return 0; }
    public ZoomData getCurrentViewZoomData(TextEditor a0) { return null; }
    public void setCurrentViewZoomData(TextEditor a0, ZoomData a1, boolean a2) { }
    public void setZoomData(TextEditor a0, String a1, boolean a2) { }
}
