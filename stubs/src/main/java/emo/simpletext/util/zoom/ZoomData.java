// Stand-in for the document engine: zoom data, kept to the members the app calls.
package emo.simpletext.util.zoom;

public class ZoomData {
    public ZoomData() {}
    public Object getZoomX() { return null; }
    public Object getZoomY() { return null; }
    public Object getZoomType() { return null; }
    public void setZoom(short a0) { }
    public float getValue() { return 100; }
}
