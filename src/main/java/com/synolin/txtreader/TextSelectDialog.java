/*
 * Shows a popup with copy and select-all buttons next to a text selection inside a host view. The
 * constructor loads the layout, stores the selection anchor image's height for placing the popup
 * below a selection, and shows select-all only when fileSize is at most 1*1024*1024. onShow places
 * the window once it is shown, canShow reports whether the selection's start or end lies in the
 * visible host area, and button clicks go to TextSelectActionInterface.
 */
package com.synolin.txtreader;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class TextSelectDialog extends Dialog implements DialogInterface.OnShowListener,
		View.OnClickListener {

	private TextSelectedInfo mInfo;
	private View mHost;
	private int mAnchorHeight = 0;
	private View mBtnCopy;
	private View mBtnSearch;
	private TextSelectActionInterface mActionInterface;

	interface TextSelectActionInterface {
		void actionCopy(String text);

		void actionSelectAll();
	}

	public TextSelectDialog(Context context, View hostView,
			TextSelectedInfo selectedInfo,
			TextSelectActionInterface actionInterface, long fileSize) {

		super(context, R.style.yozotxt_no_title_transparent_dialog_nofullscreen);
		this.setContentView(R.layout.yozotxt_dialog_popup);
		Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.selection_anchor);
		mAnchorHeight = mBitmap.getHeight();
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		this.setOnShowListener(this);

		mHost = hostView;
		mInfo = selectedInfo;
		mActionInterface = actionInterface;

		mBtnCopy = this.findViewById(R.id.text_selected_button_copy);
		mBtnSearch = this.findViewById(R.id.text_selected_button_all);

		if (fileSize <= 1 * 1024 * 1024)
			mBtnSearch.setVisibility(View.VISIBLE);
		else
			mBtnSearch.setVisibility(View.GONE);

		mBtnCopy.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
	}

	/**
	 * Adds the status-bar height to the selection's y values before testing them against the
	 * host's on-screen rectangle, trimmed at the bottom by offset. Only the point at half the
	 * host's width is tested, first at the start's bottom, then at the end's top.
	 */
	boolean canShow(float offset) {
		RectF startRect = mInfo.getStartLFRect();
		RectF endRect = mInfo.getEndRBRect();
		int statusBarHeight = 0;
		int resourceId = getContext().getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getContext().getResources()
					.getDimensionPixelSize(resourceId);
		}

		float startY = startRect.bottom + statusBarHeight;
		float endY = endRect.top + statusBarHeight;
		int x;
		int y;
		Rect hostRect = new Rect();
		mHost.getGlobalVisibleRect(hostRect);
		hostRect.bottom = (int) (hostRect.bottom - offset);
		x = hostRect.width() / 2;

		y = (int) startY;
		if (hostRect.contains(x, y))
			return true;

		y = (int) endY;
		return hostRect.contains(x, y);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.text_selected_button_copy) {
			if (mActionInterface != null)
				mActionInterface.actionCopy(mInfo.getSelectedText());
		} else if (id == R.id.text_selected_button_all) {
			if (mActionInterface != null)
				mActionInterface.actionSelectAll();
		}
	}

	@Override
	public void onShow(DialogInterface dialog) {
		Window w = ((Dialog) dialog).getWindow();
		Rect popSize = new Rect();
		w.getDecorView().getGlobalVisibleRect(popSize);
		Rect hostRect = new Rect();
		mHost.getGlobalVisibleRect(hostRect);
		// The window starts centred in the host, so these offsets are subtracted to turn a wanted
		// top-left into the window's x and y.
		int offsetX = (hostRect.width() - popSize.width()) / 2;
		int offsetY = (hostRect.height() - popSize.height()) / 2;
		PointF anchorLT = mInfo.getStartLeftTop();
		PointF anchorRB = mInfo.getEndRightBottom();
		float anchorWidht = anchorRB.x - anchorLT.x;
		// Aims the popup's centre over the middle of the selection, then clamps it inside the
		// host's left and right edges.
		int x = (int) (anchorLT.x + anchorWidht / 2), y = (int) anchorLT.y;
		x = x - popSize.width() / 2;
		if (x < hostRect.left)
			x = hostRect.left;
		if (x + popSize.width() > hostRect.right)
			x = hostRect.right - popSize.width();
		// Goes above the selection start. If that is above 0, it goes below the selection end plus
		// the anchor height. If that is below the host, it is centred.
		y = y - popSize.height();
		if (y < 0)
			y = (int) anchorRB.y + mAnchorHeight;
		if (y > hostRect.height())
			y = offsetY;
		WindowManager.LayoutParams params = w.getAttributes();
		// Example: host 1080 wide, popup 400 wide, so offsetX is 340; a wanted x of 100 gives
		// params.x = -240.
		params.x = x - offsetX;
		params.y = y - offsetY;
		w.setAttributes(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches outside the window close the dialog the same way as the back key.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			this.cancel();
			return true;
		}
		return false;
	}
}
