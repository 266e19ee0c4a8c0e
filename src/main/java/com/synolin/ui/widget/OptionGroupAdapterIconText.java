/*
 * Backs an option-group list whose rows are RadioButtons carrying an icon, text or both. Items
 * come either from a typed-array resource or from a GetDataCallback. Each item gets a type code
 * while it loads, and that code drives three later steps: getItemViewType returns it, getLayoutId
 * turns it into a layout at view creation, and onBindViewHolder uses it to decide where the
 * drawable goes on the button. For resource items, the drawable's side comes from a position
 * string read from string resources; callback items have no position string and take a fixed
 * placement.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.R;

import java.util.ArrayList;
import java.util.List;

public class OptionGroupAdapterIconText extends OptionGroupAdapterAbstract {

    /**
     * Item type codes, also used as RecyclerView view types; getItemViewType returns the stored
     * code unchanged and getLayoutId maps each code to its own layout.
     */
    private final static int ITEM_TYPE_ICON_TEXT = 0;
    private final static int ITEM_TYPE_ICON = 1;
    private final static int ITEM_TYPE_ICON_TEXT_TRANSITION = 4;
    private final static int ITEM_TYPE_ICON_TEXT_RADIOBUTTON = 5;
    private final static int ITEM_TYPE_ICON_TEMPLETE = 3;

    OptionGroupAdapterIconText(OptionGroupRecyclerView optionGroupItemView) {
        super(optionGroupItemView);
    }

    /**
     * Per-item data. textResource and imgResource are resource ids, and zero or less means absent
     * at bind time; imgLosResource holds the drawable position string and stays null for callback
     * items; type starts as ITEM_TYPE_ICON_TEXT until a loader sets it.
     */
    private static class MyItemData extends ItemData {
        int textResource;
        int imgResource;
        String imgLosResource;
        int type = ITEM_TYPE_ICON_TEXT;
    }

    /**
     * Reads the outer array as consecutive triples of id, group id and a nested array id. For
     * example, six entries give two items, read from indexes 0-2 and 3-5. The nested array
     * supplies the text at index 0 and the image at index 1, and the group id then picks the item
     * type and the position string.
     */
    private static List<ItemData> loadItemList(Resources resources, int xmlArrayResId) {
        List<ItemData> itemDataList = new ArrayList<>();

        // A resource id of zero or less skips all reading and returns an empty list.
        if (xmlArrayResId > 0) {
            TypedArray array = resources.obtainTypedArray(xmlArrayResId);
            int count = array.length();
            for (int i = 0; i < count; i += 3) {
                final MyItemData itemData = new MyItemData();
                itemData.id = array.getResourceId(i, 0);
                itemData.groupId = array.getResourceId(i + 1, 0);
                itemData.resId = array.getResourceId(i+2, 0);

                // The nested array is recycled as soon as its two ids are copied, before the next
                // triple is read.
                TypedArray resArray = resources.obtainTypedArray(itemData.resId);
                itemData.textResource = resArray.getResourceId(0, 0);
                itemData.imgResource = resArray.getResourceId(1, 0);
                resArray.recycle();

                final String singleTab = resources.getString(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_option_item_icon_pos_left);
                final String groupTab = resources.getString(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_option_item_icon_pos_top);
                // Chart legend and title groups become radio-button items; imgResource is set to
                // -1 so the bind step's greater-than-zero check loads no drawable for them.
                if (itemData.groupId == com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_option_id_chart_legend_group ||
                        itemData.groupId == com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_option_id_chart_title_group) {
                    itemData.imgLosResource = singleTab;
                    itemData.type = ITEM_TYPE_ICON_TEXT_RADIOBUTTON;
                    itemData.imgResource = -1;
                } else if (itemData.groupId == com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_pg_option_id_templete_group) {
                    itemData.type = ITEM_TYPE_ICON_TEMPLETE;
                    itemData.textResource = 0;
                } else if (itemData.groupId == com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_pg_sub_menu_item_id_transition_effect_group) {
                    itemData.imgLosResource = groupTab;
                    itemData.type = ITEM_TYPE_ICON_TEXT_TRANSITION;
                } else {
                    itemData.type = ITEM_TYPE_ICON_TEXT;
                    itemData.imgLosResource = groupTab;
                }


                itemDataList.add(itemData);
            }
            // The outer array is recycled only after every triple has been read from it.
            array.recycle();
        }

        return itemDataList;
    }

    /**
     * Builds icon-only items from the callback; each entry must be an Object[] of boxed ints
     * holding id, group id and image. The int casts unbox, so a null or non-Integer slot throws.
     * imgLosResource stays null, which sends these items down the null-position branch when
     * binding.
     */
    private static List<ItemData> loadItemList(GetDataCallback callback) {
        List<ItemData> itemDataList = new ArrayList<>();
        int count = callback.getItemCount();
        for (int i = 0; i < count; ++i) {
            Object[] dataItem = (Object[]) callback.getItem(i);
            MyItemData itemData = new MyItemData();
            itemData.id = (int) dataItem[0];
            itemData.groupId = (int) dataItem[1];
            itemData.imgResource = (int) dataItem[2];

            itemData.type = ITEM_TYPE_ICON;

            itemDataList.add(itemData);
        }

        return itemDataList;
    }

    /**
     * Requires items made by this class's loaders, since the item is cast to MyItemData; any
     * unrecognized type code falls back to ITEM_TYPE_ICON_TEXT.
     */
    @Override
    public int getItemViewType(int position) {
        final ItemData itemData = getItem(position);
        switch (((MyItemData) itemData).type) {
            case ITEM_TYPE_ICON_TEXT:
                return ITEM_TYPE_ICON_TEXT;
            case ITEM_TYPE_ICON:
                return ITEM_TYPE_ICON;
            case ITEM_TYPE_ICON_TEXT_TRANSITION:
                return ITEM_TYPE_ICON_TEXT_TRANSITION;
            case ITEM_TYPE_ICON_TEXT_RADIOBUTTON:
                return ITEM_TYPE_ICON_TEXT_RADIOBUTTON;
            case ITEM_TYPE_ICON_TEMPLETE:
                return ITEM_TYPE_ICON_TEMPLETE;
        }

        return ITEM_TYPE_ICON_TEXT;
    }

    /**
     * Codes without a case of their own get the same layout as ITEM_TYPE_ICON_TEXT.
     */
    private int getLayoutId(int itemViewType) {
        switch (itemViewType) {
            case ITEM_TYPE_ICON_TEXT:
                return com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.widget_appcompat_light_popupmenu_overflow;
            case ITEM_TYPE_ICON:
                return com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.widget_appcompat_light_listview_dropdown;
            case ITEM_TYPE_ICON_TEXT_TRANSITION:
                return com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.widget_appcompat_listview_dropdown;
            case ITEM_TYPE_ICON_TEXT_RADIOBUTTON:
                return com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.widget_appcompat_listmenuview;
            case ITEM_TYPE_ICON_TEMPLETE:
                return com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.widget_appcompat_listpopupwindow;
            default:
                return com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.widget_appcompat_light_popupmenu_overflow;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = getLayoutId(viewType);

        // Inflating with a null root ignores the layout_* attributes on the layout's root element.
        View menuListItemView = inflater.inflate(layoutId, null);
        // Every layout returned by getLayoutId must hold a RadioButton with this id, or the cast
        // or a later call fails.
        RadioButton buttonView = (RadioButton) menuListItemView.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.yozo_ui_option_item_view);
        return new ViewHolder(menuListItemView, buttonView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The whole bind, including the checked state set near the end, runs between
        // setListenerOn(false) and setListenerOn(true).
        setListenerOn(false);

        int viewType = getItemViewType(position);

        final MyItemData itemData = (MyItemData) getItem(position);
        RadioButton buttonView = (RadioButton)holder.buttonView;
        buttonView.setOnCheckedChangeListener(this);

        Drawable drawable = null;
        // Ids of zero or -1 leave the drawable null, and the null is still passed to the placement
        // calls below, which clears that slot.
        if (itemData.imgResource > 0) {
            drawable = buttonView.getResources().getDrawable(itemData.imgResource);
        }
        if (drawable != null) {
            // setCompoundDrawables draws only drawables that have bounds, so the intrinsic size is
            // applied here first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Radio-button items keep their layout's drawable. Items with no position string put it on
        // top for the icon-text and transition types, and replace the radio button glyph for the
        // others.
        if (viewType == ITEM_TYPE_ICON_TEXT_RADIOBUTTON || itemData.imgLosResource == null) {
            // radio button items keep the drawable from their layout
            if (viewType != ITEM_TYPE_ICON_TEXT_RADIOBUTTON) {
                if (viewType == ITEM_TYPE_ICON_TEXT || viewType == ITEM_TYPE_ICON_TEXT_TRANSITION) {
                    buttonView.setCompoundDrawables(null, drawable, null, null);
                } else {
                    buttonView.setButtonDrawable(drawable);
                }
            }
        } else {
            final String imgResourceLos = itemData.imgLosResource;
            // imgLosResource is non-null here because the branch above takes the null case, so
            // switching on the string cannot throw.
            switch (imgResourceLos) {
                // Only this case skips a null drawable, so a left item without an image keeps
                // whatever compound drawables the recycled view already had.
                case "left":
                    if (drawable != null) {
                        buttonView.setCompoundDrawables(drawable, null, null, null);
                    }
                    break;
                case "right":
                    buttonView.setCompoundDrawables(null, null, drawable, null);
                    break;
                case "top":
                    buttonView.setCompoundDrawables(null, drawable, null, null);
                    break;
                case "bottom":
                    buttonView.setCompoundDrawables(null, null, null, drawable);
                    break;
                // An unmatched position string is handled like a missing one: top for the
                // icon-text and transition types, the button drawable otherwise.
                default:
                    if (viewType == ITEM_TYPE_ICON_TEXT || viewType == ITEM_TYPE_ICON_TEXT_TRANSITION) {
                        buttonView.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        buttonView.setButtonDrawable(drawable);
                    }
                    break;
            }
        }

        // A zero text id leaves the view's current text as is, which may be text from an earlier
        // binding of a recycled view.
        if (itemData.textResource != 0) {
            buttonView.setText(itemData.textResource);
        }

        setGroupItemViewChecked(buttonView, itemData);

        buttonView.setTag(position);

        setListenerOn(true);
    }

    @Override
    protected void setData(int xmlArrayResId) {
        Resources resources = optionGroupItemView.getResources();
        List<ItemData> itemDataList = loadItemList(resources, xmlArrayResId);
        setData(itemDataList);
    }

    @Override
    protected void setData(GetDataCallback callback) {
        List<ItemData> itemDataList = loadItemList(callback);
        setData(itemDataList);
    }
}
