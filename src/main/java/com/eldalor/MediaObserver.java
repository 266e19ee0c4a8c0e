/*
 * Turns change notifications from the external media provider into a debounced "mtp" event on a
 * PublishSubject, using one shared instance. Each matching onChange restarts a 500 ms timer. Only
 * the task that is still current when it fires emits and then clears the waiting state.
 */
package com.eldalor;

import android.database.ContentObserver;
import android.net.Uri;

import com.synolin.tools.Loger;

import io.reactivex.subjects.PublishSubject;

import java.util.Timer;
import java.util.TimerTask;

public class MediaObserver extends ContentObserver {

    /**
     * Subscribers receive "mtp" once per burst of matching changes.
     */
    public PublishSubject<String> changes;

    private boolean waiting = false;
    private Timer timer;
    private TimerTask timerTask;

    private MediaObserver() {
        super(null);
        changes = PublishSubject.create();
    }

    private static class InstanceHolder {
        private final static MediaObserver instance = new MediaObserver();
    }

    public static MediaObserver getInstance() {
        return InstanceHolder.instance;
    }

    // Debounces bursts of media changes into a single notification after 500 ms of quiet.
    private synchronized void debounceNotify() {
        // A change while waiting discards the whole Timer, so scheduleTimer builds a new one;
        // changes at 0, 200 and 400 ms produce one emission near 900 ms.
        if (waiting) {
            cancelTimer();
        } else {
            waiting = true;
        }
        scheduleTimer();
    }

    private void scheduleTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        // Cancelling the old task first keeps at most one pending notification per Timer.
        if (timerTask != null) timerTask.cancel();
        timerTask = new NotifyTask();
        timer.schedule(timerTask, 500);
    }

    private void cancelTimer() {
        if (timer != null) {
            timerTask.cancel();
            // Cancelling the Timer ends its thread, and nulling it makes scheduleTimer create a
            // fresh one.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        Loger.d("file change: " + selfChange + " " + uri.toString() + " onWait: " + waiting);

        // Only the media root, the object URI and single-file URIs start a notification.
        if ("content://media/external/object".equals(uri.toString())
                || "content://media/external".equals(uri.toString())
                || uri.toString().contains("content://media/external/file/")
        ) {
            debounceNotify();
        }
    }

    private class NotifyTask extends TimerTask {
        @Override
        public void run() {
            synchronized (MediaObserver.this) {
                // A task replaced by a later change before taking the lock returns without
                // emitting, because it no longer matches timerTask.
                if (timerTask != this) return;
                changes.onNext("mtp");
                waiting = false;
                cancelTimer();
            }
        }
    }
}
