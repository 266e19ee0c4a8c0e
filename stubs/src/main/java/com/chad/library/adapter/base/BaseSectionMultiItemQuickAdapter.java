// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseSectionMultiItemQuickAdapter (library not served): header items get the section layout and convertHead, others the layout of their type and convert.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.util.List;

public abstract class BaseSectionMultiItemQuickAdapter<T extends SectionMultiEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    protected static final int SECTION_HEADER_VIEW = 0x00000444;

    private final SparseIntArray layouts = new SparseIntArray();
    private final int mSectionHeadResId;

    public BaseSectionMultiItemQuickAdapter(int sectionHeadResId, List<T> data) {
        super(0, data);
        mSectionHeadResId = sectionHeadResId;
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    public int getItemViewType(int position) {
        // The data index equals the adapter position here, since this stub has no header or
        // load-more rows, which the library counts in.
        T item = mData.get(position);
        return item.isHeader ? SECTION_HEADER_VIEW : item.getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return mSectionHeadResId;
        }
        int layout = layouts.get(viewType, 0);
        if (layout == 0) {
            throw new IllegalStateException("No layout registered for item type " + viewType);
        }
        return layout;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        T item = getItem(position);
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }
}
