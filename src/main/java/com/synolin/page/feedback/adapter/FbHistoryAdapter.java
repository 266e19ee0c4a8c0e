package com.synolin.page.feedback.adapter;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synolin.page.feedback.model.FbHistoryItem;

import java.util.List;

public class FbHistoryAdapter extends BaseQuickAdapter<FbHistoryItem, BaseViewHolder> {
    public FbHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    public FbHistoryAdapter(int layoutResId, List<FbHistoryItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FbHistoryItem items) {
        helper.setText(R.id.title, items.title);
        helper.setText(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.date, items.createTime);
    }
}
