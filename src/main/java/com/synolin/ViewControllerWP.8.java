package com.synolin;

import android.view.View;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.ShapeSizeAndMarginSettingDialog;
import com.synolin.ui.widget.HorizontalNumberPicker;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.utils.SharePrefsHelper;
import emo.main.MainApp;

import java.util.ArrayList;

public class ViewControllerWP extends ViewControllerBase {

    /**
     * Option page for a selected shape: setViewState fills it from the current selection, and
     * click callbacks send actions or open sub-pages.
     */
    private class WpShapeOption extends OptionAbstract implements OptionGroupRecyclerView.Callback, View.OnClickListener {
        // 选中的形状
        private ArrayList<Integer> currentShapeIndexList;
        private SharePrefsHelper sharePrefsHelper;

        /**
         * Each row is {value, view id}; the lookups stop at the first row whose value matches.
         */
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

        /**
         * Field initializers run in textual order, so detailView must stay declared above
         * quickFunView; the lookup below would otherwise run on a null view.
         */
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_shape, null);
        private OptionGroupRecyclerView quickFunView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_quick_function);
        /**
         * These views are not looked up at field initialization; each must be assigned before
         * setViewState runs, since every branch there calls setVisibility on them.
         */
        private OptionGroupRecyclerView fillColorView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;
        private OptionGroupRecyclerView shapeEffectView;
        private OptionGroupRecyclerView textAlignView;

        @Override
        void setViewState(Object message) {
            sharePrefsHelper = new SharePrefsHelper(activity, "Yozo_InsertShape");
            // The prefs file "Yozo_InsertShape" keeps the shape list under "CurrentShape";
            // getObject yields null when nothing has been stored yet.
            currentShapeIndexList = (ArrayList<Integer>) sharePrefsHelper.getObject("CurrentShape");

            // Start with an empty list on a first run so later code can add to it without a null
            // check.
            if (currentShapeIndexList == null) {
                currentShapeIndexList = new ArrayList<Integer>();
            }
            // The cast unboxes the returned value, so the action must yield a non-null Boolean or
            // this throws. The table-cell test wins over the text test, which is consulted only
            // when the selection is not a table cell.
            boolean tableCell = (boolean) getActionValue(359);
            if (tableCell) {
                quickFunView.setData(com.google.android.material.R.attr.fontStyle);
            } else {
                boolean isText = (boolean) getActionValue(486);
                if (isText) {
                    quickFunView.setData(com.google.android.material.R.attr.fontVariationSettings);
                } else {
                    quickFunView.setData(com.google.android.material.R.attr.fontWeight);
                }
            }

            boolean haveFillProp = (boolean) getActionValue(102);
            if (haveFillProp) {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_shape_fill_color).setVisibility(View.VISIBLE);
                fillColorView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_fill_color_div).setVisibility(View.VISIBLE);

                int fillColor = (int) getActionValue(76);

                // -1 stays when the current colour matches no preset, and it is passed to
                // setGroupCheckedItem as is.
                int newColorId = -1;
                int len = SHAPE_FILL_COLOR_MAP.length;
                for (int i = 0; i < len; i++) {
                    if (fillColor == SHAPE_FILL_COLOR_MAP[i][0]) {
                        newColorId = SHAPE_FILL_COLOR_MAP[i][1];
                        break;
                    }
                }
                fillColorView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_fill_color_group, newColorId);

            } else {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_shape_fill_color).setVisibility(View.GONE);
                fillColorView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_fill_color_div).setVisibility(View.GONE);
            }

            boolean haveLineProp = (boolean) getActionValue(104);
            boolean haveLineType = (boolean) getActionValue(106);
            boolean haveLineWidth = (boolean) getActionValue(105);
            // The border label and divider appear if any one of the three line properties applies;
            // each row below is then shown or hidden on its own.
            if (haveLineProp || haveLineType || haveLineWidth) {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_shape_border_color).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_div).setVisibility(View.VISIBLE);

                // 边框颜色
                if (haveLineProp) {
                    borderColorView.setVisibility(View.VISIBLE);
                    int borderColor = (int) getActionValue(83);

                    int newColorId = -1;
                    int len = SHAPE_BORDER_COLOR_MAP.length;
                    for (int i = 0; i < len; i++) {
                        if (borderColor == SHAPE_BORDER_COLOR_MAP[i][0]) {
                            newColorId = SHAPE_BORDER_COLOR_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_color)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_border_color_group, newColorId);
                } else {
                    borderColorView.setVisibility(View.GONE);
                }

                // 边框类型
                if (haveLineType) {
                    borderTypeView.setVisibility(View.VISIBLE);
                    int borderType = (int) getActionValue(85);

                    int newBorderTypeId = -1;
                    int lenLineType = SHAPE_BORDER_TYPE_MAP.length;
                    for (int i = 0; i < lenLineType; i++) {
                        if (borderType == SHAPE_BORDER_TYPE_MAP[i][0]) {
                            newBorderTypeId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_type)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_border_type_group, newBorderTypeId);
                } else {
                    borderTypeView.setVisibility(View.GONE);
                }

                // 边框宽度
                if (haveLineWidth) {
                    borderWidthView.setVisibility(View.VISIBLE);
                    // The value must be a non-null Float. It is matched by exact ==, so a width
                    // not exactly equal to a table entry leaves -1.
                    float borderWidth = (float) getActionValue(84);

                    int newBorderWidth = -1;
                    int len2 = SHAPE_BORDER_WIDTH_MAP.length;
                    for (int i = 0; i < len2; i++) {
                        if (borderWidth == SHAPE_BORDER_WIDTH_MAP[i][0]) {
                            newBorderWidth = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_width)).setGroupCheckedItem(
                            R.id.yozo_ui_wp_option_id_shape_border_width_group, newBorderWidth);
                } else {
                    borderWidthView.setVisibility(View.GONE);
                }
            } else {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_shape_border_color).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_div).setVisibility(View.GONE);

                // 边框颜色
                borderColorView.setVisibility(View.GONE);
                // 边框类型
                borderTypeView.setVisibility(View.GONE);
                // 边框宽度
                borderWidthView.setVisibility(View.GONE);

            }

            // The effect row is shown for any value other than -1 from action 107.
            if ((int) getActionValue(107) != -1) {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type_tv).setVisibility(View.VISIBLE);
                shapeEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type_div).setVisibility(View.VISIBLE);

                int shapeEffect = (int) getActionValue(87);
                int newEffectShadowId = -1;
                int len = SHAPE_EFFECT_SHADOW_MAP.length;
                for (int i = 0; i < len; i++) {
                    if (shapeEffect == SHAPE_EFFECT_SHADOW_MAP[i][0]) {
                        newEffectShadowId = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }
                ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_effect_group, newEffectShadowId);
            } else {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type_tv).setVisibility(View.GONE);
                shapeEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type_div).setVisibility(View.GONE);
            }

            // The alignment rows follow the same table-cell flag that chose the quick-function set
            // above.
            if (tableCell) {
                textAlignView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align_div).setVisibility(View.VISIBLE);

                Object[] paraAlign = (Object[]) getActionValue(46);
                // When no paragraph data is returned, the rows stay visible but neither alignment
                // group is updated.
                if (paraAlign != null) {
                    // Index 7 carries horizontal alignment and index 12 vertical alignment; both
                    // use 0, 1 and 2 as keys in the maps above. For example, 1 at index 7 checks
                    // centre and 2 at index 12 checks bottom.
                    int alignment = (int) paraAlign[7];
                    int newHorAlignId = -1;
                    int len = SHAPE_PARA_HOR_ALIGN_MAP.length;
                    for (int i = 0; i < len; i++) {
                        if (alignment == SHAPE_PARA_HOR_ALIGN_MAP[i][0]) {
                            newHorAlignId = SHAPE_PARA_HOR_ALIGN_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_para_hor_group, newHorAlignId);

                    int vertialAlignType = (int) paraAlign[12];
                    int newVerAlignId = -1;
                    int len2 = SHAPE_PARA_VER_ALIGN_MAP.length;
                    for (int i = 0; i < len2; i++) {
                        if (vertialAlignType == SHAPE_PARA_VER_ALIGN_MAP[i][0]) {
                            newVerAlignId = SHAPE_PARA_VER_ALIGN_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_para_ver_group, newVerAlignId);
                }
            } else {
                textAlignView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align_div).setVisibility(View.GONE);
            }

            // The layer button is only updated for app type 1. position must then be non-null with
            // at least one element; 0 in position[0] disables it.
            if (MainApp.getInstance().getAppType() == 1) {
                int[] position = (int[]) getActionValue(176);

                if (position[0] == 0) {
                    detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_layer).setEnabled(false);
                } else {
                    detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_layer).setEnabled(true);
                }

            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int value) {
            // Clicks are routed first by the group view's id, then by the clicked item id.
            if (view.getId() == R.id.yozo_ui_wp_option_id_shape_quick_function) {
                // Rotate and flip share one action each; the boolean picks the direction: true for
                // rotate right and flip horizontal, false for rotate left and flip vertical.
                if (value == R.id.yozo_ui_wp_option_id_shape_rotate_right) {
                    performAction(484, true);
                } else if (value == R.id.yozo_ui_wp_option_id_shape_rotate_left) {
                    performAction(484, false);
                } else if (value == R.id.yozo_ui_wp_option_id_shape_flip_horizontal) {
                    performAction(485, true);
                } else if (value == R.id.yozo_ui_wp_option_id_shape_flip_vertical) {
                    performAction(485, false);
                } else if (value == R.id.yozo_ui_wp_option_id_shape_size) {
                    // The size dialog opens only when action 466 returns an object; otherwise a
                    // hint toast is shown and nothing opens.
                    Object obj = getActionValue(466);
                    if (obj == null) {
                        ToastUtil.showShort(R.string.yozo_ui_ss_option_text_select_object_hint);
                        return;
                    }
                    new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_size_text).show();
                } else if (value == R.id.yozo_ui_wp_option_id_shape_margin) {
                    // The margin dialog is gated the same way, but on the activity's own action
                    // 228.
                    Object obj = activity.getActionValue(228);
                    if (obj == null) {
                        ToastUtil.showShort(R.string.yozo_ui_ss_option_text_select_object_hint);
                        return;
                    }
                    new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_magin_text).show();
                }
            } else if (view.getId() == R.id.yozo_ui_wp_option_id_shape_insert) {
                if (value == R.id.yozo_ui_wp_option_id_shape_insert_01) {
                    // Each fixed insert item runs its insert action and then records its index
                    // through processCurrentShape; the early return ends handling once the shape
                    // is recorded.
                    performAction(34, null);
                    processCurrentShape(6);
                    return;
                } else if (value == R.id.yozo_ui_wp_option_id_shape_insert_02) {
                    performAction(33, new int[]{1, 1});
                    processCurrentShape(0);
                    return;
                } else if (value == R.id.yozo_ui_wp_option_id_shape_insert_03) {
                    performAction(33, new int[]{2, 1});
                    processCurrentShape(13);
                    return;
                } else if (value == R.id.yozo_ui_wp_option_id_shape_insert_04) {
                    performAction(33, new int[]{2, 9});
                    processCurrentShape(7);
                    return;
                } else if (value == R.id.yozo_ui_wp_option_id_shape_insert_05) {
                    performAction(33, new int[]{2, 7});
                    processCurrentShape(8);
                    return;
                } else if (value == R.id.yozo_ui_wp_option_id_shape_insert_more) {
                    // Only the "more" entry opens a further option page instead of inserting
                    // directly.
                    showOption(R.id.yozo_ui_wp_option_id_shape_insert_more);
                }
            } else if (view.getId() == R.id.yozo_ui_wp_option_id_shape_fill_color) {
                if (value == R.id.yozo_ui_wp_option_id_shape_fill_color_more) {
                    showOption(R.id.yozo_ui_wp_option_id_shape_fill_color_more);
                }
            } else if (view.getId() == R.id.yozo_ui_wp_option_id_shape_border_color) {
                if (value == R.id.yozo_ui_wp_option_id_shape_border_color_more) {
                    showOption(R.id.yozo_ui_wp_option_id_shape_border_color_more);
                }
            } else if (view.getId() == R.id.yozo_ui_wp_option_id_shape_border_type) {
                if (value == R.id.yozo_ui_wp_option_id_shape_border_type_more) {
                    showOption(R.id.yozo_ui_wp_option_id_shape_border_type_more);
                }
            } else if (view.getId() == R.id.yozo_ui_wp_option_id_shape_border_width) {
                if (value == R.id.yozo_ui_wp_option_id_shape_border_width_more) {
                    showOption(R.id.yozo_ui_wp_option_id_shape_border_width_more);
                }
            } else if (view.getId() == R.id.yozo_ui_wp_option_id_shape_effect_type) {
                if (value == R.id.yozo_ui_wp_option_id_shape_effect_more) {
                    showOption(R.id.yozo_ui_wp_option_id_shape_effect_more);
                }
            }
        }

        @Override
        public void onQuickOptionClicked(int viewId) {
            if (viewId == R.id.yozo_ui_quick_option_wp_shape_fill) {
                // The panel is expanded before its item is shown or scrolled to, so the target is
                // reachable in every branch.
                optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_option_label_wp_shape_fill_color);
            } else if (viewId == R.id.yozo_ui_quick_option_wp_shape_surround) {
                optionView.setExpanded(true);
                showOption(R.id.yozo_ui_wp_option_id_shape_surround);
            } else if (viewId == R.id.yozo_ui_quick_option_wp_shape_layer) {
                optionView.setExpanded(true);
                showOption(R.id.yozo_ui_wp_option_id_shape_layer);
            } else if (viewId == R.id.yozo_ui_quick_option_wp_shape_border) {
                optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_option_label_wp_shape_border_color);
            } else if (viewId == R.id.yozo_ui_quick_option_wp_shape_align) {
                optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_shape_text_align);
            }
        }
    }

    /**
     * Option page for text editing, built from a number picker and grouped item lists whose colour
     * rows are resolved per instance.
     */
    private class WpEditOption extends OptionAbstract implements HorizontalNumberPicker.Callback, OptionGroupRecyclerView.Callback, View.OnClickListener {

        private View detailView;

        /**
         * Being final with no initializer, each of these must be assigned exactly once during
         * construction.
         */
        private final int COLUMUN_1;
        private final int COLUMUN_2;
        private final int COLUMUN_3;
        private final int COLUMUN_4;

        /**
         * Colours are resolved from the activity's resources when the instance is created; each
         * row is {resolved colour int, view id}, so a font colour matches only if it equals the
         * resolved value exactly.
         */
        private final int[][] FONT_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_wp_option_id_font_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_wp_option_id_font_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_wp_option_id_font_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_wp_option_id_font_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_wp_option_id_font_color_red},
        };

        /**
         * The first row maps the "none" colour resource to the no-highlight item.
         */
        private final int[][] HIGHLIGHT_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_wp_option_id_highlight_color_none},
                {activity.getResources().getColor(R.color.yozo_ui_color_highlight_cyan), R.id.yozo_ui_wp_option_id_highlight_color_cyan},
                {activity.getResources().getColor(R.color.yozo_ui_color_highlight_green), R.id.yozo_ui_wp_option_id_highlight_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_highlight_yellow), R.id.yozo_ui_wp_option_id_highlight_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_highlight_magenta), R.id.yozo_ui_wp_option_id_highlight_color_magenta},
        };

        private TextView fontSizeText;
    }
}
