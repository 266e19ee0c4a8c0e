package com.synolin;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import com.android.compat.awt.Color2;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.dialog.SplitCellDialog;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import emo.main.MainApp;
import emo.pg.ptext.PUtilities;
import emo.simpletext.control.TextEditor;
import emo.ss.control.SpreadsheetView;

public class ViewControllerPG extends ViewControllerBase {

    class PgTableOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        /**
         * Each row is {resolved color, item id}. It is read in both directions: item id to color
         * when applying, and color to item id when restoring the checked state. Colors are
         * resolved while fields initialize, so activity must already be usable when this class is
         * constructed.
         */
        private final int[][] FILL_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_wp_option_id_cell_fill_color_none},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_wp_option_id_cell_fill_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_wp_option_id_cell_fill_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_wp_option_id_cell_fill_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_wp_option_id_cell_fill_color_red}

        };

        /**
         * Each row is {style number, item id}. setViewState matches style[0] against the first
         * column. The numbers must stay equal to those sent with action 117 in
         * onGroupCheckedChanged.
         */
        private final int[][] TABLE_STYLE = {
                {18, R.id.yozo_ui_wp_option_id_table_style_01},
                {25, R.id.yozo_ui_wp_option_id_table_style_02},
                {32, R.id.yozo_ui_wp_option_id_table_style_03},
                {39, R.id.yozo_ui_wp_option_id_table_style_04},
                {46, R.id.yozo_ui_wp_option_id_table_style_05}

        };

        /*边框类型*/
        private final int[] TABLE_Border_INDEX = {
                0,
                3,
                13,
                10,
                4,
                6,
                7,
                9,
                5,
                8,
                11,
                12
        };

        private View detailView;

        int borderColor=Color.BLACK;//边框颜色

        /**
         * This is read once, when the option object is created, not on each border selection.
         */
        Object value = getActionValue(133);

        PgTableOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table, null);

            // The layout is shared with the word-processor table page, so its own insert, delete,
            // merge and split labels are hidden here, and only the pg insert and delete buttons
            // plus the merge and split cells get click handling.
            detailView.findViewById(R.id.yozo_ui_wp_table_option_id_insert_table).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_wp_table_option_id_delete_table).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell_textview).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_split_cell_textview).setVisibility(View.GONE);

            detailView.findViewById(R.id.yozo_ui_pg_table_option_id_insert_table).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_table_option_id_delete_table).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_split_cell).setOnClickListener(this);

            OptionGroupRecyclerView tableStyleOptionView = detailView.findViewById(R.id.yozo_ui_wp_option_id_table_style);
            tableStyleOptionView.setCallback(this);

            OptionGroupRecyclerView cellsFillColorOptionView = detailView.findViewById(R.id.yozo_ui_wp_option_id_cells_fill_color);
            cellsFillColorOptionView.setCallback(this);

            OptionGroupRecyclerView tableBorderOptionView = detailView.findViewById(R.id.yozo_ui_wp_option_id_table_border);
            tableBorderOptionView.setCallback(this);

        }

        @Override
        public int getQuickOptionRes(boolean isHide) {
            return isHide ? 0 : com.google.android.material.R.attr.layout_collapseParallaxMultiplier;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            TextEditor mainEditor = PUtilities.getActiveEditor();
            switch (v.getId()) {
                case R.id.yozo_ui_pg_table_option_id_insert_table:
                    showOption(R.id.yozo_ui_pg_table_option_id_insert_table);
                    break;
                case R.id.yozo_ui_pg_table_option_id_delete_table:
                    showOption(R.id.yozo_ui_pg_table_option_id_delete_table);
                    break;
                case R.id.yozo_ui_wp_option_id_merge_cell:
                    // Merging is skipped when the active editor reports edit mode 0. setViewState
                    // also disables the merge cell in that mode.
                    if (emo.interfaces.editing.EditModes.getEditMode(mainEditor, (byte) 1) == 0) {//合并单元格
                        return;
                    }

                    performAction(501, null);
                    break;
                case R.id.yozo_ui_wp_option_id_split_cell:
                    // The split dialog is shown only when there is an active editor.
                    if (mainEditor == null) {
                        return;
                    }

                    new SplitCellDialog(activity).show();


                    break;
                default:
                    break;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int groupId, int itemId) {
            int id = groupRecyclerView.getId();
            if (id == R.id.yozo_ui_wp_option_id_cells_fill_color) {//单元格填充色
                // If the item id matches no row, -1 is what gets sent with action 135.
                int color = -1;
                for (int i = 0; i < FILL_COLOR_MAP.length; i++) {
                    if (itemId == FILL_COLOR_MAP[i][1]) {
                        color = FILL_COLOR_MAP[i][0];
                        break;
                    }
                }
                performAction(135, color);
            } else if (id == R.id.yozo_ui_wp_option_id_table_border) {//边框类型
                if(value!=null){
                    borderColor = (int) ((Object[]) value)[1];
                }

                // Border items 01 to 05 map to positions 0 to 4 of TABLE_Border_INDEX. Any other
                // item id keeps position 0, so entry 0 is sent. For example, border_03 gives index
                // 2, which sends 13.
                int index = 0;
                switch (itemId){
                    case R.id.yozo_ui_wp_option_id_table_border_01:

                        break;
                    case R.id.yozo_ui_wp_option_id_table_border_02:
                        index = 1;

                        break;
                    case R.id.yozo_ui_wp_option_id_table_border_03:
                        index = 2;

                        break;
                    case R.id.yozo_ui_wp_option_id_table_border_04:
                        index = 3;

                        break;
                    case R.id.yozo_ui_wp_option_id_table_border_05:
                        index = 4;

                        break;

                }
                // Layout is {border type from TABLE_Border_INDEX, RGB color, 1, 0.5f}. The same
                // action id 133 is queried for the field named value.
                Object[] obj = new Object[4];//索引 +颜色
                obj[0] = TABLE_Border_INDEX[index];
                obj[1] = Color2.BLACK_ALIAS.getRGB();
                obj[2] = 1;
                obj[3] = 0.5f;

                performAction(133, obj);


            } else if (id == R.id.yozo_ui_wp_option_id_table_style) {//表格样式
                switch (itemId) {
                    case R.id.yozo_ui_wp_option_id_table_style_01:
                        // These literals are the first column of TABLE_STYLE. Changing one without
                        // the other breaks restoring the checked style.
                        activity.performAction(117, new Integer(18));
                        break;
                    case R.id.yozo_ui_wp_option_id_table_style_02:
                        activity.performAction(117, new Integer(25));
                        break;
                    case R.id.yozo_ui_wp_option_id_table_style_03:
                        activity.performAction(117, new Integer(32));
                        break;
                    case R.id.yozo_ui_wp_option_id_table_style_04:
                        activity.performAction(117, new Integer(39));
                        break;
                    case R.id.yozo_ui_wp_option_id_table_style_05:
                        activity.performAction(117, new Integer(46));
                        break;

                }
            }

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int itemId, boolean isChecked) {

        }

        @Override
        public void onQuickOptionClicked(int actionId) {
            switch (actionId) {
                case R.id.yozo_ui_quick_option_pg_insert_top:
                    performAction(342, null);
                    break;
                case R.id.yozo_ui_quick_option_pg_insert_bottom:
                    performAction(343, null);
                    break;
                case R.id.yozo_ui_quick_option_pg_insert_right:
                    performAction(346, null);
                    break;
                case R.id.yozo_ui_quick_option_pg_insert_left:
                    performAction(345, null);
                    break;

                case R.id.yozo_ui_quick_option_pg_table_clear:
                    TextEditor editor = PUtilities.getActiveEditor();
                    if (editor == null) {
                        return;
                    }
                    // After clearing, the active spreadsheet view is refreshed if one exists, so
                    // the cleared content is redrawn.
                    editor.getActionManager().editClearContent(editor);

                    SpreadsheetView sheetView = MainApp.getInstance().getActiveTable();
                    if (sheetView != null) {
                        sheetView.refresh();
                    }
                    break;
                case R.id.yozo_ui_quick_option_pg_table_style:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_table_style);

                default:
                    break;
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupRecyclerView, int itemId) {
            System.out.println("onItemClicked(OptionGroupItemView groupItemView, int itemId):" + itemId);
            // Only the "more" item of each group opens a page here. Ordinary items are handled by
            // onGroupCheckedChanged, and moreId is used only when isShowMore is true.
            int moreId = -1;
            boolean isShowMore = false;
            int id = groupRecyclerView.getId();
            if (id == R.id.yozo_ui_wp_option_id_cells_fill_color) {
                moreId = R.id.yozo_ui_wp_option_id_cell_fill_color_more;
                isShowMore = itemId == R.id.yozo_ui_wp_option_id_cell_fill_color_more;
            } else if (id == R.id.yozo_ui_wp_option_id_table_border) {
                moreId = R.id.yozo_ui_wp_option_id_table_border_more;
                isShowMore = itemId == R.id.yozo_ui_wp_option_id_table_border_more;
            } else if (id == R.id.yozo_ui_wp_option_id_table_style) {
                moreId = R.id.yozo_ui_wp_option_id_table_style_more;
                isShowMore = itemId == R.id.yozo_ui_wp_option_id_table_style_more;
            }
            if (isShowMore) {
                showOption(moreId);
            }
        }

        @Override
        void setViewState(Object obj) {
            TextEditor mainEditor = PUtilities.getActiveEditor();
            int curEditMode = emo.interfaces.editing.EditModes.getEditMode(mainEditor, (byte) 1);

            //单元格填充色
            OptionGroupRecyclerView cellsFillColorOptionView = detailView.findViewById(R.id.yozo_ui_wp_option_id_cells_fill_color);
            Integer fillColor = (Integer) getActionValue(135);
            // No fill color reported outside edit mode 0 is shown as the none color, so the "none"
            // item is checked. In mode 0 a null leaves checkedItemId at -1 and nothing is checked.
            if (fillColor == null && curEditMode != 0) {//查询状态无返回值，设为无色
                fillColor = activity.getResources().getColor(R.color.yozo_ui_color_none);
            }
            int checkedItemId = -1;
            if (fillColor != null) {
                for (int i = 0; i < FILL_COLOR_MAP.length; i++) {
                    // Integer compared with int unboxes, so this is a value comparison. It is
                    // reached only when fillColor is non-null.
                    if (fillColor == FILL_COLOR_MAP[i][0]) {
                        checkedItemId = FILL_COLOR_MAP[i][1];
                        break;
                    }
                }
            }
            cellsFillColorOptionView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_cell_fill_color_group, checkedItemId);
            //表格样式
            OptionGroupRecyclerView tableStyleOptionView = detailView.findViewById(R.id.yozo_ui_wp_option_id_table_style);
            // Only style[0] is consulted. A null result leaves -1, which clears the check in the
            // style group.
            int[] style = (int[]) getActionValue(117);

            checkedItemId = -1;
            if (style != null) {
                for (int i = 0; i < TABLE_STYLE.length; i++) {
                    if (style[0] == TABLE_STYLE[i][0]) {
                        checkedItemId = TABLE_STYLE[i][1];
                        break;
                    }
                }
            }
            tableStyleOptionView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_table_style_group, checkedItemId);

            // Merge is disabled for edit modes 8, 0, 1 and 5 and enabled for every other mode.
            if (curEditMode == 8 || curEditMode == 0 || curEditMode == 1 || curEditMode == 5) {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).setEnabled(false);
            } else {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).setEnabled(true);
            }
        }
    }

    private class PgTableStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        /**
         * There are 40 style numbers, one per item pair in the typed array loaded below. Position
         * n here belongs to the resource id at array position 2n. For example, array position 6
         * gives index 3, which sends 13.
         */
        private int[] TABLE_STYLE_INDEX = {10, 11, 12, 13, 14, 17, 24, 31, 38, 45, 18, 25, 32, 39, 46, 19, 26, 33, 40, 47, 20, 27, 34, 41, 48, 21, 28, 35, 42, 49, 22, 29, 36, 43, 50, 23, 30, 37, 44, 51};

        private SparseIntArray allStyle = new SparseIntArray();
        private OptionGroupRecyclerView detailView;

        PgTableStyleOption() {
            super(activity.getString(R.string.yozo_ui_option_table_style));
            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table_style_item, null);
            detailView.setCallback(this);

            TypedArray typedArray = activity.getResources().obtainTypedArray(com.google.android.material.R.attr.actionBarTheme);
            final int length = typedArray.length();
            // Only even positions hold item resource ids. Each id maps to its array position, and
            // onItemClicked halves that position. The array must hold at most 80 entries to stay
            // inside TABLE_STYLE_INDEX.
            for (int i = 0; i < length; i += 2) {
                allStyle.put(typedArray.getResourceId(i, 0), i);
            }
            // The TypedArray is recycled once the ids are copied into allStyle, so it is not kept.
            typedArray.recycle();
        }

        /**
         * A value of 1 sends the style with action 35. Any other value, including the default -1
         * from the no-argument constructor, sends it with action 117.
         */
        private int type = -1;

        PgTableStyleOption(int type) {
            this();
            this.type = type;
        }


        @Override
        public View getView() {
            return detailView;
        }


        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupItemView, int groupId, int itemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView itemView, int itemId, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupRecyclerView, int itemId) {
            // SparseIntArray.get returns 0 for an unknown id, so an unmapped item sends the first
            // entry, 10.
            int index = allStyle.get(itemId) / 2;
            if (type == 1) {
                activity.performAction(35, TABLE_STYLE_INDEX[index]);
            } else {
                activity.performAction(117, TABLE_STYLE_INDEX[index]);
            }
        }

        @Override
        void setViewState(Object obj) {

        }

    }

}
