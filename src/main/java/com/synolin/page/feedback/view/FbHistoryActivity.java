/*
 * Shows feedback history as a paged list, leaving loading and swipe refresh to the base list
 * activity. Tapping an item opens the detail screen with that item attached to the intent.
 */
package com.synolin.page.feedback.view;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synolin.net.model.response.YozoBaseListResponse;
import com.synolin.net.rx.activity.RxBaseListActivity;
import com.synolin.page.feedback.adapter.FbHistoryAdapter;
import com.synolin.page.feedback.model.FbHistoryItem;

import androidx.appcompat.R;

import io.reactivex.Observable;

public class FbHistoryActivity extends RxBaseListActivity {

    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.rv)
    RecyclerView rv;

    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.srl)
    SwipeRefreshLayout srl;

    @Override
    protected BaseQuickAdapter getAdapter() {
        FbHistoryAdapter adapter = new FbHistoryAdapter(R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert);
        // The key edn_fb_history_item must match the key the detail screen reads with
        // getSerializableExtra. The cast picks which putExtra overload is used.
        adapter.setOnItemClickListener((a, v, p) -> startActivity(new Intent(FbHistoryActivity.this, FbHistoryDetailActivity.class).putExtra("edn_fb_history_item", (FbHistoryItem) a.getItem(p))));
        return adapter;
    }

    @Override
    protected Observable<YozoBaseListResponse<FbHistoryItem>> getDataObservable(int page) {
        // The base class supplies page. PAGE_SIZE fixes how many items each request asks for.
        return service.queryFeedbackHistory(page, PAGE_SIZE);
    }

    @Override
    protected int getLayout() {
        return R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Menu;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // The base class gets the list through this method, so each call installs a fresh vertical
        // LinearLayoutManager before handing the list back.
        rv.setLayoutManager(new LinearLayoutManager(this));
        return rv;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl;
    }
}
