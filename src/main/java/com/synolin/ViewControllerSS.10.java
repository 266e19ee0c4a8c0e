package com.synolin;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.android.compat.awt.Color2;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.AsrUtil;
import com.synolin.ui.dialog.CellSizeSettingDialog;
import com.synolin.ui.widget.HorizontalNumberPicker;
import com.synolin.ui.widget.OptionGroupIconText;
import com.synolin.ui.widget.OptionGroupRecyclerView;

/**
 * A view controller that manages spreadsheet documents.
 */
public class ViewControllerSS extends ViewControllerBase {

    /**
     * Spread sheet document detailed option called edit option.
     */
    private class SsEditOption extends ViewControllerBase.OptionAbstract
            implements View.OnClickListener, HorizontalNumberPicker.Callback,
            OptionGroupIconText.OnCheckedChangeListener,
            OptionGroupRecyclerView.Callback {

        private TextView fontSizeText;

        /**
         * Field initializers run after super(true) returns, so this view is still null while the
         * superclass constructor runs, but it is set before the listener wiring below.
         */
        private View detailView = View.inflate(activity,
                R.layout.yozo_ui_option_page_layout_ss_edit, null);

        SsEditOption() {
            super(true);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_font_name).setOnClickListener(this);
            // The font size view gets a click listener here and a number-picker callback below.
            // onClick has no case for it, so only value changes have an effect.
            detailView.findViewById(R.id.yozo_ui_ss_option_id_font_size).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_para_line_space).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_merge_split).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_resize_cell_fit_height).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_resize_cell_fit_width).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_insert_cell).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_delete_cell).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_clear_cell).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_resize_cell_manual).setOnClickListener(this);

            fontSizeText = detailView.findViewById(R.id.current_font_size);
            ((HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_ss_option_id_font_size))
                    .setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_font_style))
                    .setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_font_color))
                    .setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_edit_item_bullets_numbers))
                    .setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_edit_para_hor_align))
                    .setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_edit_para_indent))
                    .setCallback(this);

            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_fill_color))
                    .setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_align))
                    .setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border))
                    .setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format))
                    .setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_table_style))
                    .setCallback(this);
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_auto_wrap))
                    .setOnCheckedChangeListener(this);
        }

        @Override
        public int getQuickOptionRes(boolean expand) {
            // One of four arrays is chosen, based on the expanded state and on whether ASR is
            // supported.
            if (expand) {
                if (AsrUtil.isSupportAsr(activity)){
                    return R.array.yozo_ui_quick_option_ss_edit_expanded_hiai;
                }else {
                    return R.array.yozo_ui_quick_option_ss_edit_expanded;
                }
            }else {
                if (AsrUtil.isSupportAsr(activity)){
                    return R.array.yozo_ui_quick_option_ss_edit_collapsed_hiai;
                }else {
                    return R.array.yozo_ui_quick_option_ss_edit_collapsed;
                }
            }
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            // Ids with no case here, such as the font size view, are ignored.
            switch (v.getId()) {
            case R.id.yozo_ui_ss_option_id_font_name:
            case R.id.yozo_ui_ss_option_id_para_line_space:
            case R.id.yozo_ui_ss_option_id_insert_cell:
            case R.id.yozo_ui_ss_option_id_delete_cell:
            case R.id.yozo_ui_ss_option_id_clear_cell:
                // These five ids open their own sub-page, keyed by the view id.
                showOption(v.getId());
                break;
            case R.id.yozo_ui_ss_option_id_merge_split:
                // bit 0 of the current value tells whether the selection is merged
                boolean checked = ((Integer) getActionValue(270) & 1) == 1;
                performAction(270, !checked);
                break;
            case R.id.yozo_ui_ss_option_id_resize_cell_fit_width:
                performAction(335, null);
                break;
            case R.id.yozo_ui_ss_option_id_resize_cell_fit_height:
                performAction(336, null);
                break;
            case R.id.yozo_ui_ss_option_id_resize_cell_manual:
                // The dialog is created anew on every click. Its dismiss listener only hides the
                // soft input.
                CellSizeSettingDialog dialog = new CellSizeSettingDialog(activity);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The call is posted to the view's queue, so the soft input is hidden on a
                        // later pass after the dismiss callback has returned, not inside it.
                        detailView.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.hideSoftInput();
                            }
                        });
                    }
                });
                dialog.show();
                break;
            }
        }

        @Override
        public void onValueChanged(HorizontalNumberPicker picker, float value) {
            if (picker.getId() == R.id.yozo_ui_ss_option_id_font_size) {
                // The cast truncates the number for display only. For example, 10.5 shows as "10",
                // while action 115 still receives 10.5.
                fontSizeText.setText(((int) value) + "");
                performAction(115, value);
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int checkedButtonId) {
            // This handles single taps. Groups not listed here, and "more" buttons in other
            // groups, do nothing on a tap.
            switch (groupView.getId()) {
            case R.id.yozo_ui_ss_option_id_edit_para_indent:
                switch (checkedButtonId) {
                case R.id.yozo_ui_ss_option_id_para_indent_decrease:
                    performAction(352, null);
                    break;
                case R.id.yozo_ui_ss_option_id_para_indent_increase:
                    performAction(353, null);
                    break;
                }
                break;
            case R.id.yozo_ui_ss_option_id_font_color:
                // Only the "more" button acts on a tap. The plain colour choices are handled in
                // onGroupCheckedChanged.
                if (checkedButtonId == R.id.yozo_ui_ss_option_id_font_color_more) {
                    Color2 c2 = (Color2) getActionValue(285);
                    // If the current font colour is null, -1 is passed to the colour page in place
                    // of an RGB value.
                    int color = c2 == null ? -1 : c2.getRGB();
                    showOption(R.id.yozo_ui_ss_option_id_font_color_more, color);
                }
                break;
            case R.id.yozo_ui_ss_option_id_cell_fill_color:
                if (checkedButtonId == R.id.yozo_ui_ss_option_id_cell_fill_color_more) {
                    showOption(R.id.yozo_ui_ss_option_id_cell_fill_color_more);
                }
                break;
            case R.id.yozo_ui_ss_option_id_edit_item_bullets_numbers:
                if (checkedButtonId == R.id.yozo_ui_ss_option_id_item_bullets_numbers_more) {
                    showOption(R.id.yozo_ui_ss_option_id_item_bullets_numbers_more);
                }
                break;
            case R.id.yozo_ui_ss_option_id_cell_border:
                // The array holds, in order: the border index, the black RGB, 0, and 0.5f. Only
                // the "more" button returns early. Any id not listed keeps index 0 and still sends
                // action 133.
                Object[] params = new Object[4];
                int index = 0;
                switch (checkedButtonId) {
                case R.id.yozo_ui_ss_option_id_cell_border_top_border:
                    index = 4;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_inside_border:
                    index = 2;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_border_none:
                    index = 3;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_outside_border:
                    index = 1;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_more:
                    showOption(R.id.yozo_ui_ss_option_id_cell_border_more);
                    return;
                }
                params[0] = index;
                params[1] = Color2.BLACK_ALIAS.getRGB();
                params[2] = 0;
                params[3] = 0.5f;
                performAction(133, params);
                break;
            case R.id.yozo_ui_ss_option_id_table_style:
                // The five presets use style values spaced 7 apart: 18, 25, 32, 39 and 46. The
                // "more" button and any unknown id return without sending anything.
                int style = 0;
                switch (checkedButtonId) {
                case R.id.yozo_ui_ss_option_id_table_style_01:
                    style = 18;
                    break;
                case R.id.yozo_ui_ss_option_id_table_style_02:
                    style = 25;
                    break;
                case R.id.yozo_ui_ss_option_id_table_style_03:
                    style = 32;
                    break;
                case R.id.yozo_ui_ss_option_id_table_style_04:
                    style = 39;
                    break;
                case R.id.yozo_ui_ss_option_id_table_style_05:
                    style = 46;
                    break;
                case R.id.yozo_ui_ss_option_id_table_style_more:
                    showOption(R.id.yozo_ui_ss_option_id_table_style_more);
                    return;
                default:
                    return;
                }
                activity.performAction(117, style);
                break;
            case R.id.yozo_ui_ss_option_id_number_format:
                if (checkedButtonId == R.id.yozo_ui_ss_option_id_number_format_more) {
                    showOption(R.id.yozo_ui_ss_option_id_number_format_more);
                    return;
                }
                // This labelled block lets an unknown id break out before performAction, so
                // valTypeId 0 is never sent.
                action:{
                    int valTypeId = 0;
                    Object value = null;
                    switch (checkedButtonId) {
                        case R.id.yozo_ui_ss_option_id_number_format_01:
                            valTypeId = 192;
                            break;
                        case R.id.yozo_ui_ss_option_id_number_format_02:
                            valTypeId = 197;
                            value = 0;
                            break;
                        case R.id.yozo_ui_ss_option_id_number_format_03:
                            // For format_03, actions 194 (true) and 195 (0) are always sent first,
                            // and only then is 193 sent with value 2.
                            performAction(194, true);
                            performAction(195, 0);
                            valTypeId = 193;
                            value = 2;
                            break;
                        case R.id.yozo_ui_ss_option_id_number_format_04:
                            valTypeId = 206;
                            value = 1;
                            break;
                        case R.id.yozo_ui_ss_option_id_number_format_05:
                            valTypeId = 206;
                            value = -1;
                            break;
                        default:
                            break action;
                    }
                    performAction(valTypeId, value);
                }
                break;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupView, int groupid,
                                          int checkedButtonId) {
            if (groupView.getId() == R.id.yozo_ui_ss_option_id_font_color) {
                Integer color = null;
                switch (checkedButtonId) {
                case R.id.yozo_ui_ss_option_id_font_color_blue:
                    color = activity.getResources().getColor(R.color.yozo_ui_color_blue);
                    break;
                case R.id.yozo_ui_ss_option_id_font_color_green:
                    color = activity.getResources().getColor(R.color.yozo_ui_color_green);
                    break;
                case R.id.yozo_ui_ss_option_id_font_color_red:
                    color = activity.getResources().getColor(R.color.yozo_ui_color_red);
                    break;
                case R.id.yozo_ui_ss_option_id_font_color_yellow:
                    color = activity.getResources().getColor(R.color.yozo_ui_color_yellow);
                    break;
                // Any id not matched here, black included, falls back to the black colour, so
                // action 52 is sent on every change in this group.
                default:
                    color = activity.getResources().getColor(R.color.yozo_ui_color_black_ss);
                    break;
                }
                performAction(52, color);
            }
            else if (groupView.getId() == R.id.yozo_ui_ss_option_id_edit_item_bullets_numbers) {
                // Bullet codes 1 to 5 match presets 01 to 05. Any other id returns without acting.
                int code = 0;
                switch (checkedButtonId) {
                case R.id.yozo_ui_ss_option_id_item_bullets_01:
                    code = 1;
                    break;
                case R.id.yozo_ui_ss_option_id_item_bullets_02:
                    code = 2;
                    break;
                case R.id.yozo_ui_ss_option_id_item_bullets_03:
                    code = 3;
                    break;
                case R.id.yozo_ui_ss_option_id_item_bullets_04:
                    code = 4;
                    break;
                case R.id.yozo_ui_ss_option_id_item_bullets_05:
                    code = 5;
                    break;
                default:
                    return;
                }
                activity.performAction(53, code);
            }
            else if (groupView.getId() == R.id.yozo_ui_ss_option_id_edit_para_hor_align) {
                // Paragraph alignment uses the same action codes as cell alignment (39, 40, 41),
                // but it passes the position 0 to 4 as the argument. Centre therefore sends (39,
                // 1), which is exactly what the cell centre button sends.
                if (checkedButtonId == R.id.yozo_ui_ss_option_id_para_hor_align_left) {
                    performAction(40, 0);
                }
                else if (checkedButtonId == R.id.yozo_ui_ss_option_id_para_hor_align_center) {
                    performAction(39, 1);
                }
                else if (checkedButtonId == R.id.yozo_ui_ss_option_id_para_hor_align_right) {
                    performAction(41, 2);
                }
                else if (checkedButtonId == R.id.yozo_ui_ss_option_id_para_hor_align_both) {
                    performAction(42, 3);
                }
                else if (checkedButtonId == R.id.yozo_ui_ss_option_id_para_hor_align_disperse) {
                    performAction(514, 4);
                }
            }
            else if (groupView.getId() == R.id.yozo_ui_ss_option_id_cell_fill_color) {
                Integer color;
                switch (checkedButtonId) {
                case R.id.yozo_ui_ss_option_id_cell_fill_color_blue:
                    color = activity.getResources()
                            .getColor(R.color.yozo_ui_color_blue);
                    break;
                case R.id.yozo_ui_ss_option_id_cell_fill_color_green:
                    color = activity.getResources()
                            .getColor(R.color.yozo_ui_color_green);
                    break;
                case R.id.yozo_ui_ss_option_id_cell_fill_color_red:
                    color = activity.getResources()
                            .getColor(R.color.yozo_ui_color_red);
                    break;
                case R.id.yozo_ui_ss_option_id_cell_fill_color_yellow:
                    color = activity.getResources()
                            .getColor(R.color.yozo_ui_color_yellow);
                    break;
                // Any id other than the four colours, including a "no fill" choice, sends action
                // 218 with null instead of skipping the call.
                default:
                    color = null;
                    break;
                }
                performAction(218, color);
            }
            else if (groupView.getId() == R.id.yozo_ui_ss_option_id_cell_align) {
                // groupid tells which of the two sub-groups in the alignment view changed.
                // Horizontal choices send 39, 40 or 41 with 1, and vertical choices send 112, 113
                // or 114 with 1.
                if (groupid == R.id.yozo_ui_ss_option_id_cell_hor_align_group) {
                    switch (checkedButtonId) {
                    case R.id.yozo_ui_ss_option_id_cell_hor_align_left:
                        performAction(40, 1);
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_hor_align_center:
                        performAction(39, 1);
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_hor_align_right:
                        performAction(41, 1);
                        break;
                    }
                }
                else if (groupid == R.id.yozo_ui_ss_option_id_cell_ver_align_group) {
                    switch (checkedButtonId) {
                    case R.id.yozo_ui_ss_option_id_cell_ver_align_top:
                        performAction(112, 1);
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_ver_align_middle:
                        performAction(113, 1);
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_ver_align_bottom:
                        performAction(114, 1);
                        break;
                    }
                }
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int checkedItemId, boolean checked) {
            // Each style sends its own action code with the new checked state: bold 47, italic 48,
            // strikeout 50 and underline 51.
            if (v.getId() == R.id.yozo_ui_ss_option_id_font_style) {
                switch (checkedItemId) {
                case R.id.yozo_ui_ss_option_id_font_bold:
                    performAction(47, checked);
                    break;
                case R.id.yozo_ui_ss_option_id_font_italic:
                    performAction(48, checked);
                    break;
                case R.id.yozo_ui_ss_option_id_font_strickout:
                    performAction(50, checked);
                    break;
                case R.id.yozo_ui_ss_option_id_font_underline:
                    performAction(51, checked);
                    break;
                }
            }
        }

        @Override
        public void onQuickOptionClicked(int id) {
            // Quick options are handed to the shared handler without any filtering.
            quickClickAction(id);
        }

        @Override
        public void onCheckedChanged(OptionGroupIconText group, boolean checked) {
            // Auto wrap sends action 272 with the checked state each time it changes.
            if (group.getId() == R.id.yozo_ui_ss_option_id_auto_wrap) {
                performAction(272, checked);
            }
        }
    }

}
