package com.synolin;
import android.view.View;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.ChangeNameDialog;
import com.synolin.ui.dialog.ShapeSizeAndMarginSettingDialog;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import emo.main.MainApp;

public class ViewControllerWP extends ViewControllerBase {

    /**
     * Picture options page. It maps engine values to checkable items in both directions through
     * the tables below, and the visibility of each section follows what the selection supports.
     */
    private class WpPictureOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        // {item id, color}
        private final int[][] BORDER_COLOR_MAP = {
                {R.id.yozo_ui_wp_option_id_picture_border_color_none, activity.getResources().getColor(R.color.yozo_ui_color_none)},
                {R.id.yozo_ui_wp_option_id_picture_border_color_black, activity.getResources().getColor(R.color.yozo_ui_color_black)},
                {R.id.yozo_ui_wp_option_id_picture_border_color_green, activity.getResources().getColor(R.color.yozo_ui_color_green)},
                {R.id.yozo_ui_wp_option_id_picture_border_color_yellow, activity.getResources().getColor(R.color.yozo_ui_color_yellow)},
                {R.id.yozo_ui_wp_option_id_picture_border_color_red, activity.getResources().getColor(R.color.yozo_ui_color_red)}};
        // {value, item id}
        private final int[][] SHAPE_EFFECT_SHADOW_MAP = {
                {20, R.id.yozo_ui_wp_option_id_picture_shade_08},
                {5, R.id.yozo_ui_wp_option_id_picture_shade_01},
                {4, R.id.yozo_ui_wp_option_id_picture_shade_02},
                {0, R.id.yozo_ui_wp_option_id_picture_shade_03},
                {1, R.id.yozo_ui_wp_option_id_picture_shade_04}};
        /**
         * {value, item id}. The values are not in row order (4 comes before 3). Each value and
         * each item id must appear only once, because lookups stop at the first match in either
         * direction.
         */
        private final int[][] SHAPE_BORDER_TYPE_MAP = {
                {0, R.id.yozo_ui_wp_option_id_picture_border_type_01},
                {1, R.id.yozo_ui_wp_option_id_picture_border_type_02},
                {2, R.id.yozo_ui_wp_option_id_picture_border_type_03},
                {4, R.id.yozo_ui_wp_option_id_picture_border_type_04},
                {3, R.id.yozo_ui_wp_option_id_picture_border_type_05}};
        /**
         * {value, item id}. Values are whole widths 1 to 5, and setViewState compares them against
         * a float.
         */
        private final int[][] SHAPE_BORDER_WIDTH_MAP = {
                {1, R.id.yozo_ui_wp_option_id_picture_border_width_01},
                {2, R.id.yozo_ui_wp_option_id_picture_border_width_02},
                {3, R.id.yozo_ui_wp_option_id_picture_border_width_03},
                {4, R.id.yozo_ui_wp_option_id_picture_border_width_04},
                {5, R.id.yozo_ui_wp_option_id_picture_border_width_05}};
        /**
         * This is inflated during field initialization, which runs before the constructor body, so
         * the findViewById calls below have a view.
         */
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_picture, null);
        private OptionGroupRecyclerView pictureEffectView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;

        WpPictureOption() {
            super(true);
            // 编辑 裁剪 旋转 翻转
            OptionGroupRecyclerView optionGroupRecyclerView = detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_edit);
            optionGroupRecyclerView.setCallback(this);

            // 图片效果
            pictureEffectView = detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect);
            pictureEffectView.setCallback(this);

            // 边框颜色 无、黑色、绿色、黄色、红色、更多颜色
            borderColorView = detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_broad);
            borderColorView.setCallback(this);

            // 边框类型
            borderTypeView = detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_type);
            borderTypeView.setCallback(this);

            // 边框宽度
            borderWidthView = detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_width);
            borderWidthView.setCallback(this);

            // 文字环绕
            detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_surround).setOnClickListener(this);

            // 图层
            detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_layer).setOnClickListener(this);
        }

        @Override
        public void onQuickOptionClicked(int id) {
            // Every quick option expands the panel first. Border scrolls to the border label
            // rather than opening a page, and effect opens the "more effects" page.
            switch (id) {
                case R.id.yozo_ui_quick_option_wp_picture_layer:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_wp_option_id_picture_layer);
                    break;
                case R.id.yozo_ui_quick_option_wp_picture_surround:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_wp_option_id_picture_surround);
                    break;
                case R.id.yozo_ui_quick_option_wp_picture_effect:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_wp_option_id_picture_effect_more);
                    break;
                case R.id.yozo_ui_quick_option_wp_picture_border:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_option_label_wp_picture_border_color);
                    break;
            }
        }

        @Override
        public int getQuickOptionRes(boolean expanded) {
            // No quick-option bar is shown while the panel is expanded.
            return expanded ? 0 : R.array.yozo_ui_quick_option_wp_picture_collapsed;
        }

        @Override
        void setViewState(Object extra) {
            // Actions 104, 106 and 105 report whether border color, type and width apply. The
            // casts unbox, so a null result throws NullPointerException.
            boolean color = (boolean) getActionValue(104);
            boolean type = (boolean) getActionValue(106);
            boolean weight = (boolean) getActionValue(105);

            // When none of the three border settings applies, the border label, divider and all
            // three groups are hidden together.
            if (!color && !type && !weight) {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_picture_border_color).setVisibility(View.GONE);
                borderColorView.setVisibility(View.GONE);
                borderTypeView.setVisibility(View.GONE);
                borderWidthView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_div).setVisibility(View.GONE);
            } else {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_picture_border_color).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_div).setVisibility(View.VISIBLE);

                if (color) {
                    borderColorView.setVisibility(View.VISIBLE);
                    int colorValue = (int) getActionValue(83);
                    // Stays -1 when the current value matches no row, and -1 is then passed to
                    // setGroupCheckedItem.
                    int lastId = -1;
                    for (int i = 0; i < BORDER_COLOR_MAP.length; i++) {
                        // BORDER_COLOR_MAP is {item id, color}, so the lookup compares against
                        // column 1 and takes column 0, the reverse of the other three maps.
                        if (colorValue == BORDER_COLOR_MAP[i][1]) {
                            lastId = BORDER_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_broad))
                            .setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_border_color_group, lastId);
                } else {
                    borderColorView.setVisibility(View.GONE);
                }

                if (type) {
                    borderTypeView.setVisibility(View.VISIBLE);
                    int typeValue = (int) getActionValue(85);
                    int lastId = -1;
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (typeValue == SHAPE_BORDER_TYPE_MAP[i][0]) {
                            lastId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_type))
                            .setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_border_type_group, lastId);
                } else {
                    borderTypeView.setVisibility(View.GONE);
                }

                if (weight) {
                    borderWidthView.setVisibility(View.VISIBLE);
                    // The width arrives as a float and is compared with whole numbers 1 to 5. A
                    // width of 1.5 matches no row, so no width item is checked.
                    float value = (float) getActionValue(84);
                    int lastId = -1;
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (value == SHAPE_BORDER_WIDTH_MAP[i][0]) {
                            lastId = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_width))
                            .setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_border_width_group, lastId);
                } else {
                    borderWidthView.setVisibility(View.GONE);
                }
            }

            // 图片效果
            int shadowSizeIdx = (int) getActionValue(107);
            // -1 from action 107 means no picture effect applies, so the effect label, group and
            // divider are hidden.
            if (shadowSizeIdx != -1) {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect_type_tv).setVisibility(View.VISIBLE);
                pictureEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect_type_div).setVisibility(View.VISIBLE);

                int effectValue = (int) getActionValue(87);
                int lastId = -1;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                    if (effectValue == SHAPE_EFFECT_SHADOW_MAP[i][0]) {
                        lastId = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }
                ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect))
                        .setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_effect_group, lastId);
            } else {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect_type_tv).setVisibility(View.GONE);
                pictureEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect_type_div).setVisibility(View.GONE);
            }

            // The layer item's enabled state is only updated for app type 1; otherwise it keeps
            // its previous state. The first element of action 176's array being 0 disables it.
            if (MainApp.getInstance().getAppType() == 1) {
                int[] value = (int[]) getActionValue(176);
                if (value[0] == 0) {
                    detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_layer).setEnabled(false);
                } else {
                    detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_layer).setEnabled(true);
                }
            }
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_picture_surround:
                    showOption(R.id.yozo_ui_wp_option_id_picture_surround);
                    break;
                case R.id.yozo_ui_wp_option_id_picture_layer:
                    showOption(R.id.yozo_ui_wp_option_id_picture_layer);
                    break;
            }
        }

        /**
         * Translates a checked item back into its engine value and sends the matching action.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupView, int groupId, int checkedId) {
            int action;
            // Stays 0 if checkedId matches no row, so the action is then sent with 0.
            int extra = 0;
            switch (groupView.getId()) {
                case R.id.yozo_ui_wp_option_id_picture_border_width:
                    action = 84;
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (checkedId == SHAPE_BORDER_WIDTH_MAP[i][1]) {
                            extra = SHAPE_BORDER_WIDTH_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_border_type:
                    action = 85;
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (checkedId == SHAPE_BORDER_TYPE_MAP[i][1]) {
                            extra = SHAPE_BORDER_TYPE_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_effect:
                    action = 87;
                    for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                        if (checkedId == SHAPE_EFFECT_SHADOW_MAP[i][1]) {
                            extra = SHAPE_EFFECT_SHADOW_MAP[i][0];
                            break;
                        }
                    }
                    break;
                // Unlike the other maps, BORDER_COLOR_MAP holds {item id, color}, so the match is
                // on column 0 and the color in column 1 is sent straight to action 83. An item in
                // no row, such as the "more colors" entry, returns without any action.
                case R.id.yozo_ui_wp_option_id_picture_broad:
                    for (int i = 0; i < BORDER_COLOR_MAP.length; i++) {
                        if (checkedId == BORDER_COLOR_MAP[i][0]) {
                            performAction(83, BORDER_COLOR_MAP[i][1]);
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
            // Only the width (84), type (85) and effect (87) cases reach this call. The color case
            // handles its own action and returns.
            performAction(action, extra);
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int itemId) {
            // In each setting group only the "more" item opens a page here; ordinary items are
            // handled in onGroupCheckedChanged. The edit group runs its actions directly.
            switch (groupView.getId()) {
                case R.id.yozo_ui_wp_option_id_picture_border_width:
                    if (itemId == R.id.yozo_ui_wp_option_id_picture_border_width_more) {
                        showOption(R.id.yozo_ui_wp_option_id_picture_border_width_more);
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_border_type:
                    if (itemId == R.id.yozo_ui_wp_option_id_picture_border_type_more) {
                        showOption(R.id.yozo_ui_wp_option_id_picture_border_type_more);
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_effect:
                    if (itemId == R.id.yozo_ui_wp_option_id_picture_effect_more) {
                        showOption(R.id.yozo_ui_wp_option_id_picture_effect_more);
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_broad:
                    if (itemId == R.id.yozo_ui_wp_option_id_picture_border_color_more) {
                        showOption(R.id.yozo_ui_wp_option_id_picture_border_color_more);
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_edit:
                    switch (itemId) {
                        case R.id.yozo_ui_wp_option_id_picture_rotate_left:
                            // Action 484 takes false for rotate left and true for rotate right.
                            performAction(484, false);
                            break;
                        case R.id.yozo_ui_wp_option_id_picture_rotate_right:
                            performAction(484, true);
                            break;
                        case R.id.yozo_ui_wp_option_id_picture_flip_horizontal:
                            // Action 485 takes true for horizontal flip and false for vertical
                            // flip.
                            performAction(485, true);
                            break;
                        case R.id.yozo_ui_wp_option_id_picture_flip_vertical:
                            performAction(485, false);
                            break;
                        case R.id.yozo_ui_wp_option_id_picture_clip:
                            performAction(521, null);
                            break;
                        case R.id.yozo_ui_wp_option_id_picture_resize:
                            // A null value from action 466 means no object is selected. In that
                            // case a hint toast is shown and the size dialog is not opened.
                            Object object = getActionValue(466);
                            if (object == null) {
                                ToastUtil.showShort(R.string.yozo_ui_ss_option_text_select_object_hint);
                                return;
                            }
                            ShapeSizeAndMarginSettingDialog dialog = new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_size_text);
                            dialog.show();
                            break;
                    }
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupView, int itemId, boolean checked) {
        }
    }

    /**
     * Revision options page. The revision checkbox is set from action 433 once, at construction,
     * and later toggles send 429 or 430.
     */
    private class WpRevisionOption extends OptionAbstract implements View.OnClickListener,
            OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_revision, null);
        private View mRevisionLayout;
        private OptionGroupCheckbox mRevisionModel;

        WpRevisionOption() {
            super(true);
            // This is found before the listener is registered and before setChecked below, so a
            // callback fired by setChecked already has the layout.
            mRevisionLayout = detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_layout);

            // 修订模式
            mRevisionModel = detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_model);
            mRevisionModel.setOnCheckedChangeListener(this);
            // 修订模式状态
            Boolean revision = (Boolean) getActionValue(433);
            // This unboxes the Boolean from action 433, so a null result throws
            // NullPointerException. The layout visibility follows the same value.
            mRevisionModel.setChecked(revision);
            mRevisionLayout.setVisibility(revision ? View.VISIBLE : View.GONE);

            // 接收
            detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_accept).setOnClickListener(this);
            // 不接收
            detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_reject).setOnClickListener(this);
            // 字数统计
            detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_word_count).setOnClickListener(this);

            // 修改用户名
            detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_change_name).setOnClickListener(this);
        }

        @Override
        void setViewState(Object extra) {
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox group, boolean checkedId) {
            if (group.getId() == R.id.yozo_ui_wp_option_id_revision_model) {
                // The layout is assigned at construction before the listener is registered, so
                // this guard only matters if the callback runs earlier.
                if (mRevisionLayout == null) {
                    return;
                }
                // The current revision state is read first so that 429 is sent only when revision
                // is off and 430 only when it is on. This way a checkbox already matching the
                // document state does not toggle it again.
                Boolean status = (Boolean) getActionValue(433);
                if (checkedId) {
                    mRevisionLayout.setVisibility(View.VISIBLE);
                    showRevision();
                    if (!status) {
                        performAction(429, 0);
                    }
                    AppFrameActivityAbstract activity = ViewControllerWP.this.activity;
                } else {
                    mRevisionLayout.setVisibility(View.GONE);
                    hideRevision();
                    if (status) {
                        performAction(430, 0);
                    }
                }
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupView, int groupId, int checkedId) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int itemId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupView, int itemId, boolean checked) {

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 修订了之后的操作
                case R.id.yozo_ui_wp_option_id_revision_accept:
                    performAction(426, null);
                    break;
                case R.id.yozo_ui_wp_option_id_revision_reject:
                    performAction(427, null);
                    break;
                // 修订者名字
                case R.id.yozo_ui_wp_option_id_revision_change_name:
                    ChangeNameDialog nameDialog = new ChangeNameDialog(activity);
                    nameDialog.show();
                    break;
            }
        }
    }
}
