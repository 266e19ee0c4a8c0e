/*
 * Contract for turning touch events into gestures reported to an OnGestureListener.
 */
package com.synolin.tiffimage.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
	boolean isScaling();

	boolean onTouchEvent(MotionEvent ev);

	void setOnGestureListener(OnGestureListener listener);
}
