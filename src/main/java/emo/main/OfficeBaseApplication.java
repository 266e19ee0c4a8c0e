/*
 * Keeps a process-wide singleton Application that registers itself for activity lifecycle events
 * and passes each event on to a list of ApplicationCallback listeners. onCreate stores the
 * instance and registers the lifecycle hooks, so getInstance and the callback list methods only
 * work after it has run. Alongside dispatch, it tracks live activities and holds a weak reference
 * to the activity that last resumed, which getCurrentActivity reads. It also offers helpers that
 * read the default display size with and without system decorations.
 */
package emo.main;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 *
 * 基类Application
 *
 */
public class OfficeBaseApplication extends MultiDexApplication implements android.app.Application.ActivityLifecycleCallbacks {
	private static final String TAG = "OfficeBaseApplication";
	
	/**
	 * Set in onCreate; null until the framework has created the application.
	 */
	private static OfficeBaseApplication instance;
	private ArrayList<ApplicationCallback> callbacks;
	/**
	 * Activities are added on create and removed on destroy; an activity already in the list is
	 * not added again.
	 */
	private ArrayList<Activity> activitys;
	/**
	 * Weak, so this field does not keep a paused or finished activity alive; null when no activity
	 * is resumed.
	 */
	private WeakReference<Activity> currentActivityRef;
	
	public OfficeBaseApplication() {
		activitys = new ArrayList<>();
		callbacks = new ArrayList<>();
	}
	
	public static OfficeBaseApplication getInstance() {
		return instance;
	}
	
	private void init() {
		registerActivityLifecycleCallbacks(this);
	}
	
	/**
	 * 注册ApplicationCallback
	 */
	public synchronized void addApplicationCallback(ApplicationCallback callback) {
		// Goes through the static instance, so this needs onCreate to have run; a callback already
		// in the list is not added a second time.
		ArrayList<ApplicationCallback> callbacks = instance.callbacks;
		
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}
	
	/**
	 * 获取应用程序的显示区域高度
	 */
	public int getApplicationScreenHeight() {
		Point point = new Point();
		getApplicationScreenSize(point);
		return point.y;
	}
	
	/**
	 * 获取应用程序的显示区域大小
	 */
	public void getApplicationScreenSize(Point outSize) {
		// A null outSize is ignored; getSize reports the area available to the app, which can
		// leave out space taken by system decorations.
		if (outSize != null) {
			WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = manager.getDefaultDisplay();
			display.getSize(outSize);
		}
	}
	
	/**
	 * 获取应用程序的显示区域宽度
	 */
	public int getApplicationScreenWidth() {
		Point point = new Point();
		getApplicationScreenSize(point);
		return point.x;
	}
	
	/**
	 * 获取当前Activity
	 */
	public Activity getCurrentActivity() {
		return currentActivityRef != null ? currentActivityRef.get() : null;
	}
	
	/**
	 * 获取屏幕的物理展示区域大小
	 */
	public void getPhysicalScreenSize(Point outSize) {
		// getRealSize reports the full display, including areas taken by system decorations.
		if (outSize != null) {
			WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = manager.getDefaultDisplay();
			display.getRealSize(outSize);
		}
	}
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Log.d(TAG, "onActivityCreated:" + activity);
		
		if (!activitys.contains(activity)) {
			activitys.add(activity);
		}
		
		// One try wraps the whole loop, so an exception from one callback is logged and the
		// callbacks after it miss this event.
		try {
			for (ApplicationCallback callback :callbacks) {
				callback.onActivityCreated(this, activity, savedInstanceState);
			}
		} catch (Exception e) {
			Log.d(TAG, "onActivityCreated", e);
		}
	}
	
	@Override
	public void onActivityDestroyed(Activity activity) {
		Log.d(TAG, "onActivityDestroyed:" + activity);
		
		activitys.remove(activity);
		
		try {
			for (ApplicationCallback callback :callbacks) {
				callback.onActivityDestroyed(this, activity);
			}
		} catch (Exception e) {
			Log.d(TAG, "onActivityDestroyed", e);
		}
	}
	
	@Override
	public void onActivityPaused(Activity activity) {
		Log.d(TAG, "onActivityPaused:" + activity);
		
		// Cleared only when the paused activity is the one referenced, so a pause that arrives
		// after another activity has already resumed does not wipe the newer reference.
		WeakReference<Activity> weakRef = currentActivityRef;
		if (weakRef != null && weakRef.get() == activity) {
			weakRef.clear();
			currentActivityRef = null;
		}
		
		try {
			for (ApplicationCallback callback :callbacks) {
				callback.onActivityPaused(this, activity);
			}
		} catch (Exception e) {
			Log.d(TAG, "onActivityPaused", e);
		}
	}
	
	@Override
	public void onActivityResumed(Activity activity) {
		Log.d(TAG, "onActivityResumed:" + activity);
		
		// Each resume replaces the reference, so the most recently resumed activity wins.
		currentActivityRef = new WeakReference<>(activity);
		
		try {
			for (ApplicationCallback callback :callbacks) {
				callback.onActivityResumed(this, activity);
			}
		} catch (Exception e) {
			Log.d(TAG, "onActivityResumed", e);
		}
	}
	
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		Log.d(TAG, "onActivitySaveInstanceState:" + activity);
		
		try {
			for (ApplicationCallback callback :callbacks) {
				callback.onActivitySaveInstanceState(this, activity, outState);
			}
		} catch (Exception e) {
			Log.d(TAG, "onActivitySaveInstanceState", e);
		}
	}
	
	@Override
	public void onActivityStarted(Activity activity) {
		Log.d(TAG, "onActivityStarted:" + activity);
		
		try {
			for (ApplicationCallback callback :callbacks) {
				callback.onActivityStarted(this, activity);
			}
		} catch (Exception e) {
			Log.d(TAG, "onActivityStarted", e);
		}
	}
	
	@Override
	public void onActivityStopped(Activity activity) {
		Log.d(TAG, "onActivityStopped:" + activity);
		
		try {
			for (ApplicationCallback callback :callbacks) {
				callback.onActivityStopped(this, activity);
			}
		} catch (Exception e) {
			Log.d(TAG, "onActivityStopped", e);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "onConfigurationChanged:" + newConfig);
		
		// Framework handling runs before listeners are told of the new configuration.
		super.onConfigurationChanged(newConfig);
		
		try {
			for (ApplicationCallback callback :callbacks) {
				callback.onConfigurationChanged(this, newConfig);
			}
		} catch (Exception e) {
			Log.d(TAG, "onConfigurationChanged", e);
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Stored before init so that getInstance is valid for the rest of startup.
		instance = this;
		
		init();
	}
	
	@Override
	public void onLowMemory() {
		Log.d(TAG, "onLowMemory");
		
		super.onLowMemory();
		
		try {
			for (ApplicationCallback callback :callbacks) {
				callback.onLowMemory(this);
			}
		} catch (Exception e) {
			Log.d(TAG, "onLowMemory", e);
		}
	}
	
	/**
	 * 移除ApplicationCallback
	 */
	public synchronized void removeApplicationCallback(ApplicationCallback callback) {
		// The list is replaced by a copy before removal, so a dispatch loop already iterating the
		// old list is not disturbed by the change.
		instance.callbacks = new ArrayList<>(instance.callbacks);
		instance.callbacks.remove(callback);
	}
	
	/**
	 * Listener for the events this application forwards; each method receives the application as
	 * its first argument.
	 */
	public interface ApplicationCallback {
		void onActivityCreated(Application application, Activity activity, Bundle savedInstanceState);
		
		void onActivityDestroyed(Application application, Activity activity);
		
		void onActivityPaused(Application application, Activity activity);
		
		void onActivityResumed(Application application, Activity activity);
		
		void onActivitySaveInstanceState(Application application, Activity activity, Bundle outState);
		
		void onActivityStarted(Application application, Activity activity);
		
		void onActivityStopped(Application application, Activity activity);
		
		void onConfigurationChanged(Application application, Configuration configuration);
		
		void onLowMemory(Application application);
	}
	
	/**
	 * No-op implementation of every method, so a listener can extend it and override only the
	 * events it needs.
	 */
	public static class DefaultApplicationCallback implements ApplicationCallback {
		@Override
		public void onActivityCreated(Application application, Activity activity, Bundle savedInstanceState) {}
		
		@Override
		public void onActivityDestroyed(Application application, Activity activity) {}
		
		@Override
		public void onActivityPaused(Application application, Activity activity) {}
		
		@Override
		public void onActivityResumed(Application application, Activity activity) {}
		
		@Override
		public void onActivitySaveInstanceState(Application application, Activity activity, Bundle outState) {}
		
		@Override
		public void onActivityStarted(Application application, Activity activity) {}
		
		@Override
		public void onActivityStopped(Application application, Activity activity) {}
		
		@Override
		public void onConfigurationChanged(Application application, Configuration configuration) {}
		
		@Override
		public void onLowMemory(Application application) {}
	}
}
