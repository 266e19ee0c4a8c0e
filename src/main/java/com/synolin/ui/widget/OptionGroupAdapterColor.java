/*
 * Draws a palette of colour swatches as checkable buttons, one swatch per colour read from a
 * resource array. The swatch shape and size are chosen by shapeType, and a state-list drawable is
 * built that switches between a plain bordered swatch and a checked look. Loading gives every
 * colour its index as its id and one fixed group id. Checked state at bind time comes from
 * groupCheckedInfo, and touch handling reuses the inherited addTouchDelegate. All sizes are read
 * once, in the static initializer, from the application's resources.
 */
package com.synolin.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.main.OfficeBaseApplication;

import java.util.ArrayList;
import java.util.List;

class OptionGroupAdapterColor extends OptionGroupAdapterIcon {

    private static final int SHAPE_TYPE_CIRCLE = 0x00;
    private static final int SHAPE_TYPE_SQUARE = 0x01;
    private static final int SHAPE_TYPE_RECTANGLE = 0x02;

    /**
     * Circle and square swatches use the *_SIZE_* pair for both width and height; rectangles use
     * the separate *_WIDTH_* and *_HEIGHT_* pairs.
     */
    private static final int ICON_SIZE_NORMAL;
    private static final int ICON_SIZE_CHECKED;

    private static final int BORDER_SIZE_NORMAL;
    private static final int BORDER_SIZE_CHECKED;

    private static final int CORNER_SIZE;

    private static final int BORDER_COLOR;

    private static final int ICON_WIDTH_NORMAL;
    private static final int ICON_HEIGHT_NORMAL;
    private static final int ICON_WIDTH_CHECKED;
    private static final int ICON_HEIGHT_CHECKED;

    /**
     * Passed to both loadItemList and createStateItemDrawable; it selects the swatch shape and
     * dimensions.
     */
    private int shapeType = SHAPE_TYPE_RECTANGLE;

    static {
        // Static resource lookup ties these constants to the application instance, so the
        // application must exist before this class is first loaded.
        Resources resources = OfficeBaseApplication.getInstance().getResources();

        ICON_SIZE_NORMAL = resources.getDimensionPixelSize(R.dimen.yozo_ui_color_group_item_size_normal);

        ICON_SIZE_CHECKED = resources.getDimensionPixelSize(R.dimen.yozo_ui_color_group_item_size_checked);

        BORDER_SIZE_NORMAL = resources.getDimensionPixelSize(R.dimen.yozo_ui_color_group_item_border_size_normal);

        BORDER_SIZE_CHECKED = resources.getDimensionPixelSize(R.dimen.yozo_ui_color_group_item_border_size_checked);

        CORNER_SIZE = resources.getDimensionPixelSize(R.dimen.yozo_ui_group_item_background_corner);

        // Opaque light grey in ARGB; used for both the normal and the checked stroke.
        BORDER_COLOR = 0xFFBDBDBD;

        ICON_WIDTH_NORMAL = resources.getDimensionPixelSize(R.dimen.yozo_ui_color_group_item_width_normal);
        ICON_HEIGHT_NORMAL = resources.getDimensionPixelSize(R.dimen.yozo_ui_color_group_item_height_normal);
        ICON_WIDTH_CHECKED = resources.getDimensionPixelSize(R.dimen.yozo_ui_color_group_item_width_checked);
        ICON_HEIGHT_CHECKED = resources.getDimensionPixelSize(R.dimen.yozo_ui_color_group_item_height_checked);
    }

    OptionGroupAdapterColor(OptionGroupRecyclerView optionGroupItemView) {
        super(optionGroupItemView);
    }

    @Override
    protected void setData(int resId) {
        setData(loadItemList(optionGroupItemView.getResources(), resId, shapeType));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.widget_appcompat_light_actionbar_tabbar_inverse,
                parent, false);

        View buttonView = itemView.findViewById(R.id.yozo_ui_option_item_view);
        // Expands the swatch's touch area to the whole row cell once that cell is laid out.
        addTouchDelegate(itemView, buttonView);
        return new ViewHolder(itemView, buttonView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setListenerOn(false);

        ItemData itemData = getItem(position);
        View itemView = holder.buttonView;

        CompoundButton view = (CompoundButton) itemView;
        // itemData.resId carries the colour value here, not a resource id (see loadItemList). A
        // new state drawable is built on every bind, with no cache.
        view.setButtonDrawable(createStateItemDrawable(itemData.resId, shapeType));
        view.setOnCheckedChangeListener(this);

        int lastCheckedId = groupCheckedInfo.get(itemData.groupId, -1);
        // Swatch ids are list indices, so this compares the stored checked index with this row's
        // index.
        view.setChecked(itemData.id == lastCheckedId);

        // The position tag lets the inherited change listener find which swatch was toggled.
        itemView.setTag(position);
        setListenerOn(true);
    }

    /**
     * Builds a two-state drawable for one colour. Unchecked, it is a filled shape with a thin
     * border at the normal size. Checked, it keeps the normal outer size with a thicker border and
     * shows the colour at the checked size, centred inside. Unknown shape types fall back to the
     * circle.
     */
    private static Drawable createStateItemDrawable(int color, int shapeType) {

        int shape;
        float cornerSize = 0.0f;

        int widthNormal, heightNormal, widthChecked, heightChecked;

        switch (shapeType) {
            case SHAPE_TYPE_SQUARE:
                shape = GradientDrawable.RECTANGLE;
                cornerSize = (float) CORNER_SIZE;
                widthNormal = heightNormal = ICON_SIZE_NORMAL;
                widthChecked = heightChecked = ICON_SIZE_CHECKED;
                break;
            case SHAPE_TYPE_RECTANGLE:
                shape = GradientDrawable.RECTANGLE;
                cornerSize = (float) CORNER_SIZE;
                widthNormal = ICON_WIDTH_NORMAL;
                heightNormal = ICON_HEIGHT_NORMAL;
                widthChecked = ICON_WIDTH_CHECKED;
                heightChecked = ICON_HEIGHT_CHECKED;
                break;
            case SHAPE_TYPE_CIRCLE:
            default:
                shape = GradientDrawable.OVAL;
                cornerSize = 0.0f;
                widthNormal = heightNormal = ICON_SIZE_NORMAL;
                widthChecked = heightChecked = ICON_SIZE_CHECKED;
                break;
        }

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(shape);
        normalDrawable.setCornerRadius(cornerSize);
        normalDrawable.setColor(color);
        normalDrawable.setStroke(BORDER_SIZE_NORMAL, BORDER_COLOR);
        normalDrawable.setSize(widthNormal, heightNormal);

        Drawable checkedDrawable = null;

        // LayerDrawable.setLayerGravity needs API 23 (M). Without it, both layers would stretch to
        // the same bounds, so older devices get a single shape with the thicker border instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            GradientDrawable checkedBorderDrawable = new GradientDrawable();
            checkedBorderDrawable.setShape(shape);
            checkedBorderDrawable.setCornerRadius(cornerSize);
            checkedBorderDrawable.setColor(Color.TRANSPARENT);
            checkedBorderDrawable.setStroke(BORDER_SIZE_CHECKED, BORDER_COLOR);
            // The ring keeps the normal size, so checking a swatch does not change the cell's
            // measured size.
            checkedBorderDrawable.setSize(widthNormal, heightNormal);

            GradientDrawable solidDrawable = new GradientDrawable();
            solidDrawable.setShape(shape);
            solidDrawable.setCornerRadius(cornerSize);
            solidDrawable.setColor(color);
            solidDrawable.setSize(widthChecked, heightChecked);

            LayerDrawable checkedLayerDrawable = new LayerDrawable(new Drawable[]{checkedBorderDrawable, solidDrawable});
            checkedLayerDrawable.setLayerGravity(0, Gravity.CENTER);
            checkedLayerDrawable.setLayerGravity(1, Gravity.CENTER);
            checkedDrawable = checkedLayerDrawable;
        } else {
            GradientDrawable borderDrawable = new GradientDrawable();
            borderDrawable.setShape(shape);
            borderDrawable.setCornerRadius(cornerSize);
            borderDrawable.setColor(color);
            borderDrawable.setStroke(BORDER_SIZE_CHECKED, BORDER_COLOR);
            borderDrawable.setSize(widthNormal, heightNormal);
            checkedDrawable = borderDrawable;
        }


        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, and the empty STATE_NORMAL set
        // matches every state, so the checked entry must be added first or it would never be
        // shown.
        stateListDrawable.addState(STATE_CHECKED, checkedDrawable);
        stateListDrawable.addState(STATE_NORMAL, normalDrawable);
        return stateListDrawable;
    }

    /**
     * Each array entry is a colour, read as ARGB, and stored in resId. A non-colour entry falls
     * back to opaque white. The ids run 0, 1, 2… in array order, and every swatch shares one
     * group, so only one can be checked at a time. shapeType is not used during loading.
     */
    private static List<ItemData> loadItemList(Resources resources, int resId, int shapeType) {
        List<ItemData> dataList = new ArrayList<>();
        if (resId > 0) {
            TypedArray typedArray = resources.obtainTypedArray(resId);
            int len = typedArray.length();
            ItemData itemData;
            for (int i = 0; i < len; i++) {
                itemData = new ItemData();
                itemData.id = i;
                itemData.groupId = R.id.yozo_ui_wp_option_id_circle_color_group;
                itemData.resId = typedArray.getColor(i, 0xFFFFFFFF);
                dataList.add(itemData);
            }
            typedArray.recycle();
        }
        return dataList;
    }

    void setStroke() {
    }

    void setSolid() {
    }

    void setCircle() {
    }

    void setSquare() {
    }

    void setRectangle() {
    }

}
