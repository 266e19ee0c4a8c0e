package com.synolin;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.widget.HorizontalNumberPicker;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupIconText;
import com.synolin.ui.widget.OptionGroupRecyclerView;

import emo.b.s;
import java.util.Vector;

public class ViewControllerSS extends ViewControllerBase{

    private int editMode = 0; //0：表格编辑，1：文本编辑，2：对象编辑

    /**
     * Line-spacing page: three preset buttons (1, 1.5, 2) and a free number picker, all driving
     * action 67.
     */
    private class SsLineSpaceOption extends OptionAbstract implements View.OnClickListener,
            HorizontalNumberPicker.Callback {

        private LinearLayout detailView;

        SsLineSpaceOption() {
            super(activity.getResources().getString(R.string.yozo_ui_pg_option_line_space));

            detailView = (LinearLayout) View.inflate(activity,
                    R.layout.yozo_ui_option_page_layout_ss_line_space, null);
            detailView.findViewById(R.id.linespace_single).setOnClickListener(this);
            detailView.findViewById(R.id.linespace_singles).setOnClickListener(this);
            detailView.findViewById(R.id.linespace_double).setOnClickListener(this);
            ((HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_ss_option_id_edit_line_space))
                    .setCallback(this);
        }

        @Override
        void setViewState(Object obj) {
            HorizontalNumberPicker hnp =
                    (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_ss_option_id_edit_line_space);
            // 46: text/object format state
            Object[] stateValues = (Object[]) getActionValue(46);
            // When no format state comes back, the picker and the buttons keep whatever they
            // showed before.
            if (stateValues != null) {
                float lineSpace = (float) stateValues[10];
                // A spacing of 0 or -1 is not a usable value, so the picker is cleared rather than
                // set to it.
                if (lineSpace != 0 && lineSpace != -1) {
                    hnp.setSelectedValue(lineSpace);
                } else {
                    hnp.clearSelectedValue();
                }
                // Only exact 1, 1.5 and 2 light a preset button. All three are exact in float, so
                // == is reliable. Any other spacing, including 0 or -1, leaves every preset
                // unselected.
                setButtonState(lineSpace == 1f ?
                        R.id.linespace_single : lineSpace == 1.5f ?
                        R.id.linespace_singles : lineSpace == 2f ?
                        R.id.linespace_double : -1);
            }
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            HorizontalNumberPicker hnp =
                    (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_ss_option_id_edit_line_space);
            int buttonId;
            float lineSpace;
            // 67: set line spacing
            switch (v.getId()) {
                case R.id.linespace_single:
                    buttonId = R.id.linespace_single;
                    lineSpace = 1f;
                    performAction(67, 1f);
                    break;
                case R.id.linespace_singles:
                    buttonId = R.id.linespace_singles;
                    lineSpace = 1.5f;
                    performAction(67, 1.5f);
                    break;
                case R.id.linespace_double:
                    buttonId = R.id.linespace_double;
                    lineSpace = 2f;
                    performAction(67, 2f);
                    break;
                default:
                    // Clicks from views other than the three presets are ignored without touching
                    // any state.
                    return;
            }
            // A preset click updates both the highlight and the picker so the two controls always
            // show the same spacing.
            setButtonState(buttonId);
            hnp.setSelectedValue(lineSpace);
        }

        @Override
        public void onValueChanged(HorizontalNumberPicker view, float value) {
            // The action is sent only for the line-space picker. The preset highlight is resynced
            // for any picker that reports a change.
            if(view.getId() == R.id.yozo_ui_ss_option_id_edit_line_space)
                performAction(67, value);
            setButtonState(value == 1 ?
                    R.id.linespace_single : value == 1.5f ?
                    R.id.linespace_singles : value == 2f ?
                    R.id.linespace_double : -1);

        }

        /**
         * Leaves at most one preset selected. Any id other than the three presets, such as -1,
         * deselects all of them.
         */
        private void setButtonState(int buttonID) {
            View linespace_single = detailView.findViewById(R.id.linespace_single);
            View linespace_singles = detailView.findViewById(R.id.linespace_singles);
            View linespace_double = detailView
                    .findViewById(R.id.linespace_double);
            switch (buttonID) {

                case R.id.linespace_single:
                    linespace_single.setSelected(true);
                    linespace_singles.setSelected(false);
                    linespace_double.setSelected(false);
                    break;
                case R.id.linespace_singles:
                    linespace_single.setSelected(false);
                    linespace_singles.setSelected(true);
                    linespace_double.setSelected(false);
                    break;
                case R.id.linespace_double:
                    linespace_single.setSelected(false);
                    linespace_singles.setSelected(false);
                    linespace_double.setSelected(true);
                    break;
                default:
                    linespace_single.setSelected(false);
                    linespace_singles.setSelected(false);
                    linespace_double.setSelected(false);

            }
        }
    }

    /**
     * Edit page whose visible sections follow editMode, plus font controls shared by every mode.
     */
    private class SsEditOption extends OptionAbstract implements View.OnClickListener,
        HorizontalNumberPicker.Callback, OptionGroupIconText.OnCheckedChangeListener,
        OptionGroupRecyclerView.Callback {

        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit, null);
        private TextView fontSizeText;

        /**
         * Rebuilds the page from the current document state each time it is shown. Values that
         * cannot be read fall back to the defaults below.
         */
        @Override
        void setViewState(Object stateObject) {
            // Mode 1 hides both the cell and the object sections, leaving only the shared font
            // controls. An editMode outside 0..2 changes neither section's visibility.
            if(editMode ==0){
                detailView.findViewById(R.id.yozo_ui_ss_ll_edit_cell).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_edit_object).setVisibility(View.GONE);
            }else if(editMode == 1){
                detailView.findViewById(R.id.yozo_ui_ss_ll_edit_cell).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_edit_object).setVisibility(View.GONE);
            }else if(editMode == 2){
                detailView.findViewById(R.id.yozo_ui_ss_ll_edit_cell).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_edit_object).setVisibility(View.VISIBLE);
            }
            // Defaults shown when no state is available: empty font name, size 12, black text and
            // all styles off.
            String fontName = "";
            int fontSize = 12;
            Integer textColor = activity.getResources().getColor(R.color.yozo_ui_color_black);
            boolean bold = false;
            boolean italic = false;
            boolean underLine = false;
            boolean strickOut = false;
            if(editMode == 1 || editMode ==2){
                Object[] stateValues = (Object[]) getActionValue(46);
                if (stateValues != null) { //文本编辑或对象编辑
                    // Layout of the action-46 array: 0 size, 1 name, 2 text color, 3 to 6
                    // bold/italic/underline/strikeout, 7 paragraph alignment, 10 line spacing. A
                    // slot of another type makes these casts throw.
                    fontSize = (int) stateValues[0];
                    fontName = (String) stateValues[1];
                    textColor = (Integer) stateValues[2];
                    bold = (boolean) stateValues[3];
                    italic = (boolean) stateValues[4];
                    underLine = (boolean) stateValues[5];
                    strickOut = (boolean) stateValues[6];
                    if(editMode == 2){
                        // Line spacing and paragraph alignment are read only in object mode. Text
                        // mode shows just the font values.
                        float lineSpace = (float) stateValues[10];
                        TextView lineSpaceSize = (TextView)(detailView.findViewById(R.id.line_space_size));
                        // As on the line-space page, 0 or -1 hides the size label instead of
                        // printing it.
                        if (lineSpace != 0 && lineSpace != -1) {
                            lineSpaceSize.setText(lineSpace + "");
                            lineSpaceSize.setVisibility(View.VISIBLE);
                        } else {
                            lineSpaceSize.setText("");
                            lineSpaceSize.setVisibility(View.GONE);
                        }
                        // Paragraph alignment codes run 0 to 4. Any other code maps to -1, which
                        // clears the alignment group.
                        int align = (int) stateValues[7];
                        int hAlignID;
                        switch (align) {
                            case 0: // left
                                hAlignID = R.id.yozo_ui_ss_option_id_para_hor_align_left;
                                break;
                            case 1: // center
                                hAlignID = R.id.yozo_ui_ss_option_id_para_hor_align_center;
                                break;
                            case 2: //right
                                hAlignID = R.id.yozo_ui_ss_option_id_para_hor_align_right;
                                break;
                            case 3: //both
                                hAlignID = R.id.yozo_ui_ss_option_id_para_hor_align_both;
                                break;
                            case 4: //disperse
                                hAlignID = R.id.yozo_ui_ss_option_id_para_hor_align_disperse;
                                break;
                            default:
                                hAlignID = -1;
                                break;
                        }
                        OptionGroupRecyclerView horAlign = detailView.findViewById(R.id.yozo_ui_ss_option_id_edit_para_hor_align);
                        horAlign.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_para_hor_align_group, hAlignID);

                        // 53: bullet/numbering style of the current paragraph
                        Integer bullets_numbers = (Integer) getActionValue(53);
                        OptionGroupRecyclerView bulletNumbers = detailView.findViewById(R.id.yozo_ui_ss_option_id_edit_item_bullets_numbers);
                        // A null bullet value leaves the group as it was. A code outside 1 to 5
                        // clears it through -1.
                        if(null!=bullets_numbers){
                            int bulletNumberID;
                            switch(bullets_numbers){
                                case 1:
                                    bulletNumberID = R.id.yozo_ui_ss_option_id_item_bullets_01;
                                    break;
                                case 2:
                                    bulletNumberID = R.id.yozo_ui_ss_option_id_item_bullets_02;
                                    break;
                                case 3:
                                    bulletNumberID = R.id.yozo_ui_ss_option_id_item_bullets_03;
                                    break;
                                case 4:
                                    bulletNumberID = R.id.yozo_ui_ss_option_id_item_bullets_04;
                                    break;
                                case 5:
                                    bulletNumberID = R.id.yozo_ui_ss_option_id_item_bullets_05;
                                    break;
                                default:
                                    bulletNumberID = -1;
                                    break;
                            }
                            bulletNumbers.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_item_bullets_numbers_group, bulletNumberID);
                        }

                    }

                }
            }else if (editMode == 0) {
                // 276: cell format values
                Vector<Object> vObj = (Vector<Object>) getActionValue(276);
                if (null != vObj) { //表格编辑模式
                    // Layout of the action-276 vector: 0 size (any Number), 1 name, 2 color, 7
                    // bold, 8 italic, 9 and 10 strikeout flag and type, 11 and 12 underline flag
                    // and type, 13 and 14 horizontal and vertical alignment.
                    fontSize = ((Number) vObj.get(0)).intValue();
                    fontName = (String) vObj.get(1);
                    textColor = (Integer) vObj.get(2);
                    bold = (boolean) vObj.get(7);
                    italic = (boolean) vObj.get(8);
                    underLine = (boolean) vObj.get(11);
                    // Underline shows as on only when its flag is set and its type is above 0. For
                    // example, flag true with type 0 shows off. Line 247 applies the same rule to
                    // strikeout.
                    underLine = underLine && ((int) vObj.get(12) > 0);
                    strickOut = (boolean) vObj.get(9);
                    strickOut = strickOut && ((int) vObj.get(10) > 0);

                    int alignH = (int)vObj.get(13);
                    int alignV = (int)vObj.get(14);
                    int align_h_id = -1;
                    int align_v_id = -1;
                    // Cell horizontal codes start at 1, unlike paragraph codes which start at 0.
                    // Code 0 or anything above 3 leaves -1, so nothing is checked. Vertical codes
                    // run 0 to 2.
                    switch (alignH) {
                        case 1: //left
                            align_h_id = R.id.yozo_ui_ss_option_id_cell_hor_align_left;
                            break;
                        case 2: //center
                            align_h_id = R.id.yozo_ui_ss_option_id_cell_hor_align_center;
                            break;
                        case 3: //right
                            align_h_id = R.id.yozo_ui_ss_option_id_cell_hor_align_right;
                            break;
                        default:
                            break;
                    }
                    switch (alignV) {
                        case 0:
                            align_v_id = R.id.yozo_ui_ss_option_id_cell_ver_align_top;
                            break;
                        case 1:
                            align_v_id = R.id.yozo_ui_ss_option_id_cell_ver_align_middle;
                            break;
                        case 2:
                            align_v_id = R.id.yozo_ui_ss_option_id_cell_ver_align_bottom;
                            break;
                        default:
                            break;

                    }
                    OptionGroupRecyclerView cellAlignGroup = (OptionGroupRecyclerView) detailView
                            .findViewById(R.id.yozo_ui_ss_option_id_cell_align);
                    // The cell alignment groups change only when the cell vector was read.
                    cellAlignGroup.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_cell_hor_align_group, align_h_id);
                    cellAlignGroup.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_cell_ver_align_group, align_v_id);

                }
                // 218: cell fill color
                s color = (s)getActionValue(218);
                int colorItemId = -1;
                // Null checks the "none" swatch. A non-null value that fails this test leaves -1,
                // so no swatch is checked.
                if (null != color && !color.a && color.b != null){
                    int fillColor = color.b;
                    // Matching is by exact color int against the palette resources. Any color
                    // outside the four swatches checks nothing.
                    if (fillColor == activity.getResources().getColor(R.color.yozo_ui_color_blue)) {
                        colorItemId = R.id.yozo_ui_ss_option_id_cell_fill_color_blue;
                    } else if (fillColor == activity.getResources().getColor(R.color.yozo_ui_color_green)) {
                        colorItemId = R.id.yozo_ui_ss_option_id_cell_fill_color_green;
                    } else if (fillColor == activity.getResources().getColor(R.color.yozo_ui_color_yellow)) {
                        colorItemId = R.id.yozo_ui_ss_option_id_cell_fill_color_yellow;
                    } else if (fillColor == activity.getResources().getColor(R.color.yozo_ui_color_red)) {
                        colorItemId = R.id.yozo_ui_ss_option_id_cell_fill_color_red;
                    } else {
                        colorItemId = -1;
                    }
                }else if(color == null){
                    colorItemId = R.id.yozo_ui_ss_option_id_cell_fill_color_none;
                }
                OptionGroupRecyclerView colorGroup = (OptionGroupRecyclerView) detailView
                        .findViewById(R.id.yozo_ui_ss_option_id_cell_fill_color);
                colorGroup.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_cell_fill_color_group,
                        colorItemId);

                // 272: whether the cell text wraps
                Boolean autowrap = (Boolean) getActionValue(272);
                OptionGroupIconText wrapOption = (OptionGroupIconText) detailView
                        .findViewById(R.id.yozo_ui_ss_option_id_auto_wrap);
                // Wrap state is read only in cell mode. In the other modes the wrap control keeps
                // its last state.
                wrapOption.setChecked(autowrap);
            }
            //通用
            OptionGroupButton optionFontName = (OptionGroupButton) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_font_name);
            optionFontName.setText(fontName);

            HorizontalNumberPicker optionFontSize = (HorizontalNumberPicker) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_font_size);
            // Size 0 means there is no single size to show, so both the text and the picker are
            // cleared.
            if (fontSize == 0) {
                fontSizeText.setText("");
                optionFontSize.clearSelectedValue();
            } else {
                fontSizeText.setText(fontSize + "");
                optionFontSize.setSelectedValue(fontSize);
            }
            // The text color must equal a palette resource exactly to check a swatch. A null or
            // unmatched color unchecks the whole group.
            int checkedColorId;
            if(null != textColor) {
                if (textColor == activity.getResources().getColor(R.color.yozo_ui_color_black_ss)) {
                    checkedColorId = R.id.yozo_ui_ss_option_id_cell_fill_color_black;
                } else if (textColor == activity.getResources().getColor(R.color.yozo_ui_color_blue)) {
                    checkedColorId = R.id.yozo_ui_ss_option_id_font_color_blue;
                } else if (textColor == activity.getResources().getColor(R.color.yozo_ui_color_green)) {
                    checkedColorId = R.id.yozo_ui_ss_option_id_font_color_green;
                } else if (textColor == activity.getResources().getColor(R.color.yozo_ui_color_yellow)) {
                    checkedColorId = R.id.yozo_ui_ss_option_id_font_color_yellow;
                } else if (textColor == activity.getResources().getColor(R.color.yozo_ui_color_red)) {
                    checkedColorId = R.id.yozo_ui_ss_option_id_font_color_red;
                } else {
                    checkedColorId = -1;
                }
            }else{
                checkedColorId = -1;
            }
            OptionGroupRecyclerView optionFontColor = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_font_color);
            optionFontColor
                    .setGroupCheckedItem(R.id.yozo_ui_ss_option_id_font_color_group, checkedColorId);

            OptionGroupRecyclerView optionFontStyle = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_font_style);
            optionFontStyle.setItemChecked(R.id.yozo_ui_ss_option_id_font_bold, bold);
            optionFontStyle.setItemChecked(R.id.yozo_ui_ss_option_id_font_italic, italic);
            optionFontStyle.setItemChecked(R.id.yozo_ui_ss_option_id_font_strickout, strickOut);
            optionFontStyle.setItemChecked(R.id.yozo_ui_ss_option_id_font_underline, underLine);

            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_ss_option_id_edit_item_bullets_numbers)).setCallback(this);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_ss_option_id_edit_para_hor_align)).setCallback(this);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_ss_option_id_edit_para_indent)).setCallback(this);



        }

    }


}
