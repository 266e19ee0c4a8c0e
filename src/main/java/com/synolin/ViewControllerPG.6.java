package com.synolin;

import android.view.View;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.ShapeSizeAndMarginSettingDialog;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupRecyclerView;

public class ViewControllerPG extends ViewControllerBase {

    /**
     * Picture panel: quick functions, border color, border type, border width, shadow effect and a
     * layer entry. Each list reports back through this class.
     */
    private class PgPictureOption extends OptionAbstract
            implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        // Each row pairs an action value with the item id that shows it.
        private final int[][] SHAPE_BORDER_COLOR_MAP;
        private final int[][] SHAPE_BORDER_TYPE_MAP;
        private final int[][] SHAPE_BORDER_WIDTH_MAP;
        private final int[][] SHAPE_EFFECT_SHADOW_MAP;
        private View detailView;
        private OptionGroupRecyclerView pictureEffectView;
        private OptionGroupRecyclerView quickFunView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;

        PgPictureOption() {
            super(true);
            SHAPE_EFFECT_SHADOW_MAP = new int[][]{
                    {20, R.id.yozo_ui_pg_option_id_picture_effect_01},
                    {5, R.id.yozo_ui_pg_option_id_picture_effect_02},
                    {4, R.id.yozo_ui_pg_option_id_picture_effect_03},
                    {0, R.id.yozo_ui_pg_option_id_picture_effect_04},
                    {1, R.id.yozo_ui_pg_option_id_picture_effect_05},
            };
            // Colors are resolved from resources when the option is built, so activity must
            // already be set at that point.
            SHAPE_BORDER_COLOR_MAP = new int[][]{
                    {activity.getResources().getColor(R.color.yozo_ui_color_black),
                            R.id.yozo_ui_pg_option_id_picture_border_color_black},
                    {activity.getResources().getColor(R.color.yozo_ui_color_blue),
                            R.id.yozo_ui_pg_option_id_picture_border_color_blue},
                    {activity.getResources().getColor(R.color.yozo_ui_color_green),
                            R.id.yozo_ui_pg_option_id_picture_border_color_green},
                    {activity.getResources().getColor(R.color.yozo_ui_color_yellow),
                            R.id.yozo_ui_pg_option_id_picture_border_color_yellow},
                    {activity.getResources().getColor(R.color.yozo_ui_color_red),
                            R.id.yozo_ui_pg_option_id_picture_border_color_red},
                    {activity.getResources().getColor(R.color.yozo_ui_color_none),
                            R.id.yozo_ui_pg_option_id_picture_border_color_none},
            };
            // Values and items are not in the same order: the fourth item carries value 4 and the
            // fifth carries 3. Keep each pair together when reordering, because both directions of
            // lookup read this table.
            SHAPE_BORDER_TYPE_MAP = new int[][]{
                    {0, R.id.yozo_ui_pg_option_id_picture_border_type_01},
                    {1, R.id.yozo_ui_pg_option_id_picture_border_type_02},
                    {2, R.id.yozo_ui_pg_option_id_picture_border_type_03},
                    {4, R.id.yozo_ui_pg_option_id_picture_border_type_04},
                    {3, R.id.yozo_ui_pg_option_id_picture_border_type_05},
            };
            SHAPE_BORDER_WIDTH_MAP = new int[][]{
                    {1, R.id.yozo_ui_pg_option_id_picture_border_width_01},
                    {2, R.id.yozo_ui_pg_option_id_picture_border_width_02},
                    {3, R.id.yozo_ui_pg_option_id_picture_border_width_03},
                    {4, R.id.yozo_ui_pg_option_id_picture_border_width_04},
                    {5, R.id.yozo_ui_pg_option_id_picture_border_width_05},
            };
            detailView = View.inflate(activity, insuftx.appcompat.R.style.Widget_AppCompat_Spinner_Underlined, null);
            quickFunView = detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_quick_function);
            quickFunView.setCallback(this);
            pictureEffectView = detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type);
            pictureEffectView.setCallback(this);

            borderColorView = detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_color);
            borderColorView.setCallback(this);

            borderTypeView = detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_type);
            borderTypeView.setCallback(this);

            borderWidthView = detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_width);
            borderWidthView.setCallback(this);

            detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_layer).setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public int getQuickOptionRes(boolean isPad) {
            return isPad ? 0 : com.google.android.material.R.attr.layout_anchor;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.yozo_ui_pg_option_id_picture_layer) {
                showOption(R.id.yozo_ui_pg_option_id_picture_layer);
            }
        }

        /**
         * Translates a checked item back to its value and sends it under the action for that list.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {
            int id = view.getId();
            if (id == R.id.yozo_ui_pg_option_id_picture_border_color) {
                // An item id that is in no row leaves color at -1, and that value is still sent.
                // Type, width and effect fall back to 0 in the same case.
                int color = -1;
                for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++) {
                    if (itemId == SHAPE_BORDER_COLOR_MAP[i][1]) {
                        color = SHAPE_BORDER_COLOR_MAP[i][0];
                        break;
                    }
                }
                performAction(83, color);
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_type) {
                int type = 0;
                for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                    if (itemId == SHAPE_BORDER_TYPE_MAP[i][1]) {
                        type = SHAPE_BORDER_TYPE_MAP[i][0];
                        break;
                    }
                }
                performAction(85, type);
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_width) {
                int width = 0;
                for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                    if (itemId == SHAPE_BORDER_WIDTH_MAP[i][1]) {
                        width = SHAPE_BORDER_WIDTH_MAP[i][0];
                        break;
                    }
                }
                performAction(84, width);
            } else if (id == R.id.yozo_ui_pg_option_id_picture_effect_type) {
                int effect = 0;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                    if (itemId == SHAPE_EFFECT_SHADOW_MAP[i][1]) {
                        effect = SHAPE_EFFECT_SHADOW_MAP[i][0];
                        break;
                    }
                }
                performAction(87, effect);
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {
            int id = view.getId();
            if (id == R.id.yozo_ui_pg_option_id_picture_quick_function) {
                if (itemId == R.id.yozo_ui_pg_option_id_picture_rotate_right) {
                    // One action code serves both directions: true means right or horizontal, and
                    // false means left or vertical.
                    performAction(484, true);
                } else if (itemId == R.id.yozo_ui_pg_option_id_picture_rotate_left) {
                    performAction(484, false);
                } else if (itemId == R.id.yozo_ui_pg_option_id_picture_flip_horizontal) {
                    performAction(485, true);
                } else if (itemId == R.id.yozo_ui_pg_option_id_picture_flip_vertical) {
                    performAction(485, false);
                } else if (itemId == R.id.yozo_ui_pg_option_id_picture_size) {
                    // Opens the size dialog only while action 466 has a value. Otherwise it shows
                    // a hint and returns without opening anything.
                    if (getActionValue(466) == null) {
                        ToastUtil.showShort(R.string.yozo_ui_ss_option_text_select_object_hint);
                        return;
                    }
                    new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_size_text).show();
                } else if (itemId == R.id.yozo_ui_pg_option_id_picture_clip) {
                    performAction(521, null);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_color) {
                // The "more" items in each list open the fuller option page for that list.
                if (itemId == R.id.yozo_ui_pg_option_id_picture_border_color_more) {
                    showOption(R.id.yozo_ui_pg_option_id_picture_border_color_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_type) {
                if (itemId == R.id.yozo_ui_pg_option_id_picture_border_type_more) {
                    showOption(R.id.yozo_ui_pg_option_id_picture_border_type_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_width) {
                if (itemId == R.id.yozo_ui_pg_option_id_picture_border_width_more) {
                    showOption(R.id.yozo_ui_pg_option_id_picture_border_width_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_effect_type) {
                if (itemId == R.id.yozo_ui_pg_option_id_picture_effect_more) {
                    showOption(R.id.yozo_ui_pg_option_id_picture_effect_more);
                }
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int itemId, boolean isChecked) {

        }

        @Override
        public void onQuickOptionClicked(int optionId) {
            // Each quick option first expands the option panel, then moves to the matching
            // section.
            if (optionId == R.id.yozo_ui_quick_option_pg_picture_border) {
                optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_label_picture_border);
            } else if (optionId == R.id.yozo_ui_quick_option_pg_picture_effect) {
                optionView.setExpanded(true);
                showOption(R.id.yozo_ui_pg_option_id_picture_effect_more);
            } else if (optionId == R.id.yozo_ui_quick_option_pg_picture_layer) {
                optionView.setExpanded(true);
                showOption(R.id.yozo_ui_pg_option_id_picture_layer);
            }
        }

        @Override
        void setViewState(Object event) {
            // Data is reset on every refresh, before the rotate and flip items are enabled or
            // disabled.
            quickFunView.setData(com.google.android.material.R.attr.buttonStyleSmall);
            // These casts unbox the returned values, so actions 486, 487, 104, 105, 106 and 107
            // must never return null here. A null would throw a NullPointerException.
            if ((boolean) getActionValue(486)) {
                // Each pair is enabled or disabled together, so rotate right and rotate left
                // always share one state, as do the two flips.
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_rotate_right, true);
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_rotate_left, true);
            } else {
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_rotate_right, false);
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_rotate_left, false);
            }
            if ((boolean) getActionValue(487)) {
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_flip_vertical, true);
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_flip_horizontal, true);
            } else {
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_flip_vertical, false);
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_flip_horizontal, false);
            }
            boolean isHasFill = (boolean) getActionValue(104);
            boolean isHasLineType = (boolean) getActionValue(106);
            boolean isHasLineWidth = (boolean) getActionValue(105);
            // The border label and divider stay visible while at least one of the three border
            // settings applies. Each sub-view is then shown or hidden on its own.
            if (isHasFill || isHasLineType || isHasLineWidth) {
                detailView.findViewById(R.id.yozo_ui_pg_option_label_picture_border).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_div).setVisibility(View.VISIBLE);
                if (isHasFill) {
                    borderColorView.setVisibility(View.VISIBLE);
                    int itemId = -1;
                    // Reverse lookup by exact int equality. A color outside the six listed leaves
                    // itemId at -1, and that is passed to setGroupCheckedItem.
                    int color = (int) getActionValue(83);
                    for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++) {
                        if (color == SHAPE_BORDER_COLOR_MAP[i][0]) {
                            itemId = SHAPE_BORDER_COLOR_MAP[i][1];
                            break;
                        }
                    }
                    detailView.<OptionGroupRecyclerView>findViewById(R.id.yozo_ui_pg_option_id_picture_border_color)
                            .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_border_color_group, itemId);
                } else {
                    borderColorView.setVisibility(View.GONE);
                }
                if (isHasLineType) {
                    borderTypeView.setVisibility(View.VISIBLE);
                    int itemId = -1;
                    int type = (int) getActionValue(85);
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (type == SHAPE_BORDER_TYPE_MAP[i][0]) {
                            itemId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }
                    detailView.<OptionGroupRecyclerView>findViewById(R.id.yozo_ui_pg_option_id_picture_border_type)
                            .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_border_type_group, itemId);
                } else {
                    borderTypeView.setVisibility(View.GONE);
                }
                if (isHasLineWidth) {
                    borderWidthView.setVisibility(View.VISIBLE);
                    int itemId = -1;
                    // Width comes back as a float and each int in the map is widened to float
                    // before comparing, so only whole values match: 2.0f selects width_02, while
                    // 2.5f matches no row and leaves itemId at -1.
                    float width = (float) getActionValue(84);
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (width == SHAPE_BORDER_WIDTH_MAP[i][0]) {
                            itemId = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }
                    detailView.<OptionGroupRecyclerView>findViewById(R.id.yozo_ui_pg_option_id_picture_border_width)
                            .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_border_width_group, itemId);
                } else {
                    borderWidthView.setVisibility(View.GONE);
                }
            } else {
                detailView.findViewById(R.id.yozo_ui_pg_option_label_picture_border).setVisibility(View.GONE);
                borderColorView.setVisibility(View.GONE);
                borderTypeView.setVisibility(View.GONE);
                borderWidthView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_div).setVisibility(View.GONE);
            }
            // A value of -1 from action 107 hides the whole effect section: its title, its list
            // and its divider.
            if ((int) getActionValue(107) == -1) {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type_tv).setVisibility(View.GONE);
                pictureEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type_div).setVisibility(View.GONE);
            } else {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type_tv).setVisibility(View.VISIBLE);
                pictureEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type_div).setVisibility(View.VISIBLE);
                int effect = (int) getActionValue(87);
                int itemId = -1;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                    if (effect == SHAPE_EFFECT_SHADOW_MAP[i][0]) {
                        itemId = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }
                detailView.<OptionGroupRecyclerView>findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type)
                        .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_effect_group, itemId);
            }
        }
    }

    /**
     * Transition panel: a list of transition types plus a box that applies the current transition
     * everywhere.
     */
    private class PgTransitionOption extends OptionAbstract
            implements OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        // Transition types in the order the menu lists them.
        private int[] transitionOrder;
        private View detailView;
        private OptionGroupCheckbox applyAll;
        private OptionGroupRecyclerView recyclerView;

        PgTransitionOption() {
            super(true);
            // A permutation of 0..58 with each type listed once. setViewState finds a type's
            // position with getIndex, so a duplicate would always resolve to its first position.
            // For example, type 20 sits at position 1 and type 58 at position 58.
            transitionOrder = new int[]{0, 20, 21, 17, 18, 19, 54, 55, 56, 57, 48, 40, 41, 42, 43, 44, 45, 46,
                    47, 3, 4, 49, 50, 51, 52, 53, 32, 33, 34, 35, 36, 37, 38, 39, 29, 30, 31, 22, 23, 24, 25,
                    26, 9, 10, 11, 12, 13, 14, 15, 16, 1, 2, 5, 6, 7, 8, 27, 28, 58};
            detailView = View.inflate(activity, insuftx.core.R.style.Widget_Compat_NotificationActionText, null);
            applyAll = detailView.findViewById(R.id.yozo_ui_pg_option_id_transition_apply_all);
            applyAll.setOnCheckedChangeListener(this);
            recyclerView = detailView.findViewById(R.id.yozo_ui_pg_option_id_transition);
            recyclerView.setCallback(this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox compoundButton, boolean isChecked) {
            // Only checking the box applies anything; unchecking it sends no action. The current
            // transition is sent with flag 0, and a current value of -1 sends nothing.
            if (isChecked) {
                int value = (int) getActionValue(58);
                if (value != -1) {
                    int[] objArr = new int[]{0, value};
                    performAction(58, objArr);
                }
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {
            // Any pick from the list clears the apply-to-all box, so the box must be checked again
            // to spread the new type.
            applyAll.setChecked(false, false);
            // The menu position returned for the checked item indexes transitionOrder directly, so
            // it must fall within the array's 59 entries.
            int transitionType = transitionOrder[getMenuIdOrIndexByType(com.google.android.material.R.attr.contentScrim, 0, itemId)];
            if (transitionType != -1) {
                // Sends {1, type} only when the type differs from the current one, so re-checking
                // the active transition does nothing.
                int value = (int) getActionValue(58);
                if (value != transitionType) {
                    int[] param = new int[]{1, transitionType};
                    performAction(58, param);
                }
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int itemId, boolean isChecked) {

        }

        @Override
        void setViewState(Object event) {
            int transitionType = (int) getActionValue(58);
            // Reverse of onGroupCheckedChanged: converts the current type to its menu position,
            // then to the item to check.
            int menuGroup = getMenuIdOrIndexByType(com.google.android.material.R.attr.contentScrim, 1, getIndex(transitionOrder, transitionType));
            recyclerView.setGroupCheckedItem(R.id.yozo_ui_pg_sub_menu_item_id_transition_effect_group, menuGroup);
        }
    }
}
