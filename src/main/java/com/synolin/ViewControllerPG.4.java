package com.synolin;

import android.view.View;
import android.widget.TextView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.dialog.ChartTitleDialog;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupRecyclerView;

public class ViewControllerPG extends ViewControllerBase {

    /**
     * Chart-element option page. Its views mirror action values 147 to 154, and user changes are
     * written back through performAction.
     */
    private class PgChartElemOption extends ViewControllerBase.OptionAbstract implements View.OnClickListener, OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {

        /**
         * Must stay the first field. The initializers below read detailView, and they run in
         * textual order.
         */
        private View detailView = View.inflate(ViewControllerPG.this.activity, R.layout.yozo_ui_pg_option_chart_element, null);
        private OptionGroupCheckbox chartTitleCheck = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_title_check);
        private TextView chartTitleText = (TextView) detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_title);
        private View disableCheckTitle = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_title_unchecked);
        private OptionGroupCheckbox chartLegendCheck = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_legend_check);
        private OptionGroupRecyclerView chartLegendRecyclerView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_legend_list);
        private OptionGroupCheckbox chartDataLebelCheck = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_label_check);
        private View disableCheckLegend = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_legend_list_unchecked);
        private View disableXAxis;
        private View disableYAxis;

        private OptionGroupRecyclerView locationRV;


        /**
         * Both option lists share this callback. onGroupCheckedChanged tells them apart only by
         * the checked item id.
         */
        PgChartElemOption() {
            super(ViewControllerPG.this.activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_elem));

            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_xaxis).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_yaxis).setOnClickListener(this);

            disableXAxis = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_xaxis_unchecked);
            disableYAxis = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_yaxis_unchecked);

            chartTitleText.setOnClickListener(this);
            chartLegendRecyclerView.setCallback(this);

            locationRV = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_pg_option_id_chart_elem_title_location_list);
            locationRV.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object value) {
            // The value must be a non-null Boolean, because setChecked and the if below unbox it.
            Boolean isShowTitleTemp = (Boolean) ViewControllerPG.this.getActionValue(148);
            // The listener is detached while syncing, so setting the state from the model does not
            // echo back as performAction(148).
            chartTitleCheck.setOnCheckedChangeListener(null);
            chartTitleCheck.setChecked(isShowTitleTemp);
            chartTitleCheck.setOnCheckedChangeListener(PgChartElemOption.this);
            String tempTitle =(String) ViewControllerPG.this.getActionValue(149);
            tempTitle += ViewControllerPG.this.activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
            chartTitleText.setText(tempTitle);
            if (isShowTitleTemp){
                disableCheckTitle.setVisibility(View.GONE);
                chartTitleText.setClickable(true);
            }else {
                disableCheckTitle.setVisibility(View.VISIBLE);
                chartTitleText.setClickable(false);
            }

            // -1 means no match. Location values other than 0 and 1 leave the list's current
            // selection unchanged.
            int checkedID = -1;
            switch (
            (int)ViewControllerPG.this.activity.getActionValue(150)) {
                case 0:
                    checkedID = R.id.yozo_ui_option_id_chart_title_top;
                    break;
                case 1:
                    checkedID = R.id.yozo_ui_option_id_chart_title_cover;
                    break;
                default:
            }
            if (checkedID != -1) {
                locationRV.setGroupCheckedItem(R.id.yozo_ui_option_id_chart_title_group, checkedID);
            }

            boolean isShowLegendTemp = (boolean) ViewControllerPG.this.getActionValue(151);
            chartLegendCheck.setOnCheckedChangeListener(null);
            chartLegendCheck.setChecked(isShowLegendTemp);
            chartLegendCheck.setOnCheckedChangeListener(this);
            if (isShowLegendTemp){
                disableCheckLegend.setVisibility(View.GONE);
            }else{
                disableCheckLegend.setVisibility(View.VISIBLE);
            }
            int checkPosition = (int)ViewControllerPG.this.getActionValue(152);
            // Values outside 1 to 5, including 0, fall back to the right position, the same as 4.
            int checkId = R.id.yozo_ui_option_id_chart_legend_right;
            switch (checkPosition){
                case 1:
                    checkId = R.id.yozo_ui_option_id_chart_legend_bottom;
                    break;
                case 2:
                    checkId = R.id.yozo_ui_option_id_chart_legend_righttop;
                    break;
                case 3:
                    checkId = R.id.yozo_ui_option_id_chart_legend_top;
                    break;
                case 4:
                    checkId = R.id.yozo_ui_option_id_chart_legend_right;
                    break;
                case 5:
                    checkId = R.id.yozo_ui_option_id_chart_legend_left;
                    break;
            }
            if (checkId != -1){
                chartLegendRecyclerView.setGroupCheckedItem(R.id.yozo_ui_option_id_chart_legend_group, checkId);
            }
            boolean visibleTemp = (boolean)ViewControllerPG.this.getActionValue(154);
            chartDataLebelCheck.setOnCheckedChangeListener(null);
            chartDataLebelCheck.setChecked(visibleTemp);
            chartDataLebelCheck.setOnCheckedChangeListener(this);
            // Both axis overlays are reset first, so a disabled state from an earlier selection
            // does not persist.
            disableXAxis.setVisibility(View.GONE);
            disableYAxis.setVisibility(View.GONE);
            // Only element 0 is read, so the array must have at least one element.
            int[] selectArea = ((int[] )ViewControllerPG.this.getActionValue(147));
            // Some selection types leave the axis options unavailable
            switch (selectArea[0]) {
                case 3:
                case 6:
                    disableXAxis.setVisibility(View.VISIBLE);
                    disableYAxis.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    disableXAxis.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.yozo_ui_pg_option_id_chart_elem_title: {
                    final ChartTitleDialog titleDialog = new ChartTitleDialog(activity, 0);
                    titleDialog.setOnTitleBackListener(new ChartTitleDialog.OnTitleBackListener() {
                        @Override
                        public void onTitleBack(String text) {
                                // An empty or null title unchecks the box with the listener
                                // detached, so no performAction(148) is sent for this change.
                                if (text == null || text.length() == 0){
                                    disableCheckTitle.setVisibility(View.VISIBLE);
                                    chartTitleText.setClickable(false);
                                    chartTitleCheck.setOnCheckedChangeListener(null);
                                    chartTitleCheck.setChecked(false);
                                    chartTitleCheck.setOnCheckedChangeListener(PgChartElemOption.this);
                                }else {
                                    disableCheckTitle.setVisibility(View.GONE);
                                    chartTitleText.setClickable(true);
                                }
                                text = text + ViewControllerPG.this.activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                                chartTitleText.setText(text);
                        }
                    });
                    titleDialog.show();
                    // The keyboard request runs 100 ms after show() instead of in the same pass.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            titleDialog.showKeyboard();
                        }
                    }, 100);
                    break;
                }
                // Both axis rows open their own option page, keyed by the clicked view id.
                case R.id.yozo_ui_pg_option_id_chart_elem_xaxis:
                case R.id.yozo_ui_pg_option_id_chart_elem_yaxis: {
                    ViewControllerPG.this.showOption(v.getId());
                    break;
                }

            }

        }

        /**
         * Only single-choice group changes are acted on. Per-item checks and clicks are ignored.
         */
        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView,int groupId, boolean isChecked) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int position) {
        }

        /**
         * These id-to-value pairs must mirror the switches in setViewState. Otherwise a chosen
         * position would show a different item the next time the view is synced. Example: legend
         * bottom is sent as 1 and read back as 1.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView,int groupId, int checkedId) {
            switch (checkedId){
                case R.id.yozo_ui_option_id_chart_title_top:{
                    ViewControllerPG.this.activity.performAction(150, 0);
                    break;
                }
                case R.id.yozo_ui_option_id_chart_title_cover:{
                    ViewControllerPG.this.activity.performAction(150, 1);
                    break;
                }
                case R.id.yozo_ui_option_id_chart_legend_bottom:{
                    ViewControllerPG.this.performAction(152, 1);
                    break;
                }
                case R.id.yozo_ui_option_id_chart_legend_righttop:{
                    ViewControllerPG.this.performAction(152, 2);
                    break;
                }
                case R.id.yozo_ui_option_id_chart_legend_top:{
                    ViewControllerPG.this.performAction(152, 3);
                    break;
                }
                case R.id.yozo_ui_option_id_chart_legend_right:{
                    ViewControllerPG.this.performAction(152, 4);
                    break;
                }
                case R.id.yozo_ui_option_id_chart_legend_left:{
                    ViewControllerPG.this.performAction(152, 5);
                    break;
                }
            }
        }

        /**
         * One listener serves the data label, title and legend checkboxes, and it dispatches on
         * the view id.
         */
        @Override
        public void onCheckedChanged(OptionGroupCheckbox optionGroupCheckbox, boolean isChecked) {
            switch (optionGroupCheckbox.getId()){
                case R.id.yozo_ui_pg_option_id_chart_elem_label_check:
                    ViewControllerPG.this.performAction(154, isChecked);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_elem_title_check: {
                    ViewControllerPG.this.performAction(148, isChecked);
                    // Re-enabling the title also re-sends the location selected in the list. If
                    // neither top nor cover is selected, no location is sent.
                    if (isChecked){
                        String tempTitle =(String) ViewControllerPG.this.getActionValue(149);
                        tempTitle += ViewControllerPG.this.activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        chartTitleText.setText(tempTitle);
                        disableCheckTitle.setVisibility(View.GONE);
                        chartTitleText.setClickable(true);
                        int checkId = locationRV.getGroupCheckedItem(R.id.yozo_ui_option_id_chart_title_group);
                        if (checkId == R.id.yozo_ui_option_id_chart_title_top){
                            ViewControllerPG.this.activity.performAction(150,0);
                        }else if(checkId == R.id.yozo_ui_option_id_chart_title_cover){
                            ViewControllerPG.this.activity.performAction(150,1);
                        }
                    }else {
                        // While the title is hidden, only the tip text is shown, without the
                        // stored title.
                        String tempTitle = ViewControllerPG.this.activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        chartTitleText.setText(tempTitle);
                        disableCheckTitle.setVisibility(View.VISIBLE);
                        chartTitleText.setClickable(false);
                    }

                    break;
                }
                case R.id.yozo_ui_pg_option_id_chart_elem_legend_check:
                    ViewControllerPG.this.performAction(151, isChecked);
                    if (isChecked){
                        disableCheckLegend.setVisibility(View.GONE);
                    }else {
                        disableCheckLegend.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
