/*
 * Turns a TagAdapter's items into child views and keeps one tag selected. setAdapter links the
 * adapter back to this layout so that setData can call onDataChanged. onDataChanged rebuilds every
 * tag and gives each a click handler that clears all selection, selects the tapped tag and reports
 * its position.
 */
package com.synolin.widget.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout of tags made by a TagAdapter; a tap is reported with the tag's position and marks
 * it checked (selected).
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Attached before building, so later data changes reach this layout.
        adapter.attach(this);
        onDataChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void clearAllChildChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    @SuppressWarnings("unchecked")
    void onDataChanged() {
        // Old tags and their selection are dropped; the adapter must already be set.
        removeAllViews();
        TagAdapter<Object> a = (TagAdapter<Object>) adapter;
        for (int i = 0; i < a.getCount(); i++) {
            View tag = a.getView(this, i, a.getItem(i));
            // The position is fixed when the tag is built and holds until the next rebuild.
            final int position = i;
            tag.setOnClickListener(v -> {
                clearAllChildChecked();
                v.setSelected(true);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
