// Stand-in for the Huawei BYOD sandbox manager: restores the sandbox through the tree's backup queue.
package com.huawei.byod.sdk.sandbox;

import android.content.Context;

public class SandboxManager {
    /** Copies the backup under workPath back into the sandbox when the sandbox lost it. */
    public static void restoreSandbox(Context context, String workPath) {
        SandboxBackupAsyncTaskQueue.getInstance().restoreSandbox(context, workPath);
    }
}
