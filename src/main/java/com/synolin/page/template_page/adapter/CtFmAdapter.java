package com.synolin.page.template_page.adapter;

import android.net.Uri;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.page.template_page.model.CTEntity;
import com.synolin.page.template_page.model.TP;
import com.synolin.page.template_page.model.TPCategory;
import com.synolin.tools.GlideUtil;
import com.synolin.tools.ToastUtil;

import java.util.List;

/**
 * Binds a home list whose rows are a header (type 1), template sections (types 2 to 4) and a
 * footer (BOTTOM). The list in each CTEntity's data is read as TPCategory for the header and as TP
 * for sections. Click listeners added to child views reach the base adapter's child-click
 * listener, which the owner of this adapter sets.
 */
public class CtFmAdapter extends BaseMultiItemQuickAdapter<CTEntity, BaseViewHolder> {
    /**
     * Used only to pick the create-empty image in configTop.
     */
    private final int localFileType;

    public CtFmAdapter(int localFileType) {
        // Starts with no data; rows are supplied later through the base adapter.
        super(null);
        this.localFileType = localFileType;
        // Each CTEntity's item type selects the layout registered here, and convert switches on
        // the same values.
        addItemType(1, R.layout.base_v21_theme_appcompat_light_dialog);
        addItemType(2, R.layout.base_v22_theme_appcompat_light);
        addItemType(3, R.layout.base_v21_themeoverlay_appcompat_dialog);
        addItemType(4, R.layout.base_v22_theme_appcompat);
        addItemType(CTEntity.BOTTOM, R.layout.base_v21_theme_appcompat_light);
    }

    @Override
    protected void convert(BaseViewHolder helper, CTEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                configTop(helper, item);
                break;
            case 2:
            case 3:
            case 4:
                configContent(helper, item);
                break;
            // The footer layout is static and needs no binding.
            case CTEntity.BOTTOM:
                break;
        }
    }

    private void configTop(BaseViewHolder helper, CTEntity item) {
        List<TPCategory> data = item.data;
        // nine categories are read below (indices 0..8)
        if (data.size() < 9) {
            // With fewer than nine categories, only the toast appears and the header row stays
            // unbound.
            ToastUtil.showShort("http error");
            return;
        }

        int topRes;
        // 1 gives the word image and 2 the sheet image. Every other value, including 3 and 0, falls
        // to the slide image.
        switch (localFileType) {
            case 1:
                topRes = R.drawable.create_wp_empty;
                break;
            case 2:
                topRes = R.drawable.create_ss_empty;
                break;
            default:
                topRes = R.drawable.create_pg_empty;
        }
        helper.setImageResource(R.id.createEmpty, topRes);
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.category1Ic),
                Uri.parse(data.get(0).imgUrl));
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.category2Ic),
                Uri.parse(data.get(1).imgUrl));
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.category3Ic),
                Uri.parse(data.get(2).imgUrl));
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.category4Ic),
                Uri.parse(data.get(3).imgUrl));
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.category5Ic),
                Uri.parse(data.get(4).imgUrl));
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.category6Ic),
                Uri.parse(data.get(5).imgUrl));
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.category7Ic),
                Uri.parse(data.get(6).imgUrl));
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.category8Ic),
                Uri.parse(data.get(7).imgUrl));
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.category9Ic),
                Uri.parse(data.get(8).imgUrl));
        // The "all" tile uses a fixed background and string instead of category data.
        helper.setBackgroundRes(R.id.category_all_ic, R.drawable.ic_ct_all);
        helper.setText(R.id.category1Tv, data.get(0).name);
        helper.setText(R.id.category2Tv, data.get(1).name);
        helper.setText(R.id.category3Tv, data.get(2).name);
        helper.setText(R.id.category4Tv, data.get(3).name);
        helper.setText(R.id.category5Tv, data.get(4).name);
        helper.setText(R.id.category6Tv, data.get(5).name);
        helper.setText(R.id.category7Tv, data.get(6).name);
        helper.setText(R.id.category8Tv, data.get(7).name);
        helper.setText(R.id.category9Tv, data.get(8).name);
        helper.setText(R.id.category_all_tv, R.string.yozo_ui_cg_all);
        // Ten category ids get listeners while nine data entries are bound, and the tenth id has
        // no data of its own.
        helper.addOnClickListener(R.id.searchTv)
                .addOnClickListener(R.id.createEmpty)
                .addOnClickListener(R.id.ad)
                .addOnClickListener(R.id.category1)
                .addOnClickListener(R.id.category2)
                .addOnClickListener(R.id.category3)
                .addOnClickListener(R.id.category4)
                .addOnClickListener(R.id.category5)
                .addOnClickListener(R.id.category6)
                .addOnClickListener(R.id.category7)
                .addOnClickListener(R.id.category8)
                .addOnClickListener(R.id.category9)
                .addOnClickListener(R.id.category10);
    }


    /**
     * 推荐,最新,热门
     * item
     */
    private void configContent(BaseViewHolder helper, CTEntity item) {
        List<TP> data = item.data;
        if (data.size() == 0) return;
        // This check also covers the empty case above. With five templates, for example, the
        // section returns without binding anything.
        if (data.size() < 6) return;
        int titleId = -1;
        // The section title depends on adapter position: 1 is recommend, 2 is latest and 3 is hot.
        // Any other position keeps -1, which is not a valid string resource.
        switch (helper.getAdapterPosition()) {

            case 1:
                titleId = R.string.yozo_ui_ct_recommend;
                break;

            case 2:
                titleId = R.string.yozo_ui_ct_latest;
                break;

            case 3:
                titleId = R.string.yozo_ui_ct_hot;
                break;
        }

        helper.setText(R.id.secTitleTv, titleId)
                .setText(R.id.tpTitle1, data.get(0).name)
                .setText(R.id.tpTitle2, data.get(1).name)
                .setText(R.id.tpTitle3, data.get(2).name)
                .setText(R.id.tpTitle4, data.get(3).name)
                .setText(R.id.tpTitle5, data.get(4).name)
                .setText(R.id.tpTitle6, data.get(5).name);
        // Six thumbnails load from shrinkUrl in the same order as the six titles above.
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.tpImg1), Uri.parse(data.get(0).shrinkUrl));
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.tpImg2), Uri.parse(data.get(1).shrinkUrl));
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.tpImg3), Uri.parse(data.get(2).shrinkUrl));
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.tpImg4), Uri.parse(data.get(3).shrinkUrl));
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.tpImg5), Uri.parse(data.get(4).shrinkUrl));
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.tpImg6), Uri.parse(data.get(5).shrinkUrl));
        // changeTv and the six images report through the child-click listener, and the listener
        // tells them apart by view id.
        helper.addOnClickListener(R.id.changeTv)
                .addOnClickListener(R.id.tpImg1)
                .addOnClickListener(R.id.tpImg2)
                .addOnClickListener(R.id.tpImg3)
                .addOnClickListener(R.id.tpImg4)
                .addOnClickListener(R.id.tpImg5)
                .addOnClickListener(R.id.tpImg6);
    }

}
