package emo.commonkit.floating;

public class TimedPoint {
    /**
     * Also carries the 0..1023 pressure-like value set by StrokeEditor.
     */
    private long time;
    private com.android.a.a.d.n.b position;

    public TimedPoint() {
        position = new com.android.a.a.d.n.b(0F, 0F);
        time = 0;
    }

    public TimedPoint(com.android.a.a.d.n.b position, long time) {
        this.time = time;
        this.position = position;
    }

    public long getTime() {
        return time;
    }

    protected void setPosition(float x, float y) {
        position.a = x;
        position.b = y;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getX() {
        return position.a;
    }
    // Moves the point by the given offset, clamping at zero
    protected void offsetPosition(float offsetX, float offsetY) {
        position.a -= offsetX;
        if (position.a < 0)	{
            position.a = 0;
        }
        position.b -= offsetY;
        if (position.b < 0) {
            position.b = 0;
        }
    }
    public float getY() {
        return position.b;
    }

    protected com.android.a.a.d.n.b getPosition() {
        return position;
    }
}
