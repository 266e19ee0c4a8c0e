// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter (library not served): a RecyclerView adapter over a data list that inflates one layout per item and hands it to convert.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Typed by the adapter, so a lambda reads items of the adapter's own type. */
    public interface OnItemClickListener<A extends BaseQuickAdapter> {
        void onItemClick(A adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;
    private OnItemClickListener<BaseQuickAdapter<T, K>> mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnabled;
    private boolean mLoading;
    private boolean mLoadMoreEnd;
    private boolean mCheckFullPage;

    // asks for more when the list, laid out or scrolled, can go no further
    private final RecyclerView.OnScrollListener mLoadMoreWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            boolean atEnd = !recyclerView.canScrollVertically(1) && !recyclerView.canScrollHorizontally(1);
            if (mCheckFullPage) {
                mCheckFullPage = false;
                if (!recyclerView.canScrollVertically(1) && !recyclerView.canScrollVertically(-1)
                        && !recyclerView.canScrollHorizontally(1) && !recyclerView.canScrollHorizontally(-1)) {
                    mLoadMoreEnabled = false;
                }
            }
            if (atEnd && mLoadMoreEnabled && !mLoading && !mLoadMoreEnd && mRequestLoadMoreListener != null
                    && !mData.isEmpty()) {
                mLoading = true;
                recyclerView.post(() -> {
                    if (mRequestLoadMoreListener != null) {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                });
            }
        }
    };

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    /** Replaces the item at index and rebinds it. */
    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index);
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /** The layout an item of this view type is inflated from. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder = (K) new BaseViewHolder(mLayoutInflater.inflate(getLayoutId(viewType), parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
    }

    public void setOnItemClickListener(OnItemClickListener<BaseQuickAdapter<T, K>> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mLoadMoreEnabled = listener != null;
        mLoading = false;
        mLoadMoreEnd = false;
        if (recyclerView != null && recyclerView != mRecyclerView) {
            mRecyclerView = recyclerView;
            recyclerView.addOnScrollListener(mLoadMoreWatcher);
        }
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        setOnLoadMoreListener(listener, mRecyclerView);
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    /** This page has come; more may be asked for. */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /** This page failed; it may be asked for again. */
    public void loadMoreFail() {
        mLoading = false;
    }

    /** No more pages: nothing more is asked for until new data is set. */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mLoadMoreEnd = true;
    }

    /** After the next layout, turns load-more off if the items don't fill the list. */
    public void disableLoadMoreIfNotFullPage() {
        mCheckFullPage = true;
    }
}
