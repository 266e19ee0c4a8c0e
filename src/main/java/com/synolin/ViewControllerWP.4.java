package com.synolin;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;

import com.android.compat.awt.g;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.dialog.SplitCellDialog;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import emo.main.MainApp;
import emo.simpletext.model.WPDocument;
import emo.wp.table.TableUtil;

/**
 * Option pages for word-processing documents: table editing, table cell borders and text highlight
 * colour.
 */
public class ViewControllerWP extends ViewControllerBase {


    /**
     * Table option page. It handles insert and delete table, merge and split cell, table style,
     * cell fill colour and table border.
     */
    class WpTableOption extends ViewControllerBase.OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {


        /**
         * Read once when this option is built; setViewState never refreshes it, so the border
         * handler sees the value from construction time.
         */
        Object value = getActionValue(133);
        int borderColor = Color.BLACK;
        /**
         * Maps a border-type position to the value sent with action 133. Positions 0 to 11 give 0,
         * 3, 13, 10, 4, 6, 7, 9, 5, 8, 11, 12. This class uses only positions 0 to 4;
         * WpTableBorderOption uses all twelve.
         */
        private final int[] TABLE_Border_INDEX = new int[]{0, 3, 13, 10, 4, 6, 7, 9, 5, 8, 11, 12};

        /**
         * Each row is {resolved colour int, view id}. Lookups go both ways: onGroupCheckedChanged
         * turns an id into a colour, and setViewState turns a colour into an id. The "none" colour
         * row lets an unfilled selection show as checked.
         */
        private final int[][] FILL_COLOR_MAP = new int[][]{
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_wp_option_id_cell_fill_color_none},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_wp_option_id_cell_fill_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_wp_option_id_cell_fill_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_wp_option_id_cell_fill_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_wp_option_id_cell_fill_color_red},

        };


        /**
         * Each row is {style value sent with action 117, view id}. The values step by 7 from 18 to
         * 46. The switch in onGroupCheckedChanged repeats these pairs, so both must change
         * together.
         */
        private final int[][] TABLE_STYLE = new int[][]{
                {18, R.id.yozo_ui_wp_option_id_table_style_01},
                {25, R.id.yozo_ui_wp_option_id_table_style_02},
                {32, R.id.yozo_ui_wp_option_id_table_style_03},
                {39, R.id.yozo_ui_wp_option_id_table_style_04},
                {46, R.id.yozo_ui_wp_option_id_table_style_05},

        };
        /**
         * Field initializers run after super(true) and before the constructor body, so this view
         * exists when the body looks up its children.
         */
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table, null);

        WpTableOption() {
            super(true);


            // Hides the four pg_ items in this layout. The wp_ items below take the click handlers
            // instead.
            detailView.findViewById(R.id.yozo_ui_pg_table_option_id_insert_table).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_pg_table_option_id_delete_table).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_merge_cell_textview).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_split_cell_textview).setVisibility(View.GONE);

            View view = detailView.findViewById(R.id.yozo_ui_wp_table_option_id_insert_table);
            view.setOnClickListener(this);
            view = detailView.findViewById(R.id.yozo_ui_wp_table_option_id_delete_table);
            view.setOnClickListener(this);
            view = detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell);
            view.setOnClickListener(this);
            view = detailView.findViewById(R.id.yozo_ui_wp_option_id_split_cell);
            view.setOnClickListener(this);

            OptionGroupRecyclerView groupView;
            groupView = detailView.findViewById(R.id.yozo_ui_wp_option_id_table_style);
            groupView.setCallback(this);

            groupView = detailView.findViewById(R.id.yozo_ui_wp_option_id_cells_fill_color);
            groupView.setCallback(this);

            groupView = detailView.findViewById(R.id.yozo_ui_wp_option_id_table_border);
            groupView.setCallback(this);


        }

        @Override
        public int getQuickOptionRes(boolean isStickyQuickOption) {
            if (isStickyQuickOption) {
                return R.array.yozo_ui_quick_option_wp_edit_expanded;
            }
            return R.array.yozo_ui_quick_option_wp_table;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            WPDocument doc = MainApp.getInstance().getWordProcessor().getDocument();

            switch (v.getId()) {
                case R.id.yozo_ui_wp_table_option_id_insert_table:
                    showOption(R.id.yozo_ui_wp_table_option_id_insert_table);
                    break;
                case R.id.yozo_ui_wp_table_option_id_delete_table:
                    showOption(R.id.yozo_ui_wp_table_option_id_delete_table);
                    break;
                case R.id.yozo_ui_wp_option_id_merge_cell:
                    // Type 0 is one of the types for which setViewState disables merge, so the
                    // click does nothing then.
                    int result = TableUtil.getSelectionType(doc, (byte) 0);
                    if (result == 0) {
                        return;
                    }

                    performAction(501, null);
                    break;
                case R.id.yozo_ui_wp_option_id_split_cell:
                    if (doc == null) return;
                    SplitCellDialog dialog = new SplitCellDialog(activity);
                    dialog.show();
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int groupId, int checkedId) {

            switch (group.getId()) {
                case R.id.yozo_ui_wp_option_id_table_border:
                    // Action 133's value must be an Object[] holding the colour Integer at index
                    // 1, or this cast throws.
                    if (value != null) {
                        borderColor = (int) ((Object[]) value)[1];
                    }

                    // Position 0 covers border_01 and any id not listed below.
                    int borderTypeIndex = 0;
                    switch (checkedId) {
                        case R.id.yozo_ui_wp_option_id_table_border_02:
                            borderTypeIndex = 1;
                            break;
                        case R.id.yozo_ui_wp_option_id_table_border_03:
                            borderTypeIndex = 2;
                            break;
                        case R.id.yozo_ui_wp_option_id_table_border_04:
                            borderTypeIndex = 3;
                            break;
                        case R.id.yozo_ui_wp_option_id_table_border_05:
                            borderTypeIndex = 4;
                            break;
                        default:
                            break;
                    }
                    // Sends four values: the mapped border type, the result of g.j.d(), 1, and
                    // 0.5f. For example, border_03 gives position 2, which sends 13.
                    performAction(133, new Object[]{Integer.valueOf(TABLE_Border_INDEX[borderTypeIndex]), g.j.d(), 1, Float.valueOf(0.5f)});
                    break;
                case R.id.yozo_ui_wp_option_id_table_style:
                    switch (checkedId) {
                        case R.id.yozo_ui_wp_option_id_table_style_01:
                            ViewControllerWP.this.activity.performAction(117, 18);
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_02:
                            ViewControllerWP.this.activity.performAction(117, 25);
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_03:
                            ViewControllerWP.this.activity.performAction(117, 32);
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_04:
                            ViewControllerWP.this.activity.performAction(117, 39);
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_05:
                            ViewControllerWP.this.activity.performAction(117, 46);
                            break;
                        default:
                            break;
                    }
                    break;

                case R.id.yozo_ui_wp_option_id_cells_fill_color:

                    // Sent unchanged when checkedId matches no row. As an ARGB int, -1 equals
                    // Color.WHITE.
                    Integer color = -1;
                    for (int i = 0; i < FILL_COLOR_MAP.length; i++) {
                        if (checkedId == FILL_COLOR_MAP[i][1]) {
                            color = FILL_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    performAction(135, color);
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int groupIndex, boolean groupSelect) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int groupIndex) {
            System.out.println("onItemClicked(OptionGroupItemView groupItemView, int itemId):" + groupIndex);

            int id;
            // Only the "more" item of each group opens a detail page. groupIndex carries a view id
            // here and is compared with those ids, and other items are ignored.
            switch (group.getId()) {
                case R.id.yozo_ui_wp_option_id_table_style:
                    id = R.id.yozo_ui_wp_option_id_table_style_more;
                    if (groupIndex != id) {
                        return;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_table_border:
                    id = R.id.yozo_ui_wp_option_id_table_border_more;
                    if (groupIndex != id) {
                        return;
                    }

                    break;
                case R.id.yozo_ui_wp_option_id_cells_fill_color:
                    id = R.id.yozo_ui_wp_option_id_cell_fill_color_more;
                    if (groupIndex != id) {
                        return;
                    }
                    break;
                default:
                    return;

            }
            showOption(id);
        }

        @Override
        public void onQuickOptionClicked(int quickOptionId) {
            switch (quickOptionId) {
                case R.id.yozo_ui_quick_option_wp_insert_table:
                    // Each jump expands the option panel before bringing the target item into
                    // view. The font and paragraph items are under the wp_edit main option, so
                    // those cases switch to it between the two steps.
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_table_option_id_insert_table);
                    break;
                case R.id.yozo_ui_quick_option_wp_delete_table:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_table_option_id_delete_table);
                    break;
                case R.id.yozo_ui_quick_option_wp_soft_input:
                    performAction(518, null);
                    break;
                case R.id.yozo_ui_quick_option_wp_table_font_attr:
                    optionView.setExpanded(true);
                    optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_edit);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_font_name);
                    break;
                case R.id.yozo_ui_quick_option_wp_table_para_attr:
                    optionView.setExpanded(true);
                    optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_edit);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_item_bullets_numbers);
                    break;
                case R.id.yozo_ui_quick_option_wp_table_style:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_table_style);
                    break;
            }
        }

        @Override
        void setViewState(Object data) {
            WPDocument doc = MainApp.getInstance().getWordProcessor().getDocument();
            int selectionType = TableUtil.getSelectionType(doc, (byte) 0);
            OptionGroupRecyclerView groupView;
            Integer fillColor;
            int itemId;
            int[] tableThemeStyleIndex;
            int cols;
            int rows;
            groupView = detailView.findViewById(R.id.yozo_ui_wp_option_id_cells_fill_color);
            fillColor = (Integer) getActionValue(135);
            // An unfilled selection reports null, so it is treated as the "none" colour. With
            // selection type 0 and null, itemId stays -1 and no item is checked.
            if (fillColor == null && selectionType != 0) {
                fillColor = activity.getResources().getColor(R.color.yozo_ui_color_none);
            }
            itemId = -1;
            if (fillColor != null) {
                for (int i = 0; i < FILL_COLOR_MAP.length; i++) {
                    // fillColor is unboxed, so this compares colour values, not references.
                    if (fillColor == FILL_COLOR_MAP[i][0]) {
                        itemId = FILL_COLOR_MAP[i][1];
                        break;
                    }
                }
            }

            groupView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_cell_fill_color_group, itemId);

            groupView = detailView.findViewById(R.id.yozo_ui_wp_option_id_table_style);
            tableThemeStyleIndex = (int[]) getActionValue(117);
            itemId = -1;
            if (tableThemeStyleIndex != null) {
                for (int i = 0; i < TABLE_STYLE.length; i++) {
                    if (tableThemeStyleIndex[0] == TABLE_STYLE[i][0]) {
                        itemId = TABLE_STYLE[i][1];
                        break;
                    }
                }
            }
            groupView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_table_style_group, itemId);

            // Actions 14 and 17 must return non-null Integers here, because unboxing null into an
            // int throws.
            rows = (Integer) getActionValue(14);
            cols = (Integer) getActionValue(17);
            // Merge is disabled for selection types 8, 0, 1 and 5, and for types 2 and 3 when the
            // selection spans at most 1 row and 2 columns. For example, type 3 with rows=1 and
            // cols=2 is disabled, while rows=2 and cols=2 is enabled.
            if (selectionType == 8
                    || selectionType == 0
                    || selectionType == 1
                    || selectionType == 5
                    || (selectionType == 3 && cols <= 2 && rows <= 1)
                    || (selectionType == 2 && rows <= 1 && cols <= 2)) {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).setEnabled(false);
            } else {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).setEnabled(true);
            }
        }
    }

    /**
     * Cell border page. Each border item sends action 133 with the mapped border type and the
     * current border colour.
     */
    private class WpTableBorderOption extends ViewControllerBase.OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        int borderColor = Color.BLACK;
        private final int[] TABLE_Border_INDEX = new int[]{0, 3, 13, 10, 4, 6, 7, 9, 5, 8, 11, 12};
        Object value = getActionValue(133);
        private OptionGroupButton cellBorderColor;
        private OptionGroupButton cellBorderStyle;
        private OptionGroupRecyclerView itemTableStyleView;
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table_border_item, null);

        WpTableBorderOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_title_cell_border));
            this.itemTableStyleView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_item_table_border);
            itemTableStyleView.setData(com.google.android.material.R.attr.counterEnabled);
            itemTableStyleView.setCallback(this);
            this.cellBorderColor = detailView.findViewById(R.id.yozo_ui_pg_option_id_cell_border_color);
            this.cellBorderStyle = detailView.findViewById(R.id.yozo_ui_pg_option_id_cell_border_style);
            this.cellBorderColor.setOnClickListener(this);
            this.cellBorderStyle.setOnClickListener(this);
        }

        @Override
        public View getView() {
            return this.detailView;
        }

        @Override
        void setViewState(Object data) {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_pg_option_id_cell_border_color:
                    showOption(R.id.yozo_ui_pg_option_id_cell_border_color);
                    return;
                case R.id.yozo_ui_pg_option_id_cell_border_style:
                    showOption(R.id.yozo_ui_pg_option_id_cell_border_style);
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int checkedId, int groupIndex) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int groupIndex, boolean isChecked) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int groupIndex) {

            if (group.getId() == R.id.yozo_ui_wp_option_id_item_table_border) {
                if (value != null) {
                    borderColor = (int) ((Object[]) value)[1];
                }
                int borderTypeIndex;
                // Each border id picks a position in TABLE_Border_INDEX. For example, none gives
                // position 3 and sends 10, and right_oblique gives position 10 and sends 11.
                // Unlisted ids fall back to all borders.
                switch (groupIndex) {
                    case R.id.yozo_ui_ss_option_id_cell_border_all_border:
                        borderTypeIndex = 0;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_border_none:
                        borderTypeIndex = 3;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_bottom_border:
                        borderTypeIndex = 5;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_horizontal_border:
                        borderTypeIndex = 8;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_inside_border:
                        borderTypeIndex = 2;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_left_border:
                        borderTypeIndex = 6;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_left_oblique_border:
                        borderTypeIndex = 11;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_outside_border:
                        borderTypeIndex = 1;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_right_border:
                        borderTypeIndex = 7;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_right_oblique_border:
                        borderTypeIndex = 10;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_top_border:
                        borderTypeIndex = 4;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_vertical_border:
                        borderTypeIndex = 9;
                        break;
                    default:
                        borderTypeIndex = 0;
                        break;
                }
                // Sends only {type, colour}, unlike the four-element array in WpTableOption.
                // borderColor stays black when value is null.
                activity.performAction(133, new Object[]{Integer.valueOf(TABLE_Border_INDEX[borderTypeIndex]), Integer.valueOf(borderColor)});
            }
        }

    }

    /**
     * Highlight colour page. The checked square follows action 456, and picking a square sends
     * that square's colour back.
     */
    private class WpEditHighlightColorOption extends ViewControllerBase.OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_edit_highlight_color, null);

        WpEditHighlightColorOption() {
            super(activity.getString(R.string.yozo_ui_text_wp_highlight_color));
            this.detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return this.detailView;
        }

        @Override
        void setViewState(Object data) {
            // Action 456 must return a non-null Integer, or the intValue calls below throw.
            Integer color = (Integer) getActionValue(456);
            TypedArray highlightColorArray = activity.getResources().obtainTypedArray(com.google.android.material.R.attr.expandedTitleMarginTop);
            // The "none" colour clears the check instead of matching a square.
            if (color.intValue() == activity.getResources().getColor(R.color.yozo_ui_color_none)) {
                this.detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_square_color_group, -1);
                return;
            }
            int i;
            // The loop does not break, so when several entries match, the last matching position
            // stays checked.
            for (i = 0; i < highlightColorArray.length(); i++) {
                if (color.intValue() == highlightColorArray.getColor(i, -1)) {
                    this.detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_square_color_group, i);
                }
            }
            highlightColorArray.recycle();
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int checkedId, int groupIndex) {
            // Reacts only to this page's own group.
            if (group == this.detailView) {
                Integer itemData = (Integer) this.detailView.getItemData(groupIndex);
                if (itemData != null) {
                    performAction(456, itemData);
                    System.out.println("颜色：" + Integer.toHexString(itemData.intValue()));
                }
                // The checked item moves to groupIndex even when the item has no colour data and
                // no action is sent.
                this.detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_square_color_group, groupIndex);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int i, boolean b) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int i) {

        }
    }
}
