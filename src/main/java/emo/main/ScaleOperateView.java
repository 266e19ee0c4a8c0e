package emo.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pinch-zoom preview laid over the document while two fingers scale it: it shows a snapshot of
 * the view (for a sheet, the sheet itself) scaled about the given centre, reports the scale while
 * the fingers move and confirms it when they lift.
 */
public class ScaleOperateView extends View {

    /** Told the scale while the fingers move. */
    public interface Callback1 {
        void onChanged(float scaleValue);
    }

    /** Told the final scale and the centre it was taken about when the fingers lift. */
    public interface Callback2 {
        void onConfirm(float scaleValue, PointF center);
    }

    private final Callback1 changeCallback;
    private final Callback2 confirmCallback;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final PointF center = new PointF();
    private Bitmap buffer;
    private View sheetView;
    private float startDistance;
    private float startScale;
    private float scale;
    private float minScale;
    private float maxScale;

    public ScaleOperateView(Activity activity, Callback1 changeCallback, Callback2 confirmCallback) {
        super(activity);
        this.changeCallback = changeCallback;
        this.confirmCallback = confirmCallback;
    }

    /**
     * Starts a pinch: p1 and p2 are where the two fingers came down, scale the current zoom as a
     * factor, and min and max bound the scale the fingers can reach.
     */
    public void init(Bitmap snapshot, PointF p1, PointF p2, PointF center, float scale, float min, float max) {
        freeBuffer();
        buffer = snapshot;
        this.center.set(center);
        startDistance = Math.max(1f, distance(p1.x, p1.y, p2.x, p2.y));
        startScale = scale;
        this.scale = scale;
        minScale = min;
        maxScale = max;
        invalidate();
    }

    /** A sheet has no snapshot: the preview draws the sheet view itself. */
    public void initForSS(View sheetView) {
        this.sheetView = sheetView;
        invalidate();
    }

    public void freeBuffer() {
        if (buffer != null && !buffer.isRecycled()) {
            buffer.recycle();
        }
        buffer = null;
        sheetView = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    scale = Math.max(minScale, Math.min(maxScale, startScale * distance / startDistance));
                    invalidate();
                    changeCallback.onChanged(scale);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                confirmCallback.onConfirm(scale, new PointF(center.x, center.y));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ratio = scale / startScale;
        int saveCount = canvas.save();
        canvas.scale(ratio, ratio, center.x, center.y);
        if (buffer != null && !buffer.isRecycled()) {
            canvas.drawBitmap(buffer, 0, 0, paint);
        } else if (sheetView != null) {
            sheetView.draw(canvas);
        }
        canvas.restoreToCount(saveCount);
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
