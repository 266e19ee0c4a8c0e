package emo.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

/**
 * Deletes the temporary files under SystemConfig.USER_TEMP_PATH: at once through
 * DeleteTempFile(), or off the UI thread when started as a service.
 */
public class DeleteTempFile extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeleteTempFile();
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    /** Empties the temp folder; the folder itself stays. */
    public static void DeleteTempFile() {
        File[] files = new File(SystemConfig.USER_TEMP_PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                deleteAllFile(file);
            }
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteAllFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFile(child);
            }
        }
        file.delete();
    }
}
