package com.synolin;

import android.view.View;
import android.widget.TextView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.AsrUtil;
import com.synolin.ui.widget.HorizontalNumberPicker;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import emo.main.MainApp;
import emo.simpletext.model.TextDocument;

public class ViewControllerWP extends ViewControllerBase {

    /**
     * Option page for word-processor editing. It inflates its own detail view and listens to every
     * control on it, so one instance serves all the callbacks below.
     */
    private class WpEditOption extends OptionAbstract implements View.OnClickListener,
            HorizontalNumberPicker.Callback, OptionGroupRecyclerView.Callback {

        private final int COLUMUN_1 = 1;
        private final int COLUMUN_2 = 2;
        private final int COLUMUN_3 = 3;
        private final int COLUMUN_4 = 4;
        private View detailView;
        private TextView fontSizeText;
        WpEditOption() {
            super(true);
            detailView = View.inflate(activity,
                    R.layout.yozo_ui_option_page_layout_wp_edit, null);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_font_name).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_font_size).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_para_line_space).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_text_style).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_para_line_space).setOnClickListener(this);
            ((HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_wp_option_id_font_size)).setCallback(this);

            // This label is written both by onValueChanged and by setViewState.
            fontSizeText = detailView.findViewById(R.id.current_font_size);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_font_style)).setCallback(this);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_font_color)).setCallback(this);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_highlight_color)).setCallback(this);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_item_bullets_numbers)).setCallback(this);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_para_hor_align)).setCallback(this);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_para_indent)).setCallback(this);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_columns)).setCallback(this);
        }

        @Override
        public int getQuickOptionRes(boolean expanded) {
            // This is read before the expanded check, so an active mediator and view must exist
            // even when only the expanded array is needed.
            final boolean isEditing = MainApp.getInstance().getActiveMediator().getView().isEditing();
            // The cast unboxes the action value, so it must be a non-null Boolean here or the cast
            // throws.
            final boolean isTextBox = (boolean) getActionValue(388);
            final boolean isSupportAsr = AsrUtil.isSupportAsr(activity);
            // The expanded layout ignores editing and text-box state. The collapsed layout
            // switches to the text-box variant when either one is true. Each choice has a separate
            // variant when AsrUtil reports support.
            if (expanded) {
                return isSupportAsr ? R.array.yozo_ui_quick_option_wp_edit_expanded_hiai :
                        R.array.yozo_ui_quick_option_wp_edit_expanded;
            } else {
                if (!isEditing && !isTextBox) {
                    return isSupportAsr ? R.array.yozo_ui_quick_option_wp_edit_collapsed_hiai :
                            R.array.yozo_ui_quick_option_wp_edit_collapsed;
                } else {
                    return isSupportAsr ? R.array.yozo_ui_quick_option_wp_textbox_edit_collapsed_hiai :
                            R.array.yozo_ui_quick_option_wp_textbox_edit_collapsed;
                }
            }

        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            System.out.println("onClick(View v):" + v);
            int targetId = -1;
            // Only these three ids open a sub-option. Any other id leaves targetId at -1, and
            // nothing is shown.
            switch (v.getId()) {
            case R.id.yozo_ui_wp_option_id_font_name:
                targetId = R.id.yozo_ui_wp_option_id_font_name;
                break;
            case R.id.yozo_ui_wp_option_id_para_line_space:
                targetId = R.id.yozo_ui_wp_option_id_para_line_space;
                break;
            case R.id.yozo_ui_wp_option_id_text_style:
                targetId = R.id.yozo_ui_wp_option_id_text_style;
                break;
            default:
                break;
            }
            if (targetId != -1) {
                showOption(targetId);
            }

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupitem, int groupId,
                int itemId) {
            System.out.println(
                    "onGroupCheckedChanged(OptionGroupItemView groupItemView, int groupId, int itemId):"
                            + groupId + "," + itemId);
            ViewControllerWP controller = ViewControllerWP.this;
            int actionId = -1;
            switch (groupitem.getId()) {
            case R.id.yozo_ui_wp_option_id_font_color:
                // When itemId is not in FONT_COLOR_MAP, this value (equal to 0xFF000000) is sent.
                // Each map row holds the color in column 0 and the item id in column 1.
                int fontColor=-0x1000000;
                for (int i = 0; i < FONT_COLOR_MAP.length; i++) {
                    if (itemId == FONT_COLOR_MAP[i][1]){
                            fontColor = FONT_COLOR_MAP[i][0];
                        break;
                    }
                }
                controller.performAction(52,fontColor);
                break;
            case R.id.yozo_ui_wp_option_id_highlight_color:
                // When itemId is not in HIGHLIGHT_COLOR_MAP, -1 is sent.
                int bgColor=-1;
                for (int i = 0; i < HIGHLIGHT_COLOR_MAP.length; i++) {
                    if (itemId == HIGHLIGHT_COLOR_MAP[i][1]){
                        bgColor = HIGHLIGHT_COLOR_MAP[i][0];
                        break;
                    }
                }
                controller.performAction(456,bgColor);
                break;
            case R.id.yozo_ui_wp_option_id_item_bullets_numbers:
                controller.performAction(53,getBulletIndex(itemId));
                break;
            case R.id.yozo_ui_wp_option_id_para_hor_align:

                // An item outside the five alignments returns without performing any action.
                if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_left) {
                    actionId = 40;
                } else if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_center) {
                    actionId = 39;
                } else if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_right) {
                    actionId = 41;
                } else if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_both) {
                    actionId = 42;
                }	else if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_disperse) {
                    actionId = 514;
                } else {
                    return;
                }

                // Every alignment action is sent with the value 1.
                controller.performAction(actionId, 1);
                break;
            case R.id.yozo_ui_wp_option_id_columns:
                // The count is boxed because performAction receives it as an object.
                Integer columnNum = null;
                if (itemId== R.id.yozo_ui_wp_option_id_columns_1) {
                    actionId = 45;
                    columnNum = 1;
                } else if (itemId == R.id.yozo_ui_wp_option_id_columns_2) {
                    actionId = 45;
                    columnNum = 2;
                } else if (itemId == R.id.yozo_ui_wp_option_id_columns_3) {
                    actionId = 45;
                    columnNum = 3;
                } else if (itemId == R.id.yozo_ui_wp_option_id_columns_4) {
                    actionId = 45;
                    columnNum = 4;
                } else {
                    // An unknown column item returns before any action is performed.
                    return;
                }
                controller.performAction(actionId, columnNum);
                break;
            default:
                break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupItem, int itemId,
                boolean checked) {
            System.out.println(
                    "onItemCheckedChanged(OptionGroupItemView groupItemView, int itemId, boolean checked):"
                            + itemId + "," + checked);
            if (groupItem.getId() == R.id.yozo_ui_wp_option_id_font_style) {
                ViewControllerWP controller = ViewControllerWP.this;
                int actionId = -1;
                // Each style item maps to its own action. The checked state is passed through, so
                // one action both sets and clears the style.
                if (itemId == R.id.yozo_ui_wp_option_id_font_bold) {
                    actionId = 47;
                } else if (itemId == R.id.yozo_ui_wp_option_id_font_italic) {
                    actionId = 48;
                } else if (itemId == R.id.yozo_ui_wp_option_id_font_underline) {
                    actionId = 51;
                } else if (itemId == R.id.yozo_ui_wp_option_id_font_strickout) {
                    actionId = 50;
                } else {
                    // Items outside the four styles are ignored.
                    return;
                }
                controller.performAction(actionId, checked);
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupItem, int itemId) {
            System.out
                    .println("onItemClicked(OptionGroupItemView groupItemView, int itemId):" + itemId);
            int targetId = -1;
            switch (groupItem.getId()) {
            case R.id.yozo_ui_wp_option_id_font_color:
                // Only the "more" item of each color or bullet group opens a sub-option. A plain
                // item click there does nothing in this method.
                if (itemId == R.id.yozo_ui_wp_option_id_font_color_more) {
                    targetId = R.id.yozo_ui_wp_option_id_font_color_more;
                }
                break;
            case R.id.yozo_ui_wp_option_id_highlight_color:
                if (itemId == R.id.yozo_ui_wp_option_id_highlight_color_more) {
                    targetId = R.id.yozo_ui_wp_option_id_highlight_color_more;
                }
                break;
            case R.id.yozo_ui_wp_option_id_item_bullets_numbers:
                if (itemId == R.id.yozo_ui_wp_option_id_item_bullets_numbers_more) {
                    targetId = R.id.yozo_ui_wp_option_id_item_bullets_numbers_more;
                }
                break;
            case R.id.yozo_ui_wp_option_id_para_indent:
                ViewControllerWP controller = ViewControllerWP.this;
                int actionId = -1;
                if (itemId == R.id.yozo_ui_wp_option_id_para_indent_increase) {
                    actionId = 353;
                } else if (itemId == R.id.yozo_ui_wp_option_id_para_indent_decrease) {
                    actionId = 352;
                } else {
                    // Only increase and decrease are handled. Both actions are sent with null as
                    // their value.
                    return;
                }
                controller.performAction(actionId, null);
                break;
            default:
                break;
            }
            if (targetId != -1) {
                showOption(targetId);
            }
        }

        @Override
        public void onQuickOptionClicked(int itemId) {
            switch (itemId) {
            // Every case except soft input expands the panel before it reveals or switches to its
            // target.
            case R.id.yozo_ui_quick_option_wp_font_attr:
            	optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_font_name);
                break;
            case R.id.yozo_ui_quick_option_wp_para_attr:
            	optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_item_bullets_numbers);
                break;
            case R.id.yozo_ui_quick_option_wp_sign:
            	optionView.setExpanded(true);
                optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_sign);
                break;
            case R.id.yozo_ui_quick_option_wp_insert:
            	optionView.setExpanded(true);
                optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_insert);
                break;
            case R.id.yozo_ui_quick_option_id_sound_input:
                optionView.setExpanded(true);
                showOption(R.id.yozo_ui_main_option_id_sound_input);
                break;
            case R.id.yozo_ui_quick_option_wp_soft_input:
                performAction(518, null);
                break;
            default:
                break;
            }
        }

        @Override
        public void onValueChanged(final HorizontalNumberPicker picker, float value) {
        	if(picker.getId() == R.id.yozo_ui_wp_option_id_font_size){
        		// The label shows the value cut to an int, but the full float is sent. For
        		// example, 10.5 shows "10" and sends 10.5.
        		fontSizeText.setText(""+(int)value);
        		performAction(115,value);
        	}
        }

        @Override
        void setViewState(Object param) {
            // The font array may be null. Then the whole font, color, alignment, spacing and
            // column block is skipped and only the bullet state further down is refreshed. The
            // indexes read below are 0 size, 1 name, 2 color, 3 to 6 bold, italic, underline and
            // strikeout, 7 alignment, 8 column count and 10 line spacing.
            Object[] font = (Object[])getActionValue(46);
            if(font != null){
                String name = (String)font[1];
                OptionGroupButton nameBtn = (OptionGroupButton)detailView.findViewById(R.id.yozo_ui_wp_option_id_font_name);
                nameBtn.setText(name);

                int size = (int)font[0];
                HorizontalNumberPicker picker = (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_wp_option_id_font_size);
                // A size of 0 leaves the label empty and the picker unselected.
                if(size==0) {
                    fontSizeText.setText("");
                    picker.clearSelectedValue();
                } else {
                    fontSizeText.setText(""+size);
                    picker.setSelectedValue(size);
                }

                OptionGroupRecyclerView fontStyle =(OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_font_style);
                boolean isBold = (boolean) font[3];
                boolean isItalic = (boolean) font[4];
                boolean isUnderline = (boolean) font[5];

                boolean isStrike = (boolean) font[6];
                fontStyle.setItemChecked(R.id.yozo_ui_wp_option_id_font_bold, isBold);
                fontStyle.setItemChecked(R.id.yozo_ui_wp_option_id_font_italic, isItalic);
                fontStyle.setItemChecked(R.id.yozo_ui_wp_option_id_font_underline, isUnderline);
                fontStyle.setItemChecked(R.id.yozo_ui_wp_option_id_font_strickout, isStrike);

                Integer fontcolor = (Integer) font[2];

                OptionGroupRecyclerView fontcolorView =(OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_font_color);
                int fontcolorResId = -1;

                if(fontcolor != null){
                    for (int i = 0; i < FONT_COLOR_MAP.length; i++) {
                        // fontcolor is an Integer, and comparing it with an int unboxes it, so the
                        // values are compared numerically rather than by reference.
                        if(fontcolor == FONT_COLOR_MAP[i][0]){
                            fontcolorResId = FONT_COLOR_MAP[i][1];
                            break;
                        }
                    }
                }

                // -1 is passed when the color is null or has no row in the map.
                fontcolorView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_font_color_group, fontcolorResId);
                //背景色
                Integer bgcolor = (Integer) getActionValue(456);
                OptionGroupRecyclerView bgcolorView =(OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_highlight_color);

                int selectedId = -1;

                if(bgcolor != null){
                    for (int i = 0; i < HIGHLIGHT_COLOR_MAP.length; i++) {
                        // As above, bgcolor is unboxed, so the comparison is numeric.
                        if(bgcolor == HIGHLIGHT_COLOR_MAP[i][0]){
                            selectedId = HIGHLIGHT_COLOR_MAP[i][1];
                            break;
                        }
                    }
                }
                bgcolorView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_highlight_color_group, selectedId);

                //水平对齐
                int paraAlign = (int) font[7];
                OptionGroupRecyclerView align =(OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_para_hor_align);
                int paraAlignResId = -1;
                // Alignment codes 0 to 4 select left, center, right, both and disperse. Any other
                // code passes -1.
                switch (paraAlign) {
				  case 0:
					paraAlignResId = R.id.yozo_ui_wp_option_id_para_hor_align_left;				
					break;
			      case 1:
					paraAlignResId = R.id.yozo_ui_wp_option_id_para_hor_align_center;				
					break;
				  case 2:
					paraAlignResId = R.id.yozo_ui_wp_option_id_para_hor_align_right;				
					break;
				  case 3:
					paraAlignResId = R.id.yozo_ui_wp_option_id_para_hor_align_both;				
					break;
				  case 4:
					paraAlignResId = R.id.yozo_ui_wp_option_id_para_hor_align_disperse;				
					break;

				default:
					break;
				}
                align.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_para_hor_align_group, paraAlignResId);

                float space = (float) font[10];
                TextView spaceView =(TextView) detailView.findViewById(R.id.line_space_size);
                // A spacing of 0 or -1 hides the label. Any other value is shown as a float, for
                // example 1.5 shows "1.5".
                if(space == 0  || space == -1) {
                    spaceView.setText("");
                    spaceView.setVisibility(View.GONE);
                } else {
                    spaceView.setText(""+space);
                    spaceView.setVisibility(View.VISIBLE);
                }

                //分栏
                View columnDiv = detailView.findViewById(R.id.yozo_ui_wp_option_id_columns_text_div);
                TextView columnText =(TextView) detailView.findViewById(R.id.yozo_ui_wp_option_id_columns_text);
                OptionGroupRecyclerView columnView =(OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_columns);
                // The document is fetched here because the section-break lookup below needs it.
                final TextDocument pLayout = MainApp.getInstance().getWordProcessor().getDocument();
                boolean isTable = (boolean) getActionValue(387);
                // The section-break lookup runs only outside a table, because the && stops early
                // when isTable is true.
                boolean isSectionBreak = !isTable && emo.text.util.SectionUtil.findSectionBreak(pLayout) != -1;
                boolean columnVisible = false;
                // The column controls are shown only when the selection is neither in a table nor
                // in a document with a section break.
                if(!isTable && !isSectionBreak) {
                    columnVisible = true;
                }

                if(columnVisible) {
                    columnDiv.setVisibility(View.VISIBLE);
                    columnText.setVisibility(View.VISIBLE);
                    columnView.setVisibility(View.VISIBLE);
                    int columnNum = (int) font[8];

                    int columnResId = -1;
                    // Only counts 1 to 4 have an item. Any other count passes -1.
                    if (columnNum == COLUMUN_1)
                        columnResId = R.id.yozo_ui_wp_option_id_columns_1;
                    else if (columnNum == COLUMUN_2)
                        columnResId = R.id.yozo_ui_wp_option_id_columns_2;
                    else if (columnNum == COLUMUN_3)
                        columnResId = R.id.yozo_ui_wp_option_id_columns_3;
                    else if (columnNum == COLUMUN_4)
                        columnResId = R.id.yozo_ui_wp_option_id_columns_4;
                    else
                        columnResId = -1;
                    columnView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_columns_group, columnResId);
                } else{
                    columnDiv.setVisibility(View.GONE);
                    columnText.setVisibility(View.GONE);
                    columnView.setVisibility(View.GONE);
                }

            }
            //自动列表点击
            int groupId = -1;
            // This runs whether or not the font array was null, so the bullet group is refreshed
            // on every call.
            Integer index = (Integer) getActionValue(53);
            OptionGroupRecyclerView itemBulletsView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_item_bullets_numbers);

            if(index != null) {
                // Index 0 clears the bullet selection. Indexes 1 to 5 check the matching bullet
                // item. Any other index has no case and also leaves groupId at -1.
                switch (index) {
                    case 0:
                        groupId = -1;
                        break;
                    case 1:
                        groupId = R.id.yozo_ui_wp_option_id_item_bullets_01;
                        break;
                    case 2:
                        groupId = R.id.yozo_ui_wp_option_id_item_bullets_02;
                        break;
                    case 3:
                        groupId = R.id.yozo_ui_wp_option_id_item_bullets_03;
                        break;
                    case 4:
                        groupId = R.id.yozo_ui_wp_option_id_item_bullets_04;
                        break;
                    case 5:
                        groupId = R.id.yozo_ui_wp_option_id_item_bullets_05;
                        break;
                }
                itemBulletsView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_bullets_numbers_group, groupId);
            }
        }


        /**
         * Bullets map to 1 to 6 and numbers continue at 7 to 13, so numbers_03 gives 9. An id not
         * listed gives 0.
         */
        private int getBulletIndex(int itemId) {
            int index;
            switch (itemId) {
                case R.id.yozo_ui_wp_option_id_item_bullets_01:
                    index = 1;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_02:
                    index = 2;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_03:
                    index = 3;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_04:
                    index = 4;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_05:
                    index = 5;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_06:
                    index = 6;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_01:
                    index = 7;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_02:
                    index = 8;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_03:
                    index = 9;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_04:
                    index = 10;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_05:
                    index = 11;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_06:
                    index = 12;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_07:
                    index = 13;
                    break;
                default:
                    index = 0;
                    break;
            }
            return index;
        }

    }
}
