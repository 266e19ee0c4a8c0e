/*
 * Holds a selection's text with one rectangle at its start and one at its end. The point getters
 * return new PointF copies of the start's left-top and end's right-bottom corners, but the
 * rectangle getters return the stored objects.
 */
package com.synolin.txtreader;

import android.graphics.PointF;
import android.graphics.RectF;

public class TextSelectedInfo {
	private RectF rcStartLF;
	private RectF rcEndRB;
	private String selectedText;

	public TextSelectedInfo(RectF rcStartLF, RectF rcEndRB, String selectedText) {
		this.rcStartLF = rcStartLF;
		this.rcEndRB = rcEndRB;
		this.selectedText = selectedText;
	}

	public RectF getEndRBRect() {
		return rcEndRB;
	}

	public PointF getEndRightBottom() {
		return new PointF(rcEndRB.right, rcEndRB.bottom);
	}

	public String getSelectedText() {
		return selectedText;
	}

	public RectF getStartLFRect() {
		return rcStartLF;
	}

	public PointF getStartLeftTop() {
		return new PointF(rcStartLF.left, rcStartLF.top);
	}

}
