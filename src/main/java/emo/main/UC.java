/*
 * Process-wide handler for uncaught exceptions. An OutOfMemoryError, when a context is present,
 * opens OutOfMemoryActivity before the process is killed. Any other throwable is passed to
 * ErrorLogger, then the process is killed and exits with status 1.
 */
package emo.main;

import android.content.Context;
import android.content.Intent;

import emo.misc.ErrorLogger;

public  class UC implements Thread.UncaughtExceptionHandler {
    private Context context;
    private static final String OOM = "java.lang.OutOfMemoryError";
    public UC(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread arg0, Throwable arg1) {
        String name = arg1.getClass().getName();
        // Matches the exact class name, so subclasses of OutOfMemoryError take the logging path.
        if ((context != null)
                && name.equals(OOM)) {
            Intent intent = new Intent(context, OutOfMemoryActivity.class);
            context.startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
        ErrorLogger.log(arg1);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

}
