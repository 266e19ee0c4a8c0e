/*
 * Feeds a RecyclerView one full-width text row per string. The list is replaced as a whole through
 * notifyDataSetChanged(List), each row is a TextView built in code, and binding only sets its text
 * from the list entry at that position.
 */
package com.synolin.ui.swipe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One text row per entry (the bookmark names).
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private final Context context;
    private List<String> data = new ArrayList<>();

    public MainAdapter(Context context) {
        this.context = context;
    }

    /** Shows these entries; null shows none. */
    public void notifyDataSetChanged(List<String> data) {
        // Null becomes an empty list, so getItemCount and onBindViewHolder never touch null. The
        // passed list is kept by reference, so later outside edits to it show on the next rebind.
        this.data = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 16 dp converted to pixels; at density 2.0 this is 32 px on every side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView text = new TextView(context);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.WHITE);
        // The row spans the list's width, so the white background fills it, and its height follows
        // the text.
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
