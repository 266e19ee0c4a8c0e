/*
 * Declares what a template list screen offers its presenter: its RecyclerView, online tip and
 * offline empty image, navigation to the all, preview and search pages, and handlers for
 * create-empty and plague clicks.
 */
package com.synolin.page.template_page.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synolin.net.rx.BaseView;

public interface TpListView extends BaseView {
    RecyclerView getRv();

    void createEmpty();

    TextView getOnlineTip();

    ImageView getOfflineEmptyView();

    void plagueClick();

    void toAll(Bundle bundle);

    void toPreview(Bundle bundle);

    void toSearch();
}
