// Stand-in for the host framework's export task (android.os.AsyncTask under another name).
package com.task;

import android.os.AsyncTask;

public abstract class ExportCallback<P, Q, R> extends AsyncTask<P, Q, R> {
}
