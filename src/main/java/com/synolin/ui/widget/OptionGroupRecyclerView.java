/*
 * Hosts a configurable group of option items. Attributes read in init choose the item style, the
 * layout (a single row, a vertical list or a grid), the column count, the divider and an optional
 * data resource. The first setData call builds the adapter for the style and loads the data, then
 * builds the layout manager. Later setData calls reuse both objects and only refresh them.
 * Checked, enabled and group state are read and written through the adapter, and a nested
 * decoration draws dividers under items according to the layout.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

public class OptionGroupRecyclerView extends RecyclerView {
    /**
     * Divider attribute values. Only DIVIDER_VERTICAL adds a decoration in init; any other value
     * leaves the items undecorated.
     */
    private static final int DIVIDER_NONE = 0;
    private static final int DIVIDER_HORIZONTAL = 1;
    private static final int DIVIDER_VERTICAL = 2;

    /**
     * Item style attribute values. createAdapter maps each one to an adapter class, or to a shared
     * class with a given shape, fill or arrow setting. Any value outside 0 to 15 makes
     * createAdapter throw.
     */
    private static final int ITEM_STYLE_ICON = 0;
    private static final int ITEM_STYLE_ICON_CUSTOM = 1;
    private static final int ITEM_STYLE_ICON_TEXT_MARK = 2;
    private static final int ITEM_STYLE_CIRCLE_SOLID_COLOR = 3;
    private static final int ITEM_STYLE_CIRCLE_STROKE_COLOR = 4;
    private static final int ITEM_STYLE_SQUARE_SOLID_COLOR = 5;
    private static final int ITEM_STYLE_SQUARE_STROKE_COLOR = 6;
    private static final int ITEM_STYLE_ICON_TEXT_BUTTON = 7;
    private static final int ITEM_STYLE_ICON_TEXT = 8;
    private static final int ITEM_STYLE_CHECK_TEXT_BUTTON = 9;
    private static final int ITEM_STYLE_CHECK_TEXT = 10;
    private static final int ITEM_STYLE_BITMAP = 11;
    private static final int ITEM_STYLE_ICON_TEXT_TEXT = 12;
    private static final int ITEM_STYLE_LARGE_ICON = 13;
    private static final int ITEM_STYLE_FONT_NAME = 14;
    private static final int ITEM_STYLE_PARA_STYLE = 15;

    /**
     * createLayoutManager uses these: LINE puts every item in one non-scrolling row, LIST stacks
     * items vertically, and GRID uses columnCount columns.
     */
    public static final int VIEW_TYPE_LINE = 0;
    public static final int VIEW_TYPE_LIST = 1;
    public static final int VIEW_TYPE_GRID = 2;

    /**
     * Means no data resource; init loads data only when the resource id is above this value.
     */
    private static final int NO_RES = 0;

    /**
     * These three are set only in init, and the adapter and layout manager are built from them
     * only on the first setData, so they stay fixed after that.
     */
    private int itemStyle;
    private int viewType;
    private int columnCount;
    /**
     * The grid layout manager reads this on every scroll check, so setCanScrollVertically takes
     * effect without a rebuild; the row and list layouts ignore it.
     */
    private boolean canScrollVertically = true;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * Null until the first setData. Until then the public accessors do nothing or return a
     * default.
     */
    private OptionGroupAdapterAbstract adapter;

    /**
     * Receives item clicks, item check changes and group selection changes; it is null until
     * setCallback is called.
     */
    Callback callback;

    public interface Callback {
        void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int pos);

        void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int pos, boolean checked);

        void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int data, int pos);
    }

    public OptionGroupRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public OptionGroupRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionGroupRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * The four color styles share one adapter class, set to circle or square and to solid or
     * stroke. The two check-text styles share one class that differs only in whether an arrow is
     * shown. An unknown value throws IllegalArgumentException on the first setData.
     */
    private OptionGroupAdapterAbstract createAdapter() {
        final OptionGroupAdapterAbstract adapter;
        switch (itemStyle) {
            case ITEM_STYLE_ICON:
                adapter = new OptionGroupAdapterIcon(this);
                break;
            case ITEM_STYLE_ICON_CUSTOM:
                adapter = new OptionGroupAdapterIconCustom(this);
                break;
            case ITEM_STYLE_ICON_TEXT_MARK:
                adapter = new OptionGroupAdapterIconTextMark(this);
                break;
            case ITEM_STYLE_CIRCLE_SOLID_COLOR: {
                OptionGroupAdapterColor adapterColor = new OptionGroupAdapterColor(this);
                adapterColor.setCircle();
                adapterColor.setSolid();
                adapter = adapterColor;
                break;
            }
            case ITEM_STYLE_CIRCLE_STROKE_COLOR: {
                OptionGroupAdapterColor adapterColor = new OptionGroupAdapterColor(this);
                adapterColor.setCircle();
                adapterColor.setStroke();
                adapter = adapterColor;
                break;
            }
            case ITEM_STYLE_SQUARE_SOLID_COLOR: {
                OptionGroupAdapterColor adapterColor = new OptionGroupAdapterColor(this);
                adapterColor.setSquare();
                adapterColor.setSolid();
                adapter = adapterColor;
                break;
            }
            case ITEM_STYLE_SQUARE_STROKE_COLOR: {
                OptionGroupAdapterColor adapterColor = new OptionGroupAdapterColor(this);
                adapterColor.setSquare();
                adapterColor.setStroke();
                adapter = adapterColor;
                break;
            }
            case ITEM_STYLE_ICON_TEXT_BUTTON:
                adapter = new OptionGroupAdapterIconTextButton(this);
                break;
            case ITEM_STYLE_ICON_TEXT:
                adapter = new OptionGroupAdapterIconText(this);
                break;
            case ITEM_STYLE_CHECK_TEXT_BUTTON: {
                OptionGroupAdapterCheckTextButton adapterCheck = new OptionGroupAdapterCheckTextButton(this);
                adapterCheck.hasArrow();
                adapter = adapterCheck;
                break;
            }
            case ITEM_STYLE_CHECK_TEXT: {
                OptionGroupAdapterCheckTextButton adapterCheck = new OptionGroupAdapterCheckTextButton(this);
                adapterCheck.noArrow();
                adapter = adapterCheck;
                break;
            }
            case ITEM_STYLE_BITMAP:
                adapter = new OptionGroupAdapterBitmap(this);
                break;
            case ITEM_STYLE_ICON_TEXT_TEXT:
                adapter = new OptionGroupAdapterIconTextText(this);
                break;
            case ITEM_STYLE_LARGE_ICON:
                adapter = new OptionGroupAdapterLargeIcon(this);
                break;
            case ITEM_STYLE_FONT_NAME:
                adapter = new OptionGroupAdapterFontName(this);
                break;
            case ITEM_STYLE_PARA_STYLE:
                adapter = new OptionGroupAdapterParaStyle(this);
                break;

            default:
                throw new IllegalArgumentException("unknown attr value, itemStyle:" + itemStyle);
        }
        return adapter;
    }

    /**
     * The adapter must already hold its data, because the single-row case sizes its spans from the
     * item count.
     */
    private RecyclerView.LayoutManager createLayoutManager(Context context) {
        final RecyclerView.LayoutManager layoutManager;
        switch (viewType) {
            case VIEW_TYPE_LINE: {
                // One span per item puts all items in a single row; with 5 items each item takes a
                // fifth of the width. GridLayoutManager needs a span count of at least 1, so the
                // data must not be empty.
                final int itemCount = adapter.getItemCount();
                layoutManager = new GridLayoutManager(context, itemCount) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                break;
            }
            case VIEW_TYPE_LIST:
                layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                break;

            case VIEW_TYPE_GRID: {
                // A grid needs at least one column. This check also keeps the row division in
                // needDivider away from zero.
                if (columnCount <= 0) {
                    throw new IllegalArgumentException("attr value error, columnCount:" + columnCount);
                }
                layoutManager = new GridLayoutManager(context, columnCount) {
                    @Override
                    public boolean canScrollVertically() {
                        return OptionGroupRecyclerView.this.canScrollVertically && super.canScrollVertically();
                    }
                };
                break;
            }
            default:
                throw new IllegalArgumentException("unknown attr value, viewType:" + viewType);
        }
        return layoutManager;
    }

    /**
     * Returns 0 before any setData has run.
     */
    public int getGroupCheckedItem(int group) {
        if (adapter != null) {
            return adapter.getGroupCheckedItem(group);
        } else {
            return 0;
        }
    }

    public Object getItemData(int pos) {
        return adapter != null ? adapter.getItemData(pos) : null;
    }

    /**
     * Stores the layout attributes and adds the divider. If a data resource is given it then loads
     * the data, which builds the adapter and layout manager at once; otherwise the view stays
     * empty until setData is called.
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setItemViewCacheSize(-1);

        int viewType = VIEW_TYPE_LINE;
        int columnCount = 0;
        int itemStyle = 0;
        int divider = DIVIDER_NONE;
        int dataId = NO_RES;

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.option_group_recycler_view);
        int count = typedArray.getIndexCount();
        // Only attributes present in the XML are visited, so each local keeps its default unless
        // its index appears.
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case 0: // column count
                    columnCount = typedArray.getInteger(index, columnCount);
                    break;
                case 1: // divider
                    divider = typedArray.getInteger(index, divider);
                    break;
                case 2: // data resource
                    dataId = typedArray.getResourceId(index, dataId);
                    break;
                case 3: // item style
                    itemStyle = typedArray.getInteger(index, itemStyle);
                    break;
                case 4: // view type
                    viewType = typedArray.getInteger(index, viewType);
                    break;
            }
        }
        typedArray.recycle();
        this.viewType = viewType;
        this.columnCount = columnCount;
        this.itemStyle = itemStyle;
        switch (divider) {
            case DIVIDER_VERTICAL:
                VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration(context);
                addItemDecoration(verticalDividerItemDecoration);
                break;
        }
        // This runs after the fields are stored, because setData reads itemStyle, viewType and
        // columnCount.
        if (dataId > NO_RES) {
            setData(dataId);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCanScrollVertically(boolean canScrollVertically) {
        this.canScrollVertically = canScrollVertically;
    }

    /**
     * The first call loads the data before creating the layout manager, because the single-row
     * layout reads the loaded count. Later calls keep both objects and reload the data. For the
     * single-row layout they also reset the span count, so the new number of items still fits one
     * row, before posting a refresh.
     */
    public void setData(int dataId) {
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setData(dataId);

            layoutManager = createLayoutManager(getContext());
            setLayoutManager(layoutManager);
            setAdapter(adapter);
        } else {
            adapter.setData(dataId);
            if (viewType == VIEW_TYPE_LINE && layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanCount(adapter.getItemCount());
            }
            adapter.postNotifyDataSetChanged();
        }
    }

    /**
     * Same flow as setData(int), but the data comes from a callback instead of a resource.
     */
    public void setData(OptionGroupAdapterAbstract.GetDataCallback dataCallback) {
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setData(dataCallback);

            layoutManager = createLayoutManager(getContext());
            setLayoutManager(layoutManager);
            setAdapter(adapter);
        } else {
            adapter.setData(dataCallback);
            if (viewType == VIEW_TYPE_LINE && layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanCount(adapter.getItemCount());
            }
            adapter.postNotifyDataSetChanged();
        }
    }

    /**
     * This setter and the two below it are ignored until setData has created the adapter.
     */
    public void setGroupCheckedItem(int group, int item) {
        if (adapter != null) {
            adapter.setGroupCheckedItem(group, item);
        }
    }

    public void setItemChecked(int pos, boolean checked) {
        if (adapter != null) {
            adapter.setItemChecked(pos, checked);
        }
    }

    public void setItemEnabled(int pos, boolean enabled) {
        if (adapter != null) {
            adapter.setItemEnabled(pos, enabled);
        }
    }


    /**
     * getItemOffsets reserves the divider's intrinsic height below each item that needs a divider,
     * and onDraw paints into that gap. Lists get a divider under every item, a single row gets
     * none, and a grid gets none under its last row.
     */
    private class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;
        private final Rect mBounds = new Rect();

        private int horPadding;

        VerticalDividerItemDecoration(Context context) {
            Resources resources = context.getResources();

            mDivider = resources.getDrawable(R.drawable.yozo_ui_option_group_recycler_view_divider);

            // Only lists inset the divider from the left and right edges.
            horPadding = viewType == VIEW_TYPE_LIST
                    ? resources.getDimensionPixelSize(R.dimen.yozo_ui_option_view_list_margin_lr) : 0;
        }

        private boolean needDivider(View view) {
            if (viewType == VIEW_TYPE_LIST) {
                return true;
            }
            if (viewType == VIEW_TYPE_LINE) {
                return false;
            }
            // Rows come from dividing by columnCount. With 7 items in 3 columns the last row is 6
            // / 3 = 2, so positions 0 to 5 get a divider and position 6 does not.
            if (viewType == VIEW_TYPE_GRID) {
                int itemCount = adapter.getItemCount();
                int last = itemCount - 1;
                int lastLine = last / columnCount;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = layoutParams.getViewLayoutPosition();
                int rowIndex = position / columnCount;
                if (rowIndex == lastLine) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (needDivider(view)) {
                // Without a drawable, no space is reserved.
                if (mDivider == null) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
                }
            } else {
                outRect.setEmpty();
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (parent.getLayoutManager() == null) {
                return;
            }
            c.save();
            final int left;
            final int right;

            // With clip-to-padding on, each side uses the larger of the inset and the padding, and
            // drawing is clipped to the padded area. For example, an inset of 16, left padding 8,
            // right padding 24 and width 360 give a span from 16 to 336.
            if (parent.getClipToPadding()) {
                left = Math.max(horPadding, parent.getPaddingLeft());
                right = parent.getWidth() - Math.max(horPadding, parent.getPaddingRight());

                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = horPadding;
                right = parent.getWidth() - horPadding;
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (needDivider(child)) {
                    parent.getDecoratedBoundsWithMargins(child, mBounds);
                    // Adding the translation keeps the divider attached to items that move during
                    // animations, so it fills the gap that getItemOffsets reserved.
                    final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                    final int top = bottom - mDivider.getIntrinsicHeight();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
            c.restore();
        }
    }

}
