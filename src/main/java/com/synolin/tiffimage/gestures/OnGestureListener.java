/*
 * Callbacks that receive drag offsets, scale factors with focus points, and fling start points
 * with velocities.
 */
package com.synolin.tiffimage.gestures;

public interface OnGestureListener {
	void onDrag(float dx, float dy);

	void onScale(float scaleFactor, float focusX, float focusY);

	void onFling(float startX, float startY, float velocityX, float velocityY);
}
