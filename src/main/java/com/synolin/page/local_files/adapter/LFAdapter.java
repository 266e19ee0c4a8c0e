/*
 * Binds each OfficeFile to a list row by putting the last segment of its filePath into the row's
 * tv_title view; the caller passes in the row layout id.
 */
package com.synolin.page.local_files.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.model.OfficeFile;

import java.io.File;

/**
 * 本地文件的适配器
 */
public class LFAdapter extends BaseQuickAdapter<OfficeFile, BaseViewHolder> {
    /**
     * @param layoutResId The layout resource id
     */
    public LFAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficeFile item) {
        // File.getName() only splits the path string and does not touch the disk, so a path like
        // /sdcard/a/b.docx shows as b.docx.
        helper.setText(R.id.tv_title, new File(item.filePath).getName());
    }
}
