package com.synolin;

import android.net.Uri;
import android.view.View;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.dialog.WaterMarkDialog;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.utils.SharePrefsHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * WP insert and shape option pages, which handle picture, watermark, table,
 * chart and shape actions.
 */
public class ViewControllerWP extends ViewControllerBase {

    private class WpInsertOption extends OptionAbstract implements View.OnClickListener, OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {

        /**
         * Inflated in a field initializer, so it exists before the constructor body wires its
         * listeners.
         */
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_insert, null);

        WpInsertOption() {
            super(true);

            // get image
            detailView.findViewById(R.id.yozo_ui_wp_option_id_pick_image).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_take_photo).setOnClickListener(this);

            // insert shape
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_insert_shape))
                    .setCallback(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_insert_watermark).setOnClickListener(this);

            // insert table
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_insert_table))
                    .setCallback(this);

            // insert chart
            detailView.findViewById(R.id.yozo_ui_wp_option_id_insert_chart).setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Reloads the recent-shape list from preferences each time the page state is set. A
         * missing entry becomes an empty list, so processCurrentShape never sees null once this
         * has run.
         */
        @Override
        void setViewState(Object data) {
            sharePrefsHelper = new SharePrefsHelper(activity, "Yozo_InsertShape");
            currentShapeIndexList = (ArrayList<Integer>) sharePrefsHelper.getObject("CurrentShape");
            if (currentShapeIndexList == null) {
                currentShapeIndexList = new ArrayList<>();
            }
        }

        private SharePrefsHelper sharePrefsHelper;

        private ArrayList<Integer> currentShapeIndexList;

        /**
         * Keeps at most 6 distinct recent shape indexes, oldest first. A repeat is not re-added
         * and keeps its old position. For example, with [0, 6, 7, 8, 13, 2], adding 5 gives 7
         * entries, and index 0 is dropped to leave [6, 7, 8, 13, 2, 5]. This needs setViewState to
         * have run first, since that is where both fields are set.
         */
        private void processCurrentShape(int currentShape) {
            if (currentShapeIndexList.contains(currentShape) == false) {
                currentShapeIndexList.add(currentShape);
            }
            if (currentShapeIndexList.size() > 6) {
                currentShapeIndexList.remove(0);
            }
            // Saved on every call, even when the list did not change.
            sharePrefsHelper.saveObject("CurrentShape", currentShapeIndexList);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.yozo_ui_wp_option_id_pick_image:
                    // A null uri means no image came back, so nothing is inserted.
                    pickImage(new ViewControllerAbstract.GetImageCallback() {
                        @Override
                        public void onGotImage(Uri imgUri) {
                            if (imgUri != null) {
                                insertPicture(imgUri);
                            }
                        }
                    });
                    break;
                case R.id.yozo_ui_wp_option_id_take_photo:
                    takePhoto(new ViewControllerAbstract.GetImageCallback() {
                        @Override
                        public void onGotImage(Uri imgUri) {
                            if (imgUri != null) {
                                insertPicture(imgUri);
                            }
                        }
                    });
                    break;
                case R.id.yozo_ui_wp_option_id_insert_watermark:
                    // The action value is cast to a raw List with no check, so the dialog receives
                    // whatever action 461 returns.
                    new WaterMarkDialog(activity).show((List) getActionValue(461));
                    break;
                case R.id.yozo_ui_wp_option_id_insert_chart:
                    // Unlike the other showOption calls here, this one passes an extra 0.
                    showOption(R.id.yozo_ui_wp_option_id_insert_chart, 0);
                    break;
            }
        }

        /**
         * These callbacks are empty but required by the listener interfaces.
         */
        @Override
        public void onCheckedChanged(OptionGroupCheckbox optionGroup, boolean isChecked) {
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroup, int previousCheckedId, int checkedId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroup, int itemId, boolean isChecked) {
        }

        /**
         * Only the shape and table groups react here. Other groups and unknown items fall through
         * to the defaults and do nothing.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroup, int itemId) {
            switch (optionGroup.getId()) {
                case R.id.yozo_ui_wp_option_id_insert_shape:
                    switch (itemId) {
                        // The recorded shape index does not follow the item order. Items 01 to 05
                        // record 6, 0, 13, 7 and 8. Item 01 uses action 34 with no argument, while
                        // the others use action 33 with an int pair.
                        case R.id.yozo_ui_wp_option_id_insert_shape_01:
                            performAction(34, null);
                            processCurrentShape(6);
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_shape_02:
                            performAction(33, new int[]{1, 1});
                            processCurrentShape(0);
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_shape_03:
                            performAction(33, new int[]{2, 1});
                            processCurrentShape(13);
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_shape_04:
                            performAction(33, new int[]{2, 9});
                            processCurrentShape(7);
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_shape_05:
                            performAction(33, new int[]{2, 7});
                            processCurrentShape(8);
                            break;
                        // Opening the full shape page records nothing in the recent list.
                        case R.id.yozo_ui_wp_option_id_insert_shape_more:
                            showOption(R.id.yozo_ui_wp_option_id_insert_shape_more);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_insert_table:
                    switch (itemId) {
                        // Table styles go straight to the activity and are 7 apart: 18, 25, 32, 39
                        // and 46.
                        case R.id.yozo_ui_wp_option_id_table_style_01:
                            activity.performAction(35, new Integer(18));
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_02:
                            activity.performAction(35, new Integer(25));
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_03:
                            activity.performAction(35, new Integer(32));
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_04:
                            activity.performAction(35, new Integer(39));
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_05:
                            activity.performAction(35, new Integer(46));
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_table_style_more:
                            showOption(R.id.yozo_ui_wp_option_id_insert_table_style_more);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

    }

    private class WpShapeOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        /**
         * Each row holds the resolved color value and then the view id that selects it. These rows
         * are built in field initializers from activity resources, so activity must be usable when
         * this page is created.
         */
        private final int[][] SHAPE_FILL_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_wp_option_id_shape_fill_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_wp_option_id_shape_fill_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_wp_option_id_shape_fill_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_wp_option_id_shape_fill_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_wp_option_id_shape_fill_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_wp_option_id_shape_fill_color_none}
        };
        private final int[][] SHAPE_BORDER_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_wp_option_id_shape_border_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_wp_option_id_shape_border_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_wp_option_id_shape_border_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_wp_option_id_shape_border_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_wp_option_id_shape_border_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_wp_option_id_shape_border_color_none}
        };
        /**
         * Row order follows the layout, not the value. Item _04 sends 4 and item _05 sends 3.
         */
        private final int[][] SHAPE_BORDER_TYPE_MAP = {
                {0, R.id.yozo_ui_wp_option_id_shape_border_type_01},
                {1, R.id.yozo_ui_wp_option_id_shape_border_type_02},
                {2, R.id.yozo_ui_wp_option_id_shape_border_type_03},
                {4, R.id.yozo_ui_wp_option_id_shape_border_type_04},
                {3, R.id.yozo_ui_wp_option_id_shape_border_type_05},
        };
        private final int[][] SHAPE_BORDER_WIDTH_MAP = {
                {1, R.id.yozo_ui_wp_option_id_shape_border_width_01},
                {2, R.id.yozo_ui_wp_option_id_shape_border_width_02},
                {3, R.id.yozo_ui_wp_option_id_shape_border_width_03},
                {4, R.id.yozo_ui_wp_option_id_shape_border_width_04},
                {5, R.id.yozo_ui_wp_option_id_shape_border_width_05},
        };
        /**
         * The values are passed to action 87 unchanged, in the order listed.
         */
        private final int[][] SHAPE_EFFECT_SHADOW_MAP = {
                {20, R.id.yozo_ui_wp_option_id_shape_effect_01},
                {5, R.id.yozo_ui_wp_option_id_shape_effect_02},
                {4, R.id.yozo_ui_wp_option_id_shape_effect_03},
                {0, R.id.yozo_ui_wp_option_id_shape_effect_04},
                {1, R.id.yozo_ui_wp_option_id_shape_effect_05},
        };
        private final int[][] SHAPE_PARA_HOR_ALIGN_MAP = {
                {0, R.id.yozo_ui_wp_option_id_shape_para_hor_align_left},
                {1, R.id.yozo_ui_wp_option_id_shape_para_hor_align_center},
                {2, R.id.yozo_ui_wp_option_id_shape_para_hor_align_right},
        };
        private final int[][] SHAPE_PARA_VER_ALIGN_MAP = {
                {0, R.id.yozo_ui_wp_option_id_shape_para_ver_align_top},
                {1, R.id.yozo_ui_wp_option_id_shape_para_ver_align_middle},
                {2, R.id.yozo_ui_wp_option_id_shape_para_ver_align_bottom},
        };
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_shape, null);
        /**
         * Reads detailView in its initializer, so it has to stay declared after detailView.
         */
        private OptionGroupRecyclerView quickFunView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_quick_function);
        private OptionGroupRecyclerView fillColorView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;
        private OptionGroupRecyclerView shapeEffectView;
        private OptionGroupRecyclerView textAlignView;

        WpShapeOption() {
            super(true);

            // quick function
            quickFunView.setCallback(this);
            // shape insert
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_insert))
                    .setCallback(this);
            // preset style
            detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_preset_style).setOnClickListener(this);
            // fill color
            fillColorView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_fill_color);
            fillColorView.setCallback(this);
            // border color
            borderColorView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_color);
            borderColorView.setCallback(this);
            // border type
            borderTypeView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_type);
            borderTypeView.setCallback(this);
            // border width
            borderWidthView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_width);
            borderWidthView.setCallback(this);
            // shape effect shadow
            shapeEffectView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type);
            shapeEffectView.setCallback(this);
            // text align
            textAlignView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align);
            textAlignView.setCallback(this);
            // layer
            detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_layer).setOnClickListener(this);
            // surround
            detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_surround).setOnClickListener(this);
        }
        private SharePrefsHelper sharePrefsHelper;

        private ArrayList<Integer> currentShapeIndexList;

        private void processCurrentShape(int currentShape) {
            if (currentShapeIndexList.contains(currentShape) == false) {
                currentShapeIndexList.add(currentShape);
            }
            if (currentShapeIndexList.size() > 6) {
                currentShapeIndexList.remove(0);
            }
            sharePrefsHelper.saveObject("CurrentShape", currentShapeIndexList);

        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Only the collapsed layout has a quick-option array. Fullscreen returns 0.
         */
        @Override
        public int getQuickOptionRes(boolean fullscreen) {
            return fullscreen ? 0 : R.array.yozo_ui_quick_option_wp_shape_collapsed;
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroup, int itemId, boolean isChecked) {
        }

        /**
         * Each group maps the checked view id back to its value through its table before running
         * the action.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroup, int previousCheckedId, int checkedId) {
            switch (optionGroup.getId()) {
                case R.id.yozo_ui_wp_option_id_shape_text_align:
                    // The text-align group covers both directions. Horizontal is tried first, with
                    // -1 meaning no horizontal match.
                    int par1Int = -1;
                    for (int ii = 0; ii < SHAPE_PARA_HOR_ALIGN_MAP.length; ii++) {
                        if (checkedId == SHAPE_PARA_HOR_ALIGN_MAP[ii][1]) {
                            par1Int = SHAPE_PARA_HOR_ALIGN_MAP[ii][0];
                            break;
                        }
                    }

                    // With no horizontal match, the vertical table is searched and action 523 is
                    // sent. An id that is in neither table still sends 523, with -1.
                    if (par1Int == -1) {
                        for (int ii = 0; ii < SHAPE_PARA_VER_ALIGN_MAP.length; ii++) {
                            if (checkedId == SHAPE_PARA_VER_ALIGN_MAP[ii][1]) {
                                par1Int = SHAPE_PARA_VER_ALIGN_MAP[ii][0];
                                break;
                            }
                        }
                        performAction(523, par1Int);
                    } else {
                        // A horizontal match sends action 522 with 0, 1 or 2.
                        performAction(522, par1Int);
                    }
                    break;

                case R.id.yozo_ui_wp_option_id_shape_fill_color:
                    // The color cases default to -1 when the id is not in their table.
                    int par2Int = -1;
                    for (int ii = 0; ii < SHAPE_FILL_COLOR_MAP.length; ii++) {
                        if (checkedId == SHAPE_FILL_COLOR_MAP[ii][1]) {
                            par2Int = SHAPE_FILL_COLOR_MAP[ii][0];
                            break;
                        }
                    }
                    performAction(76, par2Int);
                    break;
                case R.id.yozo_ui_wp_option_id_shape_border_color:
                    int par3Int = -1;
                    for (int ii = 0; ii < SHAPE_BORDER_COLOR_MAP.length; ii++) {
                        if (checkedId == SHAPE_BORDER_COLOR_MAP[ii][1]) {
                            par3Int = SHAPE_BORDER_COLOR_MAP[ii][0];
                            break;
                        }
                    }
                    performAction(83, par3Int);
                    break;
                case R.id.yozo_ui_wp_option_id_shape_border_type:
                    // The type, width and effect cases default to 0 when unmatched. For the border
                    // type, 0 is also the value of the first entry.
                    int par4Int = 0;
                    for (int ii = 0; ii < SHAPE_BORDER_TYPE_MAP.length; ii++) {
                        if (checkedId == SHAPE_BORDER_TYPE_MAP[ii][1]) {
                            par4Int = SHAPE_BORDER_TYPE_MAP[ii][0];
                            break;
                        }
                    }
                    performAction(85, par4Int);
                    break;
                case R.id.yozo_ui_wp_option_id_shape_border_width:
                    int par5Int = 0;
                    for (int ii = 0; ii < SHAPE_BORDER_WIDTH_MAP.length; ii++) {
                        if (checkedId == SHAPE_BORDER_WIDTH_MAP[ii][1]) {
                            par5Int = SHAPE_BORDER_WIDTH_MAP[ii][0];
                            break;
                        }
                    }
                    performAction(84, par5Int);
                    break;
                case R.id.yozo_ui_wp_option_id_shape_effect_type:
                    int par6Int = 0;
                    for (int ii = 0; ii < SHAPE_EFFECT_SHADOW_MAP.length; ii++) {
                        if (checkedId == SHAPE_EFFECT_SHADOW_MAP[ii][1]) {
                            par6Int = SHAPE_EFFECT_SHADOW_MAP[ii][0];
                            break;
                        }
                    }

                    performAction(87, par6Int);
                    break;
            }
        }

        /**
         * The layer check is a separate if, not part of the chain below. A view has a single id,
         * so at most one page is opened.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.yozo_ui_wp_option_id_shape_layer) {
                showOption(R.id.yozo_ui_wp_option_id_shape_layer);
            }
            if (view.getId() == R.id.yozo_ui_wp_option_id_shape_surround) {
                showOption(R.id.yozo_ui_wp_option_id_shape_surround);
            } else if (view.getId() == R.id.yozo_ui_wp_option_id_shape_preset_style) {
                showOption(R.id.yozo_ui_wp_option_id_shape_preset_style);
            }
        }

    }

}
