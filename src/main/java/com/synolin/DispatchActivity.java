/*
 * Forwards the intent that started this activity, copied with its extras and flags, to
 * AppFrameActivity, then finishes itself.
 */
package com.synolin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

public class DispatchActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Intent intent = new Intent(getIntent());
        intent.setClass(this, AppFrameActivity.class);
        int flags = intent.getFlags();
        // Clearing FLAG_ACTIVITY_NO_HISTORY keeps the forwarded AppFrameActivity in the back
        // stack.
        if ((Intent.FLAG_ACTIVITY_NO_HISTORY & flags) != 0) {
            intent.setFlags(flags & (~Intent.FLAG_ACTIVITY_NO_HISTORY));
        }
        startActivity(intent);
        finish();

    }
}
