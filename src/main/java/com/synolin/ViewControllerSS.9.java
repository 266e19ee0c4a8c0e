package com.synolin;

import android.content.res.TypedArray;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.utils.SharePrefsHelper;
import java.util.ArrayList;

public class ViewControllerSS extends ViewControllerBase {

    private class SsInsertOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        private View detailView;
        private SharePrefsHelper sharePrefsHelper;
        private ArrayList<Integer> currentShapeIndexList;

        SsInsertOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_insert, null);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_insert_picture).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_insert_take_photo).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_insert_chart).setOnClickListener(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_insert_shape)).setCallback(this);
        }

        // Remembers the most recently used shapes, keeping at most six.
        private void processCurrentShape(int shapeIndex) {
            // A shape that is already in the list is not moved, so the list keeps first-use order
            // rather than last-use order. Re-picking an old shape does not save it from removal.
            if (!currentShapeIndexList.contains(shapeIndex)) {
                currentShapeIndexList.add(shapeIndex);
            }
            // At most one entry is added per call, so removing one keeps the size at six or fewer
            // once it is there. A stored list longer than seven shrinks by only one per call.
            if (currentShapeIndexList.size() > 6) {
                // remove(0) takes the int overload, so this removes by position, dropping the
                // earliest-added shape, and not the value 0.
                currentShapeIndexList.remove(0);
            }
            // The whole list is written back on every call, even when nothing changed.
            sharePrefsHelper.saveObject("CurrentShape", currentShapeIndexList);
        }

        @Override
        public int getQuickOptionRes(boolean click) {
            return R.array.yozo_ui_quick_option_ss_common;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object data) {
            // setViewState must run before any shape click, because processCurrentShape reads the
            // helper and list set here.
            sharePrefsHelper = new SharePrefsHelper(activity, "Yozo_InsertShape");
            // The list is reloaded from preferences each time the page state is set, so it
            // reflects what was last saved.
            currentShapeIndexList = (ArrayList<Integer>) sharePrefsHelper.getObject("CurrentShape");
            // Nothing stored yet comes back as null; start with an empty list.
            if (currentShapeIndexList == null) currentShapeIndexList = new ArrayList<>();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_insert_picture:
                    pickImage(new GetImageCallback() {
                        @Override
                        public void onGotImage(Uri uri) {
                            if (uri == null) {
                                return;
                            }
                            insertPicture(uri);
                        }
                    });
                    break;
                case R.id.yozo_ui_ss_option_id_insert_take_photo:
                    takePhoto(new GetImageCallback() {
                        @Override
                        public void onGotImage(Uri uri) {
                            if (uri == null) {
                                return;
                            }
                            insertPicture(uri);
                        }
                    });
                    break;
                case R.id.yozo_ui_ss_option_id_insert_chart:
                    showOption(R.id.yozo_ui_ss_option_id_insert_chart, 0);
                    break;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, int itemId) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int itemId) {
            switch (recyclerView.getId()) {
                case R.id.yozo_ui_ss_option_id_insert_shape:
                    // 点击形状
                    switch (itemId) {
                        // "More" only opens another page and returns, so it records no recent
                        // shape.
                        case R.id.yozo_ui_ss_option_id_insert_shape_more:
                            showOption(R.id.yozo_ui_ss_option_id_insert_shape_more);
                            return;
                        case R.id.yozo_ui_ss_option_id_insert_shape_01:
                            performAction(34, null);
                            // The index recorded here is passed as its own number, separate from
                            // the item's position in the group.
                            processCurrentShape(6);
                            break;

                        case R.id.yozo_ui_ss_option_id_insert_shape_02:
                            performAction(33, new int[]{1, 1});
                            processCurrentShape(0);
                            break;
                        case R.id.yozo_ui_ss_option_id_insert_shape_03:
                            performAction(33, new int[]{2, 1});
                            processCurrentShape(13);
                            break;
                        case R.id.yozo_ui_ss_option_id_insert_shape_04:
                            performAction(33, new int[]{2, 9});
                            processCurrentShape(7);
                            break;
                        case R.id.yozo_ui_ss_option_id_insert_shape_05:
                            performAction(33, new int[]{2, 7});
                            processCurrentShape(8);
                            break;
                    }
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, boolean isChecked) {

        }

        @Override
        public void onQuickOptionClicked(int id) {
            quickClickAction(id);
        }
    }

    private class SsEditNumberFormatOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView detailView;
        private int[] numberFormatItemIds;

        SsEditNumberFormatOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_title_number_format));

            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit_number_format, null);

            detailView.setCallback(this);
            detailView.setData(com.google.android.material.R.attr.dividerVertical);

            // Order matters: the position in this array is the state value read from action 279.
            // There are ten entries, so states 0 to 9 select an item.
            numberFormatItemIds = new int[]{R.id.yozo_ui_ss_option_id_number_format_routine,
                    R.id.yozo_ui_ss_option_id_number_format_numerical_value,

                    R.id.yozo_ui_ss_option_id_number_format_currency,
                    R.id.yozo_ui_ss_option_id_number_format_accounting,

                    R.id.yozo_ui_ss_option_id_number_format_date,
                    R.id.yozo_ui_ss_option_id_number_format_time,

                    R.id.yozo_ui_ss_option_id_number_format_percentage,
                    R.id.yozo_ui_ss_option_id_number_format_fraction,

                    R.id.yozo_ui_ss_option_id_number_format_scientific_notation,

                    R.id.yozo_ui_ss_option_id_number_format_text
            };
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object data) {
            Object enabled = getActionValue(281);

            // A null value counts as disabled. In that case the routine format is checked and the
            // current state is not read.
            if (enabled != null ? !(boolean) enabled : true) {
                detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_number_format_group_all,
                        R.id.yozo_ui_ss_option_id_number_format_routine);
                return;
            }

            // Unboxing to int requires action 279 to return a non-null Integer here.
            int state = (int) getActionValue(279);

            // A state of ten or more has no item, so -1 is passed and no item is checked.
            if (state < numberFormatItemIds.length) {
                detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_number_format_group_all,
                        numberFormatItemIds[state]);
            } else {
                detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_number_format_group_all, -1);
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, int itemId) {

            // Each format item fires its own action. Ids not listed here do nothing.
            switch (itemId) {
                case R.id.yozo_ui_ss_option_id_number_format_routine:
                    performAction(205, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_currency:
                    performAction(187, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_percentage:
                    performAction(196, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_scientific_notation:
                    performAction(183, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_accounting:
                    performAction(192, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_numerical_value:
                    performAction(179, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_date:
                    performAction(200, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_time:
                    performAction(202, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_fraction:
                    performAction(185, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_text:
                    performAction(204, null);
                    break;
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int itemId) {

            // The clicked item id is passed as both arguments.
            showOption(itemId, itemId);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, boolean isChecked) {

        }
    }

    private class SsTableStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView detailView;

        /**
         * Forty style numbers, one per item ordinal. The typed array can therefore hold at most
         * 120 positions (ordinal = position / 3 must stay below 40).
         */
        private int[] TABLE_STYLE_INDEX = new int[]{10, 11, 12, 13, 14, 17, 24, 31, 38, 45
                , 18, 25, 32, 39, 46, 19, 26, 33, 40, 47, 20, 27, 34, 41, 48, 21, 28, 35, 42, 49
                , 22, 29, 36, 43, 50, 23, 30, 37, 44, 51};

        SsTableStyleOption() {
            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_table_style_item, null);
            detailView.setCallback(this);

            setTitle(activity.getResources().getString(R.string.yozo_ui_ss_option_text_table_style));

            // Each item takes three positions in the typed array; only the first of each triple is
            // used as a key.
            TypedArray ta = activity.getResources().obtainTypedArray(com.google.android.material.R.attr.errorTextAppearance);

            // Every third entry is an item id; map it to its position in the array.
            for (int i = 0; i < ta.length(); i += 3) {
                // styleArray is declared below the constructor, but field initializers run before
                // the constructor body, so it is not null here.
                styleArray.put(ta.getResourceId(i, 0), i);
            }
            // The TypedArray is not touched after recycle.
            ta.recycle();
        }

        private SparseIntArray styleArray = new SparseIntArray();

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object data) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int i, int i1) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int i) {

            // Example: an id stored at position 6 gives 6 / 3 = 2, so style 12 is applied. An id
            // not in the map reads as 0 from SparseIntArray, which applies the first style, 10.
            int value = styleArray.get(i) / 3;
            activity.performAction(117, TABLE_STYLE_INDEX[value]);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int i, boolean b) {

        }
    }

    private class SsShapeOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        private ArrayList<Integer> currentShapeIndexList;
        private SharePrefsHelper sharePrefsHelper;

        private View detailView;
        private OptionGroupRecyclerView quickFunView;
        private OptionGroupRecyclerView fillColorView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;
        private OptionGroupRecyclerView shapeEffectView;
        private OptionGroupRecyclerView textAlignView;

        /**
         * Each row pairs an alignment value with the item id to check. Lookup is a linear scan,
         * and a value with no row gives -1.
         */
        private final int[][] SHAPE_PARA_HOR_ALIGN_MAP = new int[][]{
                {0, R.id.yozo_ui_ss_option_id_shape_para_hor_align_left},
                {1, R.id.yozo_ui_ss_option_id_shape_para_hor_align_center},
                {2, R.id.yozo_ui_ss_option_id_shape_para_hor_align_right}
        };

        private final int[][] SHAPE_PARA_VER_ALIGN_MAP = new int[][]{
                {0, R.id.yozo_ui_ss_option_id_shape_para_ver_align_top},
                {1, R.id.yozo_ui_ss_option_id_shape_para_ver_align_middle},
                {2, R.id.yozo_ui_ss_option_id_shape_para_ver_align_bottom}
        };

        SsShapeOption() {
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_shape, null);
            quickFunView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_quick_function);

            fillColorView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color);
            borderColorView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_color);
            borderTypeView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_type);
            borderWidthView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_width);

            shapeEffectView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type);
            textAlignView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object data) {
            sharePrefsHelper = new SharePrefsHelper(activity, "Yozo_InsertShape");
            currentShapeIndexList = (ArrayList<Integer>) sharePrefsHelper.getObject("CurrentShape");
            if (currentShapeIndexList == null) currentShapeIndexList = new ArrayList<>();
            int attr;
            // The cast requires action 359 to return a non-null Boolean. It decides both the
            // quick-function set and, later, whether text alignment is shown.
            boolean haveText = (boolean) getActionValue(359);
            if (haveText) {
                attr = com.google.android.material.R.attr.editTextColor;
            } else {
                // The line check is made only for shapes without text; a shape with text always
                // gets the text set.
                boolean isLine = (boolean) getActionValue(486);
                if (isLine) {
                    attr = R.array.yozo_ui_option_group_ss_shape_quick_function_group_for_line;
                } else {
                    attr = com.google.android.material.R.attr.elevation;
                }
            }
            quickFunView.setData(attr);

            // 填充颜色
            boolean enabled = (boolean) getActionValue(102);
            // The label, group and divider are shown or hidden together, so the page never shows a
            // label without its group.
            if (enabled) {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color_text).setVisibility(View.VISIBLE);
                fillColorView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color_div).setVisibility(View.VISIBLE);
                int color = (int) getActionValue(76);
                // -1 stays when the current color has no entry in the map, and then no item is
                // checked.
                int resId = -1;
                for (int i = 0; i < SHAPE_FILL_COLOR_MAP.length; i++) {
                    if (color == SHAPE_FILL_COLOR_MAP[i][0]) {
                        resId = SHAPE_FILL_COLOR_MAP[i][1];
                        break;
                    }
                }

                fillColorView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_fill_color_group, resId);
            } else {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color_text).setVisibility(View.GONE);
                fillColorView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color_div).setVisibility(View.GONE);
            }

            // 轮廓
            boolean b = (boolean) getActionValue(104);
            boolean b1 = (boolean) getActionValue(106);
            boolean b2 = (boolean) getActionValue(105);
            // The border label and divider are shown if any one of the three border groups is, and
            // each group is then shown or hidden on its own.
            if (b || b1 || b2) {
                detailView.findViewById(R.id.yozo_ui_ss_option_label_shape_border).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_div).setVisibility(View.VISIBLE);

                if (b) {
                    borderColorView.setVisibility(View.VISIBLE);
                    int color = (int) getActionValue(83);
                    int resId = -1;
                    for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++) {
                        if (color == SHAPE_BORDER_COLOR_MAP[i][0]) {
                            resId = SHAPE_BORDER_COLOR_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_color)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_border_color_group, resId);
                } else {
                    borderColorView.setVisibility(View.GONE);
                }

                if (b1) {
                    borderTypeView.setVisibility(View.VISIBLE);
                    int type = (int) getActionValue(85);
                    int resId = -1;
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (type == SHAPE_BORDER_TYPE_MAP[i][0]) {
                            resId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_type)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_border_type_group, resId);
                } else {
                    borderTypeView.setVisibility(View.GONE);
                }

                if (b2) {
                    borderWidthView.setVisibility(View.VISIBLE);
                    // The width is compared with exact float equality, so only a width exactly
                    // equal to a map entry checks an item.
                    float width = (float) getActionValue(84);
                    int resId = -1;

                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (width == SHAPE_BORDER_WIDTH_MAP[i][0]) {
                            resId = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_width)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_border_width_group, resId);
                } else {
                    borderWidthView.setVisibility(View.GONE);
                }

            } else {
                // All three border groups are hidden along with the label and divider, not just
                // the label.
                detailView.findViewById(R.id.yozo_ui_ss_option_label_shape_border).setVisibility(View.GONE);
                borderColorView.setVisibility(View.GONE);
                borderTypeView.setVisibility(View.GONE);
                borderWidthView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_div).setVisibility(View.GONE);
            }

            // -1 from action 107 hides the whole effect section; any other value shows it.
            int type = (int) getActionValue(107);
            if (type != -1) {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type_tv).setVisibility(View.VISIBLE);
                shapeEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type_div).setVisibility(View.VISIBLE);
                // The same variable is reused for the current shadow value from action 87.
                type = (int) getActionValue(87);
                int resId = -1;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                    if (type == SHAPE_EFFECT_SHADOW_MAP[i][0]) {
                        resId = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }

                ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_effect_group, resId);
            } else {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type_tv).setVisibility(View.GONE);
                shapeEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type_div).setVisibility(View.GONE);
            }

            if (haveText) {
                textAlignView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align_div).setVisibility(View.VISIBLE);
                // values[7] holds the horizontal and values[12] the vertical alignment, so the
                // array needs at least 13 entries.
                Object[] values = (Object[]) getActionValue(46);
                // When no paragraph values come back, the section stays visible and the alignment
                // groups keep their previous checks.
                if (values != null) {
                    int info = (int) values[7];
                    int resId = -1;
                    for (int i = 0; i < SHAPE_PARA_HOR_ALIGN_MAP.length; i++) {
                        if (info == SHAPE_PARA_HOR_ALIGN_MAP[i][0]) {
                            resId = SHAPE_PARA_HOR_ALIGN_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_para_hor_group, resId);

                    // Both alignments are checked in the same view but in different groups, so
                    // setting one does not clear the other.
                    info = (int) values[12];
                    resId = -1;
                    for (int i = 0; i < SHAPE_PARA_VER_ALIGN_MAP.length; i++) {
                        if (info == SHAPE_PARA_VER_ALIGN_MAP[i][0]) {
                            resId = SHAPE_PARA_VER_ALIGN_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_para_ver_group, resId);
                }
            } else {
                textAlignView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align_div).setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, int itemId) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int itemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, boolean isChecked) {

        }
    }
}
