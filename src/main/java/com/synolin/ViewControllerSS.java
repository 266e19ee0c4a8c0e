/*
 * Drives the spreadsheet editor's option panel. createOptionInstance turns an option id into a
 * page object. Pages' setViewState methods read the document's current state through
 * getActionValue, and their widget listeners send changes back through performAction with numbered
 * action ids. onAppSelectionChanged swaps the top-level page set when a chart, picture or shape is
 * selected, and it stores editMode; the edit and font-name pages read editMode to choose between
 * cell format data and text or object format data. Pages share stored state: the formula-bar
 * preference, the recent-shape list and the recent-function file. Sub-pages open through
 * showOption, whose data argument tells a shared page which variant to show.
 */
package com.synolin;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.android.compat.awt.Color2;
import com.synolin.home.views.FIleInfoBottomDialog;
import com.synolin.tools.AsrUtil;
import com.synolin.tools.InputUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.CellBorderDialog;
import com.synolin.ui.dialog.CellSizeSettingDialog;
import com.synolin.ui.dialog.ChartTitleDialog;
import com.synolin.ui.dialog.MiddleDialog;
import com.synolin.ui.dialog.ShapeSizeAndMarginSettingDialog;
import com.synolin.ui.widget.HorizontalNumberPicker;
import com.synolin.ui.widget.OptionGroupAdapterAbstract;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupCheckboxText;
import com.synolin.ui.widget.OptionGroupIconText;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.ui.widget.StrokePreviewDrawable;
import com.synolin.utils.SharePrefsHelper;
import com.synolin.weLink.WeLinkUtil;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import emo.attr.BorderInfo;
import emo.chart.control.ChartControl;
import emo.commonkit.locale.LocaleSymbols;
import emo.dialog.DialogUtil;
import emo.main.MainApp;
import emo.main.Utils;
import emo.resource.object.ss.SSResourceObjectCons;
import emo.ss.control.SpreadsheetControl;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A view controller that manages spreadsheet documents.
 */
@SuppressWarnings("unused")
public class ViewControllerSS extends ViewControllerBase {

    /**
     * Set only by onAppSelectionChanged. SsEditFontNameOption and SsEditOption.setViewState read
     * it: 0 makes them use the cell format Vector from action 276, while 1 and 2 make them use the
     * text or object format array from action 46. It starts at 0, so the cell source is used until
     * the first selection change arrives.
     */
    private int editMode = 0; //0：表格编辑，1：文本编辑，2：对象编辑

    /**
     * Keeps the activity a second time under its concrete AppFrameActivity type, so
     * quickClickAction and the view page can call showFindLayout without a cast.
     */
    ViewControllerSS(AppFrameActivity activity) {
        super(activity);
        mAppFrameActivity = activity;
    }

    /**
     * The style resource handed to the base class for this document kind.
     */
    @Override
    protected int getThemeRes() {
        return R.style.yozo_ui_ss_style_phone;
    }

    /** A new sheet stays in edit mode, so it starts with the edit option set (an existing one switches to reading). */
    @Override
    public void init() {
        super.init();
        // The first argument picks the option set and the second the page selected in it.
        // onSwitchMode passes the same pair when leaving read-only mode, and onAppSelectionChanged
        // passes it when an object is deselected, so all three land on the same edit page.
        optionView.setMainOptions(com.google.android.material.R.attr.actionModeCopyDrawable,
                R.id.yozo_ui_main_option_id_ss_edit);
    }

    /**
     * Maps an option id to a new page object; ids not handled here go to the base class. Several
     * ids share one class. The anonymous subclasses bind a generic page (colour grid, layer,
     * border style, border width, effect) to the engine's action ids, so one page type serves
     * shapes, pictures and charts depending on which id opened it. The read and write actions in
     * each pair match the ones the parent page's swatches use, so both views stay in step.
     */
    @Override
    protected OptionAbstract createOptionInstance(int optionId) {
        switch (optionId) {
            case R.id.yozo_ui_main_option_id_ss_file:
                return new SsFileOption();
            case R.id.yozo_ui_main_option_id_ss_edit:
                return new SsEditOption();
            case R.id.yozo_ui_main_option_id_ss_insert:
                return new SsInsertOption();
            case R.id.yozo_ui_main_option_id_ss_formula:
                return new SsFormulaOption();
            case R.id.yozo_ui_main_option_id_ss_view:
                return new SsViewOption();
            case R.id.yozo_ui_main_option_id_ss_sign:
                return new SsSignOption();
            case R.id.yozo_ui_main_option_id_ss_picture:
                return new SsPictureOption();
            case R.id.yozo_ui_main_option_id_ss_shape:
                return new SsShapeOption();
            case R.id.yozo_ui_main_option_id_ss_chart:
                return new SsChartOption();
            // Sub-pages of the edit page, keyed by the view id it was opened from.
            case R.id.yozo_ui_ss_option_id_font_name:
                return new SsEditFontNameOption();
            case R.id.yozo_ui_ss_option_id_para_line_space:
                return new SsLineSpaceOption();
            case R.id.yozo_ui_ss_option_id_insert_cell:
                return new SsInsertCellOption();
            case R.id.yozo_ui_ss_option_id_delete_cell:
                return new SsDeleteCellOption();
            case R.id.yozo_ui_ss_option_id_clear_cell:
                return new SsClearCellOption();
            case R.id.yozo_ui_ss_option_id_cell_border_more:
                return new SsEditCellBorderOption();
            case R.id.yozo_ui_ss_option_id_table_style_more:
                return new SsTableStyleOption();
            case R.id.yozo_ui_ss_option_id_number_format_more:
                return new SsEditNumberFormatOption();
            // Number format categories with a page of their own; the list page reads the
            // category from the id passed as data.
            case R.id.yozo_ui_ss_option_id_number_format_numerical_value:
                return new SsEditNumberFormatNumericalValueOption();
            case R.id.yozo_ui_ss_option_id_number_format_currency:
                return new SsEditNumberFormatCurrencyOption();
            case R.id.yozo_ui_ss_option_id_number_format_date:
            case R.id.yozo_ui_ss_option_id_number_format_time:
            case R.id.yozo_ui_ss_option_id_number_format_fraction:
            case R.id.yozo_ui_ss_option_id_number_format_accounting:
            case R.id.yozo_ui_ss_option_id_number_format_currency_symbol:
                // SsEditNumberFormatOption opens these with the clicked item id as data, and the
                // currency page opens the currency-symbol id with that same id as data. The list
                // page's setViewState reads the id to choose its list, its title and the action it
                // sends.
                return new SsEditNumberFormatListDetailOption();
            case R.id.yozo_ui_ss_option_id_formula_name_list:
                return new SsFormulaNameListOption();
            case R.id.yozo_ui_ss_option_id_formula_info:
                return new SsFormulaInfoOption();
            case R.id.yozo_ui_ss_option_id_ll_freeze:
                return new SsViewSplitOption();
            case R.id.yozo_ui_ss_option_id_chart_elem:
                return new SsChartElemOption();
            case R.id.yozo_ui_ss_option_id_insert_chart:
            case R.id.yozo_ui_ss_option_id_chart_type:
                // Both ids build the same type page. SsInsertOption opens it with 0 as data and
                // SsChartOption with Integer 1, so the page can tell inserting a new chart apart
                // from changing the selected one.
                return new ChartTypeOption();
            case R.id.yozo_ui_option_id_chart_type_subtype:
                return new ChartSubTypeOption();
            case R.id.yozo_ui_ss_option_id_chart_elem_xaxis:
                return new ChartXAxisOption();
            case R.id.yozo_ui_ss_option_id_chart_elem_yaxis:
                return new ChartYAxisOption();
            case R.id.yozo_ui_ss_option_id_chart_style:
                return new ChartStyleOption();
            case R.id.yozo_ui_ss_option_id_chart_color_scheme:
                return new ChartColorSchemeOption();
            case R.id.yozo_ui_option_id_chart_bg_color_more:
                // Reads and writes action 175, the same value SsChartOption's five background
                // swatches read and set, so a colour picked here is the one that page checks on
                // its next refresh. The value read is unboxed with an int cast.
                return new GridColorOption(activity.getString(R.string.yozo_ui_option_name_chart_background_color)) {
                    @Override
                    Integer getColor() {
                        return (int) getActionValue(175);
                    }

                    @Override
                    void onColorChanged(int selectedColor) {
                        performAction(175, selectedColor);
                    }
                };
            case R.id.yozo_ui_ss_option_id_chart_layer:
            case R.id.yozo_ui_ss_option_id_shape_layer:
            case R.id.yozo_ui_ss_option_id_picture_layer:
                // One layer page serves charts, shapes and pictures; the layer command picked on
                // it is passed unchanged to action 110.
                return new ObjectLayerOption(1) {
                    @Override
                    void onLayerChanged(int layerCommand) {
                        performAction(110, layerCommand);
                    }
                };
            case R.id.yozo_ui_ss_option_id_shape_preset_style:
                // Line and shape preset styles are read back from and written to separate actions,
                // 544 and 543. The selection type comes from action 492, the same value
                // onAppSelectionChanged compares with 1 when it decides the edit mode.
                return new ObjectPresetStyleOption() {
                    @Override
                    void onLinePresetStyleChanged(int lineStyleIndex) {
                        performAction(544, lineStyleIndex);
                    }

                    @Override
                    void onShapePresetStyleChanged(int shapeStyleIndex) {
                        performAction(543, shapeStyleIndex);
                    }

                    @Override
                    int getSelectType() {
                        return (int) getActionValue(492);
                    }

                    @Override
                    int getSelectShapePresetStyle() {
                        return (int) getActionValue(543);
                    }

                    @Override
                    int getSelectLinePresetStyle() {
                        return (int) getActionValue(544);
                    }
                };
            case R.id.yozo_ui_ss_option_id_insert_shape_more:
            case R.id.yozo_ui_ss_option_id_shape_insert_more:
                // Both insert-more ids open this page. shapeType is a {type, subtype} pair, the
                // same form SsInsertOption and SsShapeOption pass to action 33 for their fixed
                // buttons, for example {2, 9}.
                return new MoreShapeOption() {
                    @Override
                    void insertShape(int[] shapeType) {
                        // Type 8, subtype 0 has an insert action of its own.
                        if (shapeType[0] == 8 && shapeType[1] == 0) {
                            // Action 34 takes no argument, as it does when the first fixed insert
                            // button on the insert and shape pages sends it.
                            performAction(34, null);
                        } else {
                            performAction(33, shapeType);
                        }
                    }
                };
            case R.id.yozo_ui_ss_option_id_shape_fill_color_more:
                // Colour and alpha are read from actions 76 and 75 and written together through
                // action 77 as a two-int array, while SsShapeOption's fill swatches set colour
                // alone through action 76. The gradient entry opens the gradient page that the
                // next case builds.
                return new GridColorOption(activity.getString(R.string.yozo_ui_pg_option_text_shape_fill_color),
                        true, true, true, true) {
                    @Override
                    Integer[] getColorAndAlpha() {
                        return new Integer[]{(Integer) getActionValue(76), (Integer) getActionValue(75)};
                    }

                    @Override
                    void onColorChanged(int color, int alpha) {
                        performAction(77, new int[]{color, alpha});
                    }

                    @Override
                    void createGradientPanel() {
                        showOption(R.id.yozo_ui_option_id_color_gradient);
                    }
                };
            case R.id.yozo_ui_option_id_color_gradient:
                return new ObjectGradientFillOption() {};
            case R.id.yozo_ui_ss_option_id_shape_border_type_more:
            case R.id.yozo_ui_ss_option_id_picture_border_type_more:
                // Shape and picture border styles share this page through action 85, the same
                // action both pages' border-type swatches use.
                return new MoreBorderStyleOption() {
                    @Override
                    Integer getBorderType() {
                        return (int) getActionValue(85);
                    }

                    @Override
                    void onBorderStyleChanged(int borderType) {
                        performAction(85, borderType);
                    }
                };
            case R.id.yozo_ui_ss_option_id_shape_border_width_more:
            case R.id.yozo_ui_ss_option_id_picture_border_width_more:
                // Reads the width from action 84 as a Float but writes an int, so a width of 2.5
                // is sent as 2. The swatch rows on the shape and picture pages send whole widths 1
                // to 5 through the same action.
                return new ObjectBorderWidthOption() {
                    @Override
                    Float getBorderWidth() {
                        return (Float) getActionValue(84);
                    }

                    @Override
                    void onBorderWidthChanged(float borderWidth) {
                        performAction(84, (int) borderWidth);
                    }
                };
            case R.id.yozo_ui_ss_option_id_shape_border_color_more:
            case R.id.yozo_ui_ss_option_id_picture_border_color_more:
                // Border colour for shapes and pictures goes through action 83, the action their
                // colour swatch rows also read and write.
                return new GridColorOption(activity.getString(R.string.yozo_ui_pg_option_text_shape_border_color),
                        false, false, false) {
                    @Override
                    Integer getColor() {
                        return (int) getActionValue(83);
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(83, color);
                    }
                };
            case R.id.yozo_ui_ss_option_id_shape_effect_more:
            case R.id.yozo_ui_ss_option_id_picture_effect_more:
                // The 3D effect goes through action 92 and the shadow through action 87; the
                // shadow swatches on the shape and picture pages write the same action 87, so the
                // two views agree.
                return new ObjectEffectOption() {
                    @Override
                    Integer get3D() {
                        return (Integer) getActionValue(92);
                    }

                    @Override
                    Integer getShadow() {
                        return (Integer) getActionValue(87);
                    }

                    @Override
                    void on3DChanged(int effect3DNo) {
                        performAction(92, effect3DNo);
                    }

                    @Override
                    void onShadowChanged(int shadowNo) {
                        performAction(87, shadowNo);
                    }
                };
            case R.id.yozo_ui_ss_option_id_font_color_more:
                // Writes through action 52, as the edit page's font colour swatches do, but reads
                // from action 285, which holds a Color2 rather than an int.
                return new GridColorOption(activity.getString(R.string.yozo_ui_option_text_font_color)) {
                    @Override
                    Integer getColor() {
                        // Action 285 gives the font colour as a Color2, as on the edit page.
                        Color2 color = (Color2) getActionValue(285);
                        return color != null ? color.getRGB() : null;
                    }

                    @Override
                    void onColorChanged(int selectedColor) {
                        performAction(52, selectedColor);
                    }
                };
            case R.id.yozo_ui_ss_option_id_cell_fill_color_more:
                // Reads and writes action 218, the same cell fill that the edit page's swatches
                // set and check.
                return new GridColorOption(activity.getString(R.string.yozo_ui_cell_shading)) {
                    @Override
                    Integer getColor() {
                        // No fill shows the "none" colour, as the edit page's swatches do.
                        BorderInfo color = (BorderInfo) getActionValue(218);
                        if (color == null) {
                            return activity.getResources().getColor(R.color.yozo_ui_color_none);
                        }
                        // With a BorderInfo present, a fill flagged none returns null instead of a
                        // colour; otherwise its stored colour is returned.
                        return !color.none ? color.color : null;
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(218, color);
                    }
                };
            case R.id.yozo_ui_ss_option_id_item_bullets_numbers_more:
                // The bullet number goes through action 53, the action the edit page's five bullet
                // swatches write with codes 1 to 5.
                return new EditItemBulletsNumbersOption() {
                    @Override
                    Integer getBullet() {
                        return (Integer) getActionValue(53);
                    }

                    @Override
                    void onBulletChanged(int bulletNo) {
                        performAction(53, bulletNo);
                    }
                };
            case R.id.yozo_ui_ss_option_id_sign_color_more:
                // Action 401 is the pen colour that SsSignOption reads to check its swatches and
                // writes when one is picked, so this grid and those swatches share one value.
                return new GridColorOption(activity.getString(R.string.yozo_ui_pg_option_text_sign_color)) {
                    @Override
                    Integer getColor() {
                        return (int) activity.getActionValue(401);
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(401, color);
                    }
                };
            // Ids not listed, including number format categories without a page of their own, get
            // the base class's page.
            default:
                return super.createOptionInstance(optionId);
        }
    }

    /**
     * The quick-bar entries that the spreadsheet pages share; each page hands on the ids it doesn't
     * handle itself.
     */
    private void quickClickAction(int id) {
        switch (id) {
            case R.id.yozo_ui_quick_option_wp_find:
                mAppFrameActivity.showFindLayout();
                break;
            case R.id.yozo_ui_quick_option_wp_soft_input:
                // The keyboard edits the active cell, with its text selected.
                cellEnterEditing(true);
                break;
            case R.id.yozo_ui_quick_option_id_sound_input:
                optionView.setExpanded(true);
                showOption(R.id.yozo_ui_main_option_id_sound_input);
                break;
            // Switches to the edit page and scrolls the font-name row into view, rather than
            // opening the font-name sub-page itself.
            case R.id.yozo_ui_quick_option_wp_font_attr:
                optionView.setExpanded(true);
                optionView.switchMainOption(R.id.yozo_ui_main_option_id_ss_edit);
                optionView.makeOptionItemVisible(R.id.yozo_ui_ss_option_id_font_name);
                break;
            case R.id.yozo_ui_quick_option_wp_insert:
                optionView.setExpanded(true);
                optionView.switchMainOption(R.id.yozo_ui_main_option_id_ss_insert);
                break;
            case R.id.yozo_ui_quick_option_wp_sign:
                optionView.setExpanded(true);
                optionView.switchMainOption(R.id.yozo_ui_main_option_id_ss_sign);
                break;
            case R.id.yozo_ui_quick_option_wp_share:
                optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_ss_option_id_share_container);
                break;
            // Ids not matched are ignored here, so a page may forward every quick id it receives
            // without filtering first.
            default:
                break;
        }
    }

    /**
     * Shows the chosen page first, so it appears whatever the mode; action 440 then decides
     * whether the option set must change, and at 0 nothing more happens. Mode 2 is the state the
     * sign branch guards: choosing the sign page in mode 2 changes nothing, and choosing any other
     * page runs actions 373 and 319 and restores the edit option set only when the mode is 2.
     */
    @Override
    public void onMainOptionSelected(int optionId, String text) {
        showOption(optionId);

        int mode = (int)getActionValue(440);
        if (mode == 0)
            return;

        // Example: in mode 1 with the sign page picked, the find bar is hidden, action 408 runs
        // and the panel switches to the sign option set.
        if (optionId == R.id.yozo_ui_main_option_id_ss_sign) {
            if (mode == 2)
                return;
            ((AppFrameActivity)activity).hideFindLayout();
            performAction(408, null);
            optionView.setMainOptions(com.google.android.material.R.attr.actionModeSplitBackground);
        } else {
            if (mode != 2)
                return;
            performAction(373, null);
            performAction(319, null);
            optionView.setMainOptions(com.google.android.material.R.attr.actionModeCopyDrawable);
        }
    }

    /**
     * A picture, shape or chart selected on the sheet (type 2, its kind as the focus state: 8, 10,
     * 4) shows its panel; when none is selected any more, the edit panel comes back. The edit mode
     * follows: 2 an object selected, 1 the caret in a box's text (its box still selected), else 0.
     */
    @Override
    protected void onAppSelectionChanged(int type, int kind) {
        // Example: type 2 gives 2 whatever action 492 holds; any other type gives 1 when 492 reads
        // 1 and 0 otherwise. The mode is stored before the option set changes below, so pages
        // refreshed after this call read the new value.
        editMode = type == 2 ? 2 : (Integer) getActionValue(492) == 1 ? 1 : 0;
        if (type == 2) {
            switch (kind) {
                case 4:
                    optionView.setMainOptions(R.array.yozo_ui_ss_chart_options, R.id.yozo_ui_main_option_id_ss_chart);
                    break;
                case 8:
                    optionView.setMainOptions(R.array.yozo_ui_ss_picture_options, R.id.yozo_ui_main_option_id_ss_picture);
                    break;
                case 10:
                    optionView.setMainOptions(R.array.yozo_ui_ss_shape_options, R.id.yozo_ui_main_option_id_ss_shape);
                    break;
                // Other object kinds keep the current option set, though editMode is still stored
                // as 2.
                default:
                    break;
            }
        } else if ((Integer) getActionValue(492) != 1 && (optionView.currentMainOption() == R.id.yozo_ui_main_option_id_ss_chart
                || optionView.currentMainOption() == R.id.yozo_ui_main_option_id_ss_picture
                || optionView.currentMainOption() == R.id.yozo_ui_main_option_id_ss_shape)) {
            optionView.setMainOptions(com.google.android.material.R.attr.actionModeCopyDrawable, R.id.yozo_ui_main_option_id_ss_edit);
        }
    }

    @Override
    protected void onSwitchMode(boolean readOnly) {
        super.onSwitchMode(readOnly);

        if (readOnly) {
            performAction(494, false); // hide formula bar
            performAction(495, false);

            optionView.setMainOptions(
                    com.google.android.material.R.attr.actionModePopupWindowStyle,
                    R.id.yozo_ui_main_option_id_ss_file);
            if (optionView.isExpanded())
                optionView.setExpanded(false);
        } else {
            optionView.setMainOptions(com.google.android.material.R.attr.actionModeCopyDrawable,
                    R.id.yozo_ui_main_option_id_ss_edit);
            if (optionView.isExpanded())
                optionView.setExpanded(false);
            // This is the preference SsViewOption's hide-editor toggle writes, so leaving
            // read-only keeps the user's choice; entering read-only hides the bar without touching
            // the stored value.
            boolean oldEnable = new SharePrefsHelper(activity, "Yozo_options")
                    .getBoolean("formula_bar_visibility", true);
            performAction(494, oldEnable); // restore formula bar visibility
            performAction(495, true);
        }

        performAction(508, null);
    }

    @Override
    public void preInit() {
        super.preInit();
        CardView cv = activity.findViewById(R.id.yozo_ui_app_frame_title_wrap);
        cv.setElevation(0.f);
        boolean enableFormulaBar = (isNewFile()
                ? new SharePrefsHelper(activity, "Yozo_options").getBoolean("formula_bar_visibility", true)
                : false);
        performAction(494, enableFormulaBar); // formula bar visibility
    }

    /**
     * Cell border page: a preset grid that applies a border position at once, and a button that
     * opens CellBorderDialog for full settings. It keeps no state of its own and reads nothing
     * back when shown.
     */
    private class SsEditCellBorderOption extends ViewControllerBase.OptionAbstract
            implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        private View detailView;

        SsEditCellBorderOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_title_cell_border));

            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit_cell_border_more, null);

            OptionGroupRecyclerView optionGroup = detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_all);
            optionGroup.setData(R.array.yozo_ui_ss_cell_border_presets);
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
            // The more button is the only view wired to this listener; a new dialog is built on
            // each click.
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
            // Callbacks from other groups in the layout are ignored.
            if (parent.getId() != R.id.yozo_ui_ss_option_id_cell_border_all)
                return;

            // Turns the preset item into the border position code action 133 takes. The edit
            // page's border row uses the same codes for its presets: 1 outside, 2 inside, 3 none,
            // 4 top.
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
                // An unknown id falls back to 0, the code the all-borders item uses.
                default:
                    position = 0;
                    break;
            }

            // Presets are applied in black, and the last two values are the same for every preset.
            // The edit page sends the same four-value layout but with Color2.BLACK_ALIAS.
            performAction(133, new Object[] {position, Color2.BLACK.getRGB(), 0, 0.5f});
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView parent, int groupId, int optionId) {
        }
    }

    /**
     * Pen page: pen, highlighter or eraser, five palette colours plus a colour grid, six stroke
     * widths and a finger-drawing switch. The width row takes this object as its data callback:
     * getItem and getItemCount build stroke previews from signType and signColor, so
     * refreshStrokePreview calls setData(this) whenever either changes. Type, colour and width
     * live in the engine through actions 399, 401 and 402 and are read back to check items.
     */
    private class SsSignOption extends ViewControllerBase.OptionAbstract
            implements View.OnClickListener,
            OptionGroupCheckbox.OnCheckedChangeListener,
            OptionGroupRecyclerView.Callback,
            OptionGroupAdapterAbstract.GetDataCallback {
        private View detailView;
        private OptionGroupRecyclerView signWidthView;
        /**
         * Preview stroke widths for pen type 0, indexed by the width item's position; that
         * position, not the width drawn, is what action 402 stores. Six entries give positions 0
         * to 5, the range refreshStrokePreview accepts.
         */
        private float[] PEN_SIZE_MAP_1 = new float[] {
                2.25f,
                3.0f,
                4.5f,
                9.0f,
                13.5f,
                18.0f
        };
        /**
         * Preview widths for type 1, each larger than the pen width at the same position; position
         * 2, for example, previews 18.0 here and 4.5 for the pen.
         */
        private float[] PEN_SIZE_MAP_2 = new float[] {
                9.0f,
                13.5f,
                18.0f,
                22.5f,
                27.0f,
                31.5f
        };

        /**
         * The type and colour the previews were last built with. refreshStrokePreview compares
         * against them to decide whether setData must rebuild the row. They start at pen and
         * opaque black.
         */
        private int signType = 0;
        private int signColor = 0xff000000;

        /**
         * signWidthView is found before the closing call, which needs it. That call builds the
         * first previews: type 0 equals the stored type while 0xff444444 differs from the stored
         * black, so the colour is saved, the row is built and the width item from action 402 is
         * checked.
         */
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
            refreshStrokePreview(0, 0xff444444, false);
        }

        /**
         * Syncs the colour swatches with action 401 and returns the colour for preview building.
         * With close set it clears the swatch selection and returns -1 without reading the engine.
         * A colour outside the five palette colours clears the selection but is still returned, so
         * the previews draw in it.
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
         * Checks the pen or highlighter item to match action 399 and returns 0 or 1. Without close
         * it gives up at once when action 405 reads 0; with close, 405 is read but doesn't stop
         * it. A 399 value other than 0 or 1 returns -1 and leaves the group as it was. The colour,
         * width and click handlers call it with false first, so the type group is current before
         * they act.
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
         * Rebuilds the width previews when type or colour changed, then checks the width item from
         * action 402. A null type or the stored type rebuilds only for a new non-null colour. A
         * different type is stored, with the colour when one is given, and the row is rebuilt.
         * With signTypeChanged set, as the eraser passes it, the width selection is cleared and
         * nothing else happens, so the -1 type given then is never stored.
         */
        private void refreshStrokePreview(Integer signType, Integer signColor,
                                          boolean signTypeChanged) {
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

            // Width items use their position as id (see getItem), so a value of 0 to 5 checks the
            // matching item directly; 3, for example, checks the fourth preview. Any other value
            // clears the selection.
            if ((penWidth = ((Integer)activity.getActionValue(402)).intValue()) < 0 || penWidth > 5) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_width_group, -1);
                return;
            }
            signWidthView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_sign_width_group, penWidth);
        }

        /**
         * Returns the triple the recycler expects: item id, group id and drawable. The id is the
         * position, and onGroupCheckedChanged sends it to action 402 as the width. The preview is
         * sized to the title button dimension.
         */
        @Override
        public Object getItem(int position) {
            int buttonSize = activity.getResources().getDimensionPixelSize(R.dimen.yozo_ui_title_button_size);
            StrokePreviewDrawable drawable = new StrokePreviewDrawable(
                    signType, signColor,
                    signType == 1 ? PEN_SIZE_MAP_2[position] : PEN_SIZE_MAP_1[position], buttonSize
            );
            return new Object[] { position, R.id.yozo_ui_ss_option_id_sign_width_group, drawable };
        }

        /**
         * Both maps have six entries, so the count is 6 for either type.
         */
        @Override
        public int getItemCount() {
            return (signType == 1 ? PEN_SIZE_MAP_2.length : PEN_SIZE_MAP_1.length);
        }

        /**
         * The finger box shows the inverse of split control, and action 409 is sent the activity's
         * current value again. The type is read with close set so that action 405 cannot skip it.
         * Previews are refreshed only when both type and colour come back as something other than
         * -1, so a 399 value other than 0 or 1 leaves them as they were.
         */
        @Override
        void setViewState(Object obj) {
            boolean splitControl = activity.isSplitControl();
            OptionGroupCheckbox useFinger = detailView.findViewById(R.id.yozo_ui_ss_option_id_sign_use_finger);
            useFinger.setChecked(!splitControl);
            performAction(409, splitControl); // split control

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

        /**
         * Quick bar mirror of the type group. Pen and highlighter set action 399, check their type
         * item and rebuild the previews with the engine's colour, which also re-checks the colour
         * swatch. The eraser runs action 403, checks its item and clears both the colour and the
         * width selections. Stroke size and more colours expand the panel before acting.
         */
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
                    refreshStrokePreview(-1, initSignColorGroupItemState(true), true);
                    break;
                }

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

        /**
         * The quick bar is only defined collapsed; when expanded this returns 0.
         */
        @Override
        public int getQuickOptionRes(boolean expanded) {
            return (expanded ? 0 : R.array.yozo_ui_quick_option_ss_sign_collapsed);
        }

        @Override
        public void onClick(View view) {
        }

        /**
         * The type group works like the quick bar. In the colour group only the five palette
         * colours are handled: previews are rebuilt with the current type and the new colour
         * before action 401 gets it, and the width check inside refreshStrokePreview reads action
         * 402, which this path leaves unchanged. In the width group optionId is the item position
         * 0 to 5 and is sent as is.
         */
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
                        refreshStrokePreview(-1, initSignColorGroupItemState(true), true);
                        break;
                    } else {
                        break;
                    }
                    refreshStrokePreview(signWidthType, initSignColorGroupItemState(false), false);
                    break;
                }

                case R.id.yozo_ui_ss_option_id_sign_pen_color: {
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

                    refreshStrokePreview(signType, selectedColor, false);
                    performAction(401, selectedColor); // setSignColor
                    break;
                }

                case R.id.yozo_ui_ss_option_id_sign_pen_size: {
                    initSignTypeGroupItemState(false);
                    performAction(402, optionId); // setSignWidth
                    break;
                }
            }
        }

        /**
         * Re-syncs the type group first, then opens the colour grid for the colour row's more
         * item; other items do nothing here.
         */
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

        /**
         * Checked means drawing with a finger, so split control gets the opposite: checking the
         * box sends false to action 409.
         */
        @Override
        public void onCheckedChanged(OptionGroupCheckbox checkbox, boolean on) {
            if (checkbox.getId() == R.id.yozo_ui_ss_option_id_sign_use_finger) {
                performAction(409, !on); // split control
            }
        }
    }

    /**
     * Gives the font-name page the current font for the active edit mode. Cell mode takes element
     * 1 of the Vector from action 276; text or object mode takes element 1 of the array from
     * action 46. These are the slots SsEditOption reads for its font name. Missing data returns
     * null, and a mode outside 0 to 2 returns an empty string.
     */
    private class SsEditFontNameOption extends ViewControllerBase.CommonEditFontNameOption {
        @Override
        String getDefaultFont() {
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

    /**
     * Clear page: a list whose items send action 332 with a code that says what to clear.
     */
    private class SsClearCellOption extends ViewControllerBase.OptionAbstract
            implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView clearCellView;

        public SsClearCellOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_text_clear_cell));

            clearCellView = (OptionGroupRecyclerView)View.inflate(activity,
                    R.style.Widget_AppCompat_Light_SearchView, null);
            clearCellView.setData(R.array.yozo_ui_ss_clear_cells);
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

        /**
         * Codes are 0 for everything, 1 for content and 2 for formats; the items' order in the
         * switch is not the code order.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView parent, int optionId) {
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


    /**
     * Delete page: four items mapped to actions 213 to 216, enabled or disabled from the selection
     * type in action 515.
     */
    private class SsDeleteCellOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView deleteCellView;

        public SsDeleteCellOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_text_delete_cell));
            deleteCellView = (OptionGroupRecyclerView) View.inflate(activity, androidx.appcompat.R.style.Widget_AppCompat_Light_SearchView, null);
            deleteCellView.setData(R.array.yozo_ui_ss_delete_cells);
            deleteCellView.setCallback(this);
        }

        @Override
        public View getView() {
            return deleteCellView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView parent, int groupId, int checkedId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView parent, int itemId, boolean isChecked) {

        }

        /**
         * Ids not listed do nothing.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView parent, int itemId) {
            switch (itemId) {
                case R.id.yozo_ui_ss_option_id_delete_cell_row:
                    performAction(215, null);
                    break;
                case R.id.yozo_ui_ss_option_id_delete_cell_column:
                    performAction(216, null);
                    break;
                case R.id.yozo_ui_ss_option_id_delete_cell_move_left:
                    performAction(213, null);
                    break;
                case R.id.yozo_ui_ss_option_id_delete_cell_move_up:
                    performAction(214, null);
                    break;
            }
        }

        /**
         * Action 515 gives a selection type. 1 leaves only delete column enabled, 2 only delete
         * row, and 3 none of the four; any other value enables all four. SsInsertCellOption
         * applies the same table to its own items.
         */
        @Override
        void setViewState(Object annoucedValue) {
            int selectedItemType = (int) getActionValue(515);
            switch (selectedItemType) {
                case 1:
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_left, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_up, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_row, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_column, true);
                    break;
                case 2:
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_left, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_up, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_row, true);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_column, false);
                    break;
                case 3:
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_left, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_up, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_row, false);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_column, false);
                    break;
                default:
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_left, true);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_move_up, true);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_row, true);
                    deleteCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_delete_cell_column, true);
                    break;
            }


        }
    }


    /**
     * Insert page: four items mapped to actions 209 to 212, gated by action 515 in the same way as
     * the delete page.
     */
    private class SsInsertCellOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView insertCellView;

        public SsInsertCellOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_text_insert_cell));
            insertCellView = (OptionGroupRecyclerView) View.inflate(activity, androidx.appcompat.R.style.Widget_AppCompat_Light_SearchView, null);
            insertCellView.setData(R.array.yozo_ui_ss_insert_cells);
            insertCellView.setCallback(this);
        }

        @Override
        public View getView() {
            return insertCellView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView parent, int groupId, int checkedId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView parent, int itemId, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView parent, int itemId) {
            switch (itemId) {
                case R.id.yozo_ui_ss_option_id_insert_cell_move_right:
                    performAction(209, null);
                    break;
                case R.id.yozo_ui_ss_option_id_insert_cell_move_down:
                    performAction(210, null);
                    break;
                case R.id.yozo_ui_ss_option_id_insert_cell_row:
                    performAction(211, null);
                    break;
                case R.id.yozo_ui_ss_option_id_insert_cell_column:
                    performAction(212, null);
                    break;
            }
        }

        /**
         * Example: type 2 enables only insert row, type 1 only insert column, 3 disables all four,
         * and other values enable every item.
         */
        @Override
        void setViewState(Object annoucedValue) {

            int selectedItemType = (int) getActionValue(515);
            switch (selectedItemType) {
                case 1:
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_right, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_down, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_row, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_column, true);
                    break;
                case 2:
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_right, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_down, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_row, true);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_column, false);
                    break;
                case 3:
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_right, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_down, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_row, false);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_column, false);
                    break;
                default:
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_right, true);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_move_down, true);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_row, true);
                    insertCellView.setItemEnabled(R.id.yozo_ui_ss_option_id_insert_cell_column, true);
                    break;
            }

        }
    }


    /**
     * Chart elements page: title on or off with its text and position, legend on or off with its
     * position, data labels, and links to the axis pages. A covering view is shown over the title
     * and legend rows while they are off. setViewState loads everything from the chart and
     * detaches the checkbox listeners while setting them, so a refresh does not send the same
     * values back.
     */
    private class SsChartElemOption extends OptionAbstract implements View.OnClickListener,
            OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        private View detailView;
        private OptionGroupCheckbox chartTitleCheck;
        private TextView chartTitleText;
        private View disableCheckTitle;
        private OptionGroupCheckbox chartLegendCheck;
        private OptionGroupRecyclerView chartLegendRecyclerView;
        private OptionGroupCheckbox chartDataLebelCheck;
        private View disableCheckLegend;
        private View disableXAxis;
        private View disableYAxis;
        private OptionGroupRecyclerView locationRV;

        /**
         * The title-position and legend-position groups share this object as their recycler
         * callback, so onGroupCheckedChanged tells them apart by item id alone.
         */
        SsChartElemOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_elem));
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart_elem, null);
            chartTitleCheck = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_title_check);
            chartTitleText = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_title);
            disableCheckTitle = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_title_unchecked);
            chartLegendCheck = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_legend_check);
            chartLegendRecyclerView = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_legend_list);
            chartDataLebelCheck = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_label_check);
            disableCheckLegend = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_legend_list_unchecked);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis).setOnClickListener(this);
            disableXAxis = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_unchecked);
            disableYAxis = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_unchecked);

            chartTitleText.setOnClickListener(this);
            chartLegendRecyclerView.setCallback(this);
            locationRV = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_title_location_list);

            locationRV.setCallback(this);
        }


        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox group, boolean isChecked) {
            // Title on sends action 148, shows the title from action 149 followed by the tip
            // suffix, uncovers the title row and re-sends whichever position the position group
            // has checked (0 top, 1 cover). If neither is checked the method returns without
            // sending one. Title off shows the tip alone and covers the row. The legend and label
            // boxes send actions 151 and 154.
            int id = group.getId();
            switch (id) {
                case R.id.yozo_ui_ss_option_id_chart_elem_title_check:
                    performAction(148, isChecked);
                    if (isChecked) {
                        String oldTitle = (String) getActionValue(149);
                        oldTitle += activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        chartTitleText.setText(oldTitle);
                        disableCheckTitle.setVisibility(View.GONE);
                        chartTitleText.setClickable(true);

                        int check = locationRV.getGroupCheckedItem(R.id.yozo_ui_option_id_chart_title_group);
                        int position = 0;
                        if (check == R.id.yozo_ui_option_id_chart_title_top) {
                            // top
                            position = 0;
                        } else if (check == R.id.yozo_ui_option_id_chart_title_cover) {
                            // cover
                            position = 1;
                        } else {
                            return;
                        }

                        activity.performAction(150, position);
                    } else {
                        String oldTitle = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        chartTitleText.setText(oldTitle);

                        disableCheckTitle.setVisibility(View.VISIBLE);
                        chartTitleText.setClickable(false);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_legend_check:
                    performAction(151, isChecked);
                    if (isChecked) {
                        disableCheckLegend.setVisibility(View.GONE);
                    } else {
                        disableCheckLegend.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.yozo_ui_ss_option_id_chart_elem_label_check:
                    performAction(154, isChecked);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClick(View v) {

            // The title text opens a title dialog built with 0. An empty or null result unchecks
            // the title box with its listener detached, so action 148 is not sent from here, and
            // covers the row; a non-empty result uncovers it. The text shown is the result plus
            // the tip suffix. The axis rows open pages that createOptionInstance maps to
            // ChartXAxisOption and ChartYAxisOption.
            int id = v.getId();
            switch (id) {
                case R.id.yozo_ui_ss_option_id_chart_elem_title:
                    ChartTitleDialog titleDialog = new ChartTitleDialog(activity, 0);
                    titleDialog.setOnTitleBackListener(new ChartTitleDialog.OnTitleBackListener() {
                        @Override
                        public void onTitleBack(String title) {
                            if (title == null || title.length() == 0) {
                                disableCheckTitle.setVisibility(View.VISIBLE);
                                chartTitleText.setClickable(false);

                                chartTitleCheck.setOnCheckedChangeListener(null);
                                chartTitleCheck.setChecked(false);
                                chartTitleCheck.setOnCheckedChangeListener(SsChartElemOption.this);
                            } else {
                                disableCheckTitle.setVisibility(View.GONE);
                                chartTitleText.setClickable(true);
                            }
                            title += activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                            chartTitleText.setText(title);
                        }
                    });
                    titleDialog.show();
                    // The keyboard request is posted through the handler 100 ms after show rather
                    // than made straight after it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            titleDialog.showKeyboard();
                        }
                    }, 100);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis:
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis:
                    showOption(id);
                    break;
                default:
                    break;
            }
        }


        /**
         * Title positions send 0 for top or 1 for cover to action 150. Legend positions send 3
         * top, 1 bottom, 5 left, 4 right and 2 right-top to action 152; setViewState maps the same
         * codes back.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView parent, int groupId, int checkedId) {
            switch (checkedId) {
                case R.id.yozo_ui_option_id_chart_title_top:
                    activity.performAction(150, 0);
                    break;
                case R.id.yozo_ui_option_id_chart_title_cover:
                    activity.performAction(150, 1);
                    break;

                case R.id.yozo_ui_option_id_chart_legend_top:
                    performAction(152, 3);
                    break;
                case R.id.yozo_ui_option_id_chart_legend_bottom:
                    performAction(152, 1);
                    break;
                case R.id.yozo_ui_option_id_chart_legend_left:
                    performAction(152, 5);
                    break;
                case R.id.yozo_ui_option_id_chart_legend_right:
                    performAction(152, 4);
                    break;
                case R.id.yozo_ui_option_id_chart_legend_righttop:
                    performAction(152, 2);
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView parent, int itemId, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView parent, int itemId) {

        }

        /**
         * Refreshes every control from the chart. Each checkbox is set with its listener removed
         * and then restored, so onCheckedChanged does not re-send the value it has just read.
         */
        @Override
        void setViewState(Object annoucedValue) {

            //chart title
            Boolean titleOn = (Boolean) getActionValue(148);
            chartTitleCheck.setOnCheckedChangeListener(null);
            chartTitleCheck.setChecked(titleOn);
            chartTitleCheck.setOnCheckedChangeListener(SsChartElemOption.this);
            String title = (String) getActionValue(149);
            title += activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);

            chartTitleText.setText(title);
            if (titleOn) {
                disableCheckTitle.setVisibility(View.GONE);
                chartTitleText.setClickable(true);
            } else {
                disableCheckTitle.setVisibility(View.VISIBLE);
                chartTitleText.setClickable(false);
            }

            //chart title location
            int location = (int) activity.getActionValue(150);
            int group = R.id.yozo_ui_option_id_chart_title_top;
            switch (location) {
                case 0:
                    group = R.id.yozo_ui_option_id_chart_title_top;
                    break;
                case 1:
                    group = R.id.yozo_ui_option_id_chart_title_cover;
                    break;
                default:
                    group = -1;
                    break;
            }
            if (-1 != group) {
                locationRV.setGroupCheckedItem(R.id.yozo_ui_option_id_chart_title_group, group);
            }

            //chart legend
            Boolean legendOn = (Boolean) getActionValue(151);
            chartLegendCheck.setOnCheckedChangeListener(null);
            chartLegendCheck.setChecked(legendOn);
            chartLegendCheck.setOnCheckedChangeListener(SsChartElemOption.this);
            if (legendOn) {
                disableCheckLegend.setVisibility(View.GONE);
            } else {
                disableCheckLegend.setVisibility(View.VISIBLE);
            }

            //chart legend position

            int position = (int) getActionValue(152);
            int check;
            switch (position) {
                case 3:
                    check = R.id.yozo_ui_option_id_chart_legend_top;
                    break;
                case 1:
                    check = R.id.yozo_ui_option_id_chart_legend_bottom;
                    break;
                case 2:
                    check = R.id.yozo_ui_option_id_chart_legend_righttop;
                    break;
                case 5:
                    check = R.id.yozo_ui_option_id_chart_legend_left;
                    break;
                default:
                    check = R.id.yozo_ui_option_id_chart_legend_right;
                    break;
            }
            if (-1 != check) {
                chartLegendRecyclerView.setGroupCheckedItem(R.id.yozo_ui_option_id_chart_legend_group, check);
            }


            //data label
            Boolean dataLabelOn = (Boolean) getActionValue(154);

            chartDataLebelCheck.setOnCheckedChangeListener(null);
            chartDataLebelCheck.setChecked(dataLabelOn);
            chartDataLebelCheck.setOnCheckedChangeListener(SsChartElemOption.this);

            //转轴
            disableXAxis.setVisibility(View.GONE);
            disableYAxis.setVisibility(View.GONE);
            int[] resultData = (int[]) getActionValue(147);
            switch (resultData[0]) {
                case 3:
                case 6:
                    disableXAxis.setVisibility(View.VISIBLE);
                    disableYAxis.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    disableXAxis.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Chart page: data source, layer, type, style, colour scheme, elements, row/column swap and
     * five background swatches plus a colour grid. Most entries and their divider lines are hidden
     * when ChartControl reports no source sheet; data source and layer are not in that list and
     * stay visible.
     */
    private class SsChartOption extends ViewControllerBase.OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback
    {
        private OptionGroupButton chartType;
        private View chartTypeSLine;
        private OptionGroupButton chartStyle;
        private View chartStyleSLine;
        private OptionGroupButton chartColor;
        private View chartColorSLine;
        private OptionGroupButton chartElem;
        private View chartElemSLine;
        private OptionGroupButton changeRowColum;
        private View changeRowColumSLine;
        private TextView chartBGText;
        private OptionGroupRecyclerView chartBG;
        private View chartBGSLine;
        private View detailView;

        SsChartOption()
        {
            super(true);

            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart, null);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_datasource).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_layer).setOnClickListener(this);

            chartType = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type);
            chartStyle = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_style);
            chartColor = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_color_scheme);
            chartElem = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem);
            changeRowColum = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_change_row_column);

            chartType.setOnClickListener(this);
            chartStyle.setOnClickListener(this);
            chartColor.setOnClickListener(this);
            chartElem.setOnClickListener(this);
            changeRowColum.setOnClickListener(this);

            chartTypeSLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_line);
            chartStyleSLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_style_line);
            chartColorSLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_color_scheme_line);
            chartElemSLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_line);
            changeRowColumSLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_change_row_column_line);

            chartBGText = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_background_color_text);
            chartBG = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_background_color);
            chartBG.setCallback(this);
            chartBGSLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_background_color_line);
        }

        @Override
        public View getView()
        {
            return detailView;
        }

        @Override public int getQuickOptionRes(boolean isEdit)
        {
            // The same quick options are used whether or not in edit mode.
            return R.array.yozo_ui_quick_option_ss_common;
        }

        /**
         * The type page is opened with Integer 1, where SsInsertOption passes 0. Data source sends
         * true to action 509 and the swap runs action 496; the other entries open their sub-pages.
         */
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.yozo_ui_ss_option_id_chart_layer:
                    showOption(R.id.yozo_ui_ss_option_id_chart_layer);
                    return;
                case R.id.yozo_ui_ss_option_id_chart_datasource:
                    performAction(509, true);
                    return;

                case R.id.yozo_ui_ss_option_id_chart_type:
                    showOption(R.id.yozo_ui_ss_option_id_chart_type, Integer.valueOf(1));
                    return;

                case R.id.yozo_ui_ss_option_id_chart_color_scheme:
                    showOption(R.id.yozo_ui_ss_option_id_chart_color_scheme);
                    return;
                case R.id.yozo_ui_ss_option_id_chart_change_row_column:
                    performAction(496, null);
                    return;
                case R.id.yozo_ui_ss_option_id_chart_elem:
                    showOption(R.id.yozo_ui_ss_option_id_chart_elem);
                    return;
                case R.id.yozo_ui_ss_option_id_chart_style:
                    showOption(R.id.yozo_ui_ss_option_id_chart_style);
                    return;
                default:
                    return;
            }

        }

        @Override
        void setViewState(Object args)
        {
            // One visibility value is applied to type, style, colour scheme, elements, swap,
            // background and their dividers, so they appear and vanish together.
            int visiblityState = ChartControl.isChartSourceSheetNull(null) ? View.GONE :  View.VISIBLE;

            chartType.setVisibility(visiblityState);

            chartStyle.setVisibility(visiblityState);

            chartColor.setVisibility(visiblityState);
            chartElem.setVisibility(visiblityState);
            changeRowColum.setVisibility(visiblityState);

            chartTypeSLine.setVisibility(visiblityState);
            chartStyleSLine.setVisibility(visiblityState);
            chartColorSLine.setVisibility(visiblityState);
            chartElemSLine.setVisibility(visiblityState);
            changeRowColumSLine.setVisibility(visiblityState);

            chartBGText.setVisibility(visiblityState);
            chartBG.setVisibility(visiblityState);
            chartBGSLine.setVisibility(visiblityState);

            Resources res = activity.getResources();
            int color;
            // The background swatch is checked when action 175 equals one of the five palette
            // colours; any other colour passes -1 and clears the selection.
            color = (int) getActionValue(175);
            int chartTypeResId;
            if (color == res.getColor(R.color.yozo_ui_color_black))
            {
                chartTypeResId = R.id.yozo_ui_option_id_chart_bg_color_black;
            }
            else if (color == res.getColor(R.color.yozo_ui_color_blue))
            {
                chartTypeResId = R.id.yozo_ui_option_id_chart_bg_color_blue;
            }
            else if (color == res.getColor(R.color.yozo_ui_color_green))
            {
                chartTypeResId = R.id.yozo_ui_option_id_chart_bg_color_green;
            }
            else if (color == res.getColor(R.color.yozo_ui_color_yellow))
            {
                chartTypeResId = R.id.yozo_ui_option_id_chart_bg_color_yellow;
            }
            else if (color == res.getColor(R.color.yozo_ui_color_red))
            {
                chartTypeResId = R.id.yozo_ui_option_id_chart_bg_color_red;
            }
            else
            {
                chartTypeResId = -1;
            }

            chartBG.setGroupCheckedItem(R.id.yozo_ui_option_id_chart_bg_color_group, chartTypeResId);
        }


        @Override
        public void onQuickOptionClicked(int quickOptionId)
        {
            quickClickAction(quickOptionId);
        }

        /**
         * Maps a swatch to its palette colour and sends it to action 175, the value setViewState
         * and the colour grid page read.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupResId, int checkedOptionResId)
        {
            if (optionGroupRecyclerView.getId() == R.id.yozo_ui_ss_option_id_chart_background_color)
            {
                int selectedColor;
                switch (checkedOptionResId)
                {
                    case R.id.yozo_ui_option_id_chart_bg_color_black:
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_black);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_blue:
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_blue);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_green:
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_green);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_red:
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_red);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_yellow:
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_yellow);
                        break;
                    default:
                        selectedColor = activity.getResources().getColor(com.google.android.material.R.dimen.mtrl_textinput_box_corner_radius_small);
                        break;
                }

                performAction(175, selectedColor);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int itemResId, boolean isChecked)
        {

        }

        /**
         * The more item opens the background colour grid with the current colour from action 175
         * as data.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int itemResId)
        {
            if (optionGroupRecyclerView.getId() == R.id.yozo_ui_ss_option_id_chart_background_color)
            {
                if (itemResId == R.id.yozo_ui_option_id_chart_bg_color_more)
                {
                    int currentColor = ((int)getActionValue(175));
                    showOption(R.id.yozo_ui_option_id_chart_bg_color_more, Integer.valueOf(currentColor));
                }
            }
        }
    }

    /**
     * Function help page, opened from a function list row with the function name as data. When the
     * version string is ZH it reads an HTML string resource named after the function. Other
     * versions read the matching function file through GetResource and show its comment entries
     * separated by blank lines.
     */
    private class SsFormulaInfoOption extends ViewControllerBase.OptionAbstract
    {
        private TextView formulaNameView;
        private TextView formulaInfoView;
        private ScrollView scrollView;
        private View detailView;

        SsFormulaInfoOption()
        {
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_formula_info, null);
            formulaNameView = detailView.findViewById(R.id.yozo_ui_ss_option_id_formula_name);
            formulaInfoView = detailView.findViewById(R.id.yozo_ui_ss_option_id_formula_info);
            scrollView = detailView.findViewById(R.id.yozo_ui_ss_option_id_formula_info_scroll);

        }

        @Override
        public View getView()
        {
            return detailView;
        }

        /**
         * A null argument leaves the page as it was. The version string picks the source: ZH uses
         * the resource lookup, JA and TCH their own files, and anything else the English one.
         */
        @Override
        void setViewState(Object args)
        {
            if (args != null)
            {
                String name = (String)args;
                setTitle(name);
                formulaNameView.setText(name);

                if (activity.getResources().getString(R.string.a0000_version).equals("ZH")){
                    // getIdentifier returns 0 when no string resource has the function's name, and
                    // the view then keeps whatever text it had before.
                    int nCommentID = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
                    if (nCommentID > 0){
                        String comment =  activity.getResources().getString(nCommentID);
                        formulaInfoView.setText(Html.fromHtml(comment));
                    }
                } else {
                    String realLan = "en";
                    if (activity.getResources().getString(R.string.a0000_version).equals("JA"))
                        realLan = "ja";
                    else if (activity.getResources().getString(R.string.a0000_version).equals("TCH"))
                        realLan = "tch";

                    int textId;
                    if (realLan.equals("ja"))
                        textId = R.raw.function_ja;
                    else
                    if (realLan.equals("tch"))
                        textId = R.raw.function_tch;
                    else
                        textId = R.raw.function_en;

                    // getText on a raw resource gives its file path as text; everything from the
                    // last dot on is cut off before GetResource gets it, so res/raw/name.ext
                    // becomes res/raw/name.
                    String fileName = activity.getResources().getText(textId).toString();
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                    GetResource gr = new GetResource(fileName);
                    String[] sources = gr.getStringOne(name+"_Comment");
                    StringBuilder sb = new StringBuilder();
                    // Entries are joined with a blank line between them and none after the last:
                    // entries a and b become a, a blank line, then b.
                    for ( int i = 0; i < sources.length; i++){
                        sb.append(sources[i]);
                        if( i < (sources.length - 1))
                            sb.append("\n\n");
                    }
                    formulaInfoView.setText(sb);
                }

                scrollView.scrollTo(0,0);
            }
        }
    }

    /**
     * Formula category page: clicking a category opens the function list with the clicked item id
     * as data, which SsFormulaNameListOption.setViewState switches on.
     */
    private class SsFormulaOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView detailView;

        SsFormulaOption() {
            super(true);
            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_formula, null);
            detailView.setCallback(this);
            detailView.setData(com.google.android.material.R.attr.dialogTheme);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object value) {

        }

        @Override
        public int getQuickOptionRes(boolean restricted) {
            return R.array.yozo_ui_quick_option_ss_common;
        }

        @Override
        public void onQuickOptionClicked(int pos) {
            quickClickAction(pos);
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView readerGroup, int i, int newGroupPos) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView readerGroup, int i, boolean b) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView readerGroup, int pos) {
            showOption(R.id.yozo_ui_ss_option_id_formula_name_list, pos);
        }
    }

    /**
     * Function list for one category. setViewState picks the names; clicking one records it in the
     * recent-function file and sends it to action 269; a row's icon opens the help page for that
     * name.
     */
    private class SsFormulaNameListOption extends OptionAbstract implements
            AdapterView.OnItemClickListener
    {
        /**
         * These strings mark the category in mFormulaType and are also keys into the function
         * resource: getFunctions appends _Type to them.
         */
        public static final String TYPE_RECENT = "最近使用";

        public static final String TYPE_AUTOSUM = "自动求和";

        public static final String TYPE_ALL = "所有";

        public static final String TYPE_FINANCE = "财务";

        public static final String TYPE_INFORMATION = "信息";

        public static final String TYPE_LOGIC = "逻辑";

        public static final String TYPE_TEXT = "文本";

        public static final String TYPE_DATABASE = "数据库";

        public static final String TYPE_STATISTICS = "统计";

        public static final String TYPE_TRIGONOMETRIC = "数学与三角函数";

        public static final String TYPE_PROJECT = "工程";

        public static final String TYPE_SEARCH = "查找";

        public static final String TYPE_TIME = "日期与时间";

        /**
         * Written to the recent file when it doesn't exist yet, and used when reading fails. It
         * has eleven entries while a save keeps ten, so the first pick trims it.
         */
        private final String[] DEFAULT_RECENT = {
                "SUM", "COUNT", "IF", "AVERAGE", "CHAR", "MAX",
                "MIN", "DATE", "DB", "TIME", "RANGE"
        };

        /**
         * In auto-sum mode a click takes the name from this array by row position, not from
         * mFunctionNames, so row i of the auto-sum list must be entry i here.
         */
        private final String[] AUTO_SUM = {
                "SUM", "AVERAGE", "COUNT", "MAX", "MIN"
        };

        private ListView detailView;
        private GetResource mFunctionResource;
        private String[] mFunctionNames;
        private String mFormulaType;

        /**
         * Loads the function resource from the function_ch raw resource's path without its
         * extension, the same trimming the help page uses.
         */
        SsFormulaNameListOption() {
            String function_ch = activity.getResources().getText(R.raw.function_ch).toString();
            mFunctionResource = new GetResource(function_ch.substring(0, function_ch.lastIndexOf(".")));
            detailView = (ListView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_formula_name_list, null);
            detailView.setOnItemClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * A null value keeps the current list. The id sets the category and the title; an unlisted
         * id leaves the category unchanged and the title empty. Recent names come from the file,
         * falling back to the defaults on IOException; all names are merged from every category;
         * other categories read their own list. A new adapter is set on each call.
         */
        @Override
        void setViewState(Object value) {
            if (value == null) {
                return;
            }
            int id = (int)value;
            String title = "";
            switch (id) {
                case R.id.yozo_ui_ss_option_id_formula_all:
                    mFormulaType = TYPE_ALL;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_all);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_lookup_quote:
                    mFormulaType = TYPE_SEARCH;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_lookup_quote);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_finance:
                    mFormulaType = TYPE_FINANCE;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_finance);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_information:
                    mFormulaType = TYPE_INFORMATION;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_information);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_logic:
                    mFormulaType = TYPE_LOGIC;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_logic);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_text:
                    mFormulaType = TYPE_TEXT;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_text);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_database:
                    mFormulaType = TYPE_DATABASE;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_database);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_statistics:
                    mFormulaType = TYPE_STATISTICS;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_statistics);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_maths_triangle:
                    mFormulaType = TYPE_TRIGONOMETRIC;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_maths_triangle);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_project:
                    mFormulaType = TYPE_PROJECT;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_project);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_date_time:
                    mFormulaType = TYPE_TIME;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_date_time);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_sum:
                    mFormulaType = TYPE_AUTOSUM;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_sum);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_recent:
                    mFormulaType = TYPE_RECENT;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_recent);
                    break;
            }
            setTitle(title);

            if (TYPE_AUTOSUM.equals(mFormulaType)) {
                mFunctionNames = detailView.getResources().getStringArray(com.google.android.material.R.attr.dialogPreferredPadding);
            } else if (TYPE_RECENT.equals(mFormulaType)) {
                try {
                    mFunctionNames = getRencentFunction();
                } catch (IOException e) {
                    mFunctionNames = DEFAULT_RECENT;
                }
            } else if (TYPE_ALL.equals(mFormulaType)) {
                mFunctionNames = getAllFunctions();
            } else {
                mFunctionNames = getFunctions(mFormulaType);
            }
            FormulaListAdapter adapter = new FormulaListAdapter(mFormulaType, mFunctionNames);
            detailView.setAdapter(adapter);
        }

        /**
         * Collects the functions of every category listed under FunctionType, skipping categories
         * with no list, and sorts them in String's natural order, which is case-sensitive. A
         * function listed in two categories appears twice.
         */
        private String[] getAllFunctions() {
            String[] functionTypes = mFunctionResource.getStringOne("FunctionType");
            ArrayList<String> allFunctionTypes = new ArrayList<>();
            for (String type : functionTypes) {
                String[] functions = getFunctions(type);
                if (functions != null) {
                    allFunctionTypes.addAll(Arrays.asList(functions));
                }
            }
            Collections.sort(allFunctionTypes);
            String[] result = new String[allFunctionTypes.size()];
            allFunctionTypes.toArray(result);
            return result;
        }

        private String[] getFunctions(String type) {
            String[] functions = mFunctionResource.getStringOne(type + "_Type");
            return functions;
        }

        /**
         * Moves the clicked name to the front of the recent list, keeps at most ten, saves the
         * list and sends the name to action 269. With the eleven defaults in the file: picking SUM
         * removes it and re-adds it first, leaving eleven, so RANGE is dropped; picking a name not
         * in the list makes twelve and drops TIME and RANGE. A failed save still inserts the
         * function.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            String functionName;
            if (TYPE_AUTOSUM.equals(mFormulaType)) {
                functionName = AUTO_SUM[i];
            } else {
                functionName = mFunctionNames[i];
            }

            //保存最近使用
            String[] functions;
            try {
                functions = getRencentFunction();
            } catch (IOException e) {
                functions = DEFAULT_RECENT;
            }
            // A copy is needed because Arrays.asList returns a fixed-size list that rejects remove
            // and add.
            List<String> functionList = new ArrayList<>(Arrays.asList(functions));
            //必须先去掉重复的
            int indexOf = functionList.indexOf(functionName);
            if (indexOf >= 0) {
                functionList.remove(indexOf);
            }
            //总是添加到第一项
            functionList.add(0, functionName);
            if(functionList.size() > 10) {
                //仅取最近使用与10个数据进行保存
                functionList = functionList.subList(0,10);
            }
            functions = new String[functionList.size()];
            functionList.toArray(functions);
            try {
                setRecentFunction(functions);
            } catch (IOException e) {
                //异常不影响正常函数的使用
            }
            performAction(269, functionName);
        }

        /**
         * Reads the recent list from the functions file in the app's files directory, one name per
         * line, skipping blank lines. A missing file is first written with the defaults, so a
         * first call returns those eleven names. The reader is closed in finally even when reading
         * throws.
         */
        private String[] getRencentFunction() throws IOException {
            File file = new File(activity.getFilesDir(), "functions");
            if (!file.exists()) {
                setRecentFunction(DEFAULT_RECENT);
            }
            BufferedReader reader = null;
            try {
                List<String> functionList = new ArrayList<>();
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!TextUtils.isEmpty(line)) {
                        functionList.add(line);
                    }
                }
                String[] functions = new String[functionList.size()];
                functionList.toArray(functions);
                return functions;
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        }

        /**
         * Writes the names separated by newlines with none after the last; FileWriter truncates
         * the file first. mkdirs on the files directory does nothing when it already exists.
         */
        private void setRecentFunction(String[] functions) throws IOException {
            File file = new File(activity.getFilesDir(), "functions");
            file.getParentFile().mkdirs();
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(file));
                for (int i = 0; i < functions.length; i++) {
                    if (i > 0) {
                        writer.append('\n');
                    }
                    writer.write(functions[i]);
                }
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        }

        /**
         * List adapter for function names. Rows are inflated once and reused through a ViewHolder
         * kept in the view's tag. The type decides the row look: auto-sum rows hide the icon and
         * indent the text, the first with the sum drawable; rows of other types keep the icon as a
         * link to the help page.
         */
        private class FormulaListAdapter extends BaseAdapter {
            private String[] mTexts;
            private String mFormulaType;//适配一种有icon（代表函数），一种没有

            public FormulaListAdapter(String formulaType, String[] texts) {
                mTexts = texts;
                mFormulaType = formulaType;
            }

            @Override
            public int getCount() {
                // A null name array gives an empty list instead of failing.
                return mTexts != null ? mTexts.length : 0;
            }

            @Override
            public Object getItem(int i) {
                return mTexts[i];
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int position, View view, ViewGroup viewGroup) {
                ViewHolder holder;
                if (view == null) {
                    view = View.inflate(viewGroup.getContext(), R.layout.yozo_ui_option_page_layout_ss_formula_name_item, null);
                    holder = new ViewHolder();
                    holder.icon = (ImageView) view.findViewById(R.id.yozo_ui_ss_option_id_formula_info);
                    holder.text = (TextView) view.findViewById(R.id.yozo_ui_ss_option_id_formula_name);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                holder.text.setText(mTexts[position]);

                if(TYPE_AUTOSUM.equals(mFormulaType)) {//自动求和模式下
                    holder.icon.setVisibility(View.GONE);//icon不需要用
                    // The first auto-sum row gets the sum drawable with 10 dp between it and the
                    // text and 10 dp of left padding; later rows get 50 dp of left padding and no
                    // drawable.
                    if(position == 0) {//最上方的第一项
                        //设置drawable
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.yozo_ui_ss_sub_menu_item_icon_formula_sum);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                        holder.text.setCompoundDrawables(drawable,null,null,null);
                        //文字与drawable之间的间距
                        holder.text.setCompoundDrawablePadding(Utils.dip2px(activity,10));
                        //文字左侧的padding
                        holder.text.setPadding(Utils.dip2px(activity,10),0,0,0);
                    }else{
                        //文字左侧的padding
                        holder.text.setPadding(Utils.dip2px(activity,50),0,0,0);
                    }
                }
                else {//其他模式
                    // A new listener is attached on every bind, so a reused row's icon opens help
                    // for the name the row shows now, not the one it was first built for.
                    holder.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showOption(R.id.yozo_ui_ss_option_id_formula_info, mTexts[position]);
                        }
                    });
                }

                return view;
            }

            private class ViewHolder {
                ImageView icon;
                TextView text;
            }
        }
    }
    /**
     * Freeze choices: current cell, first row and first column send true to actions 325, 326 and
     * 327. SsViewOption's unfreeze sends false to 325, and its updateFreezeSplitViewState reads
     * 325 to tell whether panes are frozen.
     */
    private class SsViewSplitOption extends OptionAbstract implements View.OnClickListener {
        private View detailView;

        SsViewSplitOption() {
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_view_freeze, null);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_freeze_current).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_freeze_row).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_freeze_column).setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * The title is set each time the page is shown, not in the constructor.
         */
        @Override
        void setViewState(Object value) {
            setTitle(activity.getResources().getString(R.string.yozo_ui_ss_option_text_view_freeze));
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_freeze_current:
                    performAction(325, true);
                    break;
                case R.id.yozo_ui_ss_option_id_freeze_row:
                    performAction(326, true);
                    break;
                case R.id.yozo_ui_ss_option_id_freeze_column:
                    performAction(327, true);
                    break;
            }
        }
    }


    /**
     * Set in the constructor; gives typed access for showFindLayout.
     */
    private AppFrameActivity mAppFrameActivity;

    /**
     * View page: freeze and split, find, filter, sort, zoom reset, and toggles that hide the
     * formula bar, the headers and the grid lines. The formula-bar toggle shares the
     * formula_bar_visibility preference with preInit and onSwitchMode.
     */
    private class SsViewOption extends OptionAbstract implements View.OnClickListener, OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupIconText.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        private View detailView;

        private OptionGroupButton freezeView;
        private OptionGroupButton unFreezeView;
        private OptionGroupButton splitView;
        private OptionGroupButton unSplitView;
        private OptionGroupIconText hideLineView;

        private SharePrefsHelper sharePrefsHelper;


        SsViewOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_view, null);

            freezeView = detailView.findViewById(R.id.yozo_ui_ss_option_id_ll_freeze);
            unFreezeView = detailView.findViewById(R.id.yozo_ui_ss_option_id_ll_unfreeze);
            splitView = detailView.findViewById(R.id.yozo_ui_ss_option_id_split);
            unSplitView = detailView.findViewById(R.id.yozo_ui_ss_option_id_unsplit);
            hideLineView = detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_line);

            unFreezeView.setOnClickListener(this);
            freezeView.setOnClickListener(this);
            splitView.setOnClickListener(this);
            unSplitView.setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_ll_find).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_filter).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_ascend).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_descend).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_zoom_origin).setOnClickListener(this);

            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_editor)).setOnCheckedChangeListener(this);
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_header)).setOnCheckedChangeListener(this);
            hideLineView.setOnCheckedChangeListener(this);

            // The filter box gets its own track drawable and this object as its listener.
            sharePrefsHelper = new SharePrefsHelper(activity, "Yozo_options");
            ((OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_ss_option_id_filter))
                    .setTrackRes(R.drawable.yozo_ui_ss_icon_filter_track);
            ((OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_ss_option_id_filter)).setOnCheckedChangeListener(this);

        }

        /**
         * The filter box comes from action 420. The grid-line toggle is disabled for a protected
         * sheet, with action 513 giving the SpreadsheetControl. The formula-bar box shows the
         * inverse of the stored preference, and when action 494 disagrees the preference wins and
         * is sent again. A null action 277 counts as 0, which leaves both hide boxes checked.
         */
        @Override
        void setViewState(Object obj) {
            boolean isFilter = (boolean) getActionValue(420);
            OptionGroupCheckbox filterOption = detailView.findViewById(R.id.yozo_ui_ss_option_id_filter);
            filterOption.setChecked(isFilter);
            SpreadsheetControl spreadsheetControl = (SpreadsheetControl) getActionValue(513);
            if (spreadsheetControl != null && spreadsheetControl.isProtected()) {
                hideLineView.setEnabled(false);
            } else {
                hideLineView.setEnabled(true);
            }
            boolean isFormulaShow = sharePrefsHelper.getBoolean("formula_bar_visibility", true);
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_editor)).setChecked(!isFormulaShow);
            if (isFormulaShow != (boolean) getActionValue(494)) {
                performAction(494, isFormulaShow);

            }
            Object value = getActionValue(277);
            int state;
            if (value != null) {
                state = (int) value;
            } else {
                state = 0;
            }
            // bit 24: grid lines shown, bit 25: headers shown. The boxes mean "hidden", so each
            // is checked when its bit is 0.
            boolean isHideLine = ((state >> 24) & 1) == 1;
            boolean isHideHeader = ((state >> 25) & 1) == 1;
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_header)).setChecked(!isHideHeader);
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_line)).setChecked(!isHideLine);
            updateFreezeSplitViewState();
        }

        @Override
        public int getQuickOptionRes(boolean expanded) {
            return R.array.yozo_ui_quick_option_ss_common;
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * The box's own new value is not used: action 420 runs with null and the box is then set
         * to whatever action 420 reads back.
         */
        @Override
        public void onCheckedChanged(OptionGroupCheckbox view, boolean isChecked) {
            switch (view.getId()) {
                case R.id.yozo_ui_ss_option_id_filter:
                    performAction(420, null);
                    boolean isFilter = (boolean) getActionValue(420);
                    OptionGroupCheckbox filterOption = detailView.findViewById(R.id.yozo_ui_ss_option_id_filter);
                    filterOption.setChecked(isFilter);
                    break;
            }
        }

        /**
         * Each box means hidden, so its action gets the inverse: checking hide lines sends false
         * to action 127. The formula-bar choice is also stored, so preInit and onSwitchMode apply
         * it later.
         */
        @Override
        public void onCheckedChanged(OptionGroupIconText view, boolean isChecked) {
            switch (view.getId()) {
                case R.id.yozo_ui_ss_option_id_hide_line:
                    performAction(127, !isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_hide_editor:
                    sharePrefsHelper.setBoolean("formula_bar_visibility", !isChecked);
                    performAction(494, !isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_hide_header:
                    performAction(141, !isChecked);
                    break;
            }
        }

        /**
         * Unfreeze, split and a confirmed unsplit refresh the freeze and split buttons afterwards.
         * Split and unsplit run the same action 329, which the refresh helper also reads. The
         * confirm callback acts only for -1, DialogInterface.BUTTON_POSITIVE. Freeze opens
         * SsViewSplitOption; sorting uses actions 330 and 331, and zoom reset 254.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_zoom_origin:
                    performAction(254, null);
                    break;
                case R.id.yozo_ui_ss_option_id_ll_find:
                    mAppFrameActivity.showFindLayout();
                    break;
                case R.id.yozo_ui_ss_option_id_ll_unfreeze:
                    performAction(325, false);
                    updateFreezeSplitViewState();
                    break;
                case R.id.yozo_ui_ss_option_id_ll_freeze:
                    showOption(R.id.yozo_ui_ss_option_id_ll_freeze);
                    break;
                case R.id.yozo_ui_ss_option_id_split:
                    performAction(329, null);
                    updateFreezeSplitViewState();
                    break;
                case R.id.yozo_ui_ss_option_id_unsplit:
                    DialogUtil.showConfirmDialog(activity, "w2_split", which -> {
                        if (-1 == which) {
                            performAction(329, null);
                            updateFreezeSplitViewState();
                        }
                    });
                    break;

                case R.id.yozo_ui_ss_option_id_ascend:
                    performAction(330, null);
                    break;
                case R.id.yozo_ui_ss_option_id_descend:
                    performAction(331, null);
                    break;
                default:
                    break;
            }
        }

        /**
         * Actions 325 and 329 give the frozen and split pane values, -1 when off. Frozen shows
         * unfreeze alone; split shows freeze and unsplit; neither shows freeze alone. Example:
         * freeze -1 and split 2 give freeze plus unsplit.
         */
        private void updateFreezeSplitViewState() {
            int freezeHPanes = (int) getActionValue(325);
            int splitHPanes = (int) getActionValue(329);
            if (freezeHPanes > -1) {
                freezeView.setVisibility(View.GONE);
                unFreezeView.setVisibility(View.VISIBLE);
                splitView.setVisibility(View.GONE);
                unSplitView.setVisibility(View.GONE);
            } else if (splitHPanes > -1) {
                freezeView.setVisibility(View.VISIBLE);
                unFreezeView.setVisibility(View.GONE);
                splitView.setVisibility(View.GONE);
                unSplitView.setVisibility(View.VISIBLE);
            } else {
                freezeView.setVisibility(View.VISIBLE);
                unFreezeView.setVisibility(View.GONE);
                splitView.setVisibility(View.GONE);
                unSplitView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int pos, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int pos) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int pos, int checkedPos) {

        }

        @Override
        public void onQuickOptionClicked(int posInQuickOption) {
            quickClickAction(posInQuickOption);
        }
    }

    /**
     * File page: save, save as, PDF and image export, print, share, file info and translate. For
     * files isWeLinkFile accepts, setViewState hides save-as and the direct share buttons and
     * shows translate, and print and share set a broadcast type before save(true).
     */
    private class SsFileOption extends OptionAbstract implements View.OnClickListener {
        private View detailView;

        SsFileOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_file, null);

            detailView.findViewById(R.id.yozo_ui_ss_option_id_save).setOnClickListener(this);
            // 导出pdf
            detailView.findViewById(R.id.yozo_ui_ss_option_id_file_export_pdf).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_save_as).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_file_share).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_print).setOnClickListener(this);

            detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_qq).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_wx).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_mail).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_ding).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_share_more).setOnClickListener(this);

            detailView.findViewById(R.id.yozo_ui_ss_option_id_file_info).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_file_translate).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_share_container).setOnClickListener(this);

            detailView.findViewById(R.id.yozo_ui_ss_option_id_export_image_by_page).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_export_long_picture).setOnClickListener(this);

            // The same save-as rule setViewState applies each time the page is shown.
            if (WeLinkUtil.isWeLinkFile(activity.yozoApplication.getFilePath())) {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_save_as).setVisibility(View.GONE);
            } else {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_save_as).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getQuickOptionRes(boolean expanded) {
            return expanded ? R.array.yozo_ui_quick_option_ss_file_expanded : R.array.yozo_ui_quick_option_ss_file_collapsed;
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Image exports run only when InputUtil.isNormalClick allows; true asks exportSSpicture
         * for one long image and false for one image per page.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_export_long_picture:
                    if (InputUtil.isNormalClick()) {
                        exportSSpicture(1, true);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_export_image_by_page:
                    if (InputUtil.isNormalClick()) {
                        exportSSpicture(1, false);
                    }
                    break;

                case R.id.yozo_ui_ss_option_id_file_export_pdf:


                    // The range choice is stored on MainApp before saveasNew(true) exports: 0 for
                    // all sheets, 1 for the current one. Any other choice returns without
                    // exporting.
                    MiddleDialog middleDialog = new MiddleDialog(activity) {
                        @Override
                        public void sure(int select) {
                            switch (select) {

                                case R.id.yozo_ui_all_table: //所有表
                                    MainApp.getInstance().setSStoPdfType(0);
                                    break;
                                case R.id.yozo_ui_current_table:  //当前表
                                    MainApp.getInstance().setSStoPdfType(1);
                                    break;
                                default:
                                    return;
                            }
                            saveasNew(true);
                        }
                    };

                    middleDialog.getSelect().setVisibility(View.GONE);
                    middleDialog.setRealTilte(R.string.yozo_ui_export_range);
                    middleDialog.show();

                    break;
                case R.id.yozo_ui_ss_option_id_save:
                    // The broadcast type is set before the save starts.
                    String type1 = "cn.wps.moffice.broadcast.AfterSaved";
                    WeLinkUtil.getInstance().setCurrentType(type1);
                    save(false);
                    break;
                case R.id.yozo_ui_ss_option_id_save_as:
                    saveasNew(false);
                    // falls through to the WeLink share handling
                case R.id.yozo_ui_ss_option_id_share_container:
                    // Reached from save-as through the fall-through and from the share container;
                    // only a file isWeLinkFile accepts sets the share type and saves.
                    String type = "cn.wps.moffice.broadcast.ShareReady";
                    if (WeLinkUtil.isWeLinkFile(activity.yozoApplication.getFilePath())) {
                        WeLinkUtil.getInstance().setCurrentType(type);
                        save(true);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_file_translate:
                    WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.file.translate");
                    save(true);
                    break;
                case R.id.yozo_ui_ss_option_id_file_share:
                    break;
                case R.id.yozo_ui_ss_option_id_print:
                    // Accepted files set a print broadcast type and save. Other files pick a
                    // range: 0 all sheets, 1 the current sheet, 2 the selection, which needs a
                    // non-empty selection vector on the active pane or else shows a toast and
                    // prints nothing.
                    if (WeLinkUtil.isWeLinkFile(activity.yozoApplication.getFilePath())) {
                        String type2 = "cn.wps.moffice.broadcast.PrintReady";
                        WeLinkUtil.getInstance().setCurrentType(type2);
                        save(true);
                    } else {
                        MiddleDialog dialog = new MiddleDialog(activity) {
                            @Override
                            public void sure(int select) {
                                switch (select) {
                                    case R.id.yozo_ui_all_table:
                                        pdfPrint(0);
                                        break;
                                    case R.id.yozo_ui_current_table:
                                        pdfPrint(1);
                                        break;
                                    case R.id.yozo_ui_select_range:
                                        if (((SpreadsheetControl) MainApp.getInstance().getActivePane()).getSelectVector().size() == 0) {
                                            ToastUtil.showShort(R.string.a0000_w10666);
                                            return;
                                        }
                                        pdfPrint(2);
                                        break;
                                }
                            }
                        };
                        dialog.show();
                    }

                    break;

                // Each share button passes a fixed target package name to shareFile.
                case R.id.yozo_ui_ss_option_id_share_by_qq:
                    shareFile("com.tencent.mobileqq");
                    break;
                case R.id.yozo_ui_ss_option_id_share_by_wx:
                    shareFile("com.tencent.mm");
                    break;
                case R.id.yozo_ui_ss_option_id_share_by_mail:
                    shareFile("com.android.email");
                    break;
                case R.id.yozo_ui_ss_option_id_share_by_ding:
                    shareFile("com.alibaba.android.rimet");
                    break;

                case R.id.yozo_ui_ss_option_id_share_more:
                    showMoreShareDialog();
                    break;

                case R.id.yozo_ui_ss_option_id_file_info:
                    // File info opens as a bottom dialog that closes on a touch outside it.
                    FIleInfoBottomDialog fIleInfoBottomDialog = new FIleInfoBottomDialog(((AppFrameActivity) activity).getFileModel(), MainApp.getInstance().getOpenFile(), 0, activity, R.style.yozo_ui_BottomDialog);
                    fIleInfoBottomDialog.setCanceledOnTouchOutside(true);
                    fIleInfoBottomDialog.show();
                    break;

                default:
                    break;

            }
        }


        @Override
        public void onQuickOptionClicked(int posInQuickOption) {
            quickClickAction(posInQuickOption);
        }

        /**
         * Accepted files hide save-as and four share buttons and show translate, the print row and
         * the PDF divider, with the share container clickable. Other files show save-as and three
         * share buttons, hide translate and the PDF divider and make the container unclickable.
         * The fourth share button stays hidden in both cases.
         */
        @Override
        void setViewState(Object obj) {
            if (WeLinkUtil.isWeLinkFile(activity.yozoApplication.getFilePath())) {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_save_as).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_file_save_as_div).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_mail).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_ding).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_qq).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_wx).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_file_translate).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_print_layout).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_print_div).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_file_export_pdf_div).setVisibility(View.VISIBLE);

                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_container).setClickable(true);
            } else {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_save_as).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_file_save_as_div).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_mail).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_ding).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_qq).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_wx).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_file_translate).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_file_export_pdf_div).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_container).setClickable(false);
            }
        }
    }


    /**
     * Number format page: five radio styles with preview text and a thousands-separator box.
     * listenerOn is cleared while setViewState sets the widgets, so their listeners don't send
     * values back.
     */
    private class SsEditNumberFormatNumericalValueOption extends OptionAbstract
            implements RadioGroup.OnCheckedChangeListener, OptionGroupCheckboxText.OnCheckedChangeListener {

        private View detailView;
        private OptionGroupCheckboxText thousandsSeparatorView;
        private RadioGroup formatStyleGroupView;
        private RadioButton formatStyleView1;
        private RadioButton formatStyleView2;
        private RadioButton formatStyleView3;
        private RadioButton formatStyleView4;
        private RadioButton formatStyleView5;
        // 不要触发侦听器当视图设置时显示。
        private boolean listenerOn = true;

        SsEditNumberFormatNumericalValueOption() {
            super(ViewControllerSS.this.activity.getResources().getString(R.string.yozo_ui_ss_option_title_number_format_numerical_value));
            detailView = View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_edit_number_format_numerica_value, null);
            thousandsSeparatorView = (OptionGroupCheckboxText) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_thousands_separator);
            formatStyleView1 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style1);
            formatStyleView2 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style2);
            formatStyleView3 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style3);
            formatStyleView4 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style4);
            formatStyleView5 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style5);
            formatStyleGroupView = (RadioGroup) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style_group);

            formatStyleGroupView.setOnCheckedChangeListener(this);
            thousandsSeparatorView.setOnCheckedChangeListener(this);
        }

        /**
         * Builds preview strings for 12345.21 from DecimalFormat patterns with two decimals: with
         * the separator they are (12,345.21), 12,345.21 and -12,345.21, without it the same
         * without the comma. Styles 1 and 2 show the bracketed form, 3 the plain one, 4 and 5 the
         * minus form. Separators follow the default locale.
         */
        private String[] buildNumberStyleText(boolean isThousandsSeparator) {

            String mask = isThousandsSeparator
                    ? "###,###"
                    : "#";

            char[] decimalArray = new char[2];
            Arrays.fill(decimalArray, '0');
            String rule = mask + "." + String.valueOf(decimalArray);
            DecimalFormat format1 = new DecimalFormat("(" + rule + ")");
            DecimalFormat format2 = new DecimalFormat(rule);
            DecimalFormat format3 = new DecimalFormat("-" + rule);

            String String1 = format1.format(12345.21);
            String String2 = format2.format(12345.21);
            String String3 = format3.format(12345.21);

            String[] styleText = new String[]{String1, String1, String2, String3, String3};

            return styleText;

        }

        private void setNumberStyleText(boolean isThousandsSeparator) {
            String[] numberStyle = buildNumberStyleText(isThousandsSeparator);

            formatStyleView1.setText(numberStyle[0]);
            formatStyleView2.setText(numberStyle[1]);
            formatStyleView3.setText(numberStyle[2]);
            formatStyleView4.setText(numberStyle[3]);
            formatStyleView5.setText(numberStyle[4]);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Reads the separator flag from action 290 (false when null) and the style index from
         * action 291 (1 when null). Engine indices run opposite to the buttons: 0 checks style 5
         * and 4 checks style 1; other values pass -1, which clears the RadioGroup. If setting the
         * box fires its listener, that listener returns early while listenerOn is false, so the
         * preview text is set here afterwards.
         */
        @Override
        void setViewState(Object data) {

            // 千位分隔符。
            boolean isThousandsSeparator = ViewControllerSS.this.getActionValue(290) != null
                    ? (boolean) ViewControllerSS.this.getActionValue(290)
                    : false;
            // 确定样式。
            int whichStyle = ViewControllerSS.this.getActionValue(291) != null
                    ? (int) ViewControllerSS.this.getActionValue(291)
                    : 1;
            listenerOn = false;
            // 千位分隔符
            thousandsSeparatorView.setChecked(isThousandsSeparator);
            int checkedId = -1;
            switch (whichStyle) {
                case 0:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style5;
                    break;
                case 1:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style4;
                    break;
                case 2:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style3;
                    break;
                case 3:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style2;
                    break;
                case 4:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style1;
                    break;
                default:
                    break;
            }
            formatStyleGroupView.check(checkedId);
            listenerOn = true;

            setNumberStyleText(isThousandsSeparator);
        }

        /**
         * Reverse of setViewState: style 1 sends 4 and style 4 sends 1; style 5 and unknown ids
         * send 0. Action 180 gets 2 before action 182 gets the style.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!listenerOn) {
                return;
            }

            int whichStyle = 0;
            switch (checkedId) {
                case R.id.yozo_ui_ss_option_id_number_format_style1:
                    whichStyle = 4;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style2:
                    whichStyle = 3;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style3:
                    whichStyle = 2;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style4:
                    whichStyle = 1;
                    break;
                default:
                    break;
            }
            ViewControllerSS.this.performAction(180, 2);
            ViewControllerSS.this.performAction(182, whichStyle);

        }

        /**
         * Rebuilds the previews for the new separator state, then sends it to action 181.
         */
        @Override
        public void onCheckedChanged(OptionGroupCheckboxText optionGroup, boolean isChecked) {
            if (!listenerOn) {
                return;
            }
            setNumberStyleText(isChecked);
            ViewControllerSS.this.performAction(181, isChecked);
        }
    }

    // 有关单元格类别的更多选项。
    private class SsEditNumberFormatListDetailOption extends OptionAbstract
            implements OptionGroupRecyclerView.Callback {

        /**
         * Type codes for the list this page shows, set from the id passed as data. Accounting and
         * currency list the same strings but send to different actions.
         */
        private final int TYPE_DATE = 1;
        private final int TYPE_TIME = 2;
        private final int TYPE_FRACTION = 3;
        private final int TYPE_ACCOUNTING = 4;
        private final int TYPE_CURRENCY = 5;

        private OptionGroupRecyclerView detailView;
        private int formatType;

        /**
         * No title here; setViewState sets it from the data id.
         */
        SsEditNumberFormatListDetailOption() {
            detailView = (OptionGroupRecyclerView) View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_edit_number_format_list_detail, null);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * With data, sets the type and title and installs a data callback whose item id is the row
         * position; onGroupCheckedChanged sends that position. Date and time text and counts come
         * from the Chinese or English arrays as BaseApplication.ISCHINA_VERSION says. Without
         * data, the last list stays and only the checked row is refreshed.
         */
        @Override
        void setViewState(Object data) {
            if (data != null) {
                int title = 0;
                int id = (int) data;
                switch (id) {
                    case R.id.yozo_ui_ss_option_id_number_format_date:
                        formatType = TYPE_DATE;
                        title = R.string.yozo_ui_ss_option_title_number_format_date;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_time:
                        formatType = TYPE_TIME;
                        title = R.string.yozo_ui_ss_option_title_number_format_time;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_fraction:
                        formatType = TYPE_FRACTION;
                        title = R.string.yozo_ui_ss_option_title_number_format_fraction;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_accounting:
                        formatType = TYPE_ACCOUNTING;
                        title = R.string.yozo_ui_ss_option_title_number_format_accounting;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_currency_symbol:
                        formatType = TYPE_CURRENCY;
                        title = R.string.yozo_ui_ss_option_title_number_format_currency_symbol;
                        break;
                    default:
                        break;
                }
                setTitle(ViewControllerSS.this.activity.getResources().getString(title));
                detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                    @Override
                    public Object getItem(int position) {
                        String text = "";
                        switch (formatType) {
                            case TYPE_DATE:
                                text = BaseApplication.ISCHINA_VERSION
                                        ? SSResourceObjectCons.CHN_DATE[position]
                                        : SSResourceObjectCons.ENG_DATE[position];
                                break;
                            case TYPE_TIME:
                                text = BaseApplication.ISCHINA_VERSION
                                        ? SSResourceObjectCons.CHN_TIME[position]
                                        : SSResourceObjectCons.ENG_TIME[position];
                                break;
                            case TYPE_FRACTION:
                                text = SSResourceObjectCons.stringFraction[position];
                                break;
                            case TYPE_ACCOUNTING:
                            case TYPE_CURRENCY:
                                text = SSResourceObjectCons.stringCurrency[position];
                                break;
                        }
                        return new Object[]{
                                position,
                                R.id.yozo_ui_ss_option_id_number_format_group_date,
                                text,
                                false
                        };
                    }

                    @Override
                    public int getItemCount() {
                        int count = 0;
                        switch (formatType) {
                            case TYPE_DATE:
                                if (BaseApplication.ISCHINA_VERSION) {
                                    count = SSResourceObjectCons.CHN_DATE.length;
                                } else {
                                    count = SSResourceObjectCons.ENG_DATE.length;
                                }
                                break;
                            case TYPE_TIME:
                                if (BaseApplication.ISCHINA_VERSION) {
                                    count = SSResourceObjectCons.CHN_TIME.length;
                                } else {
                                    count = SSResourceObjectCons.ENG_TIME.length;
                                }
                                break;
                            case TYPE_FRACTION:
                                count = SSResourceObjectCons.stringFraction.length;
                                break;
                            case TYPE_ACCOUNTING:
                            case TYPE_CURRENCY:
                                count = SSResourceObjectCons.stringCurrency.length;
                                break;
                        }
                        return count;
                    }
                });
            }
            // The checked row is looked up only when action 281 is true. Date, time and fraction
            // compare the format code from action 280 with their format-code arrays, ignoring case
            // and scanning from the end, so the highest matching index wins; accounting and
            // currency take the index from action 292. No match leaves -1, which clears the check.
            int value = -1;
            Boolean enableSmartDetect = (Boolean) ViewControllerSS.this.getActionValue(281);
            if (enableSmartDetect != null && enableSmartDetect) {
                if (formatType == TYPE_DATE ||
                        formatType == TYPE_TIME ||
                        formatType == TYPE_FRACTION) {
                    Object oldValue = ViewControllerSS.this.getActionValue(280);
                    String formatCode = oldValue != null ? oldValue.toString() : null;
                    if (formatCode != null) {
                        String[] tempString = new String[0];
                        if (formatType == TYPE_DATE) {
                            tempString = BaseApplication.ISCHINA_VERSION
                                    ? SSResourceObjectCons.CHN_DATE_FORMAT
                                    : SSResourceObjectCons.ENG_DATE_FORMAT;
                        } else if (formatType == TYPE_TIME) {
                            tempString = BaseApplication.ISCHINA_VERSION
                                    ? SSResourceObjectCons.CHN_TIME_FORMAT
                                    : SSResourceObjectCons.ENG_TIME_FORMAT;
                        } else if (formatType == TYPE_FRACTION) {
                            tempString = SSResourceObjectCons.stringFractionFormat;
                        }
                        for (int i = tempString.length - 1; i >= 0; i--) {
                            if (formatCode.equalsIgnoreCase(tempString[i])) {
                                value = i;
                                break;
                            }
                        }
                    }
                } else if (formatType == TYPE_ACCOUNTING ||
                        formatType == TYPE_CURRENCY) {
                    value = (int) ViewControllerSS.this.getActionValue(292);
                }
            }
            detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_number_format_group_date, value);
        }

        /**
         * Sends the row position to the type's action: date 201, time 203, fraction 186,
         * accounting 195, currency 190. The edit page's third quick format sends 0 to action 195
         * in the same way.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, int what) {
            switch (formatType) {
                case TYPE_DATE:
                    ViewControllerSS.this.performAction(201, what);
                    break;
                case TYPE_TIME:
                    ViewControllerSS.this.performAction(203, what);
                    break;
                case TYPE_FRACTION:
                    ViewControllerSS.this.performAction(186, what);
                    break;
                case TYPE_ACCOUNTING:
                    ViewControllerSS.this.performAction(195, what);
                    break;
                case TYPE_CURRENCY:
                    ViewControllerSS.this.performAction(190, what);
                    break;
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int groupId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, boolean isChecked) {

        }
    }

    /**
     * Currency format page: five previews built for the currency in action 292, and a symbol
     * button that opens the currency list. buildNumberStyleText also stores the symbol it finds in
     * the symbol field, which the button then shows.
     */
    private class SsEditNumberFormatCurrencyOption extends OptionAbstract
            implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

        private View detailView;
        private String symbol;
        private RadioGroup formatStyleGroupView;
        private RadioButton formatStyleView1;
        private RadioButton formatStyleView2;
        private RadioButton formatStyleView3;
        private RadioButton formatStyleView4;
        private RadioButton formatStyleView5;
        private OptionGroupButton currencySymbolButton;
        // 不要触发侦听器当视图设置时显示。
        private boolean listenerOn = true;

        SsEditNumberFormatCurrencyOption() {
            super(ViewControllerSS.this.activity.getResources().getString(R.string.yozo_ui_ss_option_title_number_format_currency));
            detailView = View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_edit_number_format_currency, null);
            formatStyleView1 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style1);
            formatStyleView2 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style2);
            formatStyleView3 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style3);
            formatStyleView4 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style4);
            formatStyleView5 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style5);
            formatStyleGroupView = (RadioGroup) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style_group);

            formatStyleGroupView.setOnCheckedChangeListener(this);
            currencySymbolButton = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_currency_symbol);
            currencySymbolButton.setOnClickListener(this);
        }

        // 按货币类别生成五种样式的示例文本，顺序与单选按钮一致。
        private String[] buildNumberStyleText(int type, boolean isThousandsSeparator) {

            StringBuffer sb = new StringBuffer("12345");
            sb.append(LocaleSymbols.getDecimalSeparator());
            // The loop appends 2 then 1, so the sample is always 12345, the locale decimal
            // separator and 21.
            for (int i = 2; i > 0; i--) {
                sb.append(Integer.toString(i % 10));
            }

            if (isThousandsSeparator) {
                // The grouping separator goes after the second digit: 12, the separator, then 345.
                sb.insert(2, LocaleSymbols.getGroupingSeparator());
            }

            // Type 0 has no symbol; otherwise the symbol is the first space-separated token of the
            // currency string, and R$ gets a trailing space.
            if (type != 0) {
                symbol = new StringTokenizer(SSResourceObjectCons.stringCurrency[type], " ").nextToken();
                if (symbol.equals("R$")) {
                    symbol = "R$ ";
                }
            } else {
                symbol = "";
            }

            byte currencyStyle;
            // Indices past the style table fall back to style 4. A style outside 0 to 11 matches
            // no case and leaves all five strings null.
            if (type < SSResourceObjectCons.type.length) {
                currencyStyle = SSResourceObjectCons.type[type];
            } else {
                currencyStyle = 4;
            }

            String temp = sb.toString();

            String[] formatStyle = new String[5];
            // Each case places the symbol and minus sign its own way. Slots 0 and 1 hold the
            // negative form, 2 the plain form, and 3 and 4 the bracketed form, except case 5,
            // which uses a leading minus instead of brackets.
            switch (currencyStyle) {

                case 0:
                case 1:
                    formatStyle[0] = "-" + symbol + temp;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = symbol + temp;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 2:
                    formatStyle[0] = "-" + symbol + " " + temp;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = symbol + " " + temp;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 3:
                    formatStyle[0] = "-" + temp + " " + symbol;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = temp + " " + symbol;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 4:
                    formatStyle[0] = symbol + " -" + temp;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = symbol + " " + temp;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 5:
                    formatStyle[0] = "-" + symbol + "-" + temp;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = symbol + temp;
                    formatStyle[3] = "-" + symbol + temp;
                    formatStyle[4] = formatStyle[3];
                    break;
                case 6:
                    formatStyle[0] = temp + " " + symbol + "-";
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = temp + " " + symbol;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 7:
                    formatStyle[0] = "-" + symbol + " " + temp;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = symbol + " " + temp;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 8:
                    formatStyle[0] = "-" + temp + symbol;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = temp + symbol;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 9:
                    formatStyle[0] = symbol + " " + temp + "-";
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = symbol + " " + temp;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 10:
                    formatStyle[0] = temp + "- " + symbol;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = temp + " " + symbol;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 11:
                    formatStyle[0] = symbol + "-" + temp;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = symbol + temp;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;

            }

            // Reversed so that button 1 gets slot 4. For style 0 with an empty symbol and a dot
            // separator the buttons read (12345.21), (12345.21), 12345.21, -12345.21, -12345.21.
            String[] styleText = new String[]{formatStyle[4], formatStyle[3], formatStyle[2], formatStyle[1], formatStyle[0]};

            return styleText;
        }

        private void setNumberStyleText(int type, boolean isThousandsSeparator) {
            String[] numberStyle = buildNumberStyleText(type, isThousandsSeparator);

            formatStyleView1.setText(numberStyle[0]);
            formatStyleView2.setText(numberStyle[1]);
            formatStyleView3.setText(numberStyle[2]);
            formatStyleView4.setText(numberStyle[3]);
            formatStyleView5.setText(numberStyle[4]);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Reads separator, style and currency type, with false, 1 and 0 when null. The previews
         * are built before the symbol button text because building them sets the symbol field. The
         * radio mapping is the same reversed one the numeric page uses.
         */
        @Override
        void setViewState(Object data) {
            // 千位分隔符。
            boolean isThousandsSeparator = ViewControllerSS.this.getActionValue(290) != null
                    ? (boolean) ViewControllerSS.this.getActionValue(290)
                    : false;
            // 确定样式。
            int whichStyle = ViewControllerSS.this.getActionValue(291) != null
                    ? (int) ViewControllerSS.this.getActionValue(291)
                    : 1;
            // 样式类型
            int type = ViewControllerSS.this.getActionValue(292) != null
                    ? (int) ViewControllerSS.this.getActionValue(292)
                    : 0;

            listenerOn = false;
            setNumberStyleText(type, isThousandsSeparator);
            currencySymbolButton.setText(
                    ViewControllerSS.this.activity.getResources().getString(R.string.yozo_ui_ss_option_text_number_format_currency_symbol),
                    symbol
            );

            int checkedId = -1;
            switch (whichStyle) {
                case 0:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style5;
                    break;
                case 1:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style4;
                    break;
                case 2:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style3;
                    break;
                case 3:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style2;
                    break;
                case 4:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style1;
                    break;
                default:
                    break;
            }
            formatStyleGroupView.check(checkedId);
            listenerOn = true;
        }

        /**
         * Same reverse mapping as the numeric page, but only action 191 is sent.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!listenerOn) {
                return;
            }
            int whichStyle = 0;
            switch (checkedId) {
                case R.id.yozo_ui_ss_option_id_number_format_style1:
                    whichStyle = 4;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style2:
                    whichStyle = 3;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style3:
                    whichStyle = 2;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style4:
                    whichStyle = 1;
                    break;
                default:
                    break;
            }

            ViewControllerSS.this.performAction(191, whichStyle);
        }

        /**
         * Opens the list page with the currency-symbol id as both the page id and its data; that
         * page reads the id to show the currency list.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.yozo_ui_ss_option_id_number_format_currency_symbol) {
                ViewControllerSS.this.showOption(R.id.yozo_ui_ss_option_id_number_format_currency_symbol, Integer.valueOf(R.id.yozo_ui_ss_option_id_number_format_currency_symbol));
            }
        }
    }


    /**
     * Picture page: rotate, flip, size and crop buttons, shadow swatches, border colour, style and
     * width swatches, and a layer link. The four tables map engine values to option ids;
     * onGroupCheckedChanged reads them from id to value and setViewState from value to id.
     */
    private class SsPictureOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        private View detailView;

        private OptionGroupRecyclerView pictureEffectView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;
        /**
         * Colours come from resources when the page is built. Picking an id not in the table sends
         * -1 to action 83.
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
         * Unmatched ids send shadow 0 to action 87; the shape page uses the same codes.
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
         * Options 04 and 05 map to styles 4 and 3, out of order. Unmatched ids send 0.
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
         * Widths are whole numbers; setViewState compares the engine's Float width against them,
         * so a width such as 1.5 checks nothing.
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
            return expanded ? R.array.yozo_ui_quick_option_ss_common : R.array.yozo_ui_quick_option_ss_picture_collapsed;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_picture_layer:
                    showOption(R.id.yozo_ui_ss_option_id_picture_layer);
                    break;
                default:
                    break;
            }
        }

        /**
         * The third argument is the item id whatever its name says. Each group maps it through its
         * table to a value for its action; ids from other groups return before any action runs.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView parent, int checkedId, int viewId) {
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
            performAction(actionId, value);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView parent, int id, boolean checked) {

        }

        /**
         * Rotation uses action 484 (true right, false left) and flipping 485 (true horizontal,
         * false vertical), the same values the shape page sends. Size needs a selected object from
         * action 466 or shows a toast; crop runs action 521. The more items open pages that
         * createOptionInstance shares with shapes.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView parent, int btnId) {
            switch (parent.getId()) {
                case R.id.yozo_ui_ss_option_id_picture_edit:
                    // value starts false, so left rotation and vertical flip send false without
                    // setting it.
                    Boolean value = false;
                    int actionId;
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

                            ShapeSizeAndMarginSettingDialog dialog = new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_size_text);
                            dialog.show();
                            return;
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

        /**
         * Effect and layer open their pages, border scrolls the border row into view, and other
         * ids go to quickClickAction.
         */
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
                case R.id.yozo_ui_quick_option_ss_picture_border:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_ss_option_id_picture_broad);
                    return;
                default:
                    break;
            }
            quickClickAction(id);
        }

        /**
         * Flags 104, 106 and 105 say whether border colour, style and width apply; with none of
         * them the whole border section is hidden. Each row shown is checked by table lookup, -1
         * when the value has no entry. Shadow swatches show when action 107 is not -1 and are
         * checked from action 87.
         */
        @Override
        void setViewState(Object param) {
            // 获取边框选中状态
            boolean hasBorderColor = (Boolean) getActionValue(104);
            boolean hasBorderStyle = (Boolean) getActionValue(106);
            boolean hasBorderWidth = (Boolean) getActionValue(105);
            if (hasBorderColor || hasBorderStyle || hasBorderWidth) {
                //  都可选择，根据具体判断
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_broad).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_picture_border_div).setVisibility(View.VISIBLE);

                int idx;
                int checkedId;
                if (hasBorderColor) {
                    borderColorView.setVisibility(View.VISIBLE);
                    int color = (Integer) getActionValue(83);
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
     * Shape page: quick functions that depend on the shape, five insert buttons, preset styles,
     * fill, border, shadow, text alignment and layer. Tables map engine values to option ids both
     * ways, as on the picture page. Inserts here also record the recent-shape list that
     * SsInsertOption keeps.
     */
    private class SsShapeOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        private View detailView;

        private OptionGroupRecyclerView quickFunView;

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
         * Horizontal and vertical items sit in one group view; onGroupCheckedChanged tells them
         * apart by which table holds the id.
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

        /**
         * Loaded in setViewState from the insert-shape preference store under CurrentShape, the
         * entry SsInsertOption also uses; processCurrentShape needs setViewState to have run
         * first.
         */
        private SharePrefsHelper sharePrefsHelper;
        private ArrayList<Integer> currentShapeIndexList;

        SsShapeOption() {
            super(true);
            detailView = View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_shape, null);
            quickFunView = detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_quick_function);
            quickFunView.setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_insert)).setCallback(this);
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
            // A shape already listed keeps its place. Example: six entries plus a new index make
            // seven, so the oldest, at position 0, is dropped.
            if (!currentShapeIndexList.contains(newShapeIndex)) {
                currentShapeIndexList.add(newShapeIndex);
            }
            if (currentShapeIndexList.size() > 6) {
                currentShapeIndexList.remove(0);
            }
            sharePrefsHelper.saveObject("CurrentShape",currentShapeIndexList);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public int getQuickOptionRes(boolean isExpanded) {
            return isExpanded ? R.array.yozo_ui_quick_option_ss_common : R.array.yozo_ui_quick_option_ss_shape_collapsed;
        }

        /**
         * Fill, border and alignment scroll their rows into view, layer opens its page, and other
         * ids go to quickClickAction.
         */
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
                    ViewControllerSS.this.optionView.setExpanded(true);
                    ViewControllerSS.this.showOption(R.id.yozo_ui_ss_option_id_shape_layer);
                    break;
                default:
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

        /**
         * Inside the switch, break falls through to showOption(id) for the more items, while
         * return ends handled or ignored clicks. Insert buttons send the same pairs and record the
         * same indices as SsInsertOption; button 03, for example, sends {2, 1} and records 13. The
         * size and margin dialogs need a selected object from action 466.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int id) {
            switch (view.getId()) {
                case R.id.yozo_ui_ss_option_id_shape_insert:
                    if (id == R.id.yozo_ui_ss_option_id_shape_insert_01) {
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

        /**
         * Each group maps the new id through its table: fill to action 76 and border colour to 83
         * (-1 when unmatched), style to 85, width to 84, shadow to 87 (0 when unmatched).
         * Horizontal text alignment goes to 522 and vertical to 523; an id in neither table sends
         * -1 to 523.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupFlow, int oldCheckedId, int newCheckedId) {
            switch (groupFlow.getId()) {
                case R.id.yozo_ui_ss_option_id_shape_fill_color: {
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
                        ViewControllerSS.this.performAction(523, v);

                    } else {
                        ViewControllerSS.this.performAction(522, v);
                    }
                    break;
                }
            }
        }

        /**
         * Reloads the recent-shape list first, then picks the quick functions: the text set when
         * action 359 says the shape holds text, else the line set when 486 says it is a line, else
         * the general set. Fill (102), border (104, 106, 105) and shadow (107) rows show and are
         * checked as on the picture page.
         */
        @Override
        void setViewState(Object data) {
            sharePrefsHelper = new SharePrefsHelper(activity, "Yozo_InsertShape");
            currentShapeIndexList = (ArrayList<Integer>) sharePrefsHelper.getObject("CurrentShape");
            if (currentShapeIndexList == null) currentShapeIndexList = new ArrayList<>();
            int attr;
            boolean haveText = (boolean) getActionValue(359);
            if (haveText) {
                attr = R.array.yozo_ui_ss_shape_quick_functions_for_text;
            } else {
                boolean isLine = (boolean) getActionValue(486);
                if (isLine) {
                    attr = R.array.yozo_ui_option_group_ss_shape_quick_function_group_for_line;
                } else {
                    attr = R.array.yozo_ui_ss_shape_quick_functions;
                }
            }
            quickFunView.setData(attr);

            // 填充颜色
            boolean enabled = (boolean) getActionValue(102);
            // The fill rows show only when action 102 is true; the swatch is checked by matching
            // action 76 against the table.
            if (enabled) {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color_text).setVisibility(View.VISIBLE);
                fillColorView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color_div).setVisibility(View.VISIBLE);
                int color = (int) getActionValue(76);
                int resId = -1;
                for (int i = 0; i < SHAPE_FILL_COLOR_MAP.length; i++) {
                    if (color == SHAPE_FILL_COLOR_MAP[i][0]) {
                        resId = SHAPE_FILL_COLOR_MAP[i][1];
                        break;
                    }
                }

                fillColorView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_fill_color_group, resId);
            } else {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color_text).setVisibility(View.GONE);
                fillColorView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_fill_color_div).setVisibility(View.GONE);
            }

            // 轮廓
            boolean b = (boolean) getActionValue(104);
            boolean b1 = (boolean) getActionValue(106);
            boolean b2 = (boolean) getActionValue(105);
            if (b || b1 || b2) {
                detailView.findViewById(R.id.yozo_ui_ss_option_label_shape_border).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_div).setVisibility(View.VISIBLE);

                if (b) {
                    borderColorView.setVisibility(View.VISIBLE);
                    int color = (int) getActionValue(83);
                    int resId = -1;
                    for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++) {
                        if (color == SHAPE_BORDER_COLOR_MAP[i][0]) {
                            resId = SHAPE_BORDER_COLOR_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_color)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_border_color_group, resId);
                } else {
                    borderColorView.setVisibility(View.GONE);
                }

                if (b1) {
                    borderTypeView.setVisibility(View.VISIBLE);
                    int type = (int) getActionValue(85);
                    int resId = -1;
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (type == SHAPE_BORDER_TYPE_MAP[i][0]) {
                            resId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_type)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_border_type_group, resId);
                } else {
                    borderTypeView.setVisibility(View.GONE);
                }

                if (b2) {
                    borderWidthView.setVisibility(View.VISIBLE);
                    float width = (float) getActionValue(84);
                    int resId = -1;

                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (width == SHAPE_BORDER_WIDTH_MAP[i][0]) {
                            resId = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_width)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_border_width_group, resId);
                } else {
                    borderWidthView.setVisibility(View.GONE);
                }

            } else {
                detailView.findViewById(R.id.yozo_ui_ss_option_label_shape_border).setVisibility(View.GONE);
                borderColorView.setVisibility(View.GONE);
                borderTypeView.setVisibility(View.GONE);
                borderWidthView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_border_div).setVisibility(View.GONE);
            }

            // type is reused: first the 107 flag that shows or hides the shadow rows, then the
            // shadow code from action 87.
            int type = (int) getActionValue(107);
            if (type != -1) {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type_tv).setVisibility(View.VISIBLE);
                shapeEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type_div).setVisibility(View.VISIBLE);
                type = (int) getActionValue(87);
                int resId = -1;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                    if (type == SHAPE_EFFECT_SHADOW_MAP[i][0]) {
                        resId = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }

                ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_effect_group, resId);
            } else {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type_tv).setVisibility(View.GONE);
                shapeEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_effect_type_div).setVisibility(View.GONE);
            }

            if (haveText) {
                textAlignView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align_div).setVisibility(View.VISIBLE);
                // Slot 7 holds the horizontal and slot 12 the vertical alignment, both 0 to 2,
                // each checked in its own group of the same view. A null array leaves the checks
                // as they were.
                Object[] values = (Object[]) getActionValue(46);
                if (values != null) {
                    int info = (int) values[7];
                    int resId = -1;
                    for (int i = 0; i < SHAPE_PARA_HOR_ALIGN_MAP.length; i++) {
                        if (info == SHAPE_PARA_HOR_ALIGN_MAP[i][0]) {
                            resId = SHAPE_PARA_HOR_ALIGN_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_para_hor_group, resId);

                    info = (int) values[12];
                    resId = -1;
                    for (int i = 0; i < SHAPE_PARA_VER_ALIGN_MAP.length; i++) {
                        if (info == SHAPE_PARA_VER_ALIGN_MAP[i][0]) {
                            resId = SHAPE_PARA_VER_ALIGN_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align)).setGroupCheckedItem(R.id.yozo_ui_ss_option_id_shape_para_ver_group, resId);
                }
            } else {
                textAlignView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_shape_text_align_div).setVisibility(View.GONE);
            }
        }

    }


    /**
     * Insert page: a picture from the gallery or the camera, a chart, and five shape buttons plus
     * a more link. Shape inserts share the recent-shape list with SsShapeOption.
     */
    private class SsInsertOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        private View detailView;
        private SharePrefsHelper sharePrefsHelper;
        private ArrayList<Integer> currentShapeIndexList;

        SsInsertOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_insert, null);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_insert_picture).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_insert_take_photo).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_insert_chart).setOnClickListener(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_ss_option_id_insert_shape)).setCallback(this);
        }

        // Remembers the most recently used shapes, keeping at most six.
        private void processCurrentShape(int shapeIndex) {
            // Needs the list loaded by setViewState; it works like the shape page's copy, keeping
            // six entries.
            if (!currentShapeIndexList.contains(shapeIndex)) {
                currentShapeIndexList.add(shapeIndex);
            }
            if (currentShapeIndexList.size() > 6) {
                currentShapeIndexList.remove(0);
            }
            sharePrefsHelper.saveObject("CurrentShape", currentShapeIndexList);
        }

        @Override
        public int getQuickOptionRes(boolean click) {
            return R.array.yozo_ui_quick_option_ss_common;
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Reloaded each time the page is shown, so a shape recorded on the shape page is included.
         */
        @Override
        void setViewState(Object data) {
            sharePrefsHelper = new SharePrefsHelper(activity, "Yozo_InsertShape");
            currentShapeIndexList = (ArrayList<Integer>) sharePrefsHelper.getObject("CurrentShape");
            if (currentShapeIndexList == null) currentShapeIndexList = new ArrayList<>();
        }

        /**
         * A null Uri from the picker or camera callback inserts nothing. The chart type page is
         * opened with 0, where SsChartOption passes 1.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_insert_picture:
                    pickImage(new GetImageCallback() {
                        @Override
                        public void onGotImage(Uri uri) {
                            if (uri == null) {
                                return;
                            }
                            insertPicture(uri);
                        }
                    });
                    break;
                case R.id.yozo_ui_ss_option_id_insert_take_photo:
                    takePhoto(new GetImageCallback() {
                        @Override
                        public void onGotImage(Uri uri) {
                            if (uri == null) {
                                return;
                            }
                            insertPicture(uri);
                        }
                    });
                    break;
                case R.id.yozo_ui_ss_option_id_insert_chart:
                    showOption(R.id.yozo_ui_ss_option_id_insert_chart, 0);
                    break;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, int itemId) {

        }

        /**
         * The more item opens its page and returns; the other buttons insert and record the
         * shape's index, and unknown items do nothing.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int itemId) {
            switch (recyclerView.getId()) {
                case R.id.yozo_ui_ss_option_id_insert_shape:
                    // 点击形状
                    switch (itemId) {
                        case R.id.yozo_ui_ss_option_id_insert_shape_more:
                            showOption(R.id.yozo_ui_ss_option_id_insert_shape_more);
                            return;
                        case R.id.yozo_ui_ss_option_id_insert_shape_01:
                            performAction(34, null);
                            processCurrentShape(6);
                            break;

                        case R.id.yozo_ui_ss_option_id_insert_shape_02:
                            performAction(33, new int[]{1, 1});
                            processCurrentShape(0);
                            break;
                        case R.id.yozo_ui_ss_option_id_insert_shape_03:
                            performAction(33, new int[]{2, 1});
                            processCurrentShape(13);
                            break;
                        case R.id.yozo_ui_ss_option_id_insert_shape_04:
                            performAction(33, new int[]{2, 9});
                            processCurrentShape(7);
                            break;
                        case R.id.yozo_ui_ss_option_id_insert_shape_05:
                            performAction(33, new int[]{2, 7});
                            processCurrentShape(8);
                            break;
                    }
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, boolean isChecked) {

        }

        @Override
        public void onQuickOptionClicked(int id) {
            quickClickAction(id);
        }
    }

    /**
     * Number format categories: checking one applies its default format through an action, and
     * clicking one opens its detail page with the item id as data.
     */
    private class SsEditNumberFormatOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView detailView;
        private int[] numberFormatItemIds;

        SsEditNumberFormatOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_title_number_format));

            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit_number_format, null);

            detailView.setCallback(this);
            detailView.setData(R.array.yozo_ui_ss_number_format_categories);

            // Ordered by the category index in action 279, from 0 routine up to 9 text; index 6,
            // for example, checks percentage.
            numberFormatItemIds = new int[]{R.id.yozo_ui_ss_option_id_number_format_routine,
                    R.id.yozo_ui_ss_option_id_number_format_numerical_value,

                    R.id.yozo_ui_ss_option_id_number_format_currency,
                    R.id.yozo_ui_ss_option_id_number_format_accounting,

                    R.id.yozo_ui_ss_option_id_number_format_date,
                    R.id.yozo_ui_ss_option_id_number_format_time,

                    R.id.yozo_ui_ss_option_id_number_format_percentage,
                    R.id.yozo_ui_ss_option_id_number_format_fraction,

                    R.id.yozo_ui_ss_option_id_number_format_scientific_notation,

                    R.id.yozo_ui_ss_option_id_number_format_text
            };
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object data) {
            Object enabled = getActionValue(281);

            // When action 281 is null or false, routine is checked and 279 is not read.
            if (enabled != null ? !(boolean) enabled : true) {
                detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_number_format_group_all,
                        R.id.yozo_ui_ss_option_id_number_format_routine);
                return;
            }

            int state = (int) getActionValue(279);

            // An index of ten or more clears the check.
            if (state < numberFormatItemIds.length) {
                detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_number_format_group_all,
                        numberFormatItemIds[state]);
            } else {
                detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_number_format_group_all, -1);
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, int itemId) {

            // Each category applies through its own action with null; percentage, for example,
            // runs 196.
            switch (itemId) {
                case R.id.yozo_ui_ss_option_id_number_format_routine:
                    performAction(205, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_currency:
                    performAction(187, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_percentage:
                    performAction(196, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_scientific_notation:
                    performAction(183, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_accounting:
                    performAction(192, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_numerical_value:
                    performAction(179, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_date:
                    performAction(200, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_time:
                    performAction(202, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_fraction:
                    performAction(185, null);
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_text:
                    performAction(204, null);
                    break;
            }
        }

        /**
         * Opens a page for the clicked id with that id as data; categories with no case in
         * createOptionInstance get the base class's page.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int itemId) {

            showOption(itemId, itemId);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, boolean isChecked) {

        }
    }

    /**
     * Full table-style list: the clicked item's place in the resource array is turned into an
     * engine style number.
     */
    private class SsTableStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView detailView;

        /**
         * Engine style numbers in display order, forty entries; positions 10 to 14 hold 18, 25,
         * 32, 39 and 46, the five styles the edit page offers directly.
         */
        private int[] TABLE_STYLE_INDEX = new int[]{10, 11, 12, 13, 14, 17, 24, 31, 38, 45
                , 18, 25, 32, 39, 46, 19, 26, 33, 40, 47, 20, 27, 34, 41, 48, 21, 28, 35, 42, 49
                , 22, 29, 36, 43, 50, 23, 30, 37, 44, 51};

        SsTableStyleOption() {
            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_table_style_item, null);
            detailView.setCallback(this);

            setTitle(activity.getResources().getString(R.string.yozo_ui_ss_option_text_table_style));

            // Example: the third item sits at array index 6, so onItemClicked computes 6 / 3 = 2
            // and sends style 12.
            TypedArray ta = activity.getResources().obtainTypedArray(R.array.yozo_ui_ss_table_style_items);

            // Every third entry is an item id; map it to its position in the array.
            for (int i = 0; i < ta.length(); i += 3) {
                styleArray.put(ta.getResourceId(i, 0), i);
            }
            ta.recycle();
        }

        /**
         * Field initialisers run before the constructor body, so the map exists when the
         * constructor's loop fills it, though it is declared after the constructor.
         */
        private SparseIntArray styleArray = new SparseIntArray();

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object data) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int i, int i1) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int i) {

            // An id not in the map gives SparseIntArray's default 0, which sends style 10.
            int value = styleArray.get(i) / 3;
            activity.performAction(117, TABLE_STYLE_INDEX[value]);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int i, boolean b) {

        }
    }


    /**
     * Spread sheet document detailed option called edit option.
     */
    private class SsEditOption extends ViewControllerBase.OptionAbstract
            implements View.OnClickListener, HorizontalNumberPicker.Callback,
            OptionGroupIconText.OnCheckedChangeListener,
            OptionGroupRecyclerView.Callback {

        /**
         * Text mirror of the font size picker, set by setViewState and onValueChanged.
         */
        private TextView fontSizeText;

        /**
         * Inflated as a field initialiser, which runs before the constructor body, so the
         * constructor's findViewById calls have a view to search.
         */
        private View detailView = View.inflate(activity,
                R.layout.yozo_ui_option_page_layout_ss_edit, null);

        SsEditOption() {
            super(true);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_font_name).setOnClickListener(this);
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

        /**
         * Four quick bars: expanded or collapsed, each with a variant when AsrUtil reports speech
         * input support.
         */
        @Override
        public int getQuickOptionRes(boolean expand) {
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

        /**
         * Five rows open sub-pages under their own id. Merge sends the opposite of bit 0 of action
         * 270. Fit width and fit height run 335 and 336. Manual size opens a dialog whose
         * dismissal hides the keyboard through a post on the page's view.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.yozo_ui_ss_option_id_font_name:
            case R.id.yozo_ui_ss_option_id_para_line_space:
            case R.id.yozo_ui_ss_option_id_insert_cell:
            case R.id.yozo_ui_ss_option_id_delete_cell:
            case R.id.yozo_ui_ss_option_id_clear_cell:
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
                CellSizeSettingDialog dialog = new CellSizeSettingDialog(activity);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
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

        /**
         * The label shows the integer part while the action gets the float: 10.5 shows 10 and
         * sends 10.5.
         */
        @Override
        public void onValueChanged(HorizontalNumberPicker picker, float value) {
            if (picker.getId() == R.id.yozo_ui_ss_option_id_font_size) {
                fontSizeText.setText(((int) value) + "");
                performAction(115, value);
            }
        }

        /**
         * Indent buttons run 352 and 353. Font colour more passes the current RGB as data, or -1
         * when there is no Color2; the fill and bullet more items open their grids.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int checkedButtonId) {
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
                if (checkedButtonId == R.id.yozo_ui_ss_option_id_font_color_more) {
                    Color2 c2 = (Color2) getActionValue(285);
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
                // Border buttons send action 133 as the border page does; an id not listed keeps
                // index 0, the all-borders code.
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
                // The five quick table styles send engine numbers 18 to 46 through action 117, the
                // same numbers SsTableStyleOption lists; more opens the full list.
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
                // The labelled block lets unknown ids leave with break action, skipping
                // performAction. Example: quick format 03 first sends true to 194 and 0 to 195,
                // then 2 to 193; 04 and 05 send 1 and -1 to 206.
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

        /**
         * Font colour: blue, green, red and yellow map to palette colours and any other id to the
         * spreadsheet black, all through action 52. Bullets 1 to 5 go to action 53 and other ids
         * are ignored.
         */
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
                default:
                    color = activity.getResources().getColor(R.color.yozo_ui_color_black_ss);
                    break;
                }
                performAction(52, color);
            }
            else if (groupView.getId() == R.id.yozo_ui_ss_option_id_edit_item_bullets_numbers) {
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
                // Each paragraph alignment has its own action and value: left 40 with 0, centre 39
                // with 1, right 41 with 2, justify 42 with 3, distribute 514 with 4.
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
                // Any id other than the four colours sends null to action 218.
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
                default:
                    color = null;
                    break;
                }
                performAction(218, color);
            }
            else if (groupView.getId() == R.id.yozo_ui_ss_option_id_cell_align) {
                // Cell alignment reuses actions 39 to 41 for horizontal and 112 to 114 for
                // vertical, each with 1; the group id tells the two rows apart.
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

        /**
         * Bold 47, italic 48, strikeout 50 and underline 51, each sent the new checked state.
         */
        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int checkedItemId, boolean checked) {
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
            quickClickAction(id);
        }

        /**
         * Wrap text sends its checked state to action 272, the value setViewState reads back.
         */
        @Override
        public void onCheckedChanged(OptionGroupIconText group, boolean checked) {
            if (group.getId() == R.id.yozo_ui_ss_option_id_auto_wrap) {
                performAction(272, checked);
            }
        }

        @Override
        void setViewState(Object stateObject) {
            // Mode 0 shows the cell section and hides the object one, 2 does the reverse, and 1
            // hides both.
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
            // Defaults cover missing data: empty name, size 12, black, no styles.
            String fontName = "";
            int fontSize = 12;
            Integer textColor = activity.getResources().getColor(R.color.yozo_ui_color_black);
            boolean bold = false;
            boolean italic = false;
            boolean underLine = false;
            boolean strickOut = false;
            if(editMode == 1 || editMode ==2){
                // Text and object modes read action 46: slot 0 size, 1 name, 2 colour, 3 to 6
                // bold, italic, underline and strikeout. Object mode also reads line spacing from
                // slot 10, alignment from slot 7 and bullets from action 53.
                Object[] stateValues = (Object[]) getActionValue(46);
                if (stateValues != null) { //文本编辑或对象编辑
                    fontSize = (int) stateValues[0];
                    fontName = (String) stateValues[1];
                    textColor = (Integer) stateValues[2];
                    bold = (boolean) stateValues[3];
                    italic = (boolean) stateValues[4];
                    underLine = (boolean) stateValues[5];
                    strickOut = (boolean) stateValues[6];
                    if(editMode == 2){
                        float lineSpace = (float) stateValues[10];
                        TextView lineSpaceSize = (TextView)(detailView.findViewById(R.id.line_space_size));
                        // Both 0 and -1 mean there is no spacing to show, so the label is emptied
                        // and hidden.
                        if (lineSpace != 0 && lineSpace != -1) {
                            lineSpaceSize.setText(lineSpace + "");
                            lineSpaceSize.setVisibility(View.VISIBLE);
                        } else {
                            lineSpaceSize.setText("");
                            lineSpaceSize.setVisibility(View.GONE);
                        }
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
                    fontSize = ((Number) vObj.get(0)).intValue();
                    fontName = (String) vObj.get(1);
                    textColor = (Integer) vObj.get(2);
                    bold = (boolean) vObj.get(7);
                    italic = (boolean) vObj.get(8);
                    underLine = (boolean) vObj.get(11);
                    // Underline shows only when the flag is set and slot 12 is above 0, so true
                    // with 0 shows none; strikeout works the same way with slot 10.
                    underLine = underLine && ((int) vObj.get(12) > 0);
                    strickOut = (boolean) vObj.get(9);
                    strickOut = strickOut && ((int) vObj.get(10) > 0);

                    // Horizontal codes here are 1 left, 2 centre and 3 right, while vertical codes
                    // start at 0 for top; unknown codes pass -1 and clear the group.
                    int alignH = (int)vObj.get(13);
                    int alignV = (int)vObj.get(14);
                    int align_h_id = -1;
                    int align_v_id = -1;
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
                    cellAlignGroup.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_cell_hor_align_group, align_h_id);
                    cellAlignGroup.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_cell_ver_align_group, align_v_id);

                }
                // 218: cell fill color
                BorderInfo color = (BorderInfo)getActionValue(218);
                // A null fill checks the none swatch and a matching colour checks its swatch; a
                // BorderInfo flagged none or without a colour leaves -1, clearing the selection.
                int colorItemId = -1;
                if (null != color && !color.none && color.color != null){
                    int fillColor = color.color;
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
                wrapOption.setChecked(autowrap);
            }
            //通用
            OptionGroupButton optionFontName = (OptionGroupButton) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_font_name);
            optionFontName.setText(fontName);

            HorizontalNumberPicker optionFontSize = (HorizontalNumberPicker) detailView
                    .findViewById(R.id.yozo_ui_ss_option_id_font_size);
            // Size 0 clears the label and the picker selection instead of showing 0.
            if (fontSize == 0) {
                fontSizeText.setText("");
                optionFontSize.clearSelectedValue();
            } else {
                fontSizeText.setText(fontSize + "");
                optionFontSize.setSelectedValue(fontSize);
            }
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

    /**
     * Line spacing page: buttons for 1, 1.5 and 2 plus a picker, all sending action 67; the button
     * matching the current value is drawn selected.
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

        /**
         * Spacing comes from slot 10 of action 46, and 0 or -1 clear the picker. Only an exact 1,
         * 1.5 or 2 selects a button. A null array changes nothing.
         */
        @Override
        void setViewState(Object obj) {
            HorizontalNumberPicker hnp =
                    (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_ss_option_id_edit_line_space);
            // 46: text/object format state
            Object[] stateValues = (Object[]) getActionValue(46);
            if (stateValues != null) {
                float lineSpace = (float) stateValues[10];
                if (lineSpace != 0 && lineSpace != -1) {
                    hnp.setSelectedValue(lineSpace);
                } else {
                    hnp.clearSelectedValue();
                }
                // Example: 1.5 selects the middle button, while 1.25 sets the picker but selects
                // no button.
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

        /**
         * Sends the preset, selects its button and moves the picker to the same value, so both
         * controls agree.
         */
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
                    return;
            }
            setButtonState(buttonId);
            hnp.setSelectedValue(lineSpace);
        }

        /**
         * Only the line-space picker sends action 67, but the buttons follow the value either way:
         * 1.5 selects the middle button and 1.2 none.
         */
        @Override
        public void onValueChanged(HorizontalNumberPicker view, float value) {
            if(view.getId() == R.id.yozo_ui_ss_option_id_edit_line_space)
                performAction(67, value);
            setButtonState(value == 1 ?
                    R.id.linespace_single : value == 1.5f ?
                    R.id.linespace_singles : value == 2f ?
                    R.id.linespace_double : -1);

        }

        /**
         * Selects at most one button; any other id, including -1, deselects all three.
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

}
