/*
 * Watches the media store for new screenshots while the app is in the foreground and reports each
 * one as a security tracking event. It also collects check results that are handed to a listener.
 * contentObserver filters change notifications by policy, URI, file path, add time and the last
 * reported path, then posts a ScreenshotLogTask to the top activity's UI thread. That task can
 * capture the activity's view from its drawing cache, then hands compression, Base64 encoding and
 * sending to one background thread. The static result list is filled by addCheckResult, updated by
 * addCheckResultDetailType, and passed to the listener and reset by onReceivedViolation.
 */
package com.huawei.anyoffice.sdk.mdm;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.anyoffice.sdk.AppActivityManager;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.tracker.Event;
import com.huawei.anyoffice.sdk.tracker.SecTracker;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SDKMdm {
	/**
	 * Sorting newest first means moveToFirst below lands on the most recently added image.
	 */
	private static final String ORDER_BY = MediaStore.Images.Media.DATE_ADDED + " DESC";
	/**
	 * Change URIs are matched against this by substring, so item URIs under the external images
	 * collection pass.
	 */
	private static final String CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
			.toString();
	private static final String QUERY[] = new String[] {
			MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DATE_ADDED };
	private static SDKMdmListener mListener;
	private static List<SDKMdmCheckResultInfo> result;
	private static long lastNotice = 0L;
	
	/**
	 * Because it is created with no Handler, onChange is delivered on a binder thread rather than
	 * the main thread. That is why the view work is posted with runOnUiThread.
	 */
	public final static ContentObserver contentObserver = new ContentObserver(
			null) {
		// Holds the path of the last screenshot reported for the lifetime of this observer. A
		// repeat notification for the same path is skipped.
		private String lastScreenshotPath = null;
	
		public void onChange(boolean selfChange, Uri uri) {
			super.onChange(selfChange, uri);
			if (SDKMdm.isBackground(SDKContext.getInstance().getAppContext())) {
				Log.e("SDK", "App is background, so can not screenshot.");
				return;
			}
	
			// The log policy gates everything, while the picture policy only decides whether an
			// image is attached. A missing authentication is treated as having no policy.
			boolean isScreenshotPicUploadEnable = false;
			try{
				if (SDKPolicy.getInstance().screenShotLogEnable()) {
					isScreenshotPicUploadEnable = SDKPolicy.getInstance()
							.screenShotPicEnable();
				} else {
					Log.i("SDK", "screenShotSecTracker policy disable");
					return;
				}
			} catch (UserNotAuthenticatedException ex) {
	            Log.i("SDK", "screenShotSecTracker or screenShotPic is no policy");
	            return;
	        }
	
			if (uri.toString().contains(CONTENT_URI)) {
				Cursor cursor = SDKContext.getInstance().getAppContext()
						.getContentResolver()
						.query(uri, QUERY, null, null, ORDER_BY);
				if (cursor == null)
					return;
	
				if (cursor.moveToFirst()) {
					String screenshotPath = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.DATA));
					long addDate = cursor
							.getLong(cursor
									.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
	
					// DATE_ADDED is in seconds, hence the division. matchTime accepts a gap of up
					// to 2 s, so with now at 1000 an image added at 998 matches and one added at
					// 997 does not.
					long currentTime = System.currentTimeMillis() / 1000;
					if ((screenshotPath == null || screenshotPath.equals(""))
							|| !matchPath(screenshotPath)) {
						Log.i("SDK", "screenShotSecTracker screenshotPath empty");
					} else if (!matchTime(currentTime, addDate)) {
						Log.i("SDK",
								"screenShotSecTracker not matchTime:"
										+ currentTime + "===" + addDate);
					} else if (!screenshotPath.equals(lastScreenshotPath)) {
						lastScreenshotPath = screenshotPath;
						
						Activity topActivity = AppActivityManager.getInstance()
								.getTopActivity();
						// The cursor is closed here because this return skips the close at the
						// end.
						if (topActivity == null) {
							Log.i("SDK", "TopActivity is null.");
							cursor.close();
							return;
						}
						String topActivityname = topActivity.getClass()
								.getSimpleName();
						
						topActivity.runOnUiThread(new SDKMdm.ScreenshotLogTask(
								screenshotPath, topActivity,
								isScreenshotPicUploadEnable));
					} else {
						Log.i("SDK",
								"screenShotSecTracker not equals lastScreenshotPath.");
					}
				}
				cursor.close();
			}
		}
	};
	private static native void nativeCheck();
	
	/**
	 * Returns false only when this package's process has importance 100, the foreground
	 * importance, or when the list lacks this package. A null process list counts as background.
	 */
	private static boolean isBackground(Context paramContext) {
		ActivityManager manager = (ActivityManager) paramContext
				.getSystemService("activity");
		List<ActivityManager.RunningAppProcessInfo> appProcesses = manager
				.getRunningAppProcesses();
		if (appProcesses == null) {
			Log.i("SDK ", "No APPProcesses, this APP is not running.");
			return true;
		}
		for (ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo : appProcesses) {
			if (localRunningAppProcessInfo.processName.equals(paramContext.getPackageName())) {
				if (localRunningAppProcessInfo.importance == 100) {
					Log.i("SDK ", "App in ForeGround, AppProcess.");
					return false;
				}
				Log.i("SDK ", "App in BackGround.");
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only the ASCII keyword is matched case-insensitively; the two Chinese keywords are compared
	 * against the original path.
	 */
	private static boolean matchPath(String screenshotPath) {
		String lowerCasePath = screenshotPath.toLowerCase(Locale.getDefault());
		return lowerCasePath.contains("screenshot")
				|| screenshotPath.contains("截屏")
				|| screenshotPath.contains("截图");
	}

	private static boolean matchTime(long time1, long time2) {
		return Math.abs(time1 - time2) <= 2L;
	}
	/**
	 * run executes on the UI thread because it reads and changes view state. buildDrawingCache
	 * fills the saved-flag fields that run later uses to restore the view.
	 */
	private static class ScreenshotLogTask implements Runnable {	
		private final int MAX_SCHREENSHOT_SIZE = 30720;
		private static final ExecutorService LOG_EXECUTOR = Executors.newSingleThreadExecutor();
	
		private String screenshotPicPath = null;
		private Activity topActivity = null;
		private boolean screenshotPicUploadEnable = false;
	
		private Bitmap screenshotBitmap = null;
	
		/**
		 * These hold the view's original cache flags, saved by buildDrawingCache so run can put
		 * them back.
		 */
		private boolean drawingCacheEnabledOrig = true;
		private boolean willNotDrawingCacheOrig = false;
	
		ScreenshotLogTask(String screenshotPath, Activity topActivity,
				boolean isScreenshotPicUploadEnable) {
			this.screenshotPicPath = screenshotPath;
			this.topActivity = topActivity;
			this.screenshotPicUploadEnable = isScreenshotPicUploadEnable;
		}
	
		/**
		 * Uses the first child of the content frame. Forcing the cache on and building it yields a
		 * Bitmap held by that view.
		 */
		private Bitmap buildDrawingCache() {
			View decorView = ((ViewGroup) this.topActivity
					.findViewById(android.R.id.content)).getChildAt(0);
			if (decorView == null) {
				Log.e("SDK", "Can not get RootView, return null.");
				return null;
			}
			this.drawingCacheEnabledOrig = decorView.isDrawingCacheEnabled();
			this.willNotDrawingCacheOrig = decorView.willNotCacheDrawing();
			Log.i("SDK", "Screenshot watchlog Success");
			decorView.setDrawingCacheEnabled(true);
			decorView.setWillNotCacheDrawing(false);
			decorView.buildDrawingCache();
			return decorView.getDrawingCache();
		}
	
		/**
		 * Encodes as JPEG at quality 100. If that exceeds 30720 bytes (30 KB), it halves each side
		 * (e.g. 1080x1920 to 540x960) and re-encodes once at quality 50, without checking the size
		 * again.
		 */
		private byte[] getScreenshotImageBuffer(Bitmap pScreenshotBitmap) {
			if (pScreenshotBitmap == null) {
				Log.e("SDK", "Failure to get screenshot!");
				return null;
			}
	
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			pScreenshotBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	
			if (stream.toByteArray().length > 30720) {
				Matrix matrix = new Matrix();
				matrix.setScale(0.5F, 0.5F);
				Bitmap compressedFile = Bitmap.createBitmap(pScreenshotBitmap,
						0, 0, pScreenshotBitmap.getWidth(),
						pScreenshotBitmap.getHeight(), matrix, true);
				stream.reset();
				compressedFile.compress(Bitmap.CompressFormat.JPEG, 50, stream);
			}
	
			byte[] imageBuffer = stream.toByteArray();
			Log.i("SDK", "End to get screenshot image success.");
			return imageBuffer;
		}
	
		/**
		 * Runs on LOG_EXECUTOR, off the UI thread. Falls back to a default name when no activity
		 * name is available.
		 */
		private void processScreenshotLog() {
			Log.i("SDK", "Begin to process screenshot log(%d)");
			String activityName = "";
			if (this.topActivity == null) {
				activityName = "";
			} else {
				activityName = this.topActivity.getClass().getSimpleName();
			}
			if (("".equals(activityName)) || (activityName == null)) {
				Log.i("SDK",
						"activityName is null or empty, add a default name.");
				activityName = "SDKBaseActivity";
			}
			Map<String, String> extras = new HashMap<String, String>();
			extras.put("InterfaceName", activityName);
	
			if (this.screenshotBitmap != null) {
				byte[] imageBuffer = getScreenshotImageBuffer(this.screenshotBitmap);
				if (imageBuffer != null) {
					// Flag 2 is Base64.NO_WRAP, so the string contains no line breaks.
					String screenshotImageStr = Base64.encodeToString(
							imageBuffer, 2);
					Log.i("SDK", "End to process screenshot.");
					extras.put("screenShotImage", screenshotImageStr);
				}
				// The bitmap is recycled once encoded. The event is still sent, with only
				// InterfaceName, when capture or encoding failed or picture upload is disabled.
				this.screenshotBitmap.recycle();
				this.screenshotBitmap = null;
			}
			Event event = new Event.Builder().setCategory("sdk")
					.setAction("mdm").setLabel("screen shot")
					.addOperation(extras).build();
			SecTracker.getTracker().send(event);
		}
	
		public void run() {
			if (this.screenshotPicUploadEnable) {
				// Bitmap.createBitmap is applied to the cache before the flags are restored and
				// the cache destroyed below.
				Bitmap decorViewDrawingCache = buildDrawingCache();
				if (decorViewDrawingCache != null) {
					this.screenshotBitmap = Bitmap
							.createBitmap(decorViewDrawingCache);
				}
	
				// State is restored only when the original flags differ from the forced ones. If
				// caching was already on, the built cache is left in place.
				if ((!this.drawingCacheEnabledOrig)
						|| (this.willNotDrawingCacheOrig)) {
					View decorView = ((ViewGroup) this.topActivity
							.findViewById(android.R.id.content)).getChildAt(0);
					decorView.setDrawingCacheEnabled(this.drawingCacheEnabledOrig);
					decorView.setWillNotCacheDrawing(this.willNotDrawingCacheOrig);
					decorView.destroyDrawingCache();
				}
			}
	
			// Compression and encoding stay off the UI thread. One shared executor serves all
			// screenshots.
			LOG_EXECUTOR.execute(new Runnable() {
				public void run() {
					SDKMdm.ScreenshotLogTask.this.processScreenshotLog();
				}
			});
		}
	}
    /**
     * Creates the list lazily, for example after onReceivedViolation has reset it. The same id may
     * be added more than once.
     */
    public static void addCheckResult(int id, int detailType) {
        if (null == result) {
            result = new ArrayList<SDKMdmCheckResultInfo>();
        }
        SDKMdmCheckResultInfo info = new SDKMdmCheckResultInfo(id, detailType);
        result.add(info);
    }
    
    /**
     * Refreshes only the first entry with this id; an unknown id changes nothing.
     */
    public static void addCheckResultDetailType(int id, int detailType) {
        if (null == result) {
            Log.e("SDK", "add check result detail type failed, result is null");
            return;
        }
        for (SDKMdmCheckResultInfo sdkMdmCheckResultInfo : result) {
            if (sdkMdmCheckResultInfo.getID() == id) {
                sdkMdmCheckResultInfo.refreshDescription(detailType);
                break;
            }
        }
    }

    
    /**
     * Logs, then delegates to the native method nativeCheck.
     */
    public static void check() {
        Log.d("sdk", "do mdm check");
        nativeCheck();
    }
    
    /**
     * The listener gets the current list object, which may be null. The field is then cleared so
     * the next addCheckResult starts a new list. With no listener, the results are dropped.
     */
    public static void onReceivedViolation() {
        if (null != mListener) {
            mListener.onReceivedViolation(result);
        }
        result = null;
    }
    
    /**
     * Replaces any earlier listener; null stops delivery.
     */
    public static void setMdmListener(SDKMdmListener listener) {
        mListener = listener;
    }
}
