/*
 * Shows a text page that slides to the previous or next page when dragged or tapped, using three
 * off-screen bitmaps for the previous, current and next pages. Touch handling and nextPage/prePage
 * set moveType and moveDistance, and onDraw paints the incoming page under a clipped, shifted
 * current page. A committed turn changes the model's page index first, then moveAnimation steps
 * moveDistance on a background task and redraws through UpdateHandler. When the task finishes,
 * loadPageData refills the bitmaps around the new index and the offset is reset.
 */
package com.synolin.txtreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class PageTurnView extends View {

	enum MoveType {
		Left, Right, None
	};

	private float pressX;
	private float pressY;
	/**
	 * Page index held by the previous, current and next bitmaps, in that order; -1 means the slot
	 * holds no known page, so loadPageData draws into it.
	 */
	private int[] pageImageIndex = { -1, -1, -1 };
	private int mViewWidth;
	private int mViewHeight;
	private TxtModel mTxtModel;
	private TxtEventListener txtEventListener;
	private MoveType moveType = MoveType.None;
	/**
	 * Horizontal offset of the current page: negative while sliding left, positive while sliding
	 * right, clamped to ±mViewWidth during drags.
	 */
	private float moveDistance = 0;
	private float mMoveValid;
	private Bitmap mPrePageBitmap;
	private Bitmap mCurPageBitmap;
	private Bitmap mNextPageBitmap;
	private Context mContext;
	private Canvas preCanvas;
	private Canvas curCanvas;
	private Canvas nextCanvas;
	private boolean isShowToast = false;
	private long pressTime = -1;
	private RectF centerArea;
	private int slowDistance = 100;
	private Paint paint = new Paint();

	private UpdateHandler updateHandler = new UpdateHandler();
	/**
	 * Set on touch-down so a running animation loop stops at its next check.
	 */
	private boolean breakToEnd = false;
	private AsyncTask<Void, Void, Void> task;
	private boolean isTurning = false;

	public PageTurnView(Context context, TxtModel txtModel,
			TxtEventListener txtEventListener, int width, int height) {
		super(context);
		setBackgroundColor(txtModel.getBgColor());
		this.mContext = context;
		this.mTxtModel = txtModel;
		this.txtEventListener = txtEventListener;
		this.mViewWidth = width;
		this.mViewHeight = height;
		// A drag must pass this distance before it picks a direction, e.g. 1080 px wide gives 21.6
		// px.
		mMoveValid = mViewWidth * 1 / 50f;

		paint.setColor(Color.GRAY);

		mPrePageBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight,
				Config.RGB_565);

		mCurPageBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight,
				Config.RGB_565);

		mNextPageBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight,
				Config.RGB_565);

		preCanvas = new Canvas(mPrePageBitmap);
		curCanvas = new Canvas(mCurPageBitmap);
		nextCanvas = new Canvas(mNextPageBitmap);
		slowDistance = dip2px(mContext, 75);

		// Taps inside the middle third of the width, at any height, count as center taps.
		int centerAreaWidth = mViewWidth / 3;
		centerArea = new RectF(centerAreaWidth, 0, centerAreaWidth * 2,
				mViewHeight);
	}

	/**
	 * Adds 0.5 before truncating so the result rounds to nearest, e.g. 75 dp at density 2.0 gives
	 * 150.5, stored as 150.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Continues from the current moveDistance, which may be mid-drag, and moves it to ±mViewWidth
	 * in fast steps of width/30 every 10 ms, then slower steps of width/60 every 15 ms.
	 */
	private void moveAnimation() {
		final int fastSpeed = mViewWidth / 30;
		final int slowSpeed = mViewWidth / 60;
		breakToEnd = false;

		task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Void doInBackground(Void... params) {
				isTurning = true;
				try {
					if (moveType == MoveType.Left) {
						while (moveDistance > -mViewWidth && !breakToEnd) {
							// Slow zone is the last slowDistance pixels before the page leaves the
							// view; for 1080 px and 150 px, it starts once moveDistance drops
							// below -930.
							if (moveDistance + mViewWidth < slowDistance) {
								moveDistance = moveDistance - slowSpeed;
								updateHandler.sendEmptyMessage(0);
								Thread.sleep(15);
							} else {
								moveDistance = moveDistance - fastSpeed;
								updateHandler.sendEmptyMessage(0);
								Thread.sleep(10);
							}
						}
					} else if (moveType == MoveType.Right) {
						while (moveDistance < mViewWidth && !breakToEnd) {
							if (mViewWidth - moveDistance < slowDistance) {
								moveDistance = moveDistance + slowSpeed;
								updateHandler.sendEmptyMessage(0);
								Thread.sleep(15);
							} else {
								moveDistance = moveDistance + fastSpeed;
								updateHandler.sendEmptyMessage(0);
								Thread.sleep(10);
							}
						}
					}
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				isTurning = false;
				loadPageData();
				mTxtModel.setMarkOffset();
				moveType = MoveType.None;
				moveDistance = 0;
			}

		};
		task.execute();
	}

	private void recycleBitmap() {
		if (mPrePageBitmap != null && !mPrePageBitmap.isRecycled()) {
			mPrePageBitmap.recycle();
			mPrePageBitmap = null;
		}
		if (mCurPageBitmap != null && !mCurPageBitmap.isRecycled()) {
			mCurPageBitmap.recycle();
			mCurPageBitmap = null;
		}
		if (mNextPageBitmap != null && !mNextPageBitmap.isRecycled()) {
			mNextPageBitmap.recycle();
			mNextPageBitmap = null;
		}
	}

	public void dispose() {
		recycleBitmap();
	}

	public void gotoPage(int pageIndex) {
		mTxtModel.setCurrentPageIndex(pageIndex);
		loadPageData();
		moveType = MoveType.None;
		postInvalidate();
	}

	/**
	 * Redraws a bitmap only when its slot's page differs from the page needed, and records the new
	 * index only if drawPageBitmap reports success. At the first or last page the missing
	 * neighbour's slot is set to -1.
	 */
	public synchronized void loadPageData() {
		int curIndex = mTxtModel.getCurrentPageIndex();

		if (pageImageIndex[1] != curIndex) {
			if (mTxtModel.drawPageBitmap(curIndex, curCanvas))
				pageImageIndex[1] = curIndex;
		}

		if (!mTxtModel.isFirstPage()) {
			int preIndex = curIndex - 1;
			if (pageImageIndex[0] != preIndex) {
				if (mTxtModel.drawPageBitmap(preIndex, preCanvas))
					pageImageIndex[0] = preIndex;
			}
		} else {
			pageImageIndex[0] = -1;
		}

		if (!mTxtModel.isLastPage()) {
			int nextIndex = curIndex + 1;
			if (pageImageIndex[2] != nextIndex) {
				if (mTxtModel.drawPageBitmap(nextIndex, nextCanvas))
					pageImageIndex[2] = nextIndex;
			}
		} else {
			pageImageIndex[2] = -1;
		}
		invalidate();
	}

	public synchronized boolean nextPage() {

		if (mTxtModel.isLastPage()) {
			Toast.makeText(mContext,
					getResources().getString(R.string.last_page),
					Toast.LENGTH_SHORT).show();
			return false;

		}
		// A cancelled task skips onPostExecute, so its settling steps are repeated here before the
		// new turn starts.
		if (task != null && isTurning) {
			task.cancel(true);
			loadPageData();
			mTxtModel.setMarkOffset();
			moveDistance = 0;
			moveType = MoveType.None;
		}
		moveType = MoveType.Left;

		// The bitmaps still hold the old pages, so the animation slides the old current page away
		// over the old next page before loadPageData catches up.
		mTxtModel.setCurrentPageIndex(mTxtModel.getCurrentPageIndex() + 1);
		moveAnimation();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example for width 1080 and moveDistance -300: the next page fills the view, and the
		// current page is drawn at x = -300 and clipped to 0..780.
		if (moveType == MoveType.Left && moveDistance < 0) {
			canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
			canvas.save();
			canvas.clipRect(0, 0, mViewWidth + moveDistance, mViewHeight);
			canvas.drawBitmap(mCurPageBitmap, moveDistance, 0, null);
			canvas.restore();
		} else if (moveType == MoveType.Right && moveDistance > 0) {
			canvas.drawBitmap(mPrePageBitmap, 0, 0, null);
			canvas.save();
			canvas.clipRect(moveDistance, 0, mViewWidth, mViewHeight);
			canvas.drawBitmap(mCurPageBitmap, moveDistance, 0, null);
			canvas.restore();
		} else
			canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			pressX = event.getX();
			pressY = event.getY();
			pressTime = System.currentTimeMillis();
			// Stops any running animation loop; a turn in progress is cancelled and settled at its
			// target page.
			breakToEnd = true;
			if (task != null && isTurning) {
				task.cancel(true);
				loadPageData();
				mTxtModel.setMarkOffset();
			}
			moveDistance = 0;
			moveType = MoveType.None;
		}
			break;

		case MotionEvent.ACTION_MOVE: {
			moveDistance = event.getX() - pressX;
			// Direction is latched once per gesture, the first time the drag passes mMoveValid
			// either way.
			if (moveType == MoveType.None) {
				if (moveDistance > mMoveValid) {
					moveType = MoveType.Right;
				} else if (moveDistance < -mMoveValid) {
					moveType = MoveType.Left;
				}
			}
			if (moveDistance > mViewWidth)
				moveDistance = mViewWidth;
			if (moveDistance < -mViewWidth)
				moveDistance = -mViewWidth;

			// A first or last page block is reported by one toast per gesture, because isShowToast
			// is cleared only on up or cancel.
			if (moveType == MoveType.Left && moveDistance <= 0) {
				if (mTxtModel.isLastPage()) {
					moveType = MoveType.None;
					moveDistance = 0;
					if (!isShowToast) {
						moveDistance = 0;
						isShowToast = true;
						Toast.makeText(mContext,
								getResources().getString(R.string.last_page),
								Toast.LENGTH_SHORT).show();
					}
					return true;
				}
			} else if (moveType == MoveType.Right && moveDistance >= 0) {
				if (mTxtModel.isFirstPage()) {
					moveType = MoveType.None;
					moveDistance = 0;
					if (!isShowToast) {
						moveDistance = 0;
						isShowToast = true;
						Toast.makeText(mContext,
								getResources().getString(R.string.first_page),
								Toast.LENGTH_SHORT).show();
					}
					return true;
				}
			} else {
				// Reached while no direction is latched or while the finger has crossed back past
				// the press point; nothing is redrawn.
				return true;
			}
			invalidate();
		}
			return true;

		case MotionEvent.ACTION_UP: {

			isShowToast = false;
			// A tap is under 5 px of movement on each axis within 200 ms. It is routed to the
			// center, left-half or right-half callback, and no turn starts.
			if (Math.abs(pressX - event.getX()) < 5
					&& Math.abs(pressY - event.getY()) < 5
					&& System.currentTimeMillis() - pressTime < 200) {
				pressTime = -1;
				if (centerArea.contains(event.getX(), event.getY())) {
					txtEventListener
							.onCallback(TxtEventListener.CallbackType.Onclick_Center);
				} else {
					if (event.getX() < mViewWidth / 2) {
						txtEventListener
								.onCallback(TxtEventListener.CallbackType.Onclick_Left);
					} else {
						txtEventListener
								.onCallback(TxtEventListener.CallbackType.Onclick_Right);
					}
				}
				return true;
			}

			// A quick drag of 500 ms or less commits at mMoveValid. A slower one must pass a fifth
			// of the width, e.g. more than 216 px for 1080. Otherwise the page snaps back.
			if ((moveType != MoveType.None
					&& (moveType == MoveType.Left ? -moveDistance : moveDistance) >= mMoveValid && System
					.currentTimeMillis() - pressTime <= 500)
					|| (moveType != MoveType.None
							&& System.currentTimeMillis() - pressTime > 500
							&& (moveType == MoveType.Left ? -moveDistance : moveDistance) > mViewWidth / 5)) {
				if (moveType == MoveType.Left && !mTxtModel.isLastPage()) {
					mTxtModel.setCurrentPageIndex(mTxtModel
							.getCurrentPageIndex() + 1);
					moveAnimation();
				} else if (moveType == MoveType.Right
						&& !mTxtModel.isFirstPage()) {
					mTxtModel.setCurrentPageIndex(mTxtModel
							.getCurrentPageIndex() - 1);
					moveAnimation();
				}
			} else {
				moveType = MoveType.None;
				moveDistance = 0;
			}
			invalidate();
		}
			return true;
		case MotionEvent.ACTION_CANCEL:
			isShowToast = false;
			moveType = MoveType.None;
			moveDistance = 0;
			invalidate();
			return true;
		default:
			return true;
		}
		return true;
	}

	public synchronized boolean prePage() {

		if (mTxtModel.isFirstPage()) {
			Toast.makeText(mContext,
					getResources().getString(R.string.first_page),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (task != null && isTurning) {
			task.cancel(true);
			loadPageData();
			mTxtModel.setMarkOffset();
			moveDistance = 0;
			moveType = MoveType.None;
		}

		moveType = MoveType.Right;

		mTxtModel.setCurrentPageIndex(mTxtModel.getCurrentPageIndex() - 1);
		moveAnimation();
		return true;
	}

	/**
	 * Marks every slot unknown so the next loadPageData redraws all three bitmaps.
	 */
	public void resetPageImageFlag() {
		pageImageIndex[0] = -1;
		pageImageIndex[1] = -1;
		pageImageIndex[2] = -1;
	}

	/**
	 * Created with the view, so handleMessage runs on the thread that built the view; message 0
	 * from the animation task requests a redraw.
	 */
	private class UpdateHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				postInvalidate();
			default:
				break;
			}

			super.handleMessage(msg);
		}
	}
}
