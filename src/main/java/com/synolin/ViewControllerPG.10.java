package com.synolin;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.AsrUtil;
import com.synolin.ui.widget.HorizontalNumberPicker;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import emo.doc.control.EditorView;
import emo.main.MainApp;

public class ViewControllerPG extends ViewControllerBase {

    private int editMode = 0;

    /**
     * Editing panel for presentation documents. It shows the current text formatting, sends the
     * user's choices as numbered actions, and answers quick-option clicks.
     */
    private class PgEditOption extends OptionAbstract implements View.OnClickListener, HorizontalNumberPicker.Callback, OptionGroupRecyclerView.Callback {

        private View detailView;
        private TextView fontSizeText;

        // 字体颜色和id的映射
        private final int[][] FONT_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_pg_option_id_font_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_pg_option_id_font_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_pg_option_id_font_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_pg_option_id_font_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_pg_option_id_font_color_red},
        };

        /**
         * Clicks on the container rows open sub-options. The number picker and the option groups
         * report back to this object through their callbacks.
         */
        PgEditOption() {
            super(true);
            detailView = View.inflate(activity, insuftx.appcompat.R.style.Widget_AppCompat_SearchView_ActionBar, null);

            //绑定事件点击响应
            detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_format).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_templet).setOnClickListener(this);
            // 文字编辑
            detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_name).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_size).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_para_line_space).setOnClickListener(this);


            fontSizeText = detailView.findViewById(R.id.current_font_size);
            ((HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_size)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_style)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_color)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_para_hor_align)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_para_indent)).setCallback(this);
        }

        @Override
        public int getQuickOptionRes(boolean isMininum) {
            // Four quick-option resources are chosen by two things: the compact flag and whether
            // speech input is supported.
            if (isMininum) {
                if (AsrUtil.isSupportAsr(activity)) {
                    return com.google.android.material.R.attr.layout;
                }
                return com.google.android.material.R.attr.lastBaselineToBottomHeight;
            }
            if (AsrUtil.isSupportAsr(activity)) {
                return com.google.android.material.R.attr.labelVisibilityMode;
            }
            return com.google.android.material.R.attr.keylines;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object viewState) {
            // Mode 0 shows the slide panel and mode 1 the text panel. Any other mode leaves both
            // panels as they were.
            if (editMode == 0) {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_text_edit).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_slide_edit).setVisibility(View.VISIBLE);
            } else if (editMode == 1) {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_slide_edit).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_text_edit).setVisibility(View.VISIBLE);
            }
            // 字体
            Object objs[] = (Object[]) getActionValue(46);
            if (objs != null) {
                String fontName = (String) objs[1];
                OptionGroupButton fontNameButton = detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_name);
                fontNameButton.setText(fontName);

                int fontSize = (int) objs[0];
                HorizontalNumberPicker numberPicker = (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_size);
                // A size of 0 means no single size applies, so the label and the picker selection
                // are cleared rather than showing 0.
                if (fontSize == 0) {
                    fontSizeText.setText("");
                    numberPicker.clearSelectedValue();
                } else {
                    fontSizeText.setText(fontSize+"");
                    numberPicker.setSelectedValue(fontSize);
                }
                OptionGroupRecyclerView fontStyleGroup = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_style);
                boolean bold = (boolean) objs[3];
                boolean italic = (boolean) objs[4];
                boolean underLine = (boolean) objs[5];
                boolean strickOut = (boolean) objs[6];
                fontStyleGroup.setItemChecked(R.id.yozo_ui_pg_option_id_edit_font_bold, bold);
                fontStyleGroup.setItemChecked(R.id.yozo_ui_pg_option_id_edit_font_italic, italic);
                fontStyleGroup.setItemChecked(R.id.yozo_ui_pg_option_id_edit_font_underline, underLine);
                fontStyleGroup.setItemChecked(R.id.yozo_ui_pg_option_id_edit_font_strickout, strickOut);

                Integer fontColor = (Integer) objs[2];
                OptionGroupRecyclerView fontColorGroup = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_color);

                // A null colour, or any colour outside the five swatches, leaves the id at -1.
                // That -1 is passed to the group as the checked item.
                int fontColorId = -1;
                if (fontColor != null) {
                    for (int i = 0; i < FONT_COLOR_MAP.length; i++) {
                        // fontColor is an Integer and the table holds ints, so == unboxes and
                        // compares values. The null check above keeps unboxing from throwing.
                        if (fontColor == FONT_COLOR_MAP[i][0]) {
                            fontColorId = FONT_COLOR_MAP[i][1];
                            break;
                        }
                    }
                }
                fontColorGroup.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_font_color_group, fontColorId);

                float lspace = (float) objs[10];
                TextView text = detailView.findViewById(R.id.line_space_size);
                // Both 0.0 and -1.0 count as having no line-spacing value to show, so the label is
                // emptied and hidden.
                if (lspace == 0.0f || lspace == -1.0f) {
                    text.setText("");
                    text.setVisibility(View.GONE);
                } else {
                    text.setText(lspace + "");
                    text.setVisibility(View.VISIBLE);
                }
                int loc = (int) objs[7];
                OptionGroupRecyclerView locGroup = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_para_hor_align);
                int locItemId = -1;
                // Codes 0-4 match the second argument sent by the alignment branch in
                // onGroupCheckedChanged, so a value written there reads back to the same item. Any
                // other code unchecks the group by passing -1.
                switch (loc) {
                    case 0:
                        locItemId = R.id.yozo_ui_pg_option_id_para_hor_align_left;
                        break;
                    case 1:
                        locItemId = R.id.yozo_ui_pg_option_id_para_hor_align_center;
                        break;
                    case 2:
                        locItemId = R.id.yozo_ui_pg_option_id_para_hor_align_right;
                        break;
                    case 3:
                        locItemId = R.id.yozo_ui_pg_option_id_para_hor_align_both;
                        break;
                    case 4:
                        locItemId = R.id.yozo_ui_pg_option_id_para_hor_align_disperse;
                        break;
                }
                locGroup.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_para_hor_align_group, locItemId);

            }
            // 项目符号和编号
            Integer value = (Integer) getActionValue(53);
            OptionGroupRecyclerView bulletGroup = detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers);
            int bulletId = -1;
            if (value != null) {
                // Values 1-5 match those sent with action 53 when a bullet is picked. Other values
                // map to -1. A null value leaves the group untouched.
                switch (value) {
                    case 1:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_01;
                        break;
                    case 2:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_02;
                        break;
                    case 3:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_03;
                        break;
                    case 4:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_04;
                        break;
                    case 5:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_05;
                        break;
                    default:
                        break;
                }
                bulletGroup.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_item_bullets_numbers_group, bulletId);
            }
        }

        @Override
        public void onClick(View v) {
            // Only these four ids open a sub-option. The font-size row also has this listener but
            // is not listed, so its clicks open nothing.
            int optionId = -1;
            switch (v.getId()) {
                case R.id.yozo_ui_pg_option_id_edit_font_name:
                    optionId = R.id.yozo_ui_pg_option_id_edit_font_name;
                    break;
                case R.id.yozo_ui_pg_option_id_edit_format:
                    optionId = R.id.yozo_ui_pg_option_id_edit_format;
                    break;
                case R.id.yozo_ui_pg_option_id_edit_templet:
                    optionId = R.id.yozo_ui_pg_option_id_edit_templet;
                    break;
                case R.id.yozo_ui_pg_option_id_para_line_space:
                    optionId = R.id.yozo_ui_pg_option_id_para_line_space;
                    break;
            }
            if (optionId != -1) {
                showOption(optionId);
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupItemView, int itemId) {
            // In the bullet and colour groups, only the "more" item opens a detail option here.
            // Picking a concrete bullet or colour arrives through onGroupCheckedChanged instead.
            switch (groupItemView.getId()) {
                case R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers:
                    if (itemId == R.id.yozo_ui_pg_option_id_item_bullets_numbers_more) {
                        showOption(R.id.yozo_ui_pg_option_id_item_bullets_numbers_more);
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_edit_font_color:
                    if (itemId == R.id.yozo_ui_pg_option_id_font_color_more) {
                        showOption(R.id.yozo_ui_pg_option_id_font_color_more);
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_edit_para_indent:
                    switch (itemId) {
                        case R.id.yozo_ui_pg_option_id_para_indent_increase: {
                            // Increase uses action 353 and decrease uses 352. Neither takes an
                            // argument.
                            performAction(353, null);
                        }
                        break;
                        case R.id.yozo_ui_pg_option_id_para_indent_decrease: {
                            performAction(352, null);
                        }
                        break;
                    }
                    break;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupItemView, int groupId, int itemId) {
            System.out.println("onGroupCheckedChanged(OptionGroupItemView groupItemView, int groupId, int itemId):" + groupId + "," + itemId);
            // 字体
            switch (groupItemView.getId()) {
                case R.id.yozo_ui_pg_option_id_edit_font_color:
                    // An item id not found in the table still performs action 52, with black as
                    // the colour.
                    int fontColor = Color.BLACK;
                    for (int i = 0; i < FONT_COLOR_MAP.length; i++) {
                        if (itemId == FONT_COLOR_MAP[i][1]) {
                            fontColor = FONT_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    performAction(52, fontColor);
                    break;
                case R.id.yozo_ui_pg_option_id_edit_para_hor_align:
                    if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_left) {
                        // Each alignment has its own action code. The second argument is the 0-4
                        // code that setViewState maps back to an item.
                        performAction(40, 0);
                    } else if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_center) {
                        performAction(39, 1);
                    } else if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_right) {
                        performAction(41, 2);
                    } else if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_both) {
                        performAction(42, 3);
                    } else if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_disperse) {
                        performAction(514, 4);
                    }
                    break;
                // 项目符号和编号
                case R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers:
                    switch (itemId) {
                        case R.id.yozo_ui_pg_option_id_item_bullets_01:
                            // These calls go through activity.performAction directly, passing the
                            // bullet number 1-5.
                            activity.performAction(53, 1);
                            break;
                        case R.id.yozo_ui_pg_option_id_item_bullets_02:
                            activity.performAction(53, 2);
                            break;
                        case R.id.yozo_ui_pg_option_id_item_bullets_03:
                            activity.performAction(53, 3);
                            break;
                        case R.id.yozo_ui_pg_option_id_item_bullets_04:
                            activity.performAction(53, 4);
                            break;
                        case R.id.yozo_ui_pg_option_id_item_bullets_05:
                            activity.performAction(53, 5);
                            break;
                    }
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupItemView, int itemId, boolean isChecked) {
            switch (groupItemView.getId()) {
                case R.id.yozo_ui_pg_option_id_edit_font_style:
                    // Each style toggle passes its new checked state, so the same action both sets
                    // and clears the style.
                    if (itemId == R.id.yozo_ui_pg_option_id_edit_font_bold) {                       //         粗体
                        performAction(47, isChecked);
                    } else if (itemId == R.id.yozo_ui_pg_option_id_edit_font_italic) {                 //        斜体
                        performAction(48, isChecked);
                    } else if (itemId == R.id.yozo_ui_pg_option_id_edit_font_underline) {               //       下划线
                        performAction(51, isChecked);
                    } else if (itemId == R.id.yozo_ui_pg_option_id_edit_font_strickout) {                //         删除线
                        performAction(50, isChecked);
                    }
                    break;
            }
        }

        @Override
        public void onValueChanged(HorizontalNumberPicker groupItemView, float value) {
            if (groupItemView.getId() == R.id.yozo_ui_pg_option_id_edit_font_size) {// 字体大小
                System.out.println("HorizontalNumberPicker:" + value);
                // The label shows the size truncated to an int, while action 115 gets the full
                // float. For example, 10.5 shows "10" but sends 10.5.
                fontSizeText.setText((int) value + "");
                performAction(115, value);
            }
        }

        // 快捷选项
        @Override
        public void onQuickOptionClicked(int itemId) {
            switch (itemId) {
                // The cast requires the hosting activity to be an AppFrameActivity. Any other
                // activity throws ClassCastException here.
                case R.id.yozo_ui_quick_option_id_pg_find: {
                    ((AppFrameActivity) activity).showFindLayout();
                }
                break;
                case R.id.yozo_ui_quick_option_id_pg_copy: {
                    System.out.println("复制");
                }
                break;
                case R.id.yozo_ui_quick_option_id_pg_paste: {
                    System.out.println("黏贴");
                }
                break;
                case R.id.yozo_ui_quick_option_id_pg_soft_input: {
                    System.out.println("键盘");
                }
                break;
                case R.id.yozo_ui_quick_option_id_sound_input: {
                    // The option view is expanded before the sound-input option is shown.
                    optionView.setExpanded(true);

                    EditorView view = MainApp.getInstance().getActiveMediator().getView();
                    // Editing is started only when a view exists and is not already editing, so
                    // beginEdit is not called twice.
                    if (view != null && !view.isEditing()) {
                        MainApp.getInstance().getActiveMediator().getView().beginEdit(false);
                    }

                    showOption(R.id.yozo_ui_main_option_id_sound_input);
                }
                break;
            }
        }
    }

}
