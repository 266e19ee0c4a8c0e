package com.synolin.ui.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivity;

/**
 * The find bar's mode menu: "find" hides the replace row, "find and replace" shows it. The
 * chosen item is then handed to the listener.
 */
public class FindReplacePopWindow extends PopupWindow {
    private final AppFrameActivity activity;
    private final View.OnClickListener listener;

    public FindReplacePopWindow(AppFrameActivity activity, View.OnClickListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(item(R.string.yozo_ui_ss_option_text_view_find, false));
        list.addView(item(R.string.yozo_ui_ss_option_text_view_find_replace, true));
        setContentView(list);
    }

    private TextView item(final int textRes, final boolean replace) {
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        TextView item = new TextView(activity);
        item.setText(textRes);
        item.setTextColor(Color.BLACK);
        item.setPadding(2 * pad, pad, 2 * pad, pad);
        item.setOnClickListener(v -> {
            View replaceRow = activity.findViewById(R.id.yozo_ui_rl_replace_layout);
            if (replaceRow != null && (replaceRow.getVisibility() == View.VISIBLE) != replace) {
                activity.showReplaceItemLayout();
            }
            TextView title = activity.findViewById(R.id.yozo_ui_tv_find_replace_text);
            if (title != null) {
                title.setText(textRes);
            }
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return item;
    }

    public void showPopWindow(View anchor) {
        showAsDropDown(anchor);
    }
}
