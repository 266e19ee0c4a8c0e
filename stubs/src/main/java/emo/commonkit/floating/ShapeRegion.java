// Stand-in for the document engine: the box an ink stroke occupies and the object made of it.
package emo.commonkit.floating;

public class ShapeRegion {
    private Object object;
    private final Object index;
    private float x, y, width, height;
    private Object data;
    private StrokeItem item;

    public ShapeRegion(Object object, Object index) {
        this.object = object;
        this.index = index;
    }

    /** The drawing object inserted for this stroke; null until it is inserted. */
    public Object getObject() {
        return object;
    }

    void setObject(Object object) {
        this.object = object;
    }

    public Object getIndex() {
        return index;
    }

    void setItem(StrokeItem item) {
        this.item = item;
    }

    /** The stroke encoded for storage. */
    public byte[] getPath() {
        return item == null ? new byte[0] : StrokeCodec.encode(item).getData();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getWidth() {
        return Math.round(width);
    }

    public int getHeight() {
        return Math.round(height);
    }

    public void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
