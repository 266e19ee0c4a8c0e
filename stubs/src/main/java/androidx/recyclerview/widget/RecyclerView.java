// Stand-in for androidx.recyclerview.widget.RecyclerView (AAR not reachable): creates and binds a view for every adapter item and lays them out as a scrolling list or grid.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    private static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;

    /** Makes and binds the item views. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<RecyclerView> mAttached = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return -1;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(mAttached)) {
                rv.itemsChanged(0, Integer.MAX_VALUE);
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView rv : new ArrayList<>(mAttached)) {
                rv.itemsChanged(position, 1);
            }
        }

        public final void notifyItemInserted(int position) {
            for (RecyclerView rv : new ArrayList<>(mAttached)) {
                rv.itemInserted(position);
            }
        }

        public final void notifyItemRemoved(int position) {
            for (RecyclerView rv : new ArrayList<>(mAttached)) {
                rv.itemRemoved(position);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (RecyclerView rv : new ArrayList<>(mAttached)) {
                rv.itemMoved(fromPosition, toPosition);
            }
        }
    }

    /** Holds one item view and where it stands in the adapter. */
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = -1;
        boolean mBound;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        /**
         * Gives the same value as getLayoutPosition, updated at once on each notify, whereas in
         * the library the two differ between a notify and the next layout.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    /** What decorations are told about the layout; carries nothing they read. */
    public static class State {
    }

    /** Tells the list its direction and spans. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        /** The list always measures itself by its items, so there is nothing to switch. */
        public void setAutoMeasureEnabled(boolean enabled) {
        }

        public boolean canScrollVertically() {
            return false;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        int orientation() {
            return VERTICAL;
        }

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }

        void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }
    }

    /** Insets and draws around items. */
    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        @Deprecated
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            getItemOffsets(outRect, ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), parent);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();
        int mMain, mCross; // position in the content, inside insets and margins

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getViewLayoutPosition() {
            return mViewHolder != null ? mViewHolder.mPosition : NO_POSITION;
        }
    }

    /** Fades inserted items in and removed items out. */
    public abstract static class ItemAnimator {
        /**
         * Only adds and removes are animated, as fades; moved and changed items jump at once,
         * where the library animates them too.
         */
        long mAddDuration = 120;
        long mRemoveDuration = 120;

        public void setAddDuration(long addDuration) {
            mAddDuration = addDuration;
        }

        public void setRemoveDuration(long removeDuration) {
            mRemoveDuration = removeDuration;
        }
    }

    private Adapter mAdapter;
    private LayoutManager mLayout;
    /**
     * Null until setItemAnimator is called, so a list animates nothing by default, whereas the
     * library starts each list with a DefaultItemAnimator.
     */
    private ItemAnimator mItemAnimator;
    private final State mState = new State();
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> mTouchListeners = new ArrayList<>();
    private OnItemTouchListener mActiveTouchListener;
    // holders in adapter order; null where an item has no view yet
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ViewHolder> mRemoved = new ArrayList<>();
    private final SparseArray<ArrayList<ViewHolder>> mPool = new SparseArray<>();
    private boolean mInserted;
    private boolean mChanged = true;
    private int mOffsetX, mOffsetY;
    private int mContentMain;
    private int mPendingPosition = NO_POSITION, mPendingOffset;
    private boolean mPendingAlignStart;
    private int mScrollState = SCROLL_STATE_IDLE;
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastX, mLastY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mAttached.remove(this);
        }
        for (ViewHolder h : mHolders) {
            if (h != null) {
                h.mPosition = NO_POSITION;
            }
        }
        mHolders.clear();
        mRemoved.clear();
        mPool.clear();
        removeAllViews();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mAttached.add(this);
        }
        mChanged = true;
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            // A layout manager still held by another list is simply taken over, unlike the
            // library, which throws when it is already attached to one.
            layout.mRecyclerView = this;
        }
        mChanged = true;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        mChanged = true;
        requestLayout();
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mTouchListeners.add(listener);
    }

    /** Every item gets its own view, so there is no cache to size. */
    public void setItemViewCacheSize(int size) {
    }

    /** The list measures itself by its items either way. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (child.getParent() != this || !(lp instanceof LayoutParams)) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return ((LayoutParams) lp).mViewHolder;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Gives the holder of any position that fill has made, on screen or not, while the library
        // returns null for items that are not laid out.
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    public View findChildViewUnder(float x, float y) {
        for (int k = getChildCount() - 1; k >= 0; k--) {
            View child = getChildAt(k);
            float tx = child.getTranslationX(), ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx
                    && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    public void getDecoratedBoundsWithMargins(View view, Rect outBounds) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        Rect insets = lp.mDecorInsets;
        outBounds.set(view.getLeft() - insets.left - lp.leftMargin, view.getTop() - insets.top - lp.topMargin,
                view.getRight() + insets.right + lp.rightMargin, view.getBottom() + insets.bottom + lp.bottomMargin);
    }

    // ---- adapter changes ----

    private void itemsChanged(int start, int count) {
        for (int k = Math.max(0, start); k < mHolders.size() && k - start < count; k++) {
            if (mHolders.get(k) != null) {
                mHolders.get(k).mBound = false;
            }
        }
        mChanged = true;
        requestLayout();
    }

    private void itemInserted(int position) {
        if (position >= 0 && position <= mHolders.size()) {
            mHolders.add(position, null);
            renumber();
            mInserted = mItemAnimator != null;
        }
        mChanged = true;
        requestLayout();
    }

    private void itemRemoved(int position) {
        if (position >= 0 && position < mHolders.size()) {
            ViewHolder h = mHolders.remove(position);
            renumber();
            if (h != null) {
                h.mPosition = NO_POSITION;
                mRemoved.add(h);
                if (mItemAnimator != null && isLaidOut()) {
                    h.itemView.animate().alpha(0).setDuration(mItemAnimator.mRemoveDuration).withEndAction(this::requestLayout);
                    return;
                }
            }
        }
        mChanged = true;
        requestLayout();
    }

    private void itemMoved(int from, int to) {
        if (from >= 0 && from < mHolders.size() && to >= 0 && to < mHolders.size()) {
            mHolders.add(to, mHolders.remove(from));
            renumber();
        }
        mChanged = true;
        requestLayout();
    }

    private void renumber() {
        for (int k = 0; k < mHolders.size(); k++) {
            if (mHolders.get(k) != null) {
                mHolders.get(k).mPosition = k;
            }
        }
    }

    private void recycle(ViewHolder h) {
        h.mPosition = NO_POSITION;
        h.mBound = false;
        h.itemView.animate().cancel();
        h.itemView.setAlpha(1f);
        if (h.itemView.getParent() == this) {
            removeViewInLayout(h.itemView);
        }
        ArrayList<ViewHolder> pool = mPool.get(h.mItemViewType);
        if (pool == null) {
            mPool.put(h.mItemViewType, pool = new ArrayList<>());
        }
        // The pool keeps every holder put in, with no cap per view type, unlike the library's
        // pool, which keeps five per type by default.
        pool.add(h);
    }

    /** Gives every adapter position a bound holder whose view is a child, in adapter order. */
    private void fill() {
        for (ViewHolder h : mRemoved) {
            recycle(h);
        }
        mRemoved.clear();
        int count = mAdapter != null ? mAdapter.getItemCount() : 0;
        while (mHolders.size() > count) {
            ViewHolder h = mHolders.remove(mHolders.size() - 1);
            if (h != null) {
                recycle(h);
            }
        }
        while (mHolders.size() < count) {
            mHolders.add(null);
        }
        boolean ordered = getChildCount() == count;
        for (int p = 0; p < count; p++) {
            ViewHolder h = mHolders.get(p);
            int type = mAdapter.getItemViewType(p);
            if (h != null && h.mItemViewType != type) {
                recycle(h);
                h = null;
            }
            if (h == null) {
                ArrayList<ViewHolder> pool = mPool.get(type);
                if (pool != null && !pool.isEmpty()) {
                    h = pool.remove(pool.size() - 1);
                } else {
                    h = (ViewHolder) mAdapter.onCreateViewHolder(this, type);
                    h.mItemViewType = type;
                }
                mHolders.set(p, h);
                if (mInserted && isLaidOut()) {
                    h.itemView.setAlpha(0f);
                    h.itemView.animate().alpha(1f).setDuration(mItemAnimator.mAddDuration);
                }
            }
            h.mPosition = p;
            ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
            if (!(lp instanceof LayoutParams)) {
                lp = lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp);
                h.itemView.setLayoutParams(lp);
            }
            ((LayoutParams) lp).mViewHolder = h;
            if (!h.mBound) {
                h.mBound = true;
                // Binds every item, on screen or not, and binds again only a holder that is new or
                // that a notify has marked unbound; the library binds just the items coming into
                // view.
                mAdapter.onBindViewHolder(h, p);
                mChanged = true;
            }
            ordered &= getChildAt(p) == h.itemView;
        }
        mInserted = false;
        if (!ordered) {
            removeAllViewsInLayout();
            for (int p = 0; p < count; p++) {
                View v = mHolders.get(p).itemView;
                // A created view that already has a parent is taken from it here, where the
                // library throws when onCreateViewHolder returns a view that is already attached.
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                addViewInLayout(v, p, v.getLayoutParams(), true);
            }
            mChanged = true;
        }
    }

    // ---- measure and layout ----

    private boolean vertical() {
        // With no layout manager the items are still measured and laid out as a vertical list that
        // cannot scroll, where the library skips layout until one is set.
        return mLayout == null || mLayout.orientation() == VERTICAL;
    }

    private static int childSpec(int dimension, int available, boolean known) {
        if (dimension >= 0) {
            return MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        }
        if (!known) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(0, available),
                dimension == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    /** Measures the items in rows of spans across cross pixels; returns the content's length. */
    private int layoutItems(int cross, boolean crossKnown, int mainViewport) {
        boolean vertical = vertical();
        int spans = mLayout != null ? Math.max(1, mLayout.spanCount()) : 1;
        int rowStart = 0, rowExtent = 0, col = 0;
        Rect tmp = new Rect();
        for (int p = 0; p < mHolders.size(); p++) {
            View child = mHolders.get(p).itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.mDecorInsets.set(0, 0, 0, 0);
            for (ItemDecoration decor : mDecorations) {
                tmp.set(0, 0, 0, 0);
                decor.getItemOffsets(tmp, child, this, mState);
                lp.mDecorInsets.left += tmp.left;
                lp.mDecorInsets.top += tmp.top;
                lp.mDecorInsets.right += tmp.right;
                lp.mDecorInsets.bottom += tmp.bottom;
            }
            int span = mLayout != null ? Math.max(1, Math.min(spans, mLayout.spanSize(p))) : 1;
            if (col + span > spans) {
                rowStart += rowExtent;
                rowExtent = 0;
                col = 0;
            }
            int cellStart = crossKnown ? (int) ((long) cross * col / spans) : 0;
            int cellSize = crossKnown ? (int) ((long) cross * (col + span) / spans) - cellStart : 0;
            Rect in = lp.mDecorInsets;
            int crossStart = vertical ? in.left + lp.leftMargin : in.top + lp.topMargin;
            int crossInsets = crossStart + (vertical ? in.right + lp.rightMargin : in.bottom + lp.bottomMargin);
            int mainStart = vertical ? in.top + lp.topMargin : in.left + lp.leftMargin;
            int mainInsets = mainStart + (vertical ? in.bottom + lp.bottomMargin : in.right + lp.rightMargin);
            int crossSpec = childSpec(vertical ? lp.width : lp.height, cellSize - crossInsets, crossKnown);
            int mainSpec = childSpec(vertical ? lp.height : lp.width, mainViewport - mainInsets,
                    mainViewport > 0 && (vertical ? lp.height : lp.width) == ViewGroup.LayoutParams.MATCH_PARENT);
            if (vertical) {
                child.measure(crossSpec, mainSpec);
            } else {
                child.measure(mainSpec, crossSpec);
            }
            int measuredMain = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int measuredCross = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
            if (!crossKnown) {
                // while the width is unknown the widest item per span sets it
                rowExtent = Math.max(rowExtent, (measuredCross + crossInsets) * spans / span);
                continue;
            }
            lp.mCross = cellStart + crossStart;
            lp.mMain = rowStart + mainStart;
            rowExtent = Math.max(rowExtent, measuredMain + mainInsets);
            col += span;
        }
        return crossKnown ? rowStart + rowExtent : rowExtent;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        fill();
        boolean vertical = vertical();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossMode = MeasureSpec.getMode(crossSpec), crossSize = MeasureSpec.getSize(crossSpec);
        int mainMode = MeasureSpec.getMode(mainSpec), mainSize = MeasureSpec.getSize(mainSpec);
        int cross = crossSize - crossPad;
        if (crossMode != MeasureSpec.EXACTLY) {
            int widest = layoutItems(0, false, 0);
            cross = crossMode == MeasureSpec.AT_MOST ? Math.min(widest, cross) : widest;
        }
        int mainViewport = mainMode == MeasureSpec.UNSPECIFIED ? 0 : mainSize - mainPad;
        mContentMain = layoutItems(Math.max(0, cross), true, mainViewport);
        int main = mainMode == MeasureSpec.EXACTLY ? mainSize
                : mainMode == MeasureSpec.AT_MOST ? Math.min(mainSize, mContentMain + mainPad) : mContentMain + mainPad;
        int crossMeasured = crossMode == MeasureSpec.EXACTLY ? crossSize : cross + crossPad;
        setMeasuredDimension(vertical ? crossMeasured : main, vertical ? main : crossMeasured);
    }

    private int viewport() {
        return vertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int maxOffset() {
        return Math.max(0, mContentMain - viewport());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getMeasuredWidth() != getWidth() || getMeasuredHeight() != getHeight() || mHolders.size() != getChildCount()) {
            measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        boolean vertical = vertical();
        int offset = vertical ? mOffsetY : mOffsetX;
        if (mPendingPosition != NO_POSITION && mPendingPosition < mHolders.size()) {
            View child = mHolders.get(mPendingPosition).itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int start = lp.mMain - (vertical ? lp.mDecorInsets.top + lp.topMargin : lp.mDecorInsets.left + lp.leftMargin);
            int end = lp.mMain + (vertical ? child.getMeasuredHeight() + lp.mDecorInsets.bottom + lp.bottomMargin
                    : child.getMeasuredWidth() + lp.mDecorInsets.right + lp.rightMargin);
            if (mPendingAlignStart) {
                offset = start - mPendingOffset;
            } else if (start < offset) {
                offset = start;
            } else if (end > offset + viewport()) {
                offset = end - viewport();
            }
        }
        mPendingPosition = NO_POSITION;
        offset = Math.max(0, Math.min(offset, maxOffset()));
        if (vertical) {
            mOffsetY = offset;
            mOffsetX = 0;
        } else {
            mOffsetX = offset;
            mOffsetY = 0;
        }
        for (ViewHolder h : mHolders) {
            View child = h.itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + (vertical ? lp.mCross : lp.mMain) - mOffsetX;
            int top = getPaddingTop() + (vertical ? lp.mMain : lp.mCross) - mOffsetY;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (mChanged || changed) {
            mChanged = false;
            dispatchScrolled(0, 0);
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : mDecorations) {
            decor.onDraw(c, this, mState);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    // ---- scrolling ----

    @Override
    protected int computeVerticalScrollOffset() {
        return mLayout != null && mLayout.canScrollVertically() ? mOffsetY : 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mLayout != null && mLayout.canScrollVertically() ? mContentMain : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return mLayout != null && mLayout.canScrollVertically() ? viewport() : 0;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mOffsetX : 0;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mContentMain : 0;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return mLayout != null && mLayout.canScrollHorizontally() ? viewport() : 0;
    }

    /** Moves the content by up to dx, dy pixels along the list's direction. */
    private void scrollByInternal(int dx, int dy) {
        if (mLayout == null) {
            return;
        }
        boolean vertical = vertical();
        int delta = vertical ? (mLayout.canScrollVertically() ? dy : 0) : (mLayout.canScrollHorizontally() ? dx : 0);
        int before = vertical ? mOffsetY : mOffsetX;
        // The offset stops at either end with no edge effect, where the library shows a glow or
        // stretch on over-scroll.
        int after = Math.max(0, Math.min(before + delta, maxOffset()));
        if (after == before) {
            return;
        }
        for (int k = 0; k < getChildCount(); k++) {
            if (vertical) {
                getChildAt(k).offsetTopAndBottom(before - after);
            } else {
                getChildAt(k).offsetLeftAndRight(before - after);
            }
        }
        if (vertical) {
            mOffsetY = after;
        } else {
            mOffsetX = after;
        }
        invalidate();
        dispatchScrolled(vertical ? 0 : after - before, vertical ? after - before : 0);
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(x, y);
    }

    public void scrollToPosition(int position) {
        mPendingPosition = position;
        mPendingOffset = 0;
        mPendingAlignStart = false;
        requestLayout();
    }

    void scrollToPositionWithOffset(int position, int offset) {
        mPendingPosition = position;
        mPendingOffset = offset;
        mPendingAlignStart = true;
        requestLayout();
    }

    /** Scrolls at once and reports settling, then idle. */
    public void smoothScrollBy(int dx, int dy) {
        setScrollState(SCROLL_STATE_SETTLING);
        scrollByInternal(dx, dy);
        setScrollState(SCROLL_STATE_IDLE);
    }

    public void stopScroll() {
        if (mScrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
            l.onScrolled(this, dx, dy);
        }
    }

    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
                l.onScrollStateChanged(this, state);
            }
        }
    }

    // ---- touch ----

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener l : mTouchListeners) {
            l.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    private boolean canDrag(float x, float y) {
        if (mLayout == null) {
            return false;
        }
        return vertical() ? mLayout.canScrollVertically() && Math.abs(y - mDownY) > mTouchSlop
                : mLayout.canScrollHorizontally() && Math.abs(x - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mActiveTouchListener = null;
        }
        for (OnItemTouchListener l : new ArrayList<>(mTouchListeners)) {
            if (l.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                mActiveTouchListener = l;
                return true;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && canDrag(e.getX(), e.getY())) {
                    mLastX = e.getX();
                    mLastY = e.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) {
                        // No nested scrolling is offered, unlike the library, which lets a
                        // nested-scrolling parent take part of each drag step first.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (mActiveTouchListener != null) {
            mActiveTouchListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActiveTouchListener = null;
            }
            return true;
        }
        // the touch listeners see the rest of a gesture no child took, and may take it over
        for (OnItemTouchListener l : action == MotionEvent.ACTION_DOWN ? new ArrayList<OnItemTouchListener>() : new ArrayList<>(mTouchListeners)) {
            if (l.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
                mActiveTouchListener = l;
                return true;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && canDrag(e.getX(), e.getY())) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    scrollByInternal((int) (mLastX - e.getX()), (int) (mLastY - e.getY()));
                }
                mLastX = e.getX();
                mLastY = e.getY();
                break;
            // Any other action, a second finger going down or up included, sets the list idle with
            // no fling after it, whereas the library tracks the active pointer and flings by the
            // release velocity.
            default:
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return true;
    }
}
