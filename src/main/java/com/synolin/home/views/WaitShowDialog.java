/*
 * Builds its content in code rather than from a layout: a horizontal row holding a progress
 * spinner and a message text, padded 16 dp on every side. The resource-id constructor resolves the
 * string and goes on through the plain constructor, so it uses the default dialog theme.
 */
package com.synolin.home.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal "working..." dialog: a spinner and a message.
 */
public class WaitShowDialog extends Dialog {

    public WaitShowDialog(Context context, int themeResId, String msg) {
        super(context, themeResId);
        init(context, msg);
    }

    public WaitShowDialog(Context context, String msg) {
        super(context);
        init(context, msg);
    }

    public WaitShowDialog(Context context, int msgResId) {
        this(context, context.getString(msgResId));
    }

    private void init(Context context, String msg) {
        // 16 dp in pixels; at density 2 this is 32 px. The cast truncates, so density 1.5 gives 24
        // and 1.33 gives 21.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        // Only a start gap, which keeps the text off the spinner.
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }
}
