/*
 * Shows a paged grid of templates for one category. onCreate reads the category and file type. The
 * base list fragment then pages through getDataObservable, 20 items a page, and drives the
 * swipe-refresh view. Tapping an item builds a route bundle with the template id and hands it to
 * the callback.
 */
package com.synolin.page.template_page.view;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synolin.constant.Constants;
import com.synolin.net.model.response.YozoBaseListResponse;
import com.synolin.net.retrofit.YozoApiRetrofit;
import com.synolin.net.retrofit.api.YozoApi;
import com.synolin.net.rx.fragment.RxBaseListFragment;
import com.synolin.page.template_page.SpaceItemDecoration;
import com.synolin.page.template_page.adapter.TpListAdapter;
import com.synolin.page.template_page.model.TP;
import com.synolin.page.template_page.model.TPCategory;

import androidx.appcompat.R;

import io.reactivex.Observable;

public class TemplateCategoryFragment extends RxBaseListFragment {
    @BindView
    SwipeRefreshLayout srl;
    @BindView
    RecyclerView rv;
    /**
     * Set in an instance initializer, so it exists before any lifecycle method runs.
     */
    private YozoApi service;
    private TPCategory category;
    /**
     * Assigned by TemplateAllFragment; the item click handler calls it directly.
     */
    Callback callback;
    /**
     * Picks the column count, the item layout and the query type through Constants.
     */
    private int localFileType;

    {
        service = YozoApiRetrofit.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments must be present; the category's name and labelid are used in every page
        // query.
        category = getArguments().getParcelable("template_category");
        localFileType = getArguments().getInt("file_type");
    }

    @Override
    protected int setPageSize(int size) {
        // Page size is fixed at 20, whatever size is passed in.
        return 20;
    }

    @Override
    protected int getLayout() {
        return R.style.Base_ThemeOverlay_AppCompat;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        TpListAdapter adapter = new TpListAdapter(Constants.getTpListAdapterResId(localFileType));
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            TP tp = (TP) adapter1.getItem(position);
            Bundle bundle = new Bundle();

            bundle.putString("template_id", tp.templateId);
            // Always 0 here, whereas TemplateManageActivity sends its current manage type, 1 or 2.
            bundle.putInt("template_manage", 0);
            callback.routeTo(bundle);

        });
        return adapter;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // File type 1 gives 3 columns; any other value, such as 2, gives 2.
        int spanCount = localFileType == 1 ? 3 : 2;
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        manager.setAutoMeasureEnabled(true);
        rv.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        rv.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.dimen.yozo_ui_template_list_item_spacing)));
        return rv;
    }

    @Override
    protected Observable<YozoBaseListResponse> getDataObservable(int page) {
        // Queries by mapped file type, category name, page number and labelid, and copies the
        // response's data into dataList so the base list class gets one uniform response type.
        return service.queryTpList(Constants.getQueryFileType(localFileType), category.name, page, category.labelid).map(tpListResponse -> {
            YozoBaseListResponse response = new YozoBaseListResponse();
            response.dataList = tpListResponse.data;
            return response;
        });
    }

    @Override
    protected void lazyGetData() {
        // The base class runs first, then initData starts the actual load.
        super.lazyGetData();
        initData();
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl;
    }

    public interface Callback {
        void routeTo(Bundle path);
    }
}
