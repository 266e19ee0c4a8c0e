/*
 * Paged list screen: a swipe refresh loads page 1 and the adapter's load-more callback loads the
 * next page, both through getData, which subscribes to the subclass's getDataObservable(page).
 * mNextPage is the shared cursor: refresh resets it to 1, each accepted response advances it, and
 * responses for any other page are dropped. Because RxBaseActivity runs initView before initData,
 * the views and adapter are checked and wired first, and the first refresh follows in initData.
 */
package com.synolin.net.rx.activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synolin.net.model.response.YozoBaseListResponse;
import com.synolin.net.rx.ProgressObserverImplementation;
import com.synolin.net.rx.RxHelper;

import io.reactivex.Observable;

import java.util.List;

/**
 * activity上使用
 * 自动在oncreate调用刷新方法
 */
public abstract class RxBaseListActivity extends RxBaseActivity {

    /**
     * PAGE_SIZE and DELAY_MILLIS are filled in init from the overridable setPageSize and
     * setLoadMoreDelayMillis; TOTAL_COUNTER stays -1 until the first response arrives.
     */
    protected int TOTAL_COUNTER = -1, PAGE_SIZE, DELAY_MILLIS;
    protected int mCurCount = 0, mNextPage = 1;
    protected BaseQuickAdapter adapter;
    protected RecyclerView rv;
    protected SwipeRefreshLayout srl;

    @Override
    protected void initView() {
        super.initView();
        init();

        // Load-more requests are posted on the RecyclerView and run after DELAY_MILLIS, 300 ms by
        // default.
        adapter.setOnLoadMoreListener(() -> rv.postDelayed(this::loadMore, DELAY_MILLIS), rv);
        rv.setAdapter(adapter);  // 先设置 setOnLoadMoreListener 再 setAdapter
        doSomeOptions();

        srl.setOnRefreshListener(this::refresh);  // 跟swipe绑定
        // Shows the spinner up front, since initData starts the first refresh; it is turned off
        // when page 1 succeeds or any request fails.
        srl.setRefreshing(true);
    }

    protected void doSomeOptions() {

    }

    private void init() {
        adapter =  getAdapter();
        rv = getRecyclerView();
        srl = getSwipeRefreshLayout();

        if (adapter == null) {
            throw new RuntimeException("未设置Adapter!");
        }
        if (rv == null) {
            throw new RuntimeException("未设置RecyclerView!");
        }
        if (srl == null) {
            throw new RuntimeException("未设置SwipeRefreshLayout!");
        }

        PAGE_SIZE = setPageSize(10);
        DELAY_MILLIS = setLoadMoreDelayMillis(300);
    }

    /**
     * 获取下一页的数据
     */
    private void loadMore() {
        getData(mNextPage);
    }

    /**
     * 刷新
     */
    private void refresh() {
        mNextPage = 1;  // 重置为第一页
        // Load more stays off while page 1 is reloading and is turned back on once page 1 answers,
        // whether it succeeds or fails.
        adapter.setEnableLoadMore(false);
        getData(mNextPage);
    }

    private void setData(boolean isRefresh, List data) {
        // Advancing here means the next load-more asks for the following page; for example, after
        // page 1 mNextPage becomes 2.
        mNextPage++;
        // A short page marks the end: with PAGE_SIZE 10, a page of 10 items calls
        // loadMoreComplete, while a page of 4, an empty list or null calls loadMoreEnd with
        // isRefresh.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);  // 加载更多
            }
        }

        // 如果已经加载完全部数据
        if (size < PAGE_SIZE) {
            // 最后一页，关闭上拉加载
            adapter.loadMoreEnd(isRefresh);
        } else {
            // 当前页加载完成，需要调用setEnableLoadMore(true)才会生效
            adapter.loadMoreComplete();
        }
    }


    @Override
    protected void initData() {
        super.initData();
        refresh();
    }

    /**
     * 获取对应的Adapter
     */
    protected abstract BaseQuickAdapter getAdapter();

    /**
     * 数据源只需要调用getData调用默认的getDataObservable方法即可调用获取更新数据
     */
    protected abstract <I> Observable<YozoBaseListResponse<I>> getDataObservable(int page);

    /**
     * 获取对应的RecyclerView
     */
    protected abstract RecyclerView getRecyclerView();

    /**
     * 获取对应的SwipeRefreshLayout
     */
    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

    public <M extends YozoBaseListResponse> void getData(int page) {
        Observable actionObservable = getDataObservable(page);
        ProgressObserverImplementation observer = new ProgressObserverImplementation<M>(this) {
            @Override
            public void onNext(M mBaseResponse) {
                super.onNext(mBaseResponse);
                // Example: if a refresh resets the cursor to 1 while page 3 is still in flight,
                // the late page 3 response fails this check.
                if (page != mNextPage) {
                    return;  // response for a page that is no longer expected
                }
                if (TOTAL_COUNTER == -1) {
                    // Only the first accepted response sets the total; later refreshes do not
                    // update it.
                    TOTAL_COUNTER = mBaseResponse.count;
                }
                // isRefresh is read before setData increments mNextPage, so it reflects the page
                // just received.
                boolean isRefresh = mNextPage == 1;
                setData(isRefresh, mBaseResponse.dataList);
                if (isRefresh) {
                    adapter.setEnableLoadMore(true);
                    srl.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                srl.setRefreshing(false);
                // A failed later page marks the adapter's load-more as failed; a failed first page
                // only re-enables the load more that refresh turned off.
                if (page != 1) {
                    adapter.loadMoreFail();
                } else {
                    adapter.setEnableLoadMore(true);
                }
            }
        }.setShow(false);  // 默认不弹出加载框

        // With a null observable no request is made and the observer never runs.
        if (actionObservable != null) {
            RxHelper.bindOnUI(actionObservable, observer);
        }
    }

    /**
     * 重设加载等待时间,默认300毫秒
     */
    protected int setLoadMoreDelayMillis(int millis) {
        // Hook: the argument is the default, and subclasses override this to return another value.
        return millis;
    }

    /**
     * 设置每页的数据条数,默认是10条
     */
    protected int setPageSize(int pageSize) {
        return pageSize;
    }

    /**
     * 设置刷新颜色
     */
    protected void setRefreshColor(int... color) {
        // Uses srl, so it works only after init has run in initView.
        srl.setColorSchemeColors(color);
    }


}
