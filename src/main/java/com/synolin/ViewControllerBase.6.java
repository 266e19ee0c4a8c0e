package com.synolin;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.dialog.ChartTitleDialog;
import com.synolin.ui.dialog.SelecetSavePathBaseDialog;
import com.synolin.ui.widget.OptionGroupCheckbox;

/**
 * Base for the view controllers. It receives handler messages, clicks, touches, list item clicks,
 * check changes, option view callbacks and save-path callbacks through one object.
 */
public abstract class ViewControllerBase extends ViewControllerAbstract
        implements Handler.Callback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, OptionView.Callback, SelecetSavePathBaseDialog.SaveClickCallback {

    /**
     * Option page for the X-axis chart elements. It reads each setting with getActionValue and
     * writes it back with performAction under the same code, so the codes here must stay paired
     * with those in setViewState.
     */
    protected class ChartXAxisOption extends OptionAbstract implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OptionGroupCheckbox.OnCheckedChangeListener{
        /**
         * Field initializers run in declaration order, so the page is inflated before the lookups
         * below. The outer activity must already be set when this class is constructed.
         */
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart_elem_xaxis, null);
        private OptionGroupCheckbox axisTitleCheck = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_axis_title_check);
        private TextView axisTitleText = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_axis_title);
        /**
         * Overlay shown over the title text while the axis title is switched off.
         */
        private View disableCheckTitle = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_axis_title_unchecked);

        private OptionGroupCheckbox chartXLabel = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_label);
        private OptionGroupCheckbox chartXMGrid = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_grid);
        private OptionGroupCheckbox chartXSGrid = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_subgrid);
        private OptionGroupCheckbox chartXLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_line);
        private AppCompatCheckBox chartXMajorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_majortick);
        private AppCompatCheckBox chartXMinorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_minortick);
        /**
         * These two overlays cover the tick checkboxes while the axis line is off.
         */
        private View disableYMajorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_majortick_unchecked);
        private View disableYMinorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_minortick_unchecked);

        /**
         * Only the title text gets a listener here. The checkbox listeners are attached in
         * setViewState, so the checkboxes send no actions until it has run once.
         */
        ChartXAxisOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_x_axis));
            axisTitleText.setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object info) {
            Boolean showAxisTitle = (Boolean) getActionValue(163);
            // The listener is removed while the box is set from code. Otherwise this sync would
            // fire onCheckedChanged and send action 163 straight back.
            axisTitleCheck.setOnCheckedChangeListener(null);
            axisTitleCheck.setChecked(showAxisTitle);
            axisTitleCheck.setOnCheckedChangeListener(this);
            String axisTitleString = (String) getActionValue(164);
            String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
            // The hint text is appended to the stored title. For example, a title "Sales" shows as
            // "Sales" followed by the hint string.
            axisTitleString = axisTitleString + titleTip;
            axisTitleText.setText(axisTitleString);
            if (showAxisTitle){
                disableCheckTitle.setVisibility(View.GONE);
                axisTitleText.setClickable(true);
            } else {
                disableCheckTitle.setVisibility(View.VISIBLE);
                axisTitleText.setClickable(false);
            }
            Boolean showXLable = (Boolean) getActionValue(157);
            Boolean showXMGrid = (Boolean) getActionValue(159);
            Boolean showXSGrid = (Boolean) getActionValue(160);
            Boolean showXLine = (Boolean) getActionValue(165);
            Boolean showXMajorTick = (Boolean) getActionValue(161);
            Boolean showXMinorTick = (Boolean) getActionValue(162);
            // All six listeners are removed before any box is set, so loading the state never
            // calls performAction.
            chartXLabel.setOnCheckedChangeListener(null);
            chartXMGrid.setOnCheckedChangeListener(null);
            chartXSGrid.setOnCheckedChangeListener(null);
            chartXLine.setOnCheckedChangeListener(null);
            chartXMajorTick.setOnCheckedChangeListener(null);
            chartXMinorTick.setOnCheckedChangeListener(null);
            chartXLabel.setChecked(showXLable);
            chartXMGrid.setChecked(showXMGrid);
            chartXSGrid.setChecked(showXSGrid);
            chartXLine.setChecked(showXLine);
            chartXMajorTick.setChecked(showXMajorTick);
            chartXMinorTick.setChecked(showXMinorTick);
            chartXLabel.setOnCheckedChangeListener(this);
            chartXMGrid.setOnCheckedChangeListener(this);
            chartXSGrid.setOnCheckedChangeListener(this);
            chartXLine.setOnCheckedChangeListener(this);
            chartXMajorTick.setOnCheckedChangeListener(this);
            chartXMinorTick.setOnCheckedChangeListener(this);
            // The tick overlays follow the axis-line setting, just as the line case does in
            // onCheckedChanged.
            if (showXLine) {
                disableYMajorTick.setVisibility(View.GONE);
                disableYMinorTick.setVisibility(View.GONE);
            } else {
                disableYMajorTick.setVisibility(View.VISIBLE);
                disableYMinorTick.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.yozo_ui_ss_option_id_chart_elem_axis_title_check:
                    // The new title state is sent before title 164 is read back for display.
                    performAction(163, isChecked);
                    if (isChecked) {
                        String axisTitleString = (String) getActionValue(164);
                        String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        axisTitleString = axisTitleString + titleTip;
                        axisTitleText.setText(axisTitleString);
                        disableCheckTitle.setVisibility(View.GONE);
                        axisTitleText.setClickable(true);
                    } else {
                        // While the title is off, only the hint is shown and the text cannot be
                        // clicked.
                        String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        axisTitleText.setText(titleTip);
                        disableCheckTitle.setVisibility(View.VISIBLE);
                        axisTitleText.setClickable(false);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_label:
                    performAction(157, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_grid:
                    performAction(159, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_subgrid:
                    performAction(160, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_line:
                    // The overlays change before action 165 is sent, so the tick boxes are locked
                    // or freed in step with the line box.
                    if (isChecked){
                        disableYMajorTick.setVisibility(View.GONE);
                        disableYMinorTick.setVisibility(View.GONE);
                    } else {
                        disableYMajorTick.setVisibility(View.VISIBLE);
                        disableYMinorTick.setVisibility(View.VISIBLE);
                    }
                    performAction(165, isChecked);
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_majortick:
                    performAction(161, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_minortick:
                    performAction(162, isChecked);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.yozo_ui_ss_option_id_chart_elem_axis_title){
                ChartTitleDialog dialog = new ChartTitleDialog(activity, 1);
                dialog.setOnTitleBackListener(new ChartTitleDialog.OnTitleBackListener() {
                    @Override
                    public void onTitleBack(String title) {
                        // A null or empty title turns the title off on screen. The box is
                        // unchecked with its listener removed, so action 163 is not sent from
                        // here.
                        if (title == null || title.length() == 0) {
                            disableCheckTitle.setVisibility(View.VISIBLE);
                            axisTitleText.setClickable(false);
                            axisTitleCheck.setOnCheckedChangeListener(null);
                            axisTitleCheck.setChecked(false);
                            axisTitleCheck.setOnCheckedChangeListener(ChartXAxisOption.this);
                        } else {
                            disableCheckTitle.setVisibility(View.GONE);
                            axisTitleText.setClickable(true);
                        }
                        String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        // The hint is appended in both branches, just as in setViewState.
                        title = title + titleTip;
                        axisTitleText.setText(title);
                    }
                });
                dialog.show();
                // The keyboard request is posted 100 ms later through the outer handler, so it
                // runs after show() has returned.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.showKeyboard();
                    }
                }, 100);
            }
        }
    }

    /**
     * Option page for the Y-axis chart elements. It uses the same layout pattern as the X-axis
     * page, with codes 166 to 174. It also has a title row and a line shadow that can be hidden.
     */
    protected class ChartYAxisOption extends OptionAbstract implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OptionGroupCheckbox.OnCheckedChangeListener{
        /**
         * Declaration order matters here as well: the page is inflated before any findViewById
         * call.
         */
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart_elem_yaxis, null);
        private OptionGroupCheckbox axisTitleCheck = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_axis_title_check);
        private RelativeLayout axisTitleRl = detailView.findViewById(R.id.yozo_ui_option_id_chart_elem_axis_title_rl);
        private View axisTitleLine = detailView.findViewById(R.id.yozo_ui_option_id_chart_elem_axis_title_line);
        private TextView axisTitleText = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_axis_title);
        private View disableCheckTitle = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_axis_title_unchecked);

        private OptionGroupCheckbox chartYLabel = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_label);
        private OptionGroupCheckbox chartYMGrid = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_grid);
        private OptionGroupCheckbox chartYSGrid = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_subgrid);
        private OptionGroupCheckbox chartYLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_line);
        /**
         * Shown over the axis-line row only on the branch where the first entry of value 147 is 7.
         */
        private View chartYLineShadow = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_line_shadow);
        private AppCompatCheckBox chartYMajorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_majortick);
        private AppCompatCheckBox chartYMinorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_minortick);
        private View disableYMajorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_majortick_unchecked);
        private View disableYMinorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_minortick_unchecked);

        /**
         * As on the X-axis page, the checkbox listeners start working only after the first
         * setViewState.
         */
        ChartYAxisOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_y_axis));
            axisTitleText.setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object info) {
            Boolean showAxisTitle = (Boolean) getActionValue(172);
            // The listener is removed so that setting the box from code does not send action 172.
            axisTitleCheck.setOnCheckedChangeListener(null);
            axisTitleCheck.setChecked(showAxisTitle);
            axisTitleCheck.setOnCheckedChangeListener(this);
            String axisTitleString = (String) getActionValue(173);
            String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
            axisTitleString = axisTitleString + titleTip;
            axisTitleText.setText(axisTitleString);
            if (showAxisTitle){
                disableCheckTitle.setVisibility(View.GONE);
                axisTitleText.setClickable(true);
            } else {
                disableCheckTitle.setVisibility(View.VISIBLE);
                axisTitleText.setClickable(false);
            }
            Boolean showYLable = (Boolean) getActionValue(166);
            Boolean showYMGrid = (Boolean) getActionValue(168);
            Boolean showYSGrid = (Boolean) getActionValue(169);
            Boolean showYMajorTick = (Boolean) getActionValue(170);
            Boolean showYMinorTick = (Boolean) getActionValue(171);
            Boolean showYLine = (Boolean) getActionValue(174);
            // All listeners are removed during the sync, so loading the state does not write
            // anything back to the chart.
            chartYLabel.setOnCheckedChangeListener(null);
            chartYMGrid.setOnCheckedChangeListener(null);
            chartYSGrid.setOnCheckedChangeListener(null);
            chartYLine.setOnCheckedChangeListener(null);
            chartYMajorTick.setOnCheckedChangeListener(null);
            chartYMinorTick.setOnCheckedChangeListener(null);
            chartYLabel.setChecked(showYLable);
            chartYMGrid.setChecked(showYMGrid);
            chartYSGrid.setChecked(showYSGrid);
            chartYLine.setChecked(showYLine);
            chartYMajorTick.setChecked(showYMajorTick);
            chartYMinorTick.setChecked(showYMinorTick);
            chartYLabel.setOnCheckedChangeListener(this);
            chartYMGrid.setOnCheckedChangeListener(this);
            chartYSGrid.setOnCheckedChangeListener(this);
            chartYLine.setOnCheckedChangeListener(this);
            chartYMajorTick.setOnCheckedChangeListener(this);
            chartYMinorTick.setOnCheckedChangeListener(this);
            // Only the first entry of the array is checked.
            int[] types = (int[]) getActionValue(147);
            // When that entry is 7, the whole title row is hidden. The tick overlays are then
            // shown whatever the line setting is.
            if (types[0] == 7){
                axisTitleCheck.setVisibility(View.GONE);
                axisTitleRl.setVisibility(View.GONE);
                axisTitleLine.setVisibility(View.GONE);
                chartYLineShadow.setVisibility(View.VISIBLE);
                disableYMajorTick.setVisibility(View.VISIBLE);
                disableYMinorTick.setVisibility(View.VISIBLE);
            } else {
                axisTitleCheck.setVisibility(View.VISIBLE);
                axisTitleRl.setVisibility(View.VISIBLE);
                axisTitleLine.setVisibility(View.VISIBLE);
                chartYLineShadow.setVisibility(View.GONE);
                // Otherwise the overlays follow the axis-line setting, as on the X-axis page.
                if (showYLine) {
                    disableYMajorTick.setVisibility(View.GONE);
                    disableYMinorTick.setVisibility(View.GONE);
                } else {
                    disableYMajorTick.setVisibility(View.VISIBLE);
                    disableYMinorTick.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.yozo_ui_ss_option_id_chart_elem_axis_title_check:
                    // The title state is sent before title 173 is read back for display.
                    performAction(172, isChecked);
                    if (isChecked) {
                        String axisTitleString = (String) getActionValue(173);
                        String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        axisTitleString = axisTitleString + titleTip;
                        axisTitleText.setText(axisTitleString);
                        disableCheckTitle.setVisibility(View.GONE);
                        axisTitleText.setClickable(true);
                    } else {
                        // While the title is off, only the hint is shown and the text cannot be
                        // clicked.
                        String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        axisTitleText.setText(titleTip);
                        disableCheckTitle.setVisibility(View.VISIBLE);
                        axisTitleText.setClickable(false);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_label:
                    performAction(166, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_grid:
                    performAction(168, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_subgrid:
                    performAction(169, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_line:
                    // The overlays change before action 174 is sent. This handler does not check
                    // value 147, so toggling the line here frees the ticks even when setViewState
                    // covered them.
                    if (isChecked){
                        disableYMajorTick.setVisibility(View.GONE);
                        disableYMinorTick.setVisibility(View.GONE);
                    } else {
                        disableYMajorTick.setVisibility(View.VISIBLE);
                        disableYMinorTick.setVisibility(View.VISIBLE);
                    }
                    performAction(174, isChecked);
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_majortick:
                    performAction(170, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_minortick:
                    performAction(171, isChecked);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.yozo_ui_ss_option_id_chart_elem_axis_title){
                ChartTitleDialog dialog = new ChartTitleDialog(activity, 2);
                dialog.setOnTitleBackListener(new ChartTitleDialog.OnTitleBackListener() {
                    @Override
                    public void onTitleBack(String title) {
                        // A null or empty title unchecks the box with its listener removed, so
                        // action 172 is not sent from here.
                        if (title == null || title.length() == 0) {
                            disableCheckTitle.setVisibility(View.VISIBLE);
                            axisTitleText.setClickable(false);
                            axisTitleCheck.setOnCheckedChangeListener(null);
                            axisTitleCheck.setChecked(false);
                            axisTitleCheck.setOnCheckedChangeListener(ChartYAxisOption.this);
                        } else {
                            disableCheckTitle.setVisibility(View.GONE);
                            axisTitleText.setClickable(true);
                        }
                        String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        title = title + titleTip;
                        axisTitleText.setText(title);
                    }
                });
                dialog.show();
                // The keyboard is requested 100 ms after show() through the outer handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.showKeyboard();
                    }
                }, 100);
            }
        }
    }
}
