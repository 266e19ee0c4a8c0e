/*
 * Plain RecyclerView holder that only wraps an item view and adds no fields.
 */
package com.synolin.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

}
