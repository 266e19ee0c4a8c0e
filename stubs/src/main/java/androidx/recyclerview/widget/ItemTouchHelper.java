// Stand-in for androidx.recyclerview.widget.ItemTouchHelper (AAR not reachable): drags an item along the list with the finger and asks its Callback to move it.
package androidx.recyclerview.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemTouchHelper extends RecyclerView.ItemDecoration {
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    public abstract static class Callback {

        /** Packs the directions of each action state into one int, a byte per state. */
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return (swipeFlags | dragFlags) | (swipeFlags << (ACTION_STATE_SWIPE * 8)) | (dragFlags << (ACTION_STATE_DRAG * 8));
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        /**
         * Never called here, because swipes are not tracked, unlike the library, which calls this
         * when an item is swiped away.
         */
        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0f);
            viewHolder.itemView.setTranslationY(0f);
        }

        public boolean isLongPressDragEnabled() {
            return true;
        }
    }

    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;
    private RecyclerView.ViewHolder mSelected;
    private float mLastX, mLastY, mStartX, mStartY;
    private int mStartLeft, mStartTop;

    private final RecyclerView.OnItemTouchListener mTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            mLastX = e.getX();
            mLastY = e.getY();
            mGestureDetector.onTouchEvent(e);
            return mSelected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            mGestureDetector.onTouchEvent(e);
            if (mSelected == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    moveSelected(e.getX(), e.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    RecyclerView.ViewHolder done = mSelected;
                    mSelected = null;
                    mCallback.clearView(mRecyclerView, done);
                    // The released item snaps back through clearView at once, where the library
                    // first animates it back and calls clearView after that.
                    mCallback.onSelectedChanged(null, ACTION_STATE_IDLE);
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        // Moving the helper to another list or to null leaves its decoration and touch listener on
        // the old list, unlike the library, which removes them.
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addItemDecoration(this);
            recyclerView.addOnItemTouchListener(mTouchListener);
            mGestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && mCallback.isLongPressDragEnabled()) {
                        startDrag(mRecyclerView.getChildViewHolder(child));
                    }
                }
            });
        }
    }

    /** Starts dragging the holder from where the finger last was, if its flags allow a drag. */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (mRecyclerView == null || viewHolder == null || viewHolder.itemView.getParent() != mRecyclerView
                || (mCallback.getMovementFlags(mRecyclerView, viewHolder) >> (ACTION_STATE_DRAG * 8) & 0xff) == 0) {
            return;
        }
        mSelected = viewHolder;
        mStartX = mLastX;
        mStartY = mLastY;
        mStartLeft = viewHolder.itemView.getLeft();
        mStartTop = viewHolder.itemView.getTop();
        mCallback.onSelectedChanged(viewHolder, ACTION_STATE_DRAG);
    }

    private void moveSelected(float x, float y) {
        int flags = mCallback.getMovementFlags(mRecyclerView, mSelected) >> (ACTION_STATE_DRAG * 8) & 0xff;
        View view = mSelected.itemView;
        // LEFT 4, RIGHT 8, UP 1, DOWN 2
        if ((flags & 12) != 0) {
            view.setTranslationX(x - mStartX - (view.getLeft() - mStartLeft));
        }
        if ((flags & 3) != 0) {
            view.setTranslationY(y - mStartY - (view.getTop() - mStartTop));
        }
        float cx = view.getLeft() + view.getTranslationX() + view.getWidth() / 2f;
        float cy = view.getTop() + view.getTranslationY() + view.getHeight() / 2f;
        for (int k = 0; k < mRecyclerView.getChildCount(); k++) {
            View child = mRecyclerView.getChildAt(k);
            if (child != view && cx >= child.getLeft() && cx < child.getRight() && cy >= child.getTop() && cy < child.getBottom()) {
                RecyclerView.ViewHolder target = mRecyclerView.getChildViewHolder(child);
                if (target != null && target.getAdapterPosition() != mSelected.getAdapterPosition()
                        && mCallback.onMove(mRecyclerView, mSelected, target)) {
                    // lay the list out again now, so the next move sees the items where they went
                    RecyclerView rv = mRecyclerView;
                    rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
                    rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
                }
                break;
            }
        }
    }
}
