// Stand-in for the document engine: the zoom of a view, in percent.
package emo.simpletext.util.zoom;

public class ZoomData {
    private float zoom = 1f;

    public ZoomData() {
    }

    public ZoomData(float zoom) {
        this.zoom = zoom;
    }

    public Object getZoomX() {
        return zoom;
    }

    public Object getZoomY() {
        return zoom;
    }

    public Object getZoomType() {
        return 0;
    }

    public void setZoom(short percent) {
        zoom = percent / 100f;
    }

    public float getValue() {
        return zoom * 100;
    }
}
