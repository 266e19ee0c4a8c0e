/*
 * Pairs a 2D float position with a long time value. StrokeEditor fills the time with 0, 1023, or a
 * speed and pressure value in the 0..1023 range. getPosition and the setters act on the stored
 * Point2D object itself.
 */
package emo.commonkit.floating;

import com.android.awt.geom.point.Point2D;

public class TimedPoint {
    private long time;
    private Point2D.Float position;

    public TimedPoint() {
        position = new Point2D.Float(0F, 0F);
        time = 0;
    }

    public TimedPoint(Point2D.Float position, long time) {
        this.time = time;
        this.position = position;
    }

    public long getTime() {
        return time;
    }

    protected void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getX() {
        return position.x;
    }
    // Moves the point by the given offset, clamping at zero
    protected void offsetPosition(float offsetX, float offsetY) {
        position.x -= offsetX;
        if (position.x < 0)	{
            position.x = 0;
        }
        position.y -= offsetY;
        if (position.y < 0) {
            position.y = 0;
        }
    }
    public float getY() {
        return position.y;
    }

    /**
     * Returns the live object, so changes made through it move this point.
     */
    protected Point2D.Float getPosition() {
        return position;
    }
}
