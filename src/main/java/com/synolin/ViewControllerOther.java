/*
 * Controller for the remaining document type. It takes the displayed file name from the open path,
 * restyles the title bar's close button and title text with a status bar style update, and
 * supplies its own theme. It overrides init with an empty body and returns null from
 * createOptionInstance for every type.
 */
package com.synolin;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.ActivityStatusBarUtil;

public class ViewControllerOther extends ViewControllerBase {
    ViewControllerOther(AppFrameActivity activity) {
        super(activity);
    }

    @Override
    String getFileName() {
        String filePath = activity.getOpenFilePath();
        // An empty or null path gives an empty name; otherwise the text after the last '/' is
        // kept, or the whole path when it has no '/'.
        return TextUtils.isEmpty(filePath)?"":filePath.substring(filePath.lastIndexOf("/")+1);
    }

    @Override
    public void preInit() {
        super.preInit();
        ActivityStatusBarUtil.updateStatusBarStyle(activity, true);
        ImageView img = (ImageView) titleContainer.findViewById(R.id.yozo_ui_toolbar_button_close);
        img.setImageResource(R.drawable.yozo_ui_toolbar_item_icon_close_dark);
        img.setBackgroundResource(R.drawable.yozo_ui_option_quick_item_background);
        TextView textView = (TextView) titleContainer.findViewById(R.id.yozo_ui_title_text_view);
        // 0xff666666 is an opaque grey in ARGB.
        textView.setTextColor(0xff666666);
    }

    @Override
    public void init() {

    }

    @Override
    protected OptionAbstract createOptionInstance(int type) {
        return null;
    }

    @Override
    protected int getThemeRes() {
        return R.style.yozo_ui_other_style_phone;
    }

}
