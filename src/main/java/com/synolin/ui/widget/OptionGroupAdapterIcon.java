/*
 * Shows option items as icons and picks the layout for each item from its group id. Items in the
 * normal group are plain clickable images. Items in the checkable group, and items in any other
 * group, are compound buttons whose state drawable lays a checked background under the icon. Items
 * come from a resource list or from a callback of {id, group id, drawable} arrays. The state
 * drawables are cached by item id until the next setData. Subclasses reuse
 * createStateItemDrawable, addTouchDelegate and the state constants.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.util.ArrayList;
import java.util.List;

class OptionGroupAdapterIcon extends OptionGroupAdapterAbstract {

    static final int ITEM_TYPE_NORMAL = 0;
    static final int ITEM_TYPE_CHECKABLE = 1;
    static final int ITEM_TYPE_GROUP = 2;

    /**
     * STATE_NORMAL is an empty state set, which matches any view state, so it must always be added
     * to a StateListDrawable after more specific sets.
     */
    static final int[] STATE_CHECKED = new int[]{android.R.attr.state_checked};
    static final int[] STATE_NORMAL = new int[0];

    private static class MyItemData extends ItemData {
        Drawable drawable;
    }

    /**
     * Cache of built state drawables, keyed by item id; getStateItemDrawable fills it.
     */
    private SparseArray<Drawable> drawableSparseArray = new SparseArray<>();

    OptionGroupAdapterIcon(OptionGroupRecyclerView optionGroupItemView) {
        super(optionGroupItemView);
    }

    @Override
    protected void setData(int resId) {
        setData(loadItemListNormal(optionGroupItemView.getResources(), resId));
    }

    @Override
    protected void setData(GetDataCallback callback) {
        setData(loadItemList(callback));
    }

    @Override
    protected void setData(List<ItemData> dataList) {
        super.setData(dataList);
        // Cleared on every new list, so a new item that reuses an old id cannot pick up the old
        // item's drawable.
        drawableSparseArray.clear();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int resId;
        // The view type comes from getItemViewType, which is derived from the item's group id.
        switch (viewType) {
            case ITEM_TYPE_CHECKABLE:
                resId = R.layout.widget_appcompat_light_actionbutton;
                break;
            case ITEM_TYPE_GROUP:
                resId = R.layout.widget_appcompat_light_actionbutton_closemode;
                break;
            case ITEM_TYPE_NORMAL:
            default:
                resId = R.layout.widget_appcompat_light_actionbar_tabview_inverse;
                break;
        }

        View itemView = null;
        View buttonView = null;

        itemView = LayoutInflater.from(context).inflate(resId, parent, false);
        buttonView = itemView.findViewById(R.id.yozo_ui_option_item_view);
        addTouchDelegate(itemView, buttonView);

        return new ViewHolder(itemView, buttonView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setListenerOn(false);

        ItemData itemData = getItem(position);
        View itemView = holder.buttonView;

        int itemViewType = getItemViewType(position);
        if (itemViewType == ITEM_TYPE_NORMAL) {
            ImageView view = (ImageView) itemView;
            // Normal items act like buttons: they only fire clicks and hold no checked state.
            view.setImageDrawable(getItemDrawable(itemData));
            view.setOnClickListener(this);
        } else {
            CompoundButton view = (CompoundButton) itemView;
            view.setButtonDrawable(getStateItemDrawable(itemData));
            view.setOnCheckedChangeListener(this);
            // Checked state is applied through separate helpers for group items and for checkable
            // items.
            if (itemViewType == ITEM_TYPE_GROUP) {
                setGroupItemViewChecked(view, itemData);
            } else if (itemViewType == ITEM_TYPE_CHECKABLE) {
                setItemViewChecked(view, itemData);
            }
        }

        // The tag carries the adapter position for the click and check listeners.
        setItemViewEnabled(itemView, itemData);
        itemView.setTag(position);
        setListenerOn(true);
    }

    @Override
    public int getItemViewType(int position) {
        ItemData itemData = getItem(position);
        // Only the two reserved group ids map to the normal and checkable types; any other group
        // id is treated as a group item.
        switch (itemData.groupId) {
            case R.id.yozo_ui_option_item_group_normal:
                return ITEM_TYPE_NORMAL;
            case R.id.yozo_ui_option_item_group_checkable:
                return ITEM_TYPE_CHECKABLE;
            default:
                return ITEM_TYPE_GROUP;
        }
    }

    /**
     * A drawable given by the callback wins. Otherwise the item's resId is loaded from resources,
     * so resource-loaded items must carry a valid drawable resId.
     */
    Drawable getItemDrawable(ItemData itemData) {
        Drawable drawable = null;
        if (itemData instanceof MyItemData) {
            drawable = ((MyItemData) itemData).drawable;
        }
        if (drawable == null) {
            drawable = optionGroupItemView.getResources().getDrawable(itemData.resId);
        }
        return drawable;
    }

    Drawable getStateItemDrawable(ItemData itemData) {
        // Returns the cached drawable for this item id when there is one, so rebinding an item
        // does not rebuild its layers.
        Drawable drawable = drawableSparseArray.get(itemData.id, null);
        if (drawable != null) {
            return drawable;
        }
        Resources resources = optionGroupItemView.getResources();
        Drawable normalDrawable = getItemDrawable(itemData);
        drawable = createStateItemDrawable(resources, normalDrawable);
        drawableSparseArray.put(itemData.id, drawable);
        return drawable;
    }

    /**
     * The checked look is the checked-background drawable with the item's icon on top; the
     * unchecked look is the icon alone.
     */
    protected static Drawable createStateItemDrawable(Resources resources, Drawable normalDrawable) {
        Drawable checkedDrawable = null;
        Drawable resChecked = resources.getDrawable(R.drawable.yozo_ui_option_item_background_checked);
        checkedDrawable = normalDrawable;
        LayerDrawable checkedLayerDrawable = new LayerDrawable(new Drawable[]{resChecked, checkedDrawable});
        // Layer gravity needs API 23. Below that, the layers keep LayerDrawable's default, where
        // each layer is stretched to the full bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkedLayerDrawable.setLayerGravity(0, Gravity.FILL);
            checkedLayerDrawable.setLayerGravity(1, Gravity.CENTER);
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(STATE_CHECKED, checkedLayerDrawable);
        stateListDrawable.addState(STATE_NORMAL, normalDrawable);
        return stateListDrawable;
    }

    /**
     * Each callback item must be an Object array of {Integer id, Integer group id, Drawable}.
     */
    private static List<ItemData> loadItemList(GetDataCallback callback) {
        List<ItemData> dataList = new ArrayList<>();
        MyItemData itemData;
        int count = callback.getItemCount();
        Object array[];
        for (int i = 0; i < count; i++) {
            array = (Object[]) callback.getItem(i);
            itemData = new MyItemData();
            itemData.id = (int) array[0];
            itemData.groupId = (int) array[1];
            itemData.drawable = (Drawable) array[2];
            dataList.add(itemData);
        }
        return dataList;
    }

    /**
     * After every layout, the button's touch target is set to the item's full area in the item's
     * own coordinates. For example, an item laid out from left 10 to right 110 and from top 0 to
     * bottom 48 gets a target rectangle of (0, 0, 100, 48).
     */
    static void addTouchDelegate(View itemView, View buttonView) {
        View parent = itemView;
        View child = buttonView;
        itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                parent.setTouchDelegate(new TouchDelegate(new Rect(0, 0, right - left, bottom - top), child));
            }
        });
    }
}
