package emo.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.android.drawing.core.event.EventHandler;
import com.android.drawing.core.image.ImageBuffer;
import com.component.callback.ComponentCallback;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;
import emo.commonkit.UnitConverter;
import emo.commonkit.floating.CanvasView;
import emo.commonkit.floating.FloatLayer;
import emo.display.constants.Dimensions;
import emo.doors.undo.UndoManager;
import emo.graphics.container.ShapeContainer;
import emo.model.event.change.ModelEvent;
import emo.model.shape.DocumentRoot;
import emo.model.shape.Shape;
import emo.model.shape.ShapeContent;
import emo.presentation.view.PageView;
import emo.presentation.view.PresentationView;
import emo.picture.PictureContent;
import emo.simpletext.edit.EditKit;
import emo.ss.control.SpreadsheetView;
import emo.wp.control.WordView;
import emo.wp.layout.LayoutMetrics;
import emo.wp.funcs.track.TrackHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MainApp extends FrameLayout implements View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener, EventHandler, ComponentCallback {

	private int msFileType;

	private int applicationType = -1;

	private boolean willDispose;

	private PresentationView pview;
	private FloatLayer isfKit;

	private ApplicationPane iControl;
	private Activity activity;
	
	private int iWidth;
	
	public boolean is_split_control = false;

	private float initZoomValue;

	/**
	 * Returns true only if a cell edit or a sheet tab edit was ended; any exception is logged and
	 * gives false.
	 */
	public boolean stopEdit() {
		try {
			SpreadsheetView view = getActiveTable();
			if (view != null) {
				if (view.isEditing()) {
					view.stopEditing();
					return true;
				} else if (view.isTabEditing()) {
					view.getSheetTabBar().finishEdit();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void wordZoomIn() {
	}

	public void wordZoomOut() {
	}

	void updateStatus() {
		if (msFileType == 5 || msFileType == 27 || msFileType == 24) {
			applicationType = 0;
		} else if (msFileType == 4 || msFileType == 28 || msFileType == 32 || msFileType == 7) {
			applicationType = 1;
		} else if (msFileType == 6 || msFileType == 29) {
			applicationType = 2;
		} else {
			applicationType = -1;
		}
		// Code 8 is checked last and overrides the -1 set by the chain above.
		if (msFileType == 8){
			applicationType = 4;
		}
		// A new file type always starts with undo and redo disabled.
		canRedo = canUndo = false;
	}
	
	/**
	 * Starts at Integer.MIN_VALUE and rises by one on each updateUndo call with a non-null
	 * manager.
	 */
	public int undoCount = Integer.MIN_VALUE;
	private boolean canUndo = false;
	private boolean canRedo = false;
	
	public void updateUndo(final UndoManager d) {
		if (d != null) {
			undoCount++;
			// Computed before canUndo is overwritten, so it stays true if either the manager or
			// the previous flag allowed undo.
			final boolean res = d.canUndo() || canUndo;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					YozoApplication.getInstance().performActionFromApplication(2, res);
				}
			});
			canUndo = d.canUndo();
			canRedo = d.canRedo();
			// This runnable reads the canUndo and canRedo fields when it runs, not when it is
			// posted.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					YozoApplication.getInstance().performActionFromApplication(29, canUndo);
					YozoApplication.getInstance().performActionFromApplication(30, canRedo);
				}
			});
		}
	}

	public void updateUndo(final boolean canRedo) {
		updateUndo(canRedo, false);
	}

	public void updateUndo(final boolean canRedo, final boolean repaintIsf) {
		this.canRedo = canRedo;
		canUndo = canRedo;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				YozoApplication.getInstance().performActionFromApplication(2, canUndo);
				if(repaintIsf && applicationType==2 && isSignView()){
					ModelEvent change = new ModelEvent(this, 107);
					pview.getNormalView().getOutlineView().modelChanged(change);
				}
			}
		});

	}

	public boolean willDispose() {
		return willDispose;
	}

	private class ScaleMotionHelper implements OnTouchListener, ScaleOperateView.Callback1, ScaleOperateView.Callback2 {
		private ScaleOperateView operateView;
		private PointF p1 = new PointF();
		private PointF p2 = new PointF();
		private View appView;
		private FrameLayout motionProxy;

		private ScaleMotionHelper(FrameLayout motionProxy, View appView) {
			this.motionProxy = motionProxy;
			this.appView = appView;
		}

		private boolean scaling;
		private int lastTouchMovePointerCount = 1;

		public boolean onTouch(View v, MotionEvent event) {
			boolean skip = false;
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					p1.set(event.getX(0), event.getY(0));
					scaling = false;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					if (applicationType == 1) {
						EditKit kit = getWordProcessor().getEditKit();
						if (kit != null) {
							kit.getMouseManager().reset();
						}
					}

					if (isWpFitScreenView() || isInFTable()) {
						break;
					}
					
					// In sign view without split control, the second pointer is consumed here and
					// never reaches the view or ink layer.
					if (isSignView() && !is_split_control) {
						return true;
					}

					// Only the first extra pointer starts a preview; later pointers in the same
					// gesture are ignored until onConfirm clears scaling.
					if (scaling)
						break;
				{
					p2.set(event.getX(1), event.getY(1));

					if (operateView == null) {
						operateView = new ScaleOperateView(activity, this, this);
					}
					int width = motionProxy.getWidth();
					int height = motionProxy.getHeight();
					if (appView instanceof SpreadsheetView) {
						height = (int) (height - Dimensions.SIZE * 1.1);
					}
					// Snapshot of the visible area, scaled by the preview while pinching
					Canvas canvas;
					Bitmap bitmap = null;
					if (appView instanceof WordView) {
						bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						canvas = new Canvas(bitmap);
						canvas.drawColor(Color.TRANSPARENT);
						float scrollX = appView.getScrollX();
						float scrollY = appView.getScrollY();
						// The canvas is restored before isfKit draws, so the ink layer is drawn in
						// view coordinates, not scrolled ones.
						final int saveCount = canvas.save();
						canvas.translate(-scrollX, -scrollY);
						canvas.clipRect(scrollX, scrollY, scrollX + width, scrollY + height);
						((WordView) appView).dispatchDraw(canvas);
						canvas.restoreToCount(saveCount);
						isfKit.draw(canvas, false);
						operateView.setBackgroundColor(0xfffafafa);
					} else if (appView instanceof SpreadsheetView) {
						operateView.setBackgroundColor(Color.WHITE);
					}else if (appView instanceof PageView) {
						bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						canvas = new Canvas(bitmap);
						float scrollX = appView.getScrollX();
						float scrollY = appView.getScrollY();
						canvas.drawColor(Color.TRANSPARENT);
						canvas.translate(-scrollX, -scrollY);
						canvas.clipRect(scrollX, scrollY, scrollX + width, scrollY + height);
						((PageView) appView).onDraw(canvas);
						isfKit.draw(canvas, false);
					}
					// Zoom is read as a percentage and defaults to 100 when no value is reported;
					// init and onChanged take it as a factor, e.g. 150 becomes 1.5.
					float current = 100.0f;
					Object o = getActionValue(13);
					if (o != null) {
						current = ((Integer) o).intValue();
					}

					// Preview range is 0.25 to 4; for PageView the lower bound drops to
					// initZoomValue when that is smaller.
					float min = 0.25f;
					if (!(appView instanceof SpreadsheetView)) {
						if (appView instanceof PageView) {
							min = Math.min(min, initZoomValue);
						}
					}
					operateView.init(bitmap, p1, p2, new PointF(
							width / 2f, height / 2f
					), current / 100f, min, 4f);

					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
					if (appView instanceof SpreadsheetView) {
						operateView.initForSS((SpreadsheetView) appView);
					}
					motionProxy.addView(operateView, layoutParams);

					// The real view stays hidden while the preview shows; onConfirm makes it
					// visible again, removes the preview and frees its buffer.
					appView.setVisibility(View.INVISIBLE);
					scaling = true;
					skip = true;
					onChanged(current / 100f);
				}
				break;
				case MotionEvent.ACTION_MOVE:
					// After one finger of a pinch lifts, single-pointer moves are swallowed until
					// ACTION_UP resets the count, so the remaining finger does not scroll the
					// document.
					if (event.getPointerCount() == 1 && lastTouchMovePointerCount > 1)
						return true;
					lastTouchMovePointerCount = event.getPointerCount();
					if (scaling) {
						operateView.dispatchTouchEvent(event);
						skip = true;
						break;
					}
					p1.x = event.getX(0);
					p1.y = event.getY(0);

					break;
				case MotionEvent.ACTION_UP:
					if (scaling) {
						operateView.dispatchTouchEvent(event);
						skip = true;
						if (appView instanceof SpreadsheetView) {
							// Spreadsheet ink refresh waits 200 ms; other views redraw at once.
							appView.postDelayed(new Runnable() {
								@Override
								public void run() {
									isfKit.refresh(true);
								}
							}, 200);
						} else {
							isfKit.redraw();
						}
					}
					lastTouchMovePointerCount = 1;
					break;
			}

			// In sign view with split control, stylus and eraser input goes to the ink layer
			// unless a WordView is scrolling; finger input goes to the document view.
			if (!skip) {
				if (isSignView()){
					if (is_split_control){
						if (event.getToolType(0)==MotionEvent.TOOL_TYPE_STYLUS || event.getToolType(0)==MotionEvent.TOOL_TYPE_ERASER){
							if (appView instanceof WordView && ((WordView) appView).isScrolling()){
								appView.dispatchTouchEvent(event);
							}else {
								isfKit.getLayerView().dispatchTouchEvent(event);
							}
						}else {
							appView.dispatchTouchEvent(event);
						}
					}else {
						CanvasView layerView = isfKit.getLayerView();
						if(layerView!=null) {
							layerView.dispatchTouchEvent(event);
						}
					}
				}else {					
					appView.dispatchTouchEvent(event);
				}
			}
			return true;
		}

		@Override
		public void onChanged(float scaleValue) {
			if (appView instanceof SpreadsheetView) {
				// Adding 0.5 rounds to the nearest percent, e.g. 1.234 gives 123 and 1.235 gives
				// 124.
				showZoomValueView(getZoom((int) (scaleValue * 100f + 0.5f)));
			}
		}

		@Override
		public void onConfirm(float scaleValue, PointF p) {
			appView.setVisibility(View.VISIBLE);
			motionProxy.removeView(operateView);
			operateView.freeBuffer();
			scaling = false;

			boolean maxScale = false;
			float nscaleValue;
			if (appView instanceof WordView) {
				float[] o = (float[]) iControl.getActionValue(68);
				WordView wordView = (WordView) appView;
				float zoom = (float) (o[0] * UnitConverter.scale);
				
				((TrackHandler) wordView.getDocument().getHandler(22)).getTrackerFind().update();
				float pw = zoom + LayoutMetrics.getExtraWidth(wordView.getDocument(), null, zoom,
						(float) (o[4] * UnitConverter.scale), (float) (o[5] * UnitConverter.scale), wordView);
				// Smallest scale at which the page still fills the view width
				float min = (float) Math.floor(iWidth * 100 / pw) / 100f;
				maxScale = scaleValue < min;
				nscaleValue = maxScale ? min : scaleValue;
				// Upper cap matches the 4f maximum passed to operateView.init.
				if(nscaleValue > 4.0f) {
					nscaleValue = 4.0f;
				}
				((WordView) appView).setScalePointCenter(p);
				((WordView) appView).setFitToWidth(maxScale);
			} else {
				if (appView instanceof SpreadsheetView) {
					if (((SpreadsheetView) appView).isEditing()) {
						hideSoftInput();
						((SpreadsheetView) appView).stopEditing();
					}
					removeZoomValueView();
					((SpreadsheetView) appView).setScalePointCenter(p);
				}
				nscaleValue = scaleValue;
			}
			actionEvent(13, 100f * nscaleValue);
			if (appView instanceof WordView) {
				showZoomLayout();
			}
		}
	}

	/**
	 * Writes each picture shape's bitmap as a PNG and reports the outcome on the UI thread.
	 */
	private class SaveObjectAsImageTask extends AsyncTask<Void, Integer, Object[]> {

		public SaveObjectAsImageTask() {
		}

		@Override
		protected Object[] doInBackground(Void... params) {
			Object[] object = new Object[2];
			try {
				int count = 0;
				ArrayList<File> list = new ArrayList<File>();

				getMainControl().getAutoShapeManager();
				Shape[] shapes = ((ShapeContainer) DocumentRoot.instance).getShapes();
				for (Shape shape : shapes) {
					// Only shapes of type 0 with picture content and a non-empty file name are
					// exported.
					if (shape.getType() == 0) {
						ShapeContent content = shape.getContent();
						if (content != null && content instanceof PictureContent) {
							PictureContent im = (PictureContent) content;
							String fileName = im.getFileName();
							shape.getAttributes();
							if (TextUtils.isEmpty(fileName)) {
								continue;
							}

							File createFile = getImageFileName(fileName);
							OutputStream fos = null;
							try {
								ImageBuffer imageBuff = im.getImageBuffer();
								fos = new FileOutputStream(createFile);
								imageBuff.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
								fos.flush();
								count++;
								list.add(createFile);
							} catch (Exception e) {
								e.printStackTrace();
								createFile.delete();
							}finally {
								if (fos != null) {
									fos.close();
								}
							}
						}
					}
				}
				// Result slot 0 is always a Boolean; slot 1 is the file list on success, null when
				// nothing was saved, or the exception when the whole pass failed.
				if (count > 0) {
					object[0] = true;
					object[1] = list;
				} else {
					object[0] = false;
					object[1] = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				object[0] = false;
				object[1] = e;
			}
			return object;
		}

		@Override
		protected void onCancelled(Object[] o) {
			Toast.makeText(
					getContext(),
					getResources().getString(
							R.string.yozo_save_image_failed),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(Object[] o) {
			if ((Boolean) o[0]) {
				Toast.makeText(
						getContext(),
						getResources().getString(
								R.string.yozo_save_image_success),
						Toast.LENGTH_SHORT).show();

				ArrayList<File> list = (ArrayList<File>) o[1];

				if (list != null) {
					// Each saved file is announced to the media scanner so other apps can list it.
					for (File file : list) {
						getContext()
								.sendBroadcast(
										new Intent(
												Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
												Uri.fromFile(file)));
					}

				}
			} else {
				Toast.makeText(
						getContext(),
						getResources().getString(
								R.string.yozo_save_image_failed),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Plain holder for one document-structure entry: level, text, position and start offset.
	 */
	public class WPDocumentStructureParam{

		private int level;
		private String text;
		private int pos;
		private long startOffset;


		public WPDocumentStructureParam(int level,String text,int pos,long startOffset){
			this.level = level;
			this.text = text;
			this.pos = pos;
			this.startOffset = startOffset;
		}

		public int getLevel() {
			return level;
		}

		public int getPos() {
			return pos;
		}

		public long getStartOffset() {
			return startOffset;
		}

		public String getText() {
			return text;
		}


		public void setLevel(int level) {
			this.level = level;
		}

		public void setPos(int pos) {
			this.pos = pos;
		}

		public void setStartOffset(long startOffset) {
			this.startOffset = startOffset;
		}

		public void setText(String text) {
			this.text = text;
		}
	}
}
