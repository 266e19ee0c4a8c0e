package com.synolin;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.dialog.SelecetSavePathBaseDialog;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import emo.main.MainApp;

/**
 * Option panels live here as inner classes. Each one reads the outer activity, so it can only be
 * built through an instance of this controller.
 */
public abstract class ViewControllerBase extends ViewControllerAbstract
        implements Handler.Callback, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
        OptionView.Callback,
        SelecetSavePathBaseDialog.SaveClickCallback {

    //插入表格选项面板
    public class WpInsertTableOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        /**
         * Maps a style item's resource id to the even position it was read from in the typed
         * array. onItemClicked halves that position to index TABLE_STYLE_INDEX.
         */
        private SparseIntArray allStyle;

        private int[] TABLE_STYLE_INDEX;

        private OptionGroupRecyclerView detailView;

        WpInsertTableOption() {
            super(activity.getString(R.string.yozo_ui_option_table_style));
            allStyle = new SparseIntArray();


            // Style numbers in the order of the panel grid. The first row is 10..14. Each later
            // row r (2..8) holds 15 + r + 7 * (column - 1), so row 2, column 3 gives 31. Keep this
            // order in step with the first column of WpTableStyleOption's table.
            TABLE_STYLE_INDEX = new int[]{10, 11, 12, 13, 14,
                    17, 24, 31, 38, 45,
                    18, 25, 32, 39, 46,
                    19, 26, 33, 40, 47,
                    20, 27, 34, 41, 48,
                    21, 28, 35, 42, 49,
                    22, 29, 36, 43, 50,
                    23, 30, 37, 44, 51
            };

            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_insert_table_style_item, null);
            detailView.setCallback(this);
            TypedArray ta = activity.getResources().obtainTypedArray(com.google.android.material.R.attr.actionBarTheme);
            int len = ta.length();
            // i advances twice per pass. The key is read at index i, the first i++ stores that
            // same even index as the value, and the second i++ skips the odd entry. So entries 0,
            // 2, 4 map to 0, 2, 4, and odd entries are never read. A repeated resource id keeps
            // the later index.
            for (int i = 0; i < len; ) {
                allStyle.put(ta.getResourceId(i, 0), i++);
                i++;
            }
            // The typed array must not be read after recycle, so the map is filled before this
            // call.
            ta.recycle();
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupId, boolean newValue) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int id) {
            // SparseIntArray returns 0 for an id it does not hold, so an unknown id picks the
            // first style, 10. Example: an id stored at index 6 gives styleIndex 3 and style 13. A
            // stored index of 80 or more runs past the 40 entries and throws.
            int index = allStyle.get(id);
            int styleIndex = index / 2;
            activity.performAction(35, TABLE_STYLE_INDEX[styleIndex]);
        }

        @Override
        void setViewState(Object state) {
        }
    }

    //设置表格样式选项面板
    public abstract class WpTableStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private SparseIntArray allStyle;
        /**
         * Each row pairs a style number with the grid item that shows it. The numbers follow the
         * same order as WpInsertTableOption's array, so index / 2 selects the same style in both
         * panels.
         */
        private final int[][] TABLE_STYLE_INDEX = {
                {10, R.id.yozo_ui_wp_option_id_table_style_01_01},
                {11, R.id.yozo_ui_wp_option_id_table_style_01_02},
                {12, R.id.yozo_ui_wp_option_id_table_style_01_03},
                {13, R.id.yozo_ui_wp_option_id_table_style_01_04},
                {14, R.id.yozo_ui_wp_option_id_table_style_01_05},
                {17, R.id.yozo_ui_wp_option_id_table_style_02_01},
                {24, R.id.yozo_ui_wp_option_id_table_style_02_02},
                {31, R.id.yozo_ui_wp_option_id_table_style_02_03},
                {38, R.id.yozo_ui_wp_option_id_table_style_02_04},
                {45, R.id.yozo_ui_wp_option_id_table_style_02_05},
                {18, R.id.yozo_ui_wp_option_id_table_style_03_01},
                {25, R.id.yozo_ui_wp_option_id_table_style_03_02},
                {32, R.id.yozo_ui_wp_option_id_table_style_03_03},
                {39, R.id.yozo_ui_wp_option_id_table_style_03_04},
                {46, R.id.yozo_ui_wp_option_id_table_style_03_05},
                {19, R.id.yozo_ui_wp_option_id_table_style_04_01},
                {26, R.id.yozo_ui_wp_option_id_table_style_04_02},
                {33, R.id.yozo_ui_wp_option_id_table_style_04_03},
                {40, R.id.yozo_ui_wp_option_id_table_style_04_04},
                {47, R.id.yozo_ui_wp_option_id_table_style_04_05},
                {20, R.id.yozo_ui_wp_option_id_table_style_05_01},
                {27, R.id.yozo_ui_wp_option_id_table_style_05_02},
                {34, R.id.yozo_ui_wp_option_id_table_style_05_03},
                {41, R.id.yozo_ui_wp_option_id_table_style_05_04},
                {48, R.id.yozo_ui_wp_option_id_table_style_05_05},
                {21, R.id.yozo_ui_wp_option_id_table_style_06_01},
                {28, R.id.yozo_ui_wp_option_id_table_style_06_02},
                {35, R.id.yozo_ui_wp_option_id_table_style_06_03},
                {42, R.id.yozo_ui_wp_option_id_table_style_06_04},
                {49, R.id.yozo_ui_wp_option_id_table_style_06_05},
                {22, R.id.yozo_ui_wp_option_id_table_style_07_01},
                {29, R.id.yozo_ui_wp_option_id_table_style_07_02},
                {36, R.id.yozo_ui_wp_option_id_table_style_07_03},
                {43, R.id.yozo_ui_wp_option_id_table_style_07_04},
                {50, R.id.yozo_ui_wp_option_id_table_style_07_05},
                {23, R.id.yozo_ui_wp_option_id_table_style_08_01},
                {30, R.id.yozo_ui_wp_option_id_table_style_08_02},
                {37, R.id.yozo_ui_wp_option_id_table_style_08_03},
                {44, R.id.yozo_ui_wp_option_id_table_style_08_04},
                {51, R.id.yozo_ui_wp_option_id_table_style_08_05}
        };
        OptionGroupRecyclerView tableStyleAll;
        private View detailView;

        WpTableStyleOption() {
            super(activity.getString(R.string.yozo_ui_option_table_style));
            allStyle = new SparseIntArray();

            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table_style_item, null);
            tableStyleAll = detailView.findViewById(R.id.yozo_ui_options_table_style_all);
            tableStyleAll.setCallback(this);

            TypedArray ta = activity.getResources().obtainTypedArray(com.google.android.material.R.attr.actionBarTheme);
            int len = ta.length();
            for (int i = 0; i < len; ) {
                allStyle.put(ta.getResourceId(i, 0), i++);
                i++;
            }
            ta.recycle();
        }

        abstract int getTableStyle();

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {
            // Same even-index scheme as the constructor. An unknown item id reads as 0 and selects
            // style 10.
            int index = allStyle.get(itemId);
            int styleIndex = index / 2;

            // Only the all-styles list changes the style. Checks coming from any other list are
            // ignored.
            if (view.getId() == R.id.yozo_ui_options_table_style_all) {
                onTableStyleChanged(TABLE_STYLE_INDEX[styleIndex][0]);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupId, boolean newValue) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int id) {

        }

        abstract void onTableStyleChanged(int style);

        @Override
        void setViewState(Object state) {
            // Stays -1 when the current style matches no row, and that value is still passed as
            // the checked item.
            int id = -1;
            int checkedStyle = getTableStyle();
            for (int i = 0; i < TABLE_STYLE_INDEX.length; i++) {
                if (checkedStyle == TABLE_STYLE_INDEX[i][0]) {
                    id = TABLE_STYLE_INDEX[i][1];
                    break;
                }
            }
            tableStyleAll.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_table_style_group_all, id);
        }
    }

    //插入表格选项面板
    abstract class TableInsertOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        /**
         * The second column is the position handed to onInsertChanged. Lookup goes by id, so row
         * order is free, but the values must stay 0..3 for up, down, left and right.
         */
        private final int[][] INSERT_TABLE_WP = {
                {R.id.yozo_ui_wp_option_id_table_insert_up, 0},
                {R.id.yozo_ui_wp_option_id_table_insert_down, 1},
                {R.id.yozo_ui_wp_option_id_table_insert_left, 2},
                {R.id.yozo_ui_wp_option_id_table_insert_right, 3}
        };

        private final int[][] INSERT_TABLE_PG = {
                {R.id.yozo_ui_pg_option_id_table_insert_up, 0},
                {R.id.yozo_ui_pg_option_id_table_insert_down, 1},
                {R.id.yozo_ui_pg_option_id_table_insert_left, 2},
                {R.id.yozo_ui_pg_option_id_table_insert_right, 3}
        };

        private OptionGroupRecyclerView detailView;

        TableInsertOption() {
            super(activity.getResources().getString(R.string.yozo_text_insert_table));
            detailView = (OptionGroupRecyclerView) View.inflate(
                    activity,
                    insuftx.appcompat.R.style.Widget_AppCompat_Light_SearchView,
                    null
            );
            // App type 1 loads the wp item set and type 2 the pg one. Any other type leaves the
            // list without data set here.
            if (MainApp.getInstance().getAppType() == 1) {
                detailView.setData(com.google.android.material.R.attr.hideOnContentScroll);
            } else if (MainApp.getInstance().getAppType() == 2) {
                detailView.setData(com.google.android.material.R.attr.checkedIconEnabled);
            }
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupId, boolean newValue) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {

            if (view == detailView) {
                // 只对本对话框面板内触发的项目发生作用
                if (MainApp.getInstance().getAppType() == 1) {
                    // Only type 1 searches the wp ids. Every other type, not just 2, searches the
                    // pg ids. An id found in neither table calls nothing.
                    for (int i = 0; i < INSERT_TABLE_WP.length; i++) {
                        if (itemId == INSERT_TABLE_WP[i][0]) {
                            onInsertChanged(INSERT_TABLE_WP[i][1]);
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < INSERT_TABLE_PG.length; i++) {
                        if (itemId == INSERT_TABLE_PG[i][0]) {
                            onInsertChanged(INSERT_TABLE_PG[i][1]);
                            break;
                        }
                    }
                }
            }
        }

        abstract void onInsertChanged(int position);

        @Override
        void setViewState(Object state) {
        }
    }

    //图片、视频、图形、OLE对象及图表图层选项面板
    abstract class ObjectLayerOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private static final int LAYER_IN_WP = 0;

        /**
         * Lookup goes by id, so rows may be reordered. The values passed on do not follow row
         * order (move up is 2, move down is 1). Keep them identical to TableObjectLayerOption's
         * copy.
         */
        private final int[][] LAYER_MAP = {
                {R.id.yozo_ui_wp_option_id_picture_layer_move_up, 2},//上移一层
                {R.id.yozo_ui_wp_option_id_picture_layer_move_top, 4},//移动到最上层
                {R.id.yozo_ui_wp_option_id_picture_layer_move_down, 1},//下移一层
                {R.id.yozo_ui_wp_option_id_picture_layer_move_bottom, 3},//移动到最下层
                {R.id.yozo_ui_wp_option_id_picture_layer_under_text, 6},//衬于文字下方
                {R.id.yozo_ui_wp_option_id_picture_layer_above_text, 5}//浮于文字上方
        };

        private OptionGroupRecyclerView detailView;

        ObjectLayerOption(int nAppType) {
            super(activity.getResources().getString(R.string.yozo_ui_wp_option_text_shape_layer));
            detailView = (OptionGroupRecyclerView) View.inflate(
                    activity,
                    insuftx.appcompat.R.style.Widget_AppCompat_Light_SearchView,
                    null
            );
            // Only LAYER_IN_WP (0) gets the wp item set; every other type gets the other one.
            if (nAppType == LAYER_IN_WP)
                detailView.setData(com.google.android.material.R.attr.fabSize);
            else
                detailView.setData(com.google.android.material.R.attr.behavior_hideable);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupId, boolean newValue) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {
            if (view == detailView) {
                // 只对本对话框面板内触发的项目发生作用
                for (int i = 0; i < LAYER_MAP.length; i++) {
                    if (itemId == LAYER_MAP[i][0]) {
                        onLayerChanged(LAYER_MAP[i][1]);
                        break;
                    }
                }
            }
        }

        abstract void onLayerChanged(int layerValue);

        @Override
        void setViewState(Object state) {
        }
    }

    //图片、视频等对象的环绕方式选项面板
    abstract class ObjectSurroundOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        /**
         * Values 0..4 go to onSurroundChanged and are matched back in setViewState, so each value
         * must appear only once.
         */
        private final int[][] SURROUND_MAP = {
                {R.id.yozo_ui_wp_option_id_picture_surround_embed, 0},
                {R.id.yozo_ui_wp_option_id_picture_surround_around, 1},
                {R.id.yozo_ui_wp_option_id_picture_surround_compact, 2},
                {R.id.yozo_ui_wp_option_id_picture_surround_under_text, 3},
                {R.id.yozo_ui_wp_option_id_picture_surround_above_text, 4},
        };

        private OptionGroupRecyclerView detailView;

        ObjectSurroundOption() {
            super(activity.getResources().getString(R.string.yozo_ui_wp_option_text_shape_surround));
            detailView = (OptionGroupRecyclerView) View.inflate(
                    activity,
                    insuftx.appcompat.R.style.Widget_AppCompat_Light_SearchView,
                    null
            );
            detailView.setData(com.google.android.material.R.attr.headerLayout);
            detailView.setCallback(this);
        }

        abstract Integer getSurround();

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {
            // Surround is a single choice, so this panel reacts to group check changes rather than
            // to clicks.
            if (view == detailView) {
                // 只对本对话框面板内触发的项目发生作用
                for (int i = 0; i < SURROUND_MAP.length; i++) {
                    if (itemId == SURROUND_MAP[i][0]) {
                        onSurroundChanged(SURROUND_MAP[i][1]);
                        break;
                    }
                }
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupId, boolean newValue) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {

        }

        abstract void onSurroundChanged(int surroundValue);

        @Override
        void setViewState(Object state) {
            int id = -1;
            // May be null. The null check guards the unboxing in the comparison below, which would
            // otherwise throw NullPointerException. Because one side is an int, the comparison is
            // numeric, not by reference.
            Integer surround = getSurround();
            if (surround != null) {
                for (int i = 0; i < SURROUND_MAP.length; i++) {
                    if (surround == SURROUND_MAP[i][1]) {
                        id = SURROUND_MAP[i][0];
                        break;
                    }
                }
            }
            // -1 is passed when surround is null or matches no row.
            detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_surround_group, id);
        }
    }



    //图片、视频、图形、OLE对象及图表图层选项面板
    public class TableObjectLayerOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private static final int LAYER_IN_WP = 0;

        private final int[][] LAYER_MAP = {
                {R.id.yozo_ui_wp_option_id_picture_layer_move_up, 2},//上移一层
                {R.id.yozo_ui_wp_option_id_picture_layer_move_top, 4},//移动到最上层
                {R.id.yozo_ui_wp_option_id_picture_layer_move_down, 1},//下移一层
                {R.id.yozo_ui_wp_option_id_picture_layer_move_bottom, 3},//移动到最下层
                {R.id.yozo_ui_wp_option_id_picture_layer_under_text, 6},//衬于文字下方
                {R.id.yozo_ui_wp_option_id_picture_layer_above_text, 5}//浮于文字上方
        };

        private OptionGroupRecyclerView detailView;

        TableObjectLayerOption(int nAppType) {
            // Uses the boolean super constructor rather than a title string, unlike
            // ObjectLayerOption.
            super(true);
            detailView = (OptionGroupRecyclerView) View.inflate(
                    activity,
                    insuftx.appcompat.R.style.Widget_AppCompat_Light_SearchView,
                    null
            );
            if (nAppType == LAYER_IN_WP)
                detailView.setData(com.google.android.material.R.attr.fabSize);
            else
                detailView.setData(com.google.android.material.R.attr.behavior_hideable);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupId, boolean newValue) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {
            if (view == detailView) {
                // 只对本对话框面板内触发的项目发生作用
                for (int i = 0; i < LAYER_MAP.length; i++) {
                    if (itemId == LAYER_MAP[i][0]) {
                        onLayerChanged(LAYER_MAP[i][1]);
                        break;
                    }
                }
            }
        }

        /**
         * Not abstract here. The layer value goes straight to the enclosing controller's
         * performAction with code 110; ViewControllerBase.this names that enclosing instance.
         */
        void onLayerChanged(int layerValue) {
            ViewControllerBase.this.performAction(110, layerValue);
        }

        @Override
        void setViewState(Object state) {
        }
    }
}
