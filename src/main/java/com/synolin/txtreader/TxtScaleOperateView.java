/*
 * Overlay view that previews a pinch zoom by drawing a snapshot bitmap through a scale matrix.
 * init stores the two start points, their distance, the starting scale and the zoom bounds; it
 * must run before touches arrive. Each two-finger move computes the scale as startScale times
 * currentDistance / startDistance, clamped to the bounds. It rescales the matrix around the pinch
 * midpoint and reports onChanged. ACTION_UP reports the final value through onConfirm, and
 * freeBuffer recycles the bitmap.
 */
package com.synolin.txtreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class TxtScaleOperateView extends View{
	private Bitmap scaleBuffer;
	private PointF point1 = new PointF(), point2 = new PointF(), pointCenter = new PointF();
	private float originDistance, originScale;
	private float minScale, maxScale;
	private OnZoomChangedListener callback;
	private Matrix matrix = new Matrix();
	
	public TxtScaleOperateView(Context context, OnZoomChangedListener callback) {
		super(context);
		this.callback = callback;
	}
	
	/**
	 * Uses the finger positions from the last two-finger move. Example: start distance 200, last
	 * distance 300 and originScale 1.2 give 1.8, which is kept because it lies within 1.0 to 2.0.
	 */
	private void confirmScale() {
		if (callback != null) {
			float currentDistance = distance(point1, point2);
			float scale = currentDistance / originDistance;
			scale *= originScale;
			scale = Math.max(scale, minScale);
			scale = Math.min(scale, maxScale);

			callback.onConfirm(scale,pointCenter);
		}
	}
	
	private static float distance(PointF p1,PointF p2){
		return (float) Math.hypot(p1.x - p2.x, p1.y - p2.y);
	}
	
	private void updateScale(){
		float currentDistance = distance(point1, point2);
		float scale = currentDistance / originDistance;
		scale *= originScale;
		scale = Math.max(scale, minScale);
		scale = Math.min(scale, maxScale);
		
		// The snapshot already shows the content at originScale, so the matrix applies only the
		// relative change; for example, 1.8 / 1.2 gives a ratio of 1.5.
		float ratio = scale / originScale;
		matrix.reset();
		matrix.postScale(ratio, ratio, pointCenter.x, pointCenter.y);
		postInvalidate();

		if (callback != null) {
			callback.onChanged(scale);
		}
	}
	
	public void freeBuffer() {
		if (scaleBuffer != null) {			
			scaleBuffer.recycle();			
			scaleBuffer = null;
		}
	}
	
	public void init(Bitmap scaleBuffer, PointF point1, PointF point2,
			PointF pointCenter, float originScale, float minumumZoom,
			float maximumZoom) {
		this.scaleBuffer = scaleBuffer;
		this.point1.set(point1.x, point1.y);
		this.point2.set(point2.x, point2.y);
		// The zoom pivot is the midpoint of the two start points; for example, (100,400) and
		// (300,600) give (200,500).
		this.pointCenter.set((point1.x + point2.x) / 2, (point1.y + point2.y) / 2);
		originDistance = distance(point1, point2);
		this.originScale = originScale;
		minScale = minumumZoom;
		maxScale = maximumZoom;		
		matrix.reset();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (scaleBuffer != null) {
			canvas.drawBitmap(scaleBuffer, matrix, null);		
		}	
	}
	
	public static interface OnZoomChangedListener{
		public void onChanged(float scale);
		public void onConfirm(float scale,PointF pointCenter);
	}
	
	/**
	 * Only moves with at least two pointers change the scale; ACTION_UP, the last finger leaving,
	 * confirms. Every event is reported as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getActionMasked()){
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				point1.x = event.getX(0);
				point1.y = event.getY(0);
				point2.x = event.getX(1);
				point2.y = event.getY(1);
				updateScale();				
			}
			break;
		case MotionEvent.ACTION_UP:
			confirmScale();
			break;
		}
		return true;
	}
}
