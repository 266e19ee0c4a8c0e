/*
 * Shows templates under section headers, with an edit mode that shows a selection check on each
 * card. The editMode flag is shared by all rows and read on every bind. setEditMode refreshes
 * every row, and clears every selection when edit mode ends.
 */
package com.synolin.page.template_page.adapter;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.page.template_page.model.ManageEntity;
import com.synolin.tools.DensityUtil;
import com.synolin.tools.GlideUtil;

import java.util.List;

public class TpManageAdapter extends BaseSectionMultiItemQuickAdapter<ManageEntity, BaseViewHolder> {

    /**
     * layoutResId is the section header layout, and item types 0 to 2 each map to their own
     * content layout.
     */
    public TpManageAdapter(@LayoutRes int layoutResId) {
        super(layoutResId, null);
        addItemType(0, R.layout.base_v7_theme_appcompat_light_dialog);
        addItemType(1, R.layout.base_v7_theme_appcompat_dialog);
        addItemType(2, R.layout.base_v7_theme_appcompat_light);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManageEntity item) {
        helper.setText(R.id.tpTitle, item.t.name);
        GlideUtil.loadImg(mContext, (ImageView) helper.getView(R.id.tpImg),
                Uri.parse(item.t.shrinkUrl));
        CardView cardView = helper.getView(R.id.cardV);
        // In edit mode the card lies flat and shows a check image that follows isSelected.
        // Otherwise the card gets a 5dp elevation and the check is hidden.
        if (editMode) {
            cardView.setCardElevation(0);
            helper.setVisible(R.id.checkV, true);

            helper.setBackgroundRes(R.id.checkV,
                    item.isSelected ?
                            R.drawable.ic_tp_pv_selected :
                            R.drawable.ic_tp_pv_unselected);

        } else {
            cardView.setCardElevation(DensityUtil.dp2px(mContext, 5));
            helper.setVisible(R.id.checkV, false);
        }

    }

    @Override
    protected void convertHead(BaseViewHolder helper, ManageEntity item) {
        // Header rows bind only the header text.
        helper.setText(R.id.secHead, item.header);
    }

    private boolean editMode = false;//是否是编辑模式

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Only leaving edit mode clears selections, so entering it keeps any isSelected values
        // already set.
        if (!this.editMode) {
            List<ManageEntity> data = getData();
            for (ManageEntity manageEntity : data) {
                manageEntity.isSelected = false;
            }
        }
        notifyDataSetChanged();
    }
}
