/*
 * Binds each TP template to a title and a thumbnail loaded from its shrinkUrl.
 */
package com.synolin.page.template_page.adapter;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.page.template_page.model.TP;
import com.synolin.tools.GlideUtil;

public class TpListAdapter extends BaseQuickAdapter<TP, BaseViewHolder> {
    public TpListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TP item) {
        // A null name or shrinkUrl is passed straight to the view and to Uri.parse, with no
        // fallback.
        helper.setText(R.id.tpTitle, item.name);
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.tpImg),
                Uri.parse(item.shrinkUrl));
    }
}
