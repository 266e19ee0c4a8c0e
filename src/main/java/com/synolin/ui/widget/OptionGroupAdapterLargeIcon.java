/*
 * Shows option-group items as single large images loaded through the base class's
 * loadItemListNormal. Each row's inner image view is handed to
 * OptionGroupAdapterIcon.addTouchDelegate along with its row. Binding shows the item's resId
 * image, attaches the adapter as the click listener and tags the image with its position.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.R;

import java.util.List;

public class OptionGroupAdapterLargeIcon extends OptionGroupAdapterAbstract {

    OptionGroupAdapterLargeIcon(OptionGroupRecyclerView optionGroupItemView) {
        super(optionGroupItemView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // The layout must contain an ImageView with this id, because binding casts the stored
        // button view to ImageView.
        View menuListItemView = inflater.inflate(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.widget_appcompat_light_actionbutton_overflow, parent, false);

        View buttonView = menuListItemView.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_option_item_view);
        OptionGroupAdapterIcon.addTouchDelegate(menuListItemView, buttonView);

        return new ViewHolder(menuListItemView, buttonView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setListenerOn(false);

        final ItemData itemData = getItem(position);
        View buttonView = holder.buttonView;
        ImageView imageView = (ImageView)buttonView;
        // resId is used directly as the image resource, so every item needs a valid drawable id.
        imageView.setImageResource(itemData.resId);
        imageView.setOnClickListener(this);
        buttonView.setTag(position);

        setListenerOn(true);
    }

    @Override
    protected void setData(int xmlArrayResId) {
        // Uses the base class's shared loader rather than a format of its own, and passes the
        // result to the common setData.
        Resources resources = optionGroupItemView.getResources();
        List<ItemData> itemDataList = loadItemListNormal(resources, xmlArrayResId);
        setData(itemDataList);
    }
}
