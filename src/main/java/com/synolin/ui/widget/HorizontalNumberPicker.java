/*
 * A horizontal, snapping scroll list of numbers between a min and max taken from XML attributes,
 * with left and right arrows, that reports the centred value to a Callback once scrolling stops.
 * Adapter maps list positions to values, with a padding item at each end that ItemDecoration
 * pushes out so real items can reach the centre. All position work goes through a Handler. Setting
 * a value scrolls to its position, waiting for layout if the list has no width yet; each scroll
 * re-marks the centred child as selected and updates the arrows; an idle scroll state posts the
 * callback message. The active flag gates both the highlight and the callback, so programmatic
 * resets such as clearSelectedValue stay silent until the user touches or taps.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.main.OfficeBaseApplication;

public class HorizontalNumberPicker extends LinearLayout {

    /**
     * Read once from the application resources when the class loads; every centring offset assumes
     * each item is exactly this wide.
     */
    private static final int ITEM_WIDTH = OfficeBaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.yozo_ui_horizontal_number_picker_item_width);

    /**
     * Message codes for handlerCallback; because each request goes through the handler, a newer
     * request of the same kind can replace one still queued.
     */
    private static final int MESSAGE_SET_SELECTED_VALUE = 1000;
    private static final int MESSAGE_SET_CURRENT_ITEM = 1001;
    private static final int MESSAGE_NOTIFY_CALLBACK = 1002;

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private View arrowLeft, arrowRight;
    private Adapter adapter;
    private ItemDecoration itemDecoration;
    private LinearSnapHelper snapHelper;
    private Handler handler;
    private OnLayoutChangeListener onLayoutChangeListener;
    private Callback callback;
    private float currentValue;
    private boolean active;
    private boolean alwaysNotifyCallback;

    public HorizontalNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SET_SELECTED_VALUE:
                    float value = (float) msg.obj;
                    // Scrolls only when the list has a width, because the centring offset depends
                    // on it.
                    if (recyclerView.getWidth() > 0) {
                        currentValue = value;
                        int position = adapter.findItemPosition(value);
                        // Offset that centres an item: for a 600px list and 100px items it is 250.
                        // An out-of-range value gives position -1, so position 1, the first real
                        // value, is used instead.
                        int offsetX = (recyclerView.getWidth() - ITEM_WIDTH) / 2;
                        layoutManager.scrollToPositionWithOffset(position >= 0 ? position : 1, offsetX);
                        // Refreshes highlight and arrows after the jump; no callback is sent from
                        // here.
                        handler.sendEmptyMessage(MESSAGE_SET_CURRENT_ITEM);
                    } else {
                        // not laid out yet: apply the value once the list has a width
                        if (onLayoutChangeListener != null) {
                            // Only one pending listener is kept; removing it first avoids
                            // registering it twice, and the newest value replaces the older one.
                            recyclerView.removeOnLayoutChangeListener(onLayoutChangeListener);
                        } else {
                            onLayoutChangeListener = new OnLayoutChangeListener();
                        }
                        onLayoutChangeListener.value = value;
                        recyclerView.addOnLayoutChangeListener(onLayoutChangeListener);
                    }
                    return true;

                case MESSAGE_SET_CURRENT_ITEM:
                    // The snapped item sits at the centre of the list, so the child under that
                    // point is the current item.
                    final float hitX = recyclerView.getWidth() / 2F, hitY = recyclerView.getHeight() / 2F;
                    View hit = recyclerView.findChildViewUnder(hitX, hitY);
                    if (hit != null) {
                        for (int i = recyclerView.getChildCount() - 1; i >= 0; --i) {
                            View view = recyclerView.getChildAt(i);
                            // The highlight is shown only while active; otherwise every child is
                            // cleared.
                            view.setSelected(active && view == hit);
                        }
                        // Reads the value that onBindViewHolder stored on the child, to locate it
                        // in the list for the arrow state.
                        float value2 = ((Float) hit.getTag());
                        int position = adapter.findItemPosition(value2);
                        int count = adapter.getItemCount();
                        setArrowEnabled(position, count);
                    }
                    return true;

                case MESSAGE_NOTIFY_CALLBACK:
                    final float hitX3 = recyclerView.getWidth() / 2F, hitY3 = recyclerView.getHeight() / 2F;
                    View hit3 = recyclerView.findChildViewUnder(hitX3, hitY3);
                    if (hit3 != null) {
                        Float value3 = (Float) hit3.getTag();
                        // Comparing Float with float unboxes, so this compares values; the
                        // callback fires on a change, or once after a touch has forced it.
                        if (value3 != null && (value3 != currentValue || alwaysNotifyCallback)) {
                            // currentValue is updated even when inactive, so the same value is not
                            // reported again later.
                            currentValue = value3;
                            alwaysNotifyCallback = false;
                            if (active && callback != null) {
                                callback.onValueChanged(HorizontalNumberPicker.this, value3);
                            }
                        }
                    }
                    return true;
            }
            return false;
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Arrows scroll by one item width; the snap helper and scroll listener then settle
                // and report the new centre.
                case R.id.yozo_ui_number_picker_arrow_left:
                    active = true;
                    recyclerView.stopScroll();
                    recyclerView.smoothScrollBy(-ITEM_WIDTH, 0);
                    break;

                case R.id.yozo_ui_number_picker_arrow_right:
                    active = true;
                    recyclerView.stopScroll();
                    recyclerView.smoothScrollBy(ITEM_WIDTH, 0);
                    break;

                default:
                    Float value = (Float) v.getTag();
                    if (value != null) {
                        active = true;
                        // Scrolls the tapped item so its left edge lands at offsetX, centring it:
                        // an item whose left is 450 in a 600px list with 100px items scrolls by
                        // 450 - 250 = 200.
                        int offsetX = (recyclerView.getWidth() - ITEM_WIDTH) / 2;
                        int dx = v.getLeft();
                        recyclerView.stopScroll();
                        recyclerView.smoothScrollBy(dx - offsetX, 0);
                    }
                    break;
            }
        }
    };

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // Attributes are matched by their index in the horizontal_number_picker styleable, in the
        // order max, min, step skip, step span, unit; any attribute not set keeps the default
        // declared here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.horizontal_number_picker);
        final int attrCount = typedArray.length();
        int maxValue = 0, minValue = 0, stepSkip = 0, stepSpan = 1;
        String unit = null;
        for (int i = 0; i < attrCount; ++i) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case 0:
                    maxValue = typedArray.getInteger(index, maxValue);
                    break;
                case 1:
                    minValue = typedArray.getInteger(index, minValue);
                    break;
                case 2:
                    stepSkip = typedArray.getInteger(index, stepSkip);
                    break;
                case 3:
                    stepSpan = typedArray.getInteger(index, stepSpan);
                    break;
                case 4:
                    unit = typedArray.getString(index);
                    break;
            }
        }
        typedArray.recycle();
        // Equal bounds pass this check.
        if (maxValue < minValue) {
            throw new IllegalArgumentException("maxValue < minValue");
        }

        inflate(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert, this);
        arrowLeft = findViewById(R.id.yozo_ui_number_picker_arrow_left);
        arrowRight = findViewById(R.id.yozo_ui_number_picker_arrow_right);
        arrowLeft.setOnClickListener(onClickListener);
        arrowRight.setOnClickListener(onClickListener);

        itemDecoration = new ItemDecoration();
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        adapter = new Adapter();
        // setStepSpan and setStepSkip clamp their values to at least 1 and at least 0.
        adapter.setValueRange(minValue, maxValue);
        adapter.setUnit(unit);
        adapter.setStepSpan(stepSpan);
        adapter.setStepSkip(stepSkip);
        adapter.setItemOnClickListener(onClickListener);
        snapHelper = new LinearSnapHelper();

        recyclerView = (RecyclerView) findViewById(R.id.yozo_ui_number_picker_recycler_view);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnScrollListener());
        recyclerView.addOnItemTouchListener(new OnItemTouchListener());
        // The snap helper makes each scroll end with an item centred, which the centre hit tests
        // rely on.
        snapHelper.attachToRecyclerView(recyclerView);

        handler = new Handler(handlerCallback);
        // Queues the first real value as the initial selection without marking the picker active.
        clearSelectedValue();
    }

    /**
     * Drops any pending set request and queues position 1, the smallest value; active stays false,
     * so neither a highlight nor a callback follows.
     */
    public void clearSelectedValue() {
        this.active = false;
        handler.removeMessages(MESSAGE_SET_SELECTED_VALUE);
        handler.obtainMessage(MESSAGE_SET_SELECTED_VALUE, adapter.getItem(1)).sendToTarget();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebinding lets ItemDecoration recompute the end padding from the new width. The current
        // value is then re-centred, and the earlier active state is restored because
        // setSelectedValue sets it to true.
        adapter.notifyDataSetChanged();
        boolean wasActive = active;
        setSelectedValue(currentValue);
        active = wasActive;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Marks the picker active and records the value at once, then queues the scroll; a newer call
     * cancels an older queued one. Because currentValue is set first, the later callback check
     * reports only if the centred value differs from it.
     */
    public void setSelectedValue(float selectedValue) {
        this.active = true;
        this.currentValue = selectedValue;
        handler.removeMessages(MESSAGE_SET_SELECTED_VALUE);
        handler.obtainMessage(MESSAGE_SET_SELECTED_VALUE, selectedValue).sendToTarget();
    }

    /**
     * Positions 0 and itemCount - 1 are padding, so left is enabled only past the first real item
     * and right only before the last: with 7 items, position 1 disables left and position 5
     * disables right. Disabled arrows are dimmed to 0.6 alpha.
     */
    private void setArrowEnabled(int position, int itemCount) {
        boolean enabled = position > 1;
        arrowLeft.setEnabled(enabled);
        arrowLeft.setAlpha(enabled ? 1F : 0.6F);
        enabled = position < itemCount - 2;
        arrowRight.setEnabled(enabled);
        arrowRight.setAlpha(enabled ? 1F : 0.6F);
    }

    /**
     * Pads the head item on its left and the tail item on its right by half the free width, so the
     * first and last real values can scroll to the centre.
     */
    private static class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            int itemCount = parent.getAdapter().getItemCount() - 1;
            outRect.setEmpty();
            if (itemPosition == 0) {
                outRect.left = (parent.getWidth() - ITEM_WIDTH) / 2;
            } else if (itemPosition == itemCount) {
                outRect.right = (parent.getWidth() - ITEM_WIDTH) / 2;
            }
        }
    }

    /**
     * Fires once: it removes itself on the first layout change, then applies the stored value
     * without changing active.
     */
    private class OnLayoutChangeListener implements View.OnLayoutChangeListener {

        private float value;

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            recyclerView.removeOnLayoutChangeListener(this);
            boolean wasActive = active;
            setSelectedValue(value);
            active = wasActive;
        }
    }

    /**
     * Values run from minValue in steps of 1/stepSpan, starting stepSkip steps in, between the
     * head and tail padding items.
     */
    private static class Adapter extends RecyclerView.Adapter<ViewHolder> {

        private static final int VIEW_TYPE_NORMAL = 0;
        private static final int VIEW_TYPE_HEAD = 1;
        private static final int VIEW_TYPE_TAIL = 2;

        private int minValue, maxValue;
        private int stepSkip;
        private int stepSpan;
        private String unit;
        private View.OnClickListener itemOnClickListener;

        public Adapter() {
            this.stepSpan = 1;
            this.stepSkip = 0;
            this.unit = null;
        }

        public void setValueRange(int minValue, int maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setStepSpan(int stepSpan) {
            this.stepSpan = Math.max(1, stepSpan);
        }

        public void setStepSkip(int stepSkip) {
            this.stepSkip = Math.max(0, stepSkip);
        }

        public void setItemOnClickListener(View.OnClickListener itemOnClickListener) {
            this.itemOnClickListener = itemOnClickListener;
        }

        // first and last positions are padding items just outside the value range
        public float getItem(int position) {
            // Example with min 1, max 3, stepSpan 2, stepSkip 1: there are 6 items, so count is 5.
            // Position 1 maps to step 1, which is 1 + 0 + 1/2 = 1.5. Position 4 maps to step 4,
            // which is 1 + 2 + 0 = 3. Positions 0 and 5 return 0 and 4.
            final int count = getItemCount() - 1;
            if (position == 0) {
                return minValue - 1;
            } else if (position == count) {
                return maxValue + 1;
            } else {
                position = position - 1 + stepSkip;
                int integer = position / stepSpan;
                int decimal = position % stepSpan;
                return minValue + integer + decimal * 1F / stepSpan;
            }
        }

        public int findItemPosition(float value) {
            if (value >= minValue && value <= maxValue) {
                // Inverse of getItem, rounded to the nearest step; with the same setup, 2.5 gives
                // round(1.5 * 2) - 1 + 1 = 3, and getItem(3) is 2.5. Values outside min..max give
                // -1.
                return Math.round((value - minValue) * stepSpan) - stepSkip + 1;
            } else {
                return -1;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Normal items and the two padding items are inflated from different resources.
            int styleId = androidx.appcompat.R.style.Theme_AppCompat_DialogWhenLarge;
            switch (viewType) {
                case VIEW_TYPE_HEAD:
                case VIEW_TYPE_TAIL:
                    styleId = androidx.appcompat.R.style.Theme_AppCompat_Dialog_MinWidth;
                    break;
            }
            return new ViewHolder(layoutInflater.inflate(styleId, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
                float value = getItem(position);
                TextView textView = (TextView) holder.itemView;
                // A fractional step shows two decimals and a whole step shows an integer, followed
                // by the unit when one is set.
                textView.setText((stepSpan > 1 ? String.format("%.2f", value) : String.valueOf((int) value)) + (unit != null ? unit : ""));
                // The tag carries the value for the centre hit tests and for the click handler.
                textView.setTag(value);
                textView.setOnClickListener(itemOnClickListener);
            }
        }

        @Override
        public int getItemViewType(int position) {
            final int count = getItemCount() - 1;
            if (position == 0) {
                return VIEW_TYPE_HEAD;
            } else if (position == count) {
                return VIEW_TYPE_TAIL;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            // One item per step from min to max, minus the skipped steps, plus the two padding
            // items: min 0, max 10, span 1 and skip 0 give 13.
            return (maxValue - minValue) * stepSpan + 1 - stepSkip + 2;
        }
    }

    public interface Callback {

        void onValueChanged(HorizontalNumberPicker picker, float value);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Never consumes touches; it only wakes the picker on the first press while it is inactive.
     */
    private class OnItemTouchListener implements RecyclerView.OnItemTouchListener {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (!active) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        active = true;
                        // Forces one callback even if the centred value equals currentValue, so
                        // the first touch reports the initial value.
                        alwaysNotifyCallback = true;
                        handler.sendEmptyMessage(MESSAGE_SET_CURRENT_ITEM);
                        handler.sendEmptyMessage(MESSAGE_NOTIFY_CALLBACK);
                        break;
                }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    private class OnScrollListener extends RecyclerView.OnScrollListener {

        private boolean scrolled = false;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Each scroll step refreshes the highlight and cancels any pending callback, so the
            // callback waits for the scroll to end.
            handler.removeMessages(MESSAGE_SET_CURRENT_ITEM);
            handler.sendEmptyMessage(MESSAGE_SET_CURRENT_ITEM);
            handler.removeMessages(MESSAGE_NOTIFY_CALLBACK);
            scrolled = true;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 0: scroll state idle
            if (scrolled && newState == 0) {
                // Only a stop that follows real movement reports a value; state changes without
                // any scrolling send nothing.
                scrolled = false;
                handler.removeMessages(MESSAGE_NOTIFY_CALLBACK);
                handler.sendEmptyMessage(MESSAGE_NOTIFY_CALLBACK);
            }
        }
    }
}
