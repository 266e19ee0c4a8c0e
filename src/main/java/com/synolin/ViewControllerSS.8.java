package com.synolin;
import android.view.View;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.ShapeSizeAndMarginSettingDialog;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.utils.SharePrefsHelper;
import java.util.ArrayList;

public class ViewControllerSS extends ViewControllerBase {

    private class SsShapeOption extends OptionAbstract implements View.OnClickListener,
            OptionGroupRecyclerView.Callback {
        private ArrayList<Integer> currentShapeIndexList;
        private SharePrefsHelper sharePrefsHelper;
        /**
         * Each row is {value, view id}. Lookups match column 1 against the checked view id and
         * pass on column 0.
         */
        private final int[][] SHAPE_PARA_HOR_ALIGN_MAP = {
                {0, R.id.yozo_ui_ss_option_id_shape_para_hor_align_left},
                {1, R.id.yozo_ui_ss_option_id_shape_para_hor_align_center},
                {2, R.id.yozo_ui_ss_option_id_shape_para_hor_align_right},
        };
        private final int[][] SHAPE_PARA_VER_ALIGN_MAP = {
                {0, R.id.yozo_ui_ss_option_id_shape_para_ver_align_top},
                {1, R.id.yozo_ui_ss_option_id_shape_para_ver_align_middle},
                {2, R.id.yozo_ui_ss_option_id_shape_para_ver_align_bottom},
        };
        private View detailView;
        private OptionGroupRecyclerView quickFunView;
        private OptionGroupRecyclerView fillColorView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;
        private OptionGroupRecyclerView shapeEffectView;
        private OptionGroupRecyclerView textAlignView;

        SsShapeOption() {
            super(true);
            detailView = View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_shape, null);
            quickFunView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_quick_function);
            quickFunView.setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_insert)).setCallback(this);
            // Preset style and layer are plain views, so their taps come through onClick rather
            // than the group callback.
            detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_preset_style).setOnClickListener(this);
            fillColorView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color);
            fillColorView.setCallback(this);
            borderColorView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_color);
            borderColorView.setCallback(this);
            borderTypeView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_type);
            borderTypeView.setCallback(this);
            borderWidthView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_width);
            borderWidthView.setCallback(this);
            shapeEffectView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type);
            shapeEffectView.setCallback(this);
            textAlignView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align);
            textAlignView.setCallback(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_layer).setOnClickListener(this);
        }

        // Remembers recently inserted shapes, keeping at most six, and persists the list.
        private void processCurrentShape(int newShapeIndex){
            // A shape already in the list keeps its old position, so the list follows first
            // insertion, not latest use. New indexes go at the end, so index 0 is always the
            // oldest.
            if (!currentShapeIndexList.contains(newShapeIndex)) {
                currentShapeIndexList.add(newShapeIndex);
            }
            // At most one index is added per call, so dropping a single entry keeps the list at
            // six. For example, with six stored, a new seventh shape removes the one at index 0.
            if (currentShapeIndexList.size() > 6) {
                currentShapeIndexList.remove(0);
            }
            // The whole list is saved on every call, even when nothing was added or removed.
            sharePrefsHelper.saveObject("CurrentShape",currentShapeIndexList);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public int getQuickOptionRes(boolean isExpanded) {
            // The expanded bar uses the common set. The collapsed bar shows the shape-specific
            // quick options.
            return isExpanded ? R.array.yozo_ui_quick_option_ss_common : R.array.yozo_ui_quick_option_ss_shape_collapsed;
        }

        @Override
        public void onQuickOptionClicked(int id) {
            switch (id) {
                case R.id.yozo_ui_quick_option_ss_shape_fill:
                    ViewControllerSS.this.optionView.setExpanded(true);
                    ViewControllerSS.this.optionView.makeOptionItemVisible(R.id.yozo_ui_ss_option_id_shape_fill_color_text);
                    break;
                case R.id.yozo_ui_quick_option_ss_shape_border:
                    ViewControllerSS.this.optionView.setExpanded(true);
                    ViewControllerSS.this.optionView.makeOptionItemVisible(R.id.yozo_ui_ss_option_label_shape_border);
                    break;
                case R.id.yozo_ui_quick_option_ss_shape_align:
                    ViewControllerSS.this.optionView.setExpanded(true);
                    ViewControllerSS.this.optionView.makeOptionItemVisible(R.id.yozo_ui_ss_option_id_shape_text_align);
                    break;
                case R.id.yozo_ui_quick_option_ss_shape_layer:
                    // Layer opens its own option page instead of scrolling within this one.
                    ViewControllerSS.this.optionView.setExpanded(true);
                    ViewControllerSS.this.showOption(R.id.yozo_ui_ss_option_id_shape_layer);
                    break;
                default:
                    // Ids not handled here go to the shared quick-action handling.
                    ViewControllerSS.this.quickClickAction(id);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_shape_layer:
                    ViewControllerSS.this.showOption(R.id.yozo_ui_ss_option_id_shape_layer);
                    break;
                case R.id.yozo_ui_ss_option_id_shape_preset_style:
                    ViewControllerSS.this.showOption(R.id.yozo_ui_ss_option_id_shape_preset_style);
                    break;
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int id) {
            // Only the "more" items leave this switch with break and reach showOption(id) at the
            // end. Every other item, and any unknown group, returns here. A new group that should
            // open a detail page must break rather than return.
            switch (view.getId()) {
                case R.id.yozo_ui_ss_option_id_shape_insert:
                    if (id == R.id.yozo_ui_ss_option_id_shape_insert_01) {
                        // Only the first shape uses action 34 with no arguments. The others use 33
                        // with a two-number argument. The number passed to processCurrentShape is
                        // what goes into the recent list, not the menu position.
                        ViewControllerSS.this.performAction(34, null);
                        processCurrentShape(6);
                    } else if (id == R.id.yozo_ui_ss_option_id_shape_insert_02) {
                        ViewControllerSS.this.performAction(33, new int[]{1, 1});
                        processCurrentShape(0);
                    } else if (id == R.id.yozo_ui_ss_option_id_shape_insert_03) {
                        ViewControllerSS.this.performAction(33, new int[]{2, 1});
                        processCurrentShape(13);
                    } else if (id == R.id.yozo_ui_ss_option_id_shape_insert_04) {
                        ViewControllerSS.this.performAction(33, new int[]{2, 9});
                        processCurrentShape(7);
                    } else if (id == R.id.yozo_ui_ss_option_id_shape_insert_05) {
                        ViewControllerSS.this.performAction(33, new int[]{2, 7});
                        processCurrentShape(8);
                    } else if (id == R.id.yozo_ui_ss_option_id_shape_insert_more) {
                        // Breaking here opens the page for insert_more itself. The five fixed
                        // shapes return after inserting.
                        break;
                    }
                    return;
                case R.id.yozo_ui_ss_option_id_shape_fill_color:
                    if (id == R.id.yozo_ui_ss_option_id_shape_fill_color_more) {
                        break;
                    }
                    return;
                case R.id.yozo_ui_ss_option_id_shape_border_color:
                    if (id == R.id.yozo_ui_ss_option_id_shape_border_color_more) {
                        break;
                    }
                    return;
                case R.id.yozo_ui_ss_option_id_shape_border_type:
                    if (id == R.id.yozo_ui_ss_option_id_shape_border_type_more) {
                        break;
                    }
                    return;
                case R.id.yozo_ui_ss_option_id_shape_border_width:
                    if (id == R.id.yozo_ui_ss_option_id_shape_border_width_more) {
                        break;
                    }
                    return;
                case R.id.yozo_ui_ss_option_id_shape_quick_function:
                    if (id == R.id.yozo_ui_ss_option_id_shape_rotate_left) {
                        // For 484 the boolean sets direction: false rotates left, true rotates
                        // right. For 485, true flips horizontally and false flips vertically.
                        ViewControllerSS.this.performAction(484, false);
                    } else if (id == R.id.yozo_ui_ss_option_id_shape_rotate_right) {
                        ViewControllerSS.this.performAction(484, true);
                    } else if (id == R.id.yozo_ui_ss_option_id_shape_flip_horizontal) {
                        ViewControllerSS.this.performAction(485, true);
                    } else if (id == R.id.yozo_ui_ss_option_id_shape_flip_vertical) {
                        ViewControllerSS.this.performAction(485, false);
                    } else if (id == R.id.yozo_ui_ss_option_id_shape_size) {
                        // The dialog needs a selected object
                        if (ViewControllerSS.this.activity.getActionValue(466) == null) {
                            ToastUtil.showShort(R.string.yozo_ui_ss_option_text_select_object_hint);
                            return;
                        }
                        new ShapeSizeAndMarginSettingDialog(ViewControllerSS.this.activity, R.string.yozo_ui_shape_option_size_text).show();
                    } else if (id == R.id.yozo_ui_ss_option_id_shape_margin) {
                        // This is the same selection check as for the size dialog. Without a
                        // selected object only a hint is shown.
                        if (ViewControllerSS.this.activity.getActionValue(466) == null) {
                            ToastUtil.showShort(R.string.yozo_ui_ss_option_text_select_object_hint);
                            return;
                        }
                        new ShapeSizeAndMarginSettingDialog(ViewControllerSS.this.activity, R.string.yozo_ui_shape_option_magin_text).show();
                    }
                    return;
                case R.id.yozo_ui_ss_option_id_shape_effect_type:
                    if (id == R.id.yozo_ui_ss_option_id_shape_effect_more) {
                        break;
                    }
                    return;
                default:
                    return;
            }
            ViewControllerSS.this.showOption(id);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int id, boolean isChecked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupFlow, int oldCheckedId, int newCheckedId) {
            switch (groupFlow.getId()) {
                case R.id.yozo_ui_ss_option_id_shape_fill_color: {
                    // If the checked id is not in the map, this stays -1 and action 76 still runs
                    // with -1. Border color at 214 behaves the same way.
                    int color = -1;
                    for (int[] m : SHAPE_FILL_COLOR_MAP) {
                        if (newCheckedId == m[1]) {
                            color = m[0];
                            break;
                        }
                    }
                    ViewControllerSS.this.performAction(76, color);
                    break;
                }
                case R.id.yozo_ui_ss_option_id_shape_border_color: {
                    int color = -1;
                    for (int[] m : SHAPE_BORDER_COLOR_MAP) {
                        if (newCheckedId == m[1]) {
                            color = m[0];
                            break;
                        }
                    }
                    ViewControllerSS.this.performAction(83, color);
                    break;
                }
                case R.id.yozo_ui_ss_option_id_shape_border_type: {
                    // Border type, width and shadow fall back to 0 rather than -1 when the id is
                    // not found.
                    int type = 0;
                    for (int[] m : SHAPE_BORDER_TYPE_MAP) {
                        if (newCheckedId == m[1]) {
                            type = m[0];
                            break;
                        }
                    }
                    ViewControllerSS.this.performAction(85, type);
                    break;
                }
                case R.id.yozo_ui_ss_option_id_shape_border_width: {
                    int width = 0;
                    for (int[] m : SHAPE_BORDER_WIDTH_MAP) {
                        if (newCheckedId == m[1]) {
                            width = m[0];
                            break;
                        }
                    }
                    ViewControllerSS.this.performAction(84, width);
                    break;
                }
                case R.id.yozo_ui_ss_option_id_shape_effect_type: {
                    int shadow = 0;
                    for (int[] m : SHAPE_EFFECT_SHADOW_MAP) {
                        if (newCheckedId == m[1]) {
                            shadow = m[0];
                            break;
                        }
                    }
                    ViewControllerSS.this.performAction(87, shadow);
                    break;
                }
                case R.id.yozo_ui_ss_option_id_shape_text_align: {
                    int v = -1;
                    for (int[] m : SHAPE_PARA_HOR_ALIGN_MAP) {
                        if (newCheckedId == m[1]) {
                            v = m[0];
                            break;
                        }
                    }
                    // Not a horizontal alignment, so look it up as a vertical one
                    if (v == -1) {
                        for (int[] m : SHAPE_PARA_VER_ALIGN_MAP) {
                            if (newCheckedId == m[1]) {
                                v = m[0];
                                break;
                            }
                        }
                        // If the checked id is in neither map, this is reached with -1 and action
                        // 523 receives -1.
                        ViewControllerSS.this.performAction(523, v);

                    } else {
                        // The horizontal and vertical maps both use the values 0 to 2. Only the
                        // action code, 522 or 523, tells them apart.
                        ViewControllerSS.this.performAction(522, v);
                    }
                    break;
                }
            }
        }
    }

}
