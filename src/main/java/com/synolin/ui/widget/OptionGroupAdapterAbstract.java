package com.synolin.ui.widget;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the option group adapters. Items have an id and a group id: the "normal" group is
 * clicked, the "checkable" group toggles each item on its own, any other group is a radio group
 * with one checked item. The states are kept by item id and group id, so they survive new data;
 * clicks and checks go to the group view's callback with the item's id.
 */
public abstract class OptionGroupAdapterAbstract extends RecyclerView.Adapter<OptionGroupAdapterAbstract.ViewHolder>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    protected final OptionGroupRecyclerView optionGroupItemView;
    /** Checked item id of each radio group. */
    protected final SparseIntArray groupCheckedInfo = new SparseIntArray();
    private final SparseBooleanArray checkedInfo = new SparseBooleanArray();
    private final SparseBooleanArray enabledInfo = new SparseBooleanArray();
    private List<ItemData> dataList = new ArrayList<>();
    private boolean listenerOn = true;

    OptionGroupAdapterAbstract(OptionGroupRecyclerView optionGroupItemView) {
        this.optionGroupItemView = optionGroupItemView;
    }

    /** Items from an XML array resource. */
    protected abstract void setData(int xmlArrayResId);

    /** Items from a callback whose items are {id, group id, resource id}. */
    protected void setData(GetDataCallback callback) {
        List<ItemData> list = new ArrayList<>();
        for (int i = 0; i < callback.getItemCount(); i++) {
            Object[] item = (Object[]) callback.getItem(i);
            ItemData data = new ItemData();
            data.id = (int) item[0];
            data.groupId = (int) item[1];
            data.resId = (int) item[2];
            list.add(data);
        }
        setData(list);
    }

    protected void setData(List<ItemData> dataList) {
        this.dataList = dataList != null ? dataList : new ArrayList<>();
    }

    /** XML triples: id, group id, resource id. */
    protected static List<ItemData> loadItemListNormal(Resources resources, int xmlArrayResId) {
        List<ItemData> list = new ArrayList<>();
        if (xmlArrayResId > 0) {
            TypedArray array = resources.obtainTypedArray(xmlArrayResId);
            for (int i = 0; i + 2 < array.length(); i += 3) {
                ItemData data = new ItemData();
                data.id = array.getResourceId(i, 0);
                data.groupId = array.getResourceId(i + 1, 0);
                data.resId = array.getResourceId(i + 2, 0);
                list.add(data);
            }
            array.recycle();
        }
        return list;
    }

    protected ItemData getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /** The item's resource value (a colour for colour items), or null outside the list. */
    public Object getItemData(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position).resId : null;
    }

    public int getGroupCheckedItem(int groupId) {
        return groupCheckedInfo.get(groupId, 0);
    }

    public void setGroupCheckedItem(int groupId, int itemId) {
        groupCheckedInfo.put(groupId, itemId);
        postNotifyDataSetChanged();
    }

    public void setItemChecked(int itemId, boolean checked) {
        checkedInfo.put(itemId, checked);
        postNotifyDataSetChanged();
    }

    public void setItemEnabled(int itemId, boolean enabled) {
        enabledInfo.put(itemId, enabled);
        postNotifyDataSetChanged();
    }

    /** Rebinds after the present layout pass; binding may be under way when states change. */
    public void postNotifyDataSetChanged() {
        optionGroupItemView.post(this::notifyDataSetChanged);
    }

    /** Off while binding, so restoring a view's state isn't taken for the user's choice. */
    protected void setListenerOn(boolean on) {
        listenerOn = on;
    }

    protected void setItemViewChecked(View view, ItemData itemData) {
        ((Checkable) view).setChecked(checkedInfo.get(itemData.id, false));
    }

    protected void setGroupItemViewChecked(View view, ItemData itemData) {
        ((Checkable) view).setChecked(groupCheckedInfo.get(itemData.groupId, -1) == itemData.id);
    }

    protected void setItemViewEnabled(View view, ItemData itemData) {
        view.setEnabled(enabledInfo.get(itemData.id, true));
    }

    /** A check or uncheck by the user; the view's tag is the item's position. */
    protected void onItemViewCheckedChanged(View view, boolean isChecked) {
        if (!listenerOn || !(view.getTag() instanceof Integer)) {
            return;
        }
        ItemData itemData = getItem((Integer) view.getTag());
        OptionGroupRecyclerView.Callback callback = optionGroupItemView.callback;
        if (itemData.groupId == R.id.yozo_ui_option_item_group_checkable) {
            checkedInfo.put(itemData.id, isChecked);
            if (callback != null) {
                callback.onItemCheckedChanged(optionGroupItemView, itemData.id, isChecked);
            }
        } else if (isChecked) {
            groupCheckedInfo.put(itemData.groupId, itemData.id);
            // The item checked before is unchecked by the rebind.
            postNotifyDataSetChanged();
            if (callback != null) {
                callback.onGroupCheckedChanged(optionGroupItemView, itemData.groupId, itemData.id);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onItemViewCheckedChanged(buttonView, isChecked);
    }

    @Override
    public void onClick(View view) {
        if (!listenerOn || !(view.getTag() instanceof Integer)) {
            return;
        }
        ItemData itemData = getItem((Integer) view.getTag());
        if (optionGroupItemView.callback != null) {
            optionGroupItemView.callback.onItemClicked(optionGroupItemView, itemData.id);
        }
    }

    public interface GetDataCallback {
        Object getItem(int position);

        int getItemCount();
    }

    public static class ItemData {
        public int id;
        public int groupId;
        public int resId;

        public ItemData() {
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View buttonView;

        public ViewHolder(View itemView, View buttonView) {
            super(itemView);
            this.buttonView = buttonView;
        }
    }
}
