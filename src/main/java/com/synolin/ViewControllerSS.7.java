package com.synolin;
import android.view.View;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.ShapeSizeAndMarginSettingDialog;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.utils.SharePrefsHelper;
import java.util.ArrayList;

public class ViewControllerSS extends ViewControllerBase {

    /**
     * Option panel for a selected picture in a spreadsheet. Each table below maps a value used by
     * the document actions to the option id that shows it, and is read both ways: by id when the
     * user picks an item, and by value when setViewState marks the current one.
     */
    private class SsPictureOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        private View detailView;

        private OptionGroupRecyclerView pictureEffectView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;
        /**
         * Each row pairs a resolved colour int with its option id. Matching in both directions is
         * by exact int, so a document colour that differs from these resources in any bit selects
         * no item.
         */
        private final int[][] SHAPE_BORDER_COLOR_MAP = {
                // {color value, option id}
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_ss_option_id_picture_border_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_ss_option_id_picture_border_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_ss_option_id_picture_border_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_ss_option_id_picture_border_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_ss_option_id_picture_border_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_ss_option_id_picture_border_color_none}
        };

        /**
         * Lookups go by option id or by value, never by position, so rows may be in any order; if
         * an id or value appears twice, the first row wins.
         */
        private final int[][] SHAPE_EFFECT_SHADOW_MAP = {
                // {shadow type, option id}
                {20, R.id.yozo_ui_ss_option_id_picture_effect_01},
                {5, R.id.yozo_ui_ss_option_id_picture_effect_02},
                {4, R.id.yozo_ui_ss_option_id_picture_effect_03},
                {0, R.id.yozo_ui_ss_option_id_picture_effect_04},
                {1, R.id.yozo_ui_ss_option_id_picture_effect_05}
        };

        /**
         * Line style values are not in option order: the fourth option sends 4 and the fifth sends
         * 3.
         */
        private final int[][] SHAPE_BORDER_TYPE_MAP = {
                // {line style, option id}
                {0, R.id.yozo_ui_ss_option_id_picture_border_type_01},
                {1, R.id.yozo_ui_ss_option_id_picture_border_type_02},
                {2, R.id.yozo_ui_ss_option_id_picture_border_type_03},
                {4, R.id.yozo_ui_ss_option_id_picture_border_type_04},
                {3, R.id.yozo_ui_ss_option_id_picture_border_type_05}
        };

        /**
         * Widths are whole numbers here, while setViewState compares them with a Float width.
         */
        private final int[][] SHAPE_BORDER_WIDTH_MAP = {
                // {border width, option id}
                {1, R.id.yozo_ui_ss_option_id_picture_border_width_01},
                {2, R.id.yozo_ui_ss_option_id_picture_border_width_02},
                {3, R.id.yozo_ui_ss_option_id_picture_border_width_03},
                {4, R.id.yozo_ui_ss_option_id_picture_border_width_04},
                {5, R.id.yozo_ui_ss_option_id_picture_border_width_05}
        };

        SsPictureOption() {
            // Field initializers such as the lookup tables run only after this call returns, so
            // nothing done inside the superclass constructor can see them.
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_picture, null);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_edit)).setCallback(this);

            // picture effect
            pictureEffectView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_effect);
            pictureEffectView.setCallback(this);

            borderColorView = detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_broad_color);
            borderColorView.setCallback(this);

            borderTypeView = detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_border_type);
            borderTypeView.setCallback(this);
            borderWidthView = detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_border_width);
            borderWidthView.setCallback(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_layer).setOnClickListener(this);
        }

        @Override
        public int getQuickOptionRes(boolean expanded) {
            // The collapsed bar has a picture-specific set, while the expanded bar uses the common
            // spreadsheet set.
            return expanded ? R.array.yozo_ui_quick_option_ss_common : R.array.yozo_ui_quick_option_ss_picture_collapsed;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            // Only the layer entry is registered with this listener in the constructor.
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_picture_layer:
                    showOption(R.id.yozo_ui_ss_option_id_picture_layer);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView parent, int checkedId, int viewId) {
            // Each case turns the checked item's id into the value its action expects. When no
            // table entry matches, the border colour sends -1, while shadow, line style and width
            // send 0.
            int value = 0, actionId = 0;
            switch (parent.getId()) {
                case R.id.yozo_ui_ss_option_id_picture_effect:
                    actionId = 87;
                    for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                        if (viewId == SHAPE_EFFECT_SHADOW_MAP[i][1]) {
                            value = SHAPE_EFFECT_SHADOW_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_picture_broad_color:
                    actionId = 83;
                    int borderColor = -1;
                    for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++) {
                        if (viewId == SHAPE_BORDER_COLOR_MAP[i][1]) {
                            borderColor = SHAPE_BORDER_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    value = borderColor;
                    break;
                case R.id.yozo_ui_ss_option_id_picture_border_type:
                    actionId = 85;
                    int lineStyle = 0;
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (viewId == SHAPE_BORDER_TYPE_MAP[i][1]) {
                            lineStyle = SHAPE_BORDER_TYPE_MAP[i][0];
                            break;
                        }
                    }
                    value = lineStyle;
                    break;
                case R.id.yozo_ui_ss_option_id_picture_border_width:
                    actionId = 84;
                    int width = 0;
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (viewId == SHAPE_BORDER_WIDTH_MAP[i][1]) {
                            width = SHAPE_BORDER_WIDTH_MAP[i][0];
                            break;
                        }
                    }
                    value = width;
                    break;
                default:
                    return;
            }
            // Action ids 83, 84, 85 and 87 are the same ones setViewState reads back, so a change
            // here has to be made there too.
            performAction(actionId, value);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView parent, int id, boolean checked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView parent, int btnId) {
            switch (parent.getId()) {
                case R.id.yozo_ui_ss_option_id_picture_edit:
                    Boolean value = false;
                    int actionId;
                    // Rotate and flip each share one action id and the Boolean picks the
                    // direction: true for right or horizontal, false for left or vertical. Every
                    // branch that does not assign actionId returns, which keeps actionId
                    // definitely assigned at the shared performAction call below.
                    switch (btnId) {
                        case R.id.yozo_ui_ss_option_id_picture_rotate_right:
                            value = true;
                            actionId = 484;
                            break;
                        case R.id.yozo_ui_ss_option_id_picture_rotate_left:
                            actionId = 484;
                            break;
                        case R.id.yozo_ui_ss_option_id_picture_flip_horizontal:
                            value = true;
                            actionId = 485;
                            break;
                        case R.id.yozo_ui_ss_option_id_picture_flip_vertical:
                            actionId = 485;
                            break;
                        case R.id.yozo_ui_ss_option_id_picture_size:
                            // 图片对象大小，跟图形大小对话框复用
                            Object GraphicDataObj = activity.getActionValue(466);
                            if (GraphicDataObj == null) {
                                // 未选中图片
                                ToastUtil.showShort(R.string.yozo_ui_ss_option_text_select_object_hint);
                                return;
                            }

                            // Reached only when action 466 gave a non-null object; returning here
                            // skips the shared performAction below.
                            ShapeSizeAndMarginSettingDialog dialog = new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_size_text);
                            dialog.show();
                            return;
                        // Cropping takes no value, so null is passed and the method returns before
                        // the shared call.
                        case R.id.yozo_ui_ss_option_id_picture_clip:
                            // 图片裁剪
                            performAction(521, null);
                            return;
                        default:
                            return;
                    }

                    performAction(actionId, value);
                    break;
                case R.id.yozo_ui_ss_option_id_picture_effect:
                    // In these groups a click only matters for the trailing more button, which
                    // opens the full page; item checks arrive through onGroupCheckedChanged
                    // instead.
                    if (btnId == R.id.yozo_ui_ss_option_id_picture_effect_more)
                        showOption(R.id.yozo_ui_ss_option_id_picture_effect_more);
                    break;
                case R.id.yozo_ui_ss_option_id_picture_broad_color:
                    if (btnId == R.id.yozo_ui_ss_option_id_picture_border_color_more)
                        showOption(R.id.yozo_ui_ss_option_id_picture_border_color_more);
                    break;
                case R.id.yozo_ui_ss_option_id_picture_border_type:
                    if (btnId == R.id.yozo_ui_ss_option_id_picture_border_type_more)
                        showOption(R.id.yozo_ui_ss_option_id_picture_border_type_more);
                    break;
                case R.id.yozo_ui_ss_option_id_picture_border_width:
                    if (btnId == R.id.yozo_ui_ss_option_id_picture_border_width_more)
                        showOption(R.id.yozo_ui_ss_option_id_picture_border_width_more);
                    break;
            }
        }

        @Override
        public void onQuickOptionClicked(int id) {
            switch (id) {
                case R.id.yozo_ui_quick_option_ss_picture_effect:
                    // 显示完整选项，并展开具体图形效果对应的选项集合
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_ss_option_id_picture_effect_more);
                    return;
                case R.id.yozo_ui_quick_option_ss_picture_layer:
                    // 显示完整选项，并展开具体图层对应的选项集合
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_ss_option_id_picture_layer);
                    return;
                // Border has no page of its own: the panel is expanded and scrolled to the border
                // section instead.
                case R.id.yozo_ui_quick_option_ss_picture_border:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_ss_option_id_picture_broad);
                    return;
                default:
                    break;
            }
            // Ids not handled above go to the shared quick action handling; the handled cases
            // return before it.
            quickClickAction(id);
        }

        /**
         * Syncs the panel with the current selection. Every getActionValue result here is unboxed
         * at once, so each query must return a non-null Boolean, Integer or Float of the cast
         * type, or this throws.
         */
        @Override
        void setViewState(Object param) {
            // 获取边框选中状态
            boolean hasBorderColor = (Boolean) getActionValue(104);
            boolean hasBorderStyle = (Boolean) getActionValue(106);
            boolean hasBorderWidth = (Boolean) getActionValue(105);
            // The border heading and divider show when any one of the three border properties
            // applies; each group is then shown or hidden on its own.
            if (hasBorderColor || hasBorderStyle || hasBorderWidth) {
                //  都可选择，根据具体判断
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_broad).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_border_div).setVisibility(View.VISIBLE);

                int idx;
                int checkedId;
                if (hasBorderColor) {
                    borderColorView.setVisibility(View.VISIBLE);
                    int color = (Integer) getActionValue(83);
                    // -1 is passed when the current colour matches no entry.
                    checkedId = -1;
                    for (idx = 0; idx < SHAPE_BORDER_COLOR_MAP.length; idx++) {
                        if (color == SHAPE_BORDER_COLOR_MAP[idx][0]) {
                            checkedId = SHAPE_BORDER_COLOR_MAP[idx][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_broad_color)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_picture_border_color_group, checkedId);
                } else {
                    borderColorView.setVisibility(View.GONE);
                }

                if (hasBorderStyle) {
                    borderTypeView.setVisibility(View.VISIBLE);
                    int style = (Integer) getActionValue(85);
                    checkedId = -1;
                    for (idx = 0; idx < SHAPE_BORDER_TYPE_MAP.length; idx++) {
                        if (style == SHAPE_BORDER_TYPE_MAP[idx][0]) {
                            checkedId = SHAPE_BORDER_TYPE_MAP[idx][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_border_type)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_picture_border_type_group, checkedId);
                } else {
                    borderTypeView.setVisibility(View.GONE);
                }

                if (hasBorderWidth) {
                    borderWidthView.setVisibility(View.VISIBLE);
                    // The width arrives as a Float and is compared with the int table values after
                    // widening, so 2.0 matches the second entry, but a width such as 1.5 matches
                    // none and checkedId stays -1.
                    float width =
                        (Float) getActionValue(84);
                    checkedId = -1;
                    for (idx = 0; idx < SHAPE_BORDER_WIDTH_MAP.length; idx++) {
                        if (width == SHAPE_BORDER_WIDTH_MAP[idx][0]) {
                            checkedId = SHAPE_BORDER_WIDTH_MAP[idx][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_border_width)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_picture_border_width_group, checkedId);
                } else {
                    borderWidthView.setVisibility(View.GONE);
                }
            } else {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_broad).setVisibility(View.GONE);
                borderColorView.setVisibility(View.GONE);
                borderTypeView.setVisibility(View.GONE);
                borderWidthView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_border_div).setVisibility(View.GONE);
            }

            // -1 means shadow effects do not apply to the selection. The whole effect section is
            // then hidden without reading action 87.
            int yozo_ui_shadow_effect_type = (Integer) getActionValue(107);
            if (yozo_ui_shadow_effect_type != -1) {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_effect_type_tv).setVisibility(View.VISIBLE);
                pictureEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_effect_type_div).setVisibility(View.VISIBLE);
                int shadowType = (Integer) getActionValue(87);
                int checkedId = -1;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                    if (shadowType == SHAPE_EFFECT_SHADOW_MAP[i][0]) {
                        checkedId = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }
                ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_effect)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_picture_effect_group, checkedId);
            } else {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_effect_type_tv).setVisibility(View.GONE);
                pictureEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_effect_type_div).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Option panel for a selected shape; its tables follow the same value and option id layout as
     * the picture panel's.
     */
    private class SsShapeOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        /**
         * Field initializers run in textual order, so detailView must stay declared before
         * quickFunView, which looks up a child of it.
         */
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_shape, null);

        private OptionGroupRecyclerView quickFunView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_quick_function);

        private OptionGroupRecyclerView fillColorView;
        private final int[][] SHAPE_FILL_COLOR_MAP = {
                // {color value, option id}
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_ss_option_id_shape_fill_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_ss_option_id_shape_fill_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_ss_option_id_shape_fill_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_ss_option_id_shape_fill_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_ss_option_id_shape_fill_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_ss_option_id_shape_fill_color_none}
        };

        private OptionGroupRecyclerView borderColorView;
        private final int[][] SHAPE_BORDER_COLOR_MAP = {
                // {color value, option id}
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_ss_option_id_shape_border_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_ss_option_id_shape_border_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_ss_option_id_shape_border_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_ss_option_id_shape_border_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_ss_option_id_shape_border_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_ss_option_id_shape_border_color_none}
        };

        private OptionGroupRecyclerView borderTypeView;
        private final int[][] SHAPE_BORDER_TYPE_MAP = {
                // {line style, option id}
                {0, R.id.yozo_ui_ss_option_id_shape_border_type_01},
                {1, R.id.yozo_ui_ss_option_id_shape_border_type_02},
                {2, R.id.yozo_ui_ss_option_id_shape_border_type_03},
                {4, R.id.yozo_ui_ss_option_id_shape_border_type_04},
                {3, R.id.yozo_ui_ss_option_id_shape_border_type_05}
        };

        private OptionGroupRecyclerView borderWidthView;
        private final int[][] SHAPE_BORDER_WIDTH_MAP = {
                // {border width, option id}
                {1, R.id.yozo_ui_ss_option_id_shape_border_width_01},
                {2, R.id.yozo_ui_ss_option_id_shape_border_width_02},
                {3, R.id.yozo_ui_ss_option_id_shape_border_width_03},
                {4, R.id.yozo_ui_ss_option_id_shape_border_width_04},
                {5, R.id.yozo_ui_ss_option_id_shape_border_width_05}
        };

        private OptionGroupRecyclerView shapeEffectView;
        private final int[][] SHAPE_EFFECT_SHADOW_MAP = {
                // {shadow type, option id}
                {20, R.id.yozo_ui_ss_option_id_shape_effect_01},
                {5, R.id.yozo_ui_ss_option_id_shape_effect_02},
                {4, R.id.yozo_ui_ss_option_id_shape_effect_03},
                {0, R.id.yozo_ui_ss_option_id_shape_effect_04},
                {1, R.id.yozo_ui_ss_option_id_shape_effect_05}
        };

        private OptionGroupRecyclerView textAlignView;
        /**
         * Alignment values run 0 to 2 in the same left, center, right order as the option ids.
         */
        private final int[][] SHAPE_PARA_HOR_ALIGN_MAP = {
                // {horizontal alignment, option id}
                {0, R.id.yozo_ui_ss_option_id_shape_para_hor_align_left},
                {1, R.id.yozo_ui_ss_option_id_shape_para_hor_align_center},
                {2, R.id.yozo_ui_ss_option_id_shape_para_hor_align_right}
        };

        private final int[][] SHAPE_PARA_VER_ALIGN_MAP = {
                // {vertical alignment, option id}
                {0, R.id.yozo_ui_ss_option_id_shape_para_ver_align_top},
                {1, R.id.yozo_ui_ss_option_id_shape_para_ver_align_middle},
                {2, R.id.yozo_ui_ss_option_id_shape_para_ver_align_bottom}
        };

        private SharePrefsHelper sharePrefsHelper;
        private ArrayList<Integer> currentShapeIndexList;

    }
}
