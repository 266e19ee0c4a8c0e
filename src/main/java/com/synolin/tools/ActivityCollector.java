package com.synolin.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, to close them all at once (sign-out, exit).
 */
public class ActivityCollector {
    private static final String APP_FRAME_ACTIVITY = "com.synolin.AppFrameActivity";
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Drops the document frames registered before; a frame never removes itself, so the next one
     * does it when it starts.
     */
    public static void removeAppFrameActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (APP_FRAME_ACTIVITY.equals(activities.get(i).getClass().getName())) {
                activities.remove(i);
            }
        }
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
