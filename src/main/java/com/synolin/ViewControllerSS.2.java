package com.synolin;
import android.view.View;
import android.widget.TextView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.dialog.ChartTitleDialog;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupRecyclerView;

public class ViewControllerSS extends ViewControllerBase {

    /**
     * Option page listing the delete-cell choices. Which choices are enabled follows action 515 in
     * setViewState.
     */
    private class SsDeleteCellOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView deleteCellView;

        public SsDeleteCellOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_text_delete_cell));
            deleteCellView = (OptionGroupRecyclerView) View.inflate(activity, insuftx.appcompat.R.style.Widget_AppCompat_Light_SearchView, null);
            deleteCellView.setData(com.google.android.material.R.attr.customNavigationLayout);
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

        @Override
        public void onItemClicked(OptionGroupRecyclerView parent, int itemId) {
            // Each item sends its own action with no value: row 215, column 216, shift-left 213,
            // shift-up 214. Ids not listed here are ignored.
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

        @Override
        void setViewState(Object annoucedValue) {
            // Action 515 decides which items are usable: 1 leaves only column enabled, 2 only row,
            // 3 none, and any other value all four. Every case sets all four items, so nothing
            // stale survives from an earlier call.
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
     * Option page listing the insert-cell choices. Which choices are enabled follows action 515,
     * using the same table as the delete page.
     */
    private class SsInsertCellOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView insertCellView;

        public SsInsertCellOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_text_insert_cell));
            insertCellView = (OptionGroupRecyclerView) View.inflate(activity, insuftx.appcompat.R.style.Widget_AppCompat_Light_SearchView, null);
            insertCellView.setData(com.google.android.material.R.attr.displayOptions);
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
            // Each item sends its own action with no value: shift-right 209, shift-down 210, row
            // 211, column 212. Ids not listed here are ignored.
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

        @Override
        void setViewState(Object annoucedValue) {

            // Same enable table as the delete page: 1 leaves only column enabled, 2 only row, 3
            // none, and any other value all four. Every case sets all four items.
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
     * Option page for chart title, title location, legend, legend position, data labels and the
     * X/Y axis entries. Checkbox and list changes are sent as actions 148 to 154, and setViewState
     * reads them back.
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
            // The X and Y axis rows open their own option pages through showOption with the row
            // id.
            detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis).setOnClickListener(this);
            // The unchecked overlays for the axes are driven only by the chart type read from
            // action 147 in setViewState.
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
            int id = group.getId();
            switch (id) {
                case R.id.yozo_ui_ss_option_id_chart_elem_title_check:
                    performAction(148, isChecked);
                    if (isChecked) {
                        String oldTitle = (String) getActionValue(149);
                        // The label always shows the current title followed by the tip string.
                        // With the title off, only the tip is shown.
                        oldTitle += activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        chartTitleText.setText(oldTitle);
                        disableCheckTitle.setVisibility(View.GONE);
                        chartTitleText.setClickable(true);

                        // Re-apply the title location the list currently shows after the title is
                        // turned on.
                        int check = locationRV.getGroupCheckedItem(R.id.yozo_ui_option_id_chart_title_group);
                        int position = 0;
                        if (check == R.id.yozo_ui_option_id_chart_title_top) {
                            // top
                            position = 0;
                        } else if (check == R.id.yozo_ui_option_id_chart_title_cover) {
                            // cover
                            position = 1;
                        } else {
                            // If neither top nor cover is checked, no location is sent, so the
                            // initial 0 is never used on this path.
                            return;
                        }

                        activity.performAction(150, position);
                    } else {
                        // With the title off, the label holds only the tip and none of the stored
                        // title text.
                        String oldTitle = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        chartTitleText.setText(oldTitle);

                        // The overlay shows the title row as disabled, and the text stops taking
                        // clicks, so the title dialog cannot open while the title is off.
                        disableCheckTitle.setVisibility(View.VISIBLE);
                        chartTitleText.setClickable(false);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_legend_check:
                    // The legend overlay follows the checkbox immediately, without waiting for
                    // setViewState.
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

            int id = v.getId();
            switch (id) {
                case R.id.yozo_ui_ss_option_id_chart_elem_title:
                    ChartTitleDialog titleDialog = new ChartTitleDialog(activity, 0);
                    titleDialog.setOnTitleBackListener(new ChartTitleDialog.OnTitleBackListener() {
                        @Override
                        public void onTitleBack(String title) {
                            // An empty or null title counts as turning the title off. A non-empty
                            // one re-enables the row.
                            if (title == null || title.length() == 0) {
                                disableCheckTitle.setVisibility(View.VISIBLE);
                                chartTitleText.setClickable(false);

                                // Unchecking here goes through the same detach/re-attach guard. An
                                // empty title from the dialog turns the title off in the UI
                                // without re-sending action 148.
                                chartTitleCheck.setOnCheckedChangeListener(null);
                                chartTitleCheck.setChecked(false);
                                chartTitleCheck.setOnCheckedChangeListener(SsChartElemOption.this);
                            } else {
                                disableCheckTitle.setVisibility(View.GONE);
                                chartTitleText.setClickable(true);
                            }
                            // Both branches append the tip, so the label keeps the same "title
                            // plus tip" format as setViewState.
                            title += activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                            chartTitleText.setText(title);
                        }
                    });
                    titleDialog.show();
                    // The keyboard request is posted 100 ms after show() rather than called
                    // inline, so it runs on a later pass of the message loop while the dialog is
                    // displayed.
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


        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView parent, int groupId, int checkedId) {
            // This switches on checkedId only and ignores groupId. The title-location list and the
            // legend list share this callback, so item ids must stay distinct across both groups.
            switch (checkedId) {
                case R.id.yozo_ui_option_id_chart_title_top:
                    activity.performAction(150, 0);
                    break;
                case R.id.yozo_ui_option_id_chart_title_cover:
                    activity.performAction(150, 1);
                    break;

                // Legend item to value: top 3, bottom 1, righttop 2, right 4, left 5. setViewState
                // maps these values back, so both tables must change together.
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

        @Override
        void setViewState(Object annoucedValue) {

            //chart title
            Boolean titleOn = (Boolean) getActionValue(148);
            // Detach the listener before syncing the checkbox from the document. Otherwise
            // setChecked would fire onCheckedChanged and send action 148 straight back, and for a
            // checked title it would also re-send action 150.
            chartTitleCheck.setOnCheckedChangeListener(null);
            chartTitleCheck.setChecked(titleOn);
            chartTitleCheck.setOnCheckedChangeListener(SsChartElemOption.this);
            // The stored title text comes from action 149, and the location is read separately
            // from action 150 below.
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
            // Only 0 (top) and 1 (cover) map to an item. Any other value sets the -1 sentinel,
            // which leaves the list's current selection as it was.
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
            // Same listener guard as the title checkbox, so syncing from the document does not
            // re-send action 151.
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
            // Inverse of the legend table in onGroupCheckedChanged. Value 4, and any value not
            // listed, selects the right item. A value of 0, for example, still checks "right".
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

            // Same listener guard, so syncing from the document does not re-send action 154.
            chartDataLebelCheck.setOnCheckedChangeListener(null);
            chartDataLebelCheck.setChecked(dataLabelOn);
            chartDataLebelCheck.setOnCheckedChangeListener(SsChartElemOption.this);

            //转轴
            disableXAxis.setVisibility(View.GONE);
            disableYAxis.setVisibility(View.GONE);
            int[] resultData = (int[]) getActionValue(147);
            // Only the first element of the action 147 array is read, so it must hold at least one
            // value. Values 3 and 6 cover both axes, 7 covers only X, and every other value leaves
            // both axes usable.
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

}
