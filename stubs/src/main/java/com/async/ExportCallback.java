// Stand-in for the host framework's export task under another name: the same as com.task.ExportCallback.
package com.async;

public abstract class ExportCallback<P, Q, R> extends com.task.ExportCallback<P, Q, R> {
}
