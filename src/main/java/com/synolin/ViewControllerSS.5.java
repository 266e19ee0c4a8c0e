package com.synolin;

import android.view.View;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.views.FIleInfoBottomDialog;
import com.synolin.tools.InputUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.MiddleDialog;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupIconText;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.utils.SharePrefsHelper;
import com.synolin.weLink.WeLinkUtil;
import emo.dialog.DialogUtil;
import emo.main.MainApp;
import emo.ss.control.SpreadsheetControl;

public class ViewControllerSS extends ViewControllerBase {

    private AppFrameActivity mAppFrameActivity;

    /**
     * View tab page for a spreadsheet. It wires the freeze, split, filter, sort, find, zoom and
     * hide toggles to engine actions, and rebuilds their state from the engine each time
     * setViewState runs.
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
            // The page is inflated once, so every later findViewById call looks inside this one
            // detached layout.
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

            // The "Yozo_options" prefs store only the formula bar flag. Filter and freeze state
            // are always read back from the engine instead.
            sharePrefsHelper = new SharePrefsHelper(activity, "Yozo_options");
            ((OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_ss_option_id_filter))
                    .setTrackRes(R.drawable.yozo_ui_ss_icon_filter_track);
            ((OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_ss_option_id_filter)).setOnCheckedChangeListener(this);

        }

        @Override
        void setViewState(Object obj) {
            // This cast assumes action 420 returns a non-null Boolean. A null value would throw
            // here before any other view is refreshed.
            boolean isFilter = (boolean) getActionValue(420);
            OptionGroupCheckbox filterOption = detailView.findViewById(R.id.yozo_ui_ss_option_id_filter);
            filterOption.setChecked(isFilter);
            SpreadsheetControl spreadsheetControl = (SpreadsheetControl) getActionValue(513);
            // A null control counts as unprotected, so the grid line toggle stays enabled.
            if (spreadsheetControl != null && spreadsheetControl.isProtected()) {
                hideLineView.setEnabled(false);
            } else {
                hideLineView.setEnabled(true);
            }
            // The stored preference wins over the engine. It defaults to true, so the bar shows
            // until the user hides it, and the engine is only told when its value differs.
            boolean isFormulaShow = sharePrefsHelper.getBoolean("formula_bar_visibility", true);
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_editor)).setChecked(!isFormulaShow);
            if (isFormulaShow != (boolean) getActionValue(494)) {
                performAction(494, isFormulaShow);

            }
            Object value = getActionValue(277);
            int state;
            // A missing value is read as 0, so both flags below come out false. For example,
            // 0x03000000 sets bits 24 and 25, and 0x01000000 sets only bit 24.
            if (value != null) {
                state = (int) value;
            } else {
                state = 0;
            }
            // bit 24: grid lines hidden, bit 25: headers hidden
            boolean isHideLine = ((state >> 24) & 1) == 1;
            boolean isHideHeader = ((state >> 25) & 1) == 1;
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_header)).setChecked(!isHideHeader);
            ((OptionGroupIconText) detailView.findViewById(R.id.yozo_ui_ss_option_id_hide_line)).setChecked(!isHideLine);
            // Called last so the freeze and split buttons reflect the engine after everything
            // above has been synced.
            updateFreezeSplitViewState();
        }

        @Override
        public int getQuickOptionRes(boolean expanded) {
            // The same quick option array is used whether or not the bar is expanded.
            return R.array.yozo_ui_quick_option_ss_common;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox view, boolean isChecked) {
            switch (view.getId()) {
                case R.id.yozo_ui_ss_option_id_filter:
                    // The action is sent with null rather than isChecked. The box is then set from
                    // the value read back, so it shows the engine's filter state and not just the
                    // tap.
                    performAction(420, null);
                    boolean isFilter = (boolean) getActionValue(420);
                    OptionGroupCheckbox filterOption = detailView.findViewById(R.id.yozo_ui_ss_option_id_filter);
                    filterOption.setChecked(isFilter);
                    break;
            }
        }

        @Override
        public void onCheckedChanged(OptionGroupIconText view, boolean isChecked) {
            switch (view.getId()) {
                case R.id.yozo_ui_ss_option_id_hide_line:
                    // Here isChecked means "hidden", so the action receives the opposite value.
                    performAction(127, !isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_hide_editor:
                    // The preference is written before the action so that the next setViewState
                    // sees the same value and sends nothing again.
                    sharePrefsHelper.setBoolean("formula_bar_visibility", !isChecked);
                    performAction(494, !isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_hide_header:
                    performAction(141, !isChecked);
                    break;
            }
        }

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
                    // After the action the buttons are refreshed at once, because the engine now
                    // reports a different pane count.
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
                            // This sends the same call as the split button. It runs only when the
                            // dialog answers -1; any other answer leaves the panes as they are.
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
         * A pane value above -1 means the mode is active, so -1 stands for "none". Freeze is
         * checked first: when both values are above -1, only unfreeze is shown.
         */
        private void updateFreezeSplitViewState() {
            // Both casts assume the engine returns a non-null Integer.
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
     * File tab page for a spreadsheet. It handles save, export, print, share and file info. When
     * the open file is a WeLink file, save and print go through a WeLink broadcast type instead of
     * the local flows.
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

            // This choice is made again in setViewState. The constructor only sets the initial
            // visibility.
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

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_export_long_picture:
                    // The export is skipped when isNormalClick returns false.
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


                    MiddleDialog middleDialog = new MiddleDialog(activity) {
                        @Override
                        public void sure(int select) {
                            switch (select) {

                                case R.id.yozo_ui_all_table: //所有表
                                    // The range is stored first so the value is in place when
                                    // saveasNew(true) runs below.
                                    MainApp.getInstance().setSStoPdfType(0);
                                    break;
                                case R.id.yozo_ui_current_table:  //当前表
                                    MainApp.getInstance().setSStoPdfType(1);
                                    break;
                                default:
                                    // Any other selection returns without exporting, so no range
                                    // type is stored and saveasNew is not called.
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
                    String type1 = "cn.wps.moffice.broadcast.AfterSaved";
                    // The broadcast type is set before save so that save sees the action that
                    // triggered it.
                    WeLinkUtil.getInstance().setCurrentType(type1);
                    save(false);
                    break;
                case R.id.yozo_ui_ss_option_id_save_as:
                    saveasNew(false);
                    // falls through to the WeLink share handling
                case R.id.yozo_ui_ss_option_id_share_container:
                    String type = "cn.wps.moffice.broadcast.ShareReady";
                    // For files that are not WeLink files this case does nothing.
                    if (WeLinkUtil.isWeLinkFile(activity.yozoApplication.getFilePath())) {
                        WeLinkUtil.getInstance().setCurrentType(type);
                        save(true);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_file_translate:
                    // This case sets the type and saves without checking for a WeLink file. The
                    // translate row is only visible for WeLink files.
                    WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.file.translate");
                    save(true);
                    break;
                case R.id.yozo_ui_ss_option_id_file_share:
                    break;
                case R.id.yozo_ui_ss_option_id_print:
                    // WeLink files skip the range dialog: only the broadcast type is set and the
                    // file is saved.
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
                                        // The argument is the print range: 0 for all sheets, 1 for
                                        // the current sheet, 2 for the selected range.
                                        pdfPrint(0);
                                        break;
                                    case R.id.yozo_ui_current_table:
                                        pdfPrint(1);
                                        break;
                                    case R.id.yozo_ui_select_range:
                                        // This assumes the active pane is a SpreadsheetControl.
                                        // Any other pane type makes this cast throw.
                                        if (((SpreadsheetControl) MainApp.getInstance().getActivePane()).getSelectVector().size() == 0) {
                                            ToastUtil.showShort(R.string.a0000_w10666);
                                        }
                                        pdfPrint(2);
                                        break;
                                }
                            }
                        };
                        dialog.show();
                    }

                    break;

                case R.id.yozo_ui_ss_option_id_share_by_qq:
                    // Each button passes the package name of its target app to shareFile.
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
                    // This casts activity to AppFrameActivity, so the page only works when it is
                    // hosted by that activity.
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

        @Override
        void setViewState(Object obj) {
            // Visibility is rebuilt from the file path each time the page is shown. WeLink files
            // swap the direct share buttons for translate, print and the share container.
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

                // The share container only takes taps for WeLink files. Otherwise its click
                // reaches the share_container case, and that case would only act for a WeLink file
                // anyway.
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_container).setClickable(true);
            } else {
                detailView.findViewById(R.id.yozo_ui_ss_option_id_save_as).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_file_save_as_div).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_mail).setVisibility(View.VISIBLE);
                // The DingTalk button is hidden in both branches, so it never shows from here.
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_ding).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_qq).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_by_wx).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_file_translate).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_file_export_pdf_div).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_ss_option_id_share_container).setClickable(false);
            }
        }
    }
}
