/*
 * Base for a paged list inside a SwipeRefreshLayout, backed by a BaseQuickAdapter. onViewCreated
 * runs initView, which takes the adapter, RecyclerView and refresh layout from the subclass, reads
 * page size and load-more delay, and wires the pull-to-refresh and load-more listeners; initData
 * then starts the first load. Every load goes through getData, whose observer hands the page to
 * setData and updates the refresh and load-more state. mNextPage is the shared cursor: refresh
 * resets it to START_PAGE, each successful page advances it by one, and comparing it with
 * START_PAGE tells a refresh response from a load-more page.
 */
package com.synolin.net.rx.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synolin.net.model.response.YozoBaseListResponse;
import com.synolin.net.rx.ProgressObserverImplementation;
import com.synolin.net.rx.RxHelper;

import io.reactivex.Observable;

import java.util.List;

/**
 * 带逐页刷新的列表Fragment封装
 */

public abstract class RxBaseListFragment extends RxBaseFragment {

    // 刷新控件(最外层布局,刷新控件)
    protected SwipeRefreshLayout srl;
    // 展示列表View
    protected RecyclerView rv;
    // adapter
    protected BaseQuickAdapter adapter;
    //---------- 刷新控件内部控制参数 -------
    protected final int ZERO=0;
    protected final int ONE=1;
    // 列表总项数
    protected int TOTAL_COUNTER=-1;
    // 每页数据项数（子类自定义）
    protected int PAGE_SIZE;
    // 列表中现有数据项数
    protected int mCurCount=ZERO;
    // 列表下次加载的页号
    protected int mNextPage=ONE;
    // 列表初始装载第一页
    protected int START_PAGE=ZERO;
    // 列表加载更多项的延时毫秒数
    protected int DELAY_MILLIS;

    public RxBaseListFragment(){}

    // 初始化跟刷新相关内容,初始化刷新相关参数
    private void init(){
        // Called from onViewCreated, so views bound in onCreateView are already available to the
        // getters. A null adapter, list or refresh layout aborts with a RuntimeException.
        adapter = getAdapter();
        rv = getRecyclerView();
        srl = getSwipeRefreshLayout();
        if (adapter == null) {
            throw new RuntimeException("\u672a\u8bbe\u7f6eAdapter!");
        } else if (rv == null) {
            throw new RuntimeException("\u672a\u8bbe\u7f6eRecyclerView!");
        } else if (srl == null) {
            throw new RuntimeException("\u672a\u8bbe\u7f6eSwipeRefreshLayout!");
        }
        // The argument is the default: 10 items per page and 300 ms delay. Subclasses override
        // setPageSize or setLoadMoreDelayMillis to return another value.
        PAGE_SIZE=setPageSize(10);
        DELAY_MILLIS=setLoadMoreDelayMillis(300);
    }

    protected void doSomeOptions(){}

    protected abstract BaseQuickAdapter getAdapter() ;

    protected abstract <I> Observable<YozoBaseListResponse<I>> getDataObservable(int page);

    protected abstract RecyclerView getRecyclerView();

    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

    private void loadMore(){
        getData(mNextPage);
    }

    private void refresh(){
        // Resetting the cursor is what makes onNext and onError treat the coming response as a
        // refresh.
        mNextPage= START_PAGE;
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        srl.setRefreshing(true);
        getData(mNextPage);
    }

    public <M extends YozoBaseListResponse> void getData(int page){
        // page only selects the request. onNext and onError judge refresh versus load-more from
        // mNextPage, not from this argument.
        Observable observable=getDataObservable(page);
        ProgressObserverImplementation implementation= new ProgressObserverImplementation<M>(this){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed refresh re-enables the load-more that refresh disabled, and a failed
                // load-more marks the footer as failed. mNextPage is not advanced in either case,
                // so a retry asks for the same page.
                if (mNextPage==START_PAGE){
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.loadMoreFail();
                }
                srl.setRefreshing(false);
            }

            @Override
            public void onNext(M response) {
                super.onNext(response);
                if (TOTAL_COUNTER == -1) {
                    // Taken from the first response only, e.g. a count of 57, and refresh does not
                    // reset it.
                    TOTAL_COUNTER = response.count;
                }
                // Must be read before setData, which increments mNextPage.
                boolean isRefresh=mNextPage==START_PAGE;
                setData(isRefresh,response.dataList);
                if (isRefresh){
                    adapter.setEnableLoadMore(true);
                    srl.setRefreshing(false);
                }
            }
        }.setShow(false);
        // A null observable skips the request and no callback runs, so spinner and load-more state
        // stay as they were.
        if (observable!=null){
            RxHelper.bindOnUI(observable,implementation);
        }
    }

    protected void initData() {
        refresh();
    }

    protected void initView() {
        init();
        RxBaseListFragment fragment=this;
        // The load-more request is posted to the list with a DELAY_MILLIS delay. rv is passed so
        // the adapter attaches its load-more handling to this list.
        adapter.setOnLoadMoreListener(() ->
            fragment.rv.postDelayed(fragment::loadMore,fragment.DELAY_MILLIS)
        , rv);
        rv.setAdapter(adapter);
        doSomeOptions();
        srl.setOnRefreshListener(() -> fragment.refresh());
    }

    /**
     * Hook called when a refresh returns no items; empty by default.
     */
    @CallSuper
    @SuppressWarnings("unchecked")
    protected void onRefreshEmptyEnd(){

    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView runs before super.onViewCreated because BaseLazyFragment may call lazyGetData
        // there, and the adapter and views must be ready first.
        initView();
        super.onViewCreated(view, savedInstanceState);
    }

    protected int setLoadMoreDelayMillis(int loadMoreDelayMillis) {
        return loadMoreDelayMillis;
    }

    protected int setPageSize(int pageSize) {
        return pageSize;
    }

    protected void setRefreshColor(@ColorInt int... colors) {
        srl.setColorSchemeColors(colors);
    }

    protected void setStartPage(int startPage) {
        // Must be called before the first refresh, which reads START_PAGE; e.g. setStartPage(1)
        // for one-based paging.
        START_PAGE = startPage;
    }

    @SuppressWarnings({"unchecked", "ResultOfMethodCallIgnored"})
    private void setData(boolean isRefresh, List data) {
        // Advanced first, for refresh and load-more alike: after a refresh of page 0, the next
        // load-more asks for page 1.
        mNextPage++;
        // A null list counts as an empty page.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
            if (size == 0) {
                onRefreshEmptyEnd();
            }
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // A short page ends paging: with PAGE_SIZE 10, a page of 7 items calls loadMoreEnd, while
        // a page of 10 leaves load-more open even if no more items exist. Passing isRefresh hides
        // the end footer after a refresh.
        if (size < PAGE_SIZE) {
            //the end
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

}
