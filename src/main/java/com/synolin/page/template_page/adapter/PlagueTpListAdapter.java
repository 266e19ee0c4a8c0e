/*
 * Lists local template Files. The title is the file name up to its first dot, and the thumbnail is
 * "<title>_s.jpg" loaded from a fixed directory on external storage.
 */
package com.synolin.page.template_page.adapter;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.GlideUtil;

import java.io.File;

public class PlagueTpListAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    public PlagueTpListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        // For "report.v2.dot" this gives "report". A name with no dot is used whole.
        String replace = item.getName().split("\\.")[0];
        helper.setText(R.id.tpTitle, replace);
        // Any exception while building the thumbnail path or loading the image is printed and
        // leaves the image unset.
        try {
            File f = new File("/storage/emulated/0//yozoCloud/.plague/.templateV3/");
            File f2 = new File(f, replace+"_s.jpg");
            GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.tpImg),
                    Uri.parse(f2.toURI().toString()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
