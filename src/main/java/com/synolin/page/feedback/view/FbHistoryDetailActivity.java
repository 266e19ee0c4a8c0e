/*
 * Shows one feedback history item taken from the launching intent: category, content, whether it
 * has an attachment, contact, creation date, and the first reply when there is one.
 */
package com.synolin.page.feedback.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.synolin.net.rx.activity.RxBaseActivity;
import com.synolin.page.feedback.model.FbHistoryItem;
import com.synolin.tools.ToastUtil;

import androidx.appcompat.R;

public class FbHistoryDetailActivity extends RxBaseActivity {

    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.categoryTvVal)
    TextView categoryTvVal;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.contentTvVal)
    TextView contentTvVal;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.fileTvVal)
    TextView fileTvVal;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.contactTvVal)
    TextView contactTvVal;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.dateTvVal)
    TextView dateTvVal;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.replyTv)
    TextView replyTv;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.replyTvVal)
    TextView replyTvVal;

    @Override
    protected int getLayout() {
        return com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.base_textappearance_appcompat_title_inverse;
    }

    @Override
    protected void initData() {
        super.initData();
        // If the extra is missing, every TextView keeps its layout default.
        FbHistoryItem item = (FbHistoryItem) getIntent().getSerializableExtra("edn_fb_history_item");
        if (item != null) {
            try {
                categoryTvVal.setText(item.type);
                contentTvVal.setText(item.title);
                // The choice between the two strings depends only on whether attachment is null,
                // not on what it holds.
                fileTvVal.setText(null == item.attachment
                        ? com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_none_annex
                        : com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_has_upload);
                contactTvVal.setText(item.contact);
                dateTvVal.setText(item.createTime);
                // Only the first reply is shown. When there are no replies, replyTv and replyTvVal
                // keep the visibility set in the layout.
                if (item.feedbacks != null && !item.feedbacks.isEmpty()) {
                    replyTvVal.setText(item.feedbacks.get(0).feedbackContent);
                    replyTv.setVisibility(View.VISIBLE);
                    replyTvVal.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any exception while filling the views shows an error toast, and fields set
                // before the failure keep their new text.
                ToastUtil.showLong("错误历史记录");
            }
        }
    }
}
