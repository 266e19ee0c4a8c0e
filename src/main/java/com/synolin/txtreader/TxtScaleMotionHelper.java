/*
 * Touch handling that forwards ordinary touches to the document view and turns a second finger
 * into a pinch-zoom preview. When a second pointer goes down, it draws the document's visible area
 * into a bitmap and hands it to a TxtScaleOperateView laid over the host. It then hides the
 * document, and later moves and the final lift go to that overlay. When the overlay confirms,
 * onConfirm removes the overlay, frees the bitmap, shows the document again and applies the final
 * zoom, capped at 2.0. The scaling flag decides whether events reach the overlay or the document.
 */
package com.synolin.txtreader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class  TxtScaleMotionHelper implements View.OnTouchListener, TxtScaleOperateView.OnZoomChangedListener {
	private PointF point1 = new PointF();
	private PointF point2 = new PointF();
	private TxtScaleOperateView operateView;
	private FrameLayout motionProxy;		// 宿主
	private TxtScrollView appView;			// 文档
	private TxtScaleOperateView.OnZoomChangedListener zoomChangedListener;
	/**
	 * True from the second pointer going down until confirm or cancel; while true, move and up
	 * events go to the overlay instead of the document.
	 */
	private boolean scaling;
	/**
	 * Pointer count of the previous move event; it lets single-finger moves left over after a
	 * pinch be dropped instead of scrolling the document.
	 */
	private int lastTouchMovePointerCount = 1;

	public TxtScaleMotionHelper(FrameLayout motionProxy, TxtScrollView appView, TxtScaleOperateView.OnZoomChangedListener zoomChangedListener) {
		this.motionProxy = motionProxy;
		this.appView = appView;
		this.zoomChangedListener = zoomChangedListener;
	}

	/**
	 * Passes each live scale reported by the overlay on to the outer listener.
	 */
	@Override
	public void onChanged(float scale) {
		zoomChangedListener.onChanged(scale);
	}

	/**
	 * Tears the overlay down before zooming, so the document is visible again when setZoom runs.
	 * Zoom is compared as whole percentages, e.g. 1.504 becomes 150, so against a current 1.50 it
	 * causes no setZoom call; the scale center is still set either way.
	 */
	@Override
	public void onConfirm(float scale, PointF centerPoint) {
		appView.setVisibility(View.VISIBLE);
		motionProxy.removeView(operateView);
		operateView.freeBuffer();
		scaling = false;

		if (scale > 2f) {
			scale = 2.0f;
		}
		appView.setScalePointCenter(centerPoint);
		int oldZoom = (int) (appView.getZoomValue() * 100);
		int newZoom = (int) (scale * 100);
		if(oldZoom != newZoom){
			appView.setZoom(newZoom);
		}

		zoomChangedListener.onConfirm(scale, centerPoint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		boolean ret = false;
		switch (ev.getActionMasked()) {
			// A new gesture starts without a preview; the first finger's position is the pinch
			// start point.
			case MotionEvent.ACTION_DOWN:
				point1.set(ev.getX(0), ev.getY(0));
				scaling = false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (!scaling) {
					// Only pointer index 1 is read, and the !scaling guard means a third finger
					// during a pinch starts nothing new.
					point2.set(ev.getX(1), ev.getY(1));
					if (operateView == null) {
						operateView = new TxtScaleOperateView(appView.getContext(), this);
					}
					int width = motionProxy.getWidth();
					int height = motionProxy.getHeight();

					// create buffer
					float appWidth = width;
					float appHeight = height;
					Bitmap buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(buffer);
					canvas.drawColor(Color.TRANSPARENT);

					// translate and limit
					float offsetX = appView.getScrollX();
					float offsetY = appView.getScrollY();
					int count = canvas.save();
					canvas.translate(-offsetX, -offsetY);
					canvas.clipRect(offsetX, offsetY, offsetX + appWidth, offsetY + appHeight);

					// draw
					appView.dispatchDraw(canvas);

					// restore
					canvas.restoreToCount(count);

					operateView.setBackgroundColor(0xfffafafa);

					// init scale operate view
					float originalScale =appView.getZoomValue();
					// The zoom range passed to the overlay is 1.0 to 2.0, starting from the
					// document's current zoom.
					operateView.init(buffer, point1, point2, new PointF(appWidth / 2.0f, appHeight / 2.0f), originalScale, 1.0f,
							2.0f);

					// append to view
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					motionProxy.addView(operateView, lp);
					// The document is hidden so only the scaled snapshot is seen during the pinch.
					appView.setVisibility(View.INVISIBLE);
					scaling = true;
					zoomChangedListener.onChanged(originalScale);

					// Consumed here, so this pointer-down never reaches the document.
					ret = true;
				}
				break;

			case MotionEvent.ACTION_UP:
				lastTouchMovePointerCount = 1;
				if (scaling) {
					operateView.dispatchTouchEvent(ev);
					ret = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// After a pinch, a finger still down sends one-pointer moves; these are swallowed
				// until UP or CANCEL resets the count. For example, after lifting one of two
				// fingers, the remaining finger's moves are ignored.
				if (ev.getPointerCount() == 1 && lastTouchMovePointerCount > 1) {
					return true;
				} else {
					lastTouchMovePointerCount = ev.getPointerCount();
				}
				if (scaling) {
					operateView.dispatchTouchEvent(ev);
					ret = true;
				} else {
					// Before a pinch begins, the first finger's latest position is kept so the
					// starting distance uses where it is now.
					point1.x = ev.getX(0);
					point1.y = ev.getY(0);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				lastTouchMovePointerCount = 1;
				// Cancel restores the document without applying any zoom and without calling the
				// listener.
				if (scaling) {
					appView.setVisibility(View.VISIBLE);
					motionProxy.removeView(operateView);
					operateView.freeBuffer();
					scaling = false;
				}
				break;
			default:
				break;
		}
		// Everything not consumed above, including pointer-up and other actions, goes to the
		// document; the method returns true in every case so the host keeps receiving the gesture.
		if (!ret) {
			appView.dispatchTouchEvent(ev);
		}
		return true;
	}
}
