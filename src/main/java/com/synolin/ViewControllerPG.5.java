package com.synolin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupRecyclerView;

import emo.chart.control.ChartControl;

public class ViewControllerPG extends ViewControllerBase {

    /**
     * This is the chart panel. Rows either open a further option through showOption or apply a
     * change directly through performAction. The background color row reports through the
     * OptionGroupRecyclerView callback.
     */
    private class PgChartOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        private View detailView;

        private OptionGroupButton dataSource;
        private OptionGroupButton changeRowColum;

        private OptionGroupButton chartType;
        private OptionGroupButton chartStyle;
        private OptionGroupButton chartColor;
        private OptionGroupButton chartElem;

        private View dataSourceSLine;
        private View changeRowColumSLine;
        private View chartTypeSLine;
        private View chartStyleSLine;
        private View chartColorSLine;
        private View chartElemSLine;

        private TextView chartBGText;
        private OptionGroupRecyclerView chartBG;
        private View chartBGSLine;

        PgChartOption() {
            super(true);
            detailView = View.inflate(activity, insuftx.appcompat.R.style.Widget_AppCompat_RatingBar_Small, null);

            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_layer).setOnClickListener(this);

            dataSource = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_datasource);
            changeRowColum = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_changerowcloum);
            chartType = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_type);
            chartStyle = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_style);
            chartColor = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_color_scheme);
            chartElem = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem);

            dataSourceSLine = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_datasource_separate);
            changeRowColumSLine = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_changerowcloum_separate);
            chartTypeSLine = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_type_separate);
            chartStyleSLine = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_style_separate);
            chartColorSLine = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_color_scheme_separate);
            chartElemSLine = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_separate);

            dataSource.setOnClickListener(this);
            changeRowColum.setOnClickListener(this);
            chartType.setOnClickListener(this);
            chartStyle.setOnClickListener(this);
            chartColor.setOnClickListener(this);
            chartElem.setOnClickListener(this);

            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_area_border).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_area_background).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_border).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_background).setOnClickListener(this);

            chartBGText = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_background_color_text);
            chartBG = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_background_color);
            chartBG.setCallback(this);
            chartBGSLine = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_background_color_line);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object param) {

            // The data-source and switch-row/column buttons are always shown or hidden together
            // with their separator lines. This keeps a separator from appearing without its
            // button.
            if (ChartControl.isChartSourceSheetNull(null)) {
                dataSource.setVisibility(View.GONE);
                changeRowColum.setVisibility(View.GONE);
                dataSourceSLine.setVisibility(View.GONE);
                changeRowColumSLine.setVisibility(View.GONE);
            } else {
                dataSource.setVisibility(View.VISIBLE);
                changeRowColum.setVisibility(View.VISIBLE);
                dataSourceSLine.setVisibility(View.VISIBLE);
                changeRowColumSLine.setVisibility(View.VISIBLE);
            }

            Resources resources = activity.getResources();

            // The current background color is matched against the five preset colors. Any other
            // color, such as one chosen through "more", leaves id at -1, so no preset is marked.
            int chartBgColor = (int) getActionValue(175);

            int id = -1;
            if (chartBgColor == resources.getColor(R.color.yozo_ui_color_black)) {
                id = R.id.yozo_ui_option_id_chart_bg_color_black;
            } else if (chartBgColor == resources.getColor(R.color.yozo_ui_color_blue)) {
                id = R.id.yozo_ui_option_id_chart_bg_color_blue;
            } else if (chartBgColor == resources.getColor(R.color.yozo_ui_color_green)) {
                id = R.id.yozo_ui_option_id_chart_bg_color_green;
            } else if (chartBgColor == resources.getColor(R.color.yozo_ui_color_yellow)) {
                id = R.id.yozo_ui_option_id_chart_bg_color_yellow;
            } else if (chartBgColor == resources.getColor(R.color.yozo_ui_color_red)) {
                id = R.id.yozo_ui_option_id_chart_bg_color_red;
            }
            chartBG.setGroupCheckedItem(R.id.yozo_ui_option_id_chart_bg_color_group, id);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_pg_option_id_chart_layer:
                    showOption(R.id.yozo_ui_pg_option_id_chart_layer, 1);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_datasource:
                    performAction(497, null);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_changerowcloum:
                    performAction(496, null);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_type:
                    showOption(R.id.yozo_ui_pg_option_id_chart_type, 1);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_style:
                    showOption(R.id.yozo_ui_pg_option_id_chart_style);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_color_scheme:
                    showOption(R.id.yozo_ui_pg_option_id_chart_color_scheme);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_elem:
                    showOption(R.id.yozo_ui_pg_option_id_chart_elem);
                    break;
                // All four area and border entries start the same action. They differ only in
                // which row the user tapped.
                case R.id.yozo_ui_pg_option_id_chart_area_border:
                case R.id.yozo_ui_pg_option_id_chart_area_background:
                case R.id.yozo_ui_pg_option_id_chart_border:
                case R.id.yozo_ui_pg_option_id_chart_background:
                    performAction(153, null);
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int position, boolean checked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int position) {
            if (group.getId() == R.id.yozo_ui_pg_option_id_chart_background_color) {

                if (position == R.id.yozo_ui_option_id_chart_bg_color_more) {
                    int color = (int) getActionValue(175);
                    // The "more" entry is not a preset. It opens a further option seeded with the
                    // current background color instead of applying one.
                    showOption(R.id.yozo_ui_option_id_chart_bg_color_more, color);
                }
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int groupId, int position) {
            if (group.getId() == R.id.yozo_ui_pg_option_id_chart_background_color) {
                Resources resources = activity.getResources();
                int color = -1;
                // Every branch assigns a color, so the initial -1 never reaches performAction.
                switch (position) {
                    case R.id.yozo_ui_option_id_chart_bg_color_black:
                        color = resources.getColor(R.color.yozo_ui_color_black);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_blue:
                        color = resources.getColor(R.color.yozo_ui_color_blue);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_green:
                        color = resources.getColor(R.color.yozo_ui_color_green);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_yellow:
                        color = resources.getColor(R.color.yozo_ui_color_yellow);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_red:
                        color = resources.getColor(R.color.yozo_ui_color_red);
                        break;
                    default:
                        color = resources.getColor(com.google.android.material.R.dimen.mtrl_textinput_box_corner_radius_small);
                        break;
                }
                performAction(175, color);
            }
        }
    }

    /**
     * This is the transition panel: a five-column grid of effects plus an apply-all checkbox.
     */
    final private class PgTransitionOptionEN extends OptionAbstract implements OptionGroupCheckbox.OnCheckedChangeListener{

        /**
         * Grid position i shows the effect value transitionOrder[i]. Each value from 0 to 58
         * appears exactly once, so the reverse lookup in setViewState finds a single position. For
         * example, effect value 20 sits at position 1.
         */
        final private int[] transitionOrder = {
                0, 20, 21, 17, 18, 19, 54, 55, 56, 57, 48,
                40, 41, 42, 43, 44, 45, 46, 47, 3, 4, 49,
                50, 51, 52, 53, 32, 33, 34, 35, 36, 37, 38,
                39, 29, 30, 31, 22, 23, 24, 25, 26, 9, 10,
                11, 12, 13, 14, 15, 16, 1, 2, 5, 6, 7, 8,
                27, 28, 58
        };

        private View detailView;
        private OptionGroupCheckbox applyAll;

        private RecyclerView recyclerView;
        private TransitionAdapter transitionAdapter;

        PgTransitionOptionEN() {
            super(true);

            detailView = View.inflate(activity, insuftx.browser.R.style.Widget_Support_CoordinatorLayout, null);

            applyAll = detailView.findViewById(R.id.yozo_ui_pg_option_id_transition_apply_all);
            applyAll.setOnCheckedChangeListener(this);
            recyclerView = detailView.findViewById(R.id.yozo_ui_pg_option_id_transition);

            transitionAdapter = new TransitionAdapter(activity);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
            recyclerView.setAdapter(transitionAdapter);
            recyclerView.addItemDecoration(new VerticalDividerItemDecoration(activity));
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object param) {
            int transformEffect = (int) getActionValue(58);
            // The grid highlight is driven by the effect's position in transitionOrder, not by the
            // effect value itself.
            transitionAdapter.setCheckedPosition(getIndex(transitionOrder, transformEffect));
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox group, boolean checked) {
            if (checked) {
                int transformEffect = (int) getActionValue(58);
                if (transformEffect != -1) {
                    // The leading 0 marks the apply-all request, while an item click sends a
                    // leading 1. A current value of -1 means there is nothing to spread, so no
                    // request is made.
                    performAction(58, new int[] {0, transformEffect});
                }
            }
        }

        /**
         * Labels and icons are loaded once, when the adapter is built. The item count is the
         * number of groups read.
         */
        private class TransitionAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {

            private Context context;
            private SparseIntArray iconResources;
            private SparseIntArray textResources;
            private int checkedPosition;

            public TransitionAdapter(Context context) {
                iconResources = new SparseIntArray();
                textResources = new SparseIntArray();
                // A value of -1 means no item is highlighted until setViewState or a click sets
                // one.
                checkedPosition = -1;

                this.context = context;

                // The entries come in groups of three, and the loop reads only the third of each
                // group. That entry refers to a nested array whose item 0 is the label and item 1
                // is the icon. The array's length must be a multiple of three. For example, 177
                // entries give 59 items, one for each transitionOrder slot.
                TypedArray typedArray = activity.getResources().obtainTypedArray(com.google.android.material.R.attr.contentScrim);
                int size = typedArray.length();

                int i = 0;
                int index = 0;
                for (; i < size; i += 3, ++index) {
                    int resId = typedArray.getResourceId(i + 2, 0);

                    TypedArray args = activity.getResources().obtainTypedArray(resId);

                    int content = args.getResourceId(0, 0);
                    int icon = args.getResourceId(1, 0);
                    args.recycle();

                    textResources.put(index, content);
                    iconResources.put(index, icon);
                }
                typedArray.recycle();
            }

            @Override
            public int getItemCount() {
                return iconResources.size();
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                holder.itemLL.setOnClickListener(this);
                // The position tag is what onClick reads back, so it must be refreshed on every
                // bind as holders are recycled.
                holder.itemLL.setTag(position);

                holder.imageView.setImageResource(iconResources.get(position));
                holder.textView.setText(textResources.get(position));

                if (checkedPosition == position) {
                    holder.itemLL.setBackgroundResource(R.drawable.yozo_ui_option_item_background_checked);
                } else {
                    holder.itemLL.setBackgroundResource(R.drawable.yozo_ui_option_item_background_normal);
                }
            }

            @Override
            public void onClick(View v) {

                // Picking a single transition unchecks apply-all before the new effect is sent.
                applyAll.setChecked(false, false);

                // The position tag is used directly as an index into transitionOrder. The item
                // count built from the resource array must therefore not exceed that array's
                // length.
                int offset = transitionOrder[(Integer) v.getTag()];
                if (offset != -1) {
                    // Re-clicking the effect that is already applied sends nothing, but the
                    // highlight below still moves to that item.
                    if ((int)getActionValue(58) != offset) {
                        performAction(58, new int[] {1, offset});
                    }
                }
                checkedPosition = (int) v.getTag();
                // Every item is rebound so the previously checked item loses its highlight.
                notifyDataSetChanged();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(context).inflate(insuftx.appcompat.R.style.Widget_AppCompat_ListView_Menu, null));
            }

            public void setCheckedPosition(int checkedPosition) {
                this.checkedPosition = checkedPosition;
                notifyDataSetChanged();
            }
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout itemLL;
            private ImageView imageView;
            private TextView textView;

            public ViewHolder(View view) {
                super(view);
                itemLL = view.findViewById(R.id.yozo_ui_option_item_view);
                imageView = view.findViewById(R.id.yozo_ui_option_item_icon);
                textView = view.findViewById(R.id.yozo_ui_option_item_text);
            }
        }

        /**
         * The divider is drawn under each item except those in the last row. No left or right
         * inset is used.
         */
        private class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

            private final Rect mBounds = new Rect();
            private int horPadding;
            private Drawable mDivider;

            VerticalDividerItemDecoration(Context context) {
                mDivider = context.getResources().getDrawable(R.drawable.yozo_ui_option_group_recycler_view_divider);
                horPadding = 0;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (needDivider(view)) {
                    if (mDivider == null) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        // The space reserved below an item equals the divider's intrinsic height.
                        // onDraw paints into exactly this strip.
                        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
                    }
                } else {
                    outRect.setEmpty();
                }
            }

            // Items in the last grid row get no divider below them.
            private boolean needDivider(View view) {
                // This must equal the span count given to the GridLayoutManager, or the rows
                // computed here will not match the rows on screen. For example, with 59 items the
                // last index is 58, which is row 11, so positions 55 to 58 get no divider.
                int spanCount = 5;
                int previewViewItemNum = transitionAdapter.getItemCount();
                int previewViewLastItemIndex = previewViewItemNum - 1;
                int previewViewLastRowIndex = previewViewLastItemIndex / spanCount;

                int viewPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).f();
                int viewRowIndex = viewPosition / spanCount;

                return !(viewRowIndex == previewViewLastRowIndex);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (parent.getLayoutManager() == null) {
                    return;
                }
                // The save and restore calls keep the clip below from leaking into later drawing
                // on the same canvas.
                c.save();
                int left;
                int right;
                
                // When the parent clips to its padding, dividers are clipped to the padded area as
                // well, so they never draw over the padding. Because horPadding is 0, the max
                // calls reduce to the parent's own padding.
                if (parent.getClipToPadding()) {
                    left = Math.max(this.horPadding, parent.getPaddingLeft());
                    right = parent.getWidth() - Math.max(this.horPadding, parent.getPaddingRight());
                    c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
                } else {
                    left = this.horPadding;
                    right = parent.getWidth() - this.horPadding;
                }

                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    View child = parent.getChildAt(i);

                    if (needDivider(child)) {
                        parent.getDecoratedBoundsWithMargins(child, mBounds);

                        // Adding the translation keeps the divider attached to the item while it
                        // is animated. The divider then spans the strip that ends at the item's
                        // decorated bottom.
                        int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                        int top = bottom - mDivider.getIntrinsicHeight();
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(c);
                    }
                }
                c.restore();
            }
        }
    }
}
