// Stand-in for the Huawei AnyOffice SDK title bar: a back button, a title and a divider line.
package com.huawei.anyoffice.sdk.doc.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SDKDocTitleBar extends LinearLayout {
    private final LinearLayout backLayout;
    private final TextView titleView;
    private final View divideView;

    public SDKDocTitleBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        backLayout = new LinearLayout(context);
        backLayout.setPadding(pad, pad, pad, pad);
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextColor(Color.WHITE);
        back.setTextSize(18);
        backLayout.addView(back);
        row.addView(backLayout);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        row.addView(titleView);
        addView(row);
        divideView = new View(context);
        divideView.setBackgroundColor(Color.GRAY);
        addView(divideView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public LinearLayout findBackLayout() {
        return backLayout;
    }

    public TextView findTitleView() {
        return titleView;
    }

    public View findDivideView() {
        return divideView;
    }
}
