/*
 * Shows preview images from URL strings. A lone image loads at normal size, while two or more load
 * through the resizing variant.
 */
package com.synolin.page.template_page.adapter;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.GlideUtil;

public class PrevImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PrevImgAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // The size is read on every bind, so adding a second URL later changes how images are
        // loaded only for rows bound after that.
        if (getData().size() == 1) {
            GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.tpImg),
                    Uri.parse(item));
        } else {
            GlideUtil.loadResizeImg(mContext, (ImageView) helper.getView(R.id.tpImg),
                    Uri.parse(item));
        }

    }
}
