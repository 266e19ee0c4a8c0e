package com.synolin;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.android.compat.awt.g;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.dialog.CellBorderDialog;
import com.synolin.ui.widget.OptionGroupAdapterAbstract;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.ui.widget.StrokePreviewDrawable;
import com.synolin.utils.SharePrefsHelper;
import java.util.Vector;

public class ViewControllerSS extends ViewControllerBase {
    private int editMode = 0;

    @Override
    public void onMainOptionSelected(int optionId, String text) {
        showOption(optionId);

        // showOption runs even when the mode is 0. The sign entry acts only for a non-zero mode
        // other than 2, and every other entry only for mode 2, so each branch switches the bar
        // into the other state once.
        int mode = (int)getActionValue(440);
        if (mode == 0)
            return;

        if (optionId == R.id.yozo_ui_main_option_id_ss_sign) {
            if (mode == 2)
                return;
            ((AppFrameActivity)activity).hideFindLayout();
            performAction(408, null);
            optionView.setMainOptions(com.google.android.material.R.attr.actionModeSplitBackground);
        } else {
            if (mode != 2)
                return;
            // These two actions run before the main options are swapped back.
            performAction(373, null);
            performAction(319, null);
            optionView.setMainOptions(com.google.android.material.R.attr.actionModeCopyDrawable);
        }
    }

    @Override
    protected void onSwitchMode(boolean readOnly) {
        super.onSwitchMode(readOnly);

        // Read-only hides the formula bar. Editing restores the saved preference, defaulting to
        // shown, so a hide in read-only mode never overwrites the user's choice.
        if (readOnly) {
            performAction(494, false); // hide formula bar
            performAction(495, false);

            optionView.setMainOptions(
                    com.google.android.material.R.attr.actionModePopupWindowStyle,
                    R.id.yozo_ui_main_option_id_ss_file);
            // Collapse after swapping options so the new set does not open already expanded.
            if (optionView.isExpanded())
                optionView.setExpanded(false);
        } else {
            optionView.setMainOptions(com.google.android.material.R.attr.actionModeCopyDrawable,
                    R.id.yozo_ui_main_option_id_ss_edit);
            if (optionView.isExpanded())
                optionView.setExpanded(false);
            boolean oldEnable = new SharePrefsHelper(activity, "Yozo_options")
                    .getBoolean("formula_bar_visibility", true);
            performAction(494, oldEnable); // restore formula bar visibility
            performAction(495, true);
        }

        // Runs after either branch.
        performAction(508, null);
    }

    @Override
    public void preInit() {
        super.preInit();
        CardView cv = activity.findViewById(R.id.yozo_ui_app_frame_title_wrap);
        cv.setElevation(0.f);
        // Only new files honour the saved formula bar preference; existing files always open with
        // it hidden.
        boolean enableFormulaBar = (isNewFile()
                ? new SharePrefsHelper(activity, "Yozo_options").getBoolean("formula_bar_visibility", true)
                : false);
        performAction(494, enableFormulaBar); // formula bar visibility
    }

    private class SsEditCellBorderOption extends ViewControllerBase.OptionAbstract
            implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        private View detailView;

        SsEditCellBorderOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_title_cell_border));

            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit_cell_border_more, null);

            OptionGroupRecyclerView optionGroup = detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_all);
            optionGroup.setData(com.google.android.material.R.attr.counterEnabled);
            optionGroup.setCallback(this);

            View btnMore = detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_more);
            btnMore.setOnClickListener(this);
        }

        @Override
        void setViewState(Object obj) {
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.yozo_ui_ss_option_id_cell_border_more:
                    final CellBorderDialog cellBorderDialog = new CellBorderDialog(activity);
                    cellBorderDialog.show();
                    break;
                default:break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView parent, int optionId, boolean on) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView parent, int optionId) {
            // Only the preset grid is handled here; the more button opens CellBorderDialog through
            // onClick instead.
            if (parent.getId() != R.id.yozo_ui_ss_option_id_cell_border_all)
                return;

            int position;
            switch (optionId) {
                case R.id.yozo_ui_ss_option_id_cell_border_outside_border:
                    position = 1;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_inside_border:
                    position = 2;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_all_border:
                    position = 0;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_border_none:
                    position = 3;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_top_border:
                    position = 4;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_bottom_border:
                    position = 5;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_left_border:
                    position = 6;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_right_border:
                    position = 7;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_horizontal_border:
                    position = 8;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_vertical_border:
                    position = 9;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_left_oblique_border:
                    position = 10;
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_right_oblique_border:
                    position = 11;
                    break;
                // Unknown ids fall back to position 0, the same as the all-border item.
                default:
                    position = 0;
                    break;
            }

            performAction(133, new Object[] {position, g.j.d(), 0, 0.5f});
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView parent, int groupId, int optionId) {
        }
    }

    private class SsSignOption extends ViewControllerBase.OptionAbstract
            implements View.OnClickListener,
            OptionGroupCheckbox.OnCheckedChangeListener,
            OptionGroupRecyclerView.Callback,
            OptionGroupAdapterAbstract.GetDataCallback {
        private View detailView;
        private OptionGroupRecyclerView signWidthView;
        /**
         * Stroke widths for the pen. getItem picks this table unless signType is 1, which
         * initSignTypeGroupItemState maps to the fluorescent item. Both tables hold six entries,
         * so width positions run 0..5. That matches the range check in refreshStrokePreview;
         * position 2, for example, draws 4.5 for the pen and 18.0 for fluorescent.
         */
        private float[] PEN_SIZE_MAP_1 = new float[] {
                2.25f,
                3.0f,
                4.5f,
                9.0f,
                13.5f,
                18.0f
        };
        private float[] PEN_SIZE_MAP_2 = new float[] {
                9.0f,
                13.5f,
                18.0f,
                22.5f,
                27.0f,
                31.5f
        };

        private int signType = 0;
        private int signColor = 0xff000000;

        SsSignOption() {
            super(true);

            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_sign, null);
            OptionGroupCheckbox useFinger = detailView.findViewById(
                    R.id.yozo_ui_ss_option_id_sign_use_finger);
            useFinger.setOnCheckedChangeListener(this);
            OptionGroupRecyclerView signType = detailView.findViewById(
                    R.id.yozo_ui_ss_option_id_sign_pen_type);
            signType.setCallback(this);
            OptionGroupRecyclerView signColor = detailView.findViewById(
                    R.id.yozo_ui_ss_option_id_sign_pen_color);
            signColor.setCallback(this);
            this.signWidthView = detailView.findViewById(R.id.yozo_ui_ss_option_id_sign_pen_size);
            this.signWidthView.setCallback(this);
            // The type 0 matches the field default, but the color differs from 0xff000000. This
            // forces one setData call, so the width list is populated before the page is first
            // shown, and the cached color becomes 0xff444444.
            refreshStrokePreview(0, 0xff444444, false);
        }

        /**
         * Returns -1 when close is set, after clearing the swatch. Otherwise it returns the stored
         * color even when no preset swatch matches it; in that case no swatch is checked.
         */
        private int initSignColorGroupItemState(boolean close) {
            OptionGroupRecyclerView signColor = detailView.findViewById(
                    R.id.yozo_ui_ss_option_id_sign_pen_color);
            if (close) {
                signColor.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_color_group, -1);
                return -1;
            }

            int selectedXfIndex = ((Integer)activity.getActionValue(401)).intValue();
            int itemId = -1;
            if (selectedXfIndex == activity.getResources().getColor(R.color.yozo_ui_color_black))
                itemId = R.id.yozo_ui_ss_option_id_sign_color_black;
            else if (selectedXfIndex == activity.getResources().getColor(R.color.yozo_ui_color_red))
                itemId = R.id.yozo_ui_ss_option_id_sign_color_red;
            else if (selectedXfIndex == activity.getResources().getColor(R.color.yozo_ui_color_blue))
                itemId = R.id.yozo_ui_ss_option_id_sign_color_blue;
            else if (selectedXfIndex == activity.getResources().getColor(R.color.yozo_ui_color_green))
                itemId = R.id.yozo_ui_ss_option_id_sign_color_green;
            else if (selectedXfIndex == activity.getResources().getColor(R.color.yozo_ui_color_yellow))
                itemId = R.id.yozo_ui_ss_option_id_sign_color_yellow;
            signColor.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_color_group, itemId);
            return selectedXfIndex;
        }

        /**
         * With close false and action value 405 at 0, nothing is touched and -1 is returned. Only
         * stored types 0 and 1 get a checked item. Any other type also yields -1 and leaves the
         * current selection as it was.
         */
        private int initSignTypeGroupItemState(boolean close) {
            OptionGroupRecyclerView signTypeView = detailView.findViewById(
                    R.id.yozo_ui_ss_option_id_sign_pen_type);

            int cmd = (int)activity.getActionValue(405);
            if (!close && cmd == 0)
                return -1;

            int itemId;
            int ret = (int)activity.getActionValue(399);
            if (ret == 0) {
                itemId = R.id.yozo_ui_ss_option_id_sign_pen;
                ret = 0;
            } else if (ret == 1) {
                itemId = R.id.yozo_ui_ss_option_id_sign_fluorescent;
                ret = 1;
            } else
                return -1;

            signTypeView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_type_group, itemId);
            return ret;
        }

        /**
         * Resyncs the width list with the current type and color. The list is rebuilt only when
         * one of them changes, since getItem draws each preview from the cached signType and
         * signColor fields.
         */
        private void refreshStrokePreview(Integer signType, Integer signColor,
                                          boolean signTypeChanged) {
            // Rubber path: the type and color arguments are ignored and only the width selection
            // is cleared, so the cached pen type survives for the next switch back.
            if (signTypeChanged) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_width_group, -1);
                return;
            }

            int penWidth;

            if (signType == null || signType == this.signType)
            {
                if (signColor != null && signColor != this.signColor) {
                    this.signColor = signColor;
                    signWidthView.setData(this);
                }
            } else {
                this.signType = signType;
                if (signColor != null)
                    this.signColor = signColor;
                signWidthView.setData(this);
            }

            // Any stored width outside 0..5 leaves no width item checked rather than indexing past
            // the six entries.
            if ((penWidth = ((Integer)activity.getActionValue(402)).intValue()) < 0 || penWidth > 5) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_width_group, -1);
                return;
            }
            signWidthView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_width_group, penWidth);
        }

        @Override
        public Object getItem(int position) {
            int buttonSize = activity.getResources().getDimensionPixelSize(R.dimen.yozo_ui_title_button_size);
            StrokePreviewDrawable drawable = new StrokePreviewDrawable(
                    signType, signColor,
                    signType == 1 ? PEN_SIZE_MAP_2[position] : PEN_SIZE_MAP_1[position], buttonSize
            );
            // Items are {id, group id, drawable}; position must stay below getItemCount or the
            // table lookup throws.
            return new Object[] { position, R.id.yozo_ui_ss_option_id_sign_width_group, drawable };
        }

        @Override
        public int getItemCount() {
            return (signType == 1 ? PEN_SIZE_MAP_2.length : PEN_SIZE_MAP_1.length);
        }

        @Override
        void setViewState(Object obj) {
            boolean splitControl = activity.isSplitControl();
            OptionGroupCheckbox useFinger = detailView.findViewById(R.id.yozo_ui_ss_option_id_sign_use_finger);
            // The checkbox shows the inverse of split control, the same mapping onCheckedChanged
            // uses when writing it back.
            useFinger.setChecked(!splitControl);
            performAction(409, splitControl); // split control

            // Passing true forces the stored type to be read regardless of action value 405.
            int signTypeState = initSignTypeGroupItemState(true);
            int signColorState = initSignColorGroupItemState(false);

            // 需要初始化笔刷大小按钮选中状态
            if (signTypeState != -1 && signColorState != -1) {
                refreshStrokePreview(signTypeState, signColorState, false);
            }
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onQuickOptionClicked(int id) {
            switch (id) {
                case R.id.yozo_ui_quick_option_sign_pen: {
                    performAction(399, 0); // setSignType
                    OptionGroupRecyclerView signType = detailView.findViewById(R.id.yozo_ui_ss_option_id_sign_pen_type);
                    signType.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_type_group, R.id.yozo_ui_ss_option_id_sign_pen);
                    refreshStrokePreview(0, initSignColorGroupItemState(false), false);
                    break;
                }

                case R.id.yozo_ui_quick_option_sign_fluorescent: {
                    performAction(399, 1); // setSignType
                    OptionGroupRecyclerView signType = detailView.findViewById(R.id.yozo_ui_ss_option_id_sign_pen_type);
                    signType.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_type_group, R.id.yozo_ui_ss_option_id_sign_fluorescent);
                    refreshStrokePreview(1, initSignColorGroupItemState(false), false);
                    break;
                }

                case R.id.yozo_ui_quick_option_sign_rubber: {
                    performAction(403, null); // rubber
                    OptionGroupRecyclerView signType = detailView.findViewById(R.id.yozo_ui_ss_option_id_sign_pen_type);
                    signType.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_type_group, R.id.yozo_ui_ss_option_id_sign_rubber);
                    // Passes -1 with signTypeChanged set, so only the width selection is cleared.
                    refreshStrokePreview(-1, initSignColorGroupItemState(true), true);
                    break;
                }

                // Only expands and scrolls to the width list; nothing is stored until a width is
                // picked.
                case R.id.yozo_ui_quick_option_sign_stroke_size: {
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_ss_option_id_sign_pen_size);
                    break;
                }

                case R.id.yozo_ui_quick_option_sign_color_more: {
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_ss_option_id_sign_color_more);
                    break;
                }

                default:
                    break;
            }
        }

        @Override
        public int getQuickOptionRes(boolean expanded) {
            // The expanded page shows no quick options, signalled by 0.
            return (expanded ? 0 : R.array.yozo_ui_quick_option_ss_sign_collapsed);
        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView parent, int groupId, int optionId) {
            switch (parent.getId()) {
                case R.id.yozo_ui_ss_option_id_sign_pen_type: {
                    int signWidthType;
                    if (optionId == R.id.yozo_ui_ss_option_id_sign_pen) {
                        performAction(399, 0); // setSignType
                        signWidthType = 0;
                    } else if (optionId == R.id.yozo_ui_ss_option_id_sign_fluorescent) {
                        performAction(399, 1); // setSignType
                        signWidthType = 1;
                    } else if (optionId == R.id.yozo_ui_ss_option_id_sign_rubber) {
                        performAction(403, null); // rubber
                        // The swatch selection is cleared too, since the rubber has no color.
                        refreshStrokePreview(-1, initSignColorGroupItemState(true), true);
                        break;
                    } else {
                        break;
                    }
                    refreshStrokePreview(signWidthType, initSignColorGroupItemState(false), false);
                    break;
                }

                case R.id.yozo_ui_ss_option_id_sign_pen_color: {
                    // The returned type is discarded; the call only resyncs the type selection
                    // when action value 405 is non-zero.
                    initSignTypeGroupItemState(false);

                    int selectedColor;
                    if (optionId == R.id.yozo_ui_ss_option_id_sign_color_black) {
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_black);
                    } else if (optionId == R.id.yozo_ui_ss_option_id_sign_color_red) {
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_red);
                    } else if (optionId == R.id.yozo_ui_ss_option_id_sign_color_blue) {
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_blue);
                    } else if (optionId == R.id.yozo_ui_ss_option_id_sign_color_green) {
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_green);
                    } else if (optionId == R.id.yozo_ui_ss_option_id_sign_color_yellow) {
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_yellow);
                    } else {
                        break;
                    }

                    // The cached type is passed so that only a color change can rebuild the width
                    // previews.
                    refreshStrokePreview(signType, selectedColor, false);
                    performAction(401, selectedColor); // setSignColor
                    break;
                }

                case R.id.yozo_ui_ss_option_id_sign_pen_size: {
                    initSignTypeGroupItemState(false);
                    // optionId here is the width position itself, because getItem hands out the
                    // position as each item's id. The stored width is therefore 0..5, the same
                    // range refreshStrokePreview selects back.
                    performAction(402, optionId); // setSignWidth
                    break;
                }
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView parent, int optionId) {
            initSignTypeGroupItemState(false);

            switch (parent.getId()) {
                case R.id.yozo_ui_ss_option_id_sign_pen_color: {
                    if (optionId == R.id.yozo_ui_ss_option_id_sign_color_more) {
                        showOption(R.id.yozo_ui_ss_option_id_sign_color_more);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView parent, int optionId, boolean on) {
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox checkbox, boolean on) {
            if (checkbox.getId() == R.id.yozo_ui_ss_option_id_sign_use_finger) {
                // Checked means finger drawing, so split control is stored as its inverse.
                performAction(409, !on); // split control
            }
        }
    }

    private class SsEditFontNameOption extends ViewControllerBase.CommonEditFontNameOption {
        @Override
        String getDefaultFont() {
            // Modes 0, 1 and 2 read the font name from element 1 of their action values. Missing
            // data yields null, and any other mode yields the empty string.
            String rv = "";
            if (editMode == 0) {
                Vector data = (Vector) getActionValue(276);
                if (data == null)
                    return null;
                rv = (String) data.get(1);
            } else if (editMode == 1 || editMode == 2) {
                Object[] data = (Object[]) getActionValue(46);
                if (data == null)
                    return null;
                rv = (String) data[1];
            }
            return rv;
        }
    }

    private class SsClearCellOption extends ViewControllerBase.OptionAbstract
            implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView clearCellView;

        public SsClearCellOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_text_clear_cell));

            clearCellView = (OptionGroupRecyclerView)View.inflate(activity,
                    R.style.Widget_AppCompat_Light_SearchView, null);
            clearCellView.setData(com.google.android.material.R.attr.counterTextAppearance);
            clearCellView.setCallback(this);
        }

        @Override
        void setViewState(Object obj) {
        }

        @Override
        public View getView() {
            return clearCellView;
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView parent, int optionId, boolean on) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView parent, int optionId) {
            // Stored codes are all 0, content 1, format 2, which is not the order of the items.
            // Unknown ids do nothing.
            switch (optionId) {
                case R.id.yozo_ui_ss_option_id_clear_cell_all:
                    performAction(332, 0);
                    break;
                case R.id.yozo_ui_ss_option_id_clear_cell_format:
                    performAction(332, 2);
                    break;
                case R.id.yozo_ui_ss_option_id_clear_cell_content:
                    performAction(332, 1);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView parent, int groupId, int optionId) {
        }
    }

}
