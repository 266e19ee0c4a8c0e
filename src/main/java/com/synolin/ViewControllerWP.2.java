package com.synolin;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.torriza.tree.TreeNode;
import com.torriza.tree.adapter.BaseTreeAdapter;
import com.torriza.ui.DocumentStructureAdapter;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.ui.dialog.ChartTitleDialog;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import emo.main.MainApp;
import emo.main.YozoApplication;
import emo.simpletext.editor.CopyPasteMenuController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewControllerWP extends ViewControllerBase {

    @Override
    protected void onAppSelectionChanged(int type, int subtype) {
        // The value is unboxed directly, so action 492 must return a non-null Integer.
        int drawStyle = (Integer) getActionValue(492);
        if (type == 2) {
            switch (drawStyle) {
                case 4:
                    optionView.setMainOptions(
                            com.google.android.material.R.attr.actionModeStyle,
                            R.id.yozo_ui_main_option_id_wp_chart);
                    break;
                case 8:
                    optionView.setMainOptions(
                            com.google.android.material.R.attr.actionOverflowButtonStyle,
                            R.id.yozo_ui_main_option_id_wp_picture);
                    break;
                case 10:
                    optionView.setMainOptions(
                            com.google.android.material.R.attr.actionProviderClass,
                            R.id.yozo_ui_main_option_id_wp_shape);
                    break;
                default:
                    // With design mode on, the current main options stay as they are.
                    boolean designMode = (Boolean) getActionValue(387);
                    if (!designMode) {
                        optionView.setMainOptions(
                                com.google.android.material.R.attr.actionProviderClass,
                                R.id.yozo_ui_main_option_id_wp_shape);
                    }
                    break;
            }
        } else if (drawStyle == 2) {
            // If edit or table was already current it stays selected; otherwise table is selected.
            int curMainOptionId = optionView.currentMainOption();
            optionView.setMainOptions(com.google.android.material.R.attr.actionViewClass);
            if (curMainOptionId == R.id.yozo_ui_main_option_id_wp_edit || curMainOptionId == R.id.yozo_ui_main_option_id_wp_table) {
            } else {
                optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_table);
            }
        } else {
            Boolean isLBAssistantManager = (Boolean) getActionValue(388);
            // A null value counts as false.
            if (isLBAssistantManager != null && isLBAssistantManager.booleanValue()) {
                int curMainOptionId = optionView.currentMainOption();
                optionView.setMainOptions(com.google.android.material.R.attr.actionViewClass);
                if (curMainOptionId == R.id.yozo_ui_main_option_id_wp_edit || curMainOptionId == R.id.yozo_ui_main_option_id_wp_table) {
                } else {
                    optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_table);
                }

                // After the option set changes, an edit selection moves to another set and is
                // reselected. Both paths return so the code below does not run.
                if (curMainOptionId == R.id.yozo_ui_main_option_id_wp_edit) {
                    optionView.setMainOptions(com.google.android.material.R.attr.activityChooserViewStyle);
                    optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_edit);
                    return;
                }
                return;
            }
            // The resource is compared before and after the change, so switching to edit repaints
            // only when the option set actually changed.
            int curOptionId = optionView.currentMainOptionRes();
            boolean designMode = (Boolean) getActionValue(387);
            if (designMode) {
                optionView.setMainOptions(com.google.android.material.R.attr.alertDialogButtonGroupStyle);
            } else {
                optionView.setMainOptions(com.google.android.material.R.attr.actionModeWebSearchDrawable);
            }
            int newId = optionView.currentMainOptionRes();
            boolean paint = curOptionId != newId;
            optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_edit, paint);
        }
    }

    @Override
    public void onMainOptionSelected(int id, String tag) {
        showOption(id);

        // Nothing below runs while action 440 returns 0. The sign option hides the find layout
        // before action 408. Any other option performs 373 and then 319, in that order.
        if ((Integer) getActionValue(440) != 0) {
            if (id == R.id.yozo_ui_main_option_id_wp_sign) {
                ((AppFrameActivity) activity).hideFindLayout();
                performAction(408, null);
            } else {
                performAction(373, null);
                performAction(319, null);
            }
        }
    }

    @Override
    protected void onSwitchMode(boolean into) {
        super.onSwitchMode(into);
        if (into) {

            optionView.setMainOptions(com.google.android.material.R.attr.actionOverflowMenuStyle, R.id.yozo_ui_main_option_id_wp_file);
            // Entering the mode shows the file option set and hides the soft keyboard.
            activity.hideSoftInput();
        } else {
            // Leaving the mode restores the edit option set, performs 518, and then sends 397 to
            // the application with selection-mode arguments.
            optionView.setMainOptions(com.google.android.material.R.attr.actionModeWebSearchDrawable, R.id.yozo_ui_main_option_id_wp_edit);
            performAction(518, null);
            YozoApplication.getInstance().performActionFromApplication(397, new Object[]{1, CopyPasteMenuController.SELECTION_MODE, null});
        }
    }
    @Override
    public void preInit() {
        super.preInit();
        // Keep-screen-on follows the "screen_stay_on" preference, which defaults to false. The
        // flag is cleared explicitly so an earlier setting does not stay on the window.
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(activity);
        boolean screenStateSwitch = instance.getBooleanSPDefFalse("screen_stay_on");
        if (screenStateSwitch) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Chart-elements page: each control writes its action as soon as it changes, and setViewState
     * reads all of them back into the controls.
     */
    private class WPChartElemOption extends OptionAbstract implements View.OnClickListener, OptionGroupCheckbox
            .OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        private View detailView;
        private final OptionGroupCheckbox chartTitleCheck;
        private final OptionGroupCheckbox chartLegendCheck;
        private final OptionGroupRecyclerView chartLegendRecyclerView;
        private final View disableCheckTitle;
        private final View disableCheckLegend;
        private final TextView chartTitleText;
        private final OptionGroupCheckbox chartDataLebelCheck;
        private final OptionGroupRecyclerView locationRV;
        private View disableXAxis;
        private View disableYAxis;

        WPChartElemOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_elem));
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_chart_elem, null);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_xaxis).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_yaxis).setOnClickListener(this);
            disableXAxis = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_xaxis_unchecked);
            disableYAxis = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_yaxis_unchecked);
            chartTitleCheck = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_title_check);
            chartTitleText = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_title);
            disableCheckTitle = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_title_unchecked);

            chartLegendCheck = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_legend_check);
            chartLegendRecyclerView = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_legend_list);
            chartDataLebelCheck = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_label_check);
            disableCheckLegend = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_legend_list_unchecked);
            chartTitleText.setOnClickListener(this);
            chartLegendRecyclerView.setCallback(this);
            locationRV = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_title_location_list);
            locationRV.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object obj) {
            /*
             * 图表标题
             */
            Boolean isDsiplay = (Boolean) getActionValue(148);
            // The listener is detached while the box is set from the document, so restoring the
            // view does not fire onCheckedChanged and write action 148 back.
            chartTitleCheck.setOnCheckedChangeListener(null);
            chartTitleCheck.setChecked(isDsiplay);
            chartTitleCheck.setOnCheckedChangeListener(this);

            String title = (String) getActionValue(149);
            // The displayed text is always the title followed by the tip string.
            title += activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
            chartTitleText.setText(title);

            // While the title is off, the overlay covers the title row and the text cannot open
            // the dialog.
            if (isDsiplay) {
                disableCheckTitle.setVisibility(View.GONE);
                chartTitleText.setClickable(true);
            } else {
                disableCheckTitle.setVisibility(View.VISIBLE);
                chartTitleText.setClickable(false);
            }


            // Only 0 and 1 map to an item. Any other value leaves the location list's current
            // selection as it was.
            int value = (int) activity.getActionValue(150);
            int newTitlePositionId = -1;
            switch (value) {
                case 0:
                    newTitlePositionId = R.id.yozo_ui_option_id_chart_title_top;
                    break;
                case 1:
                    newTitlePositionId = R.id.yozo_ui_option_id_chart_title_cover;
                    break;
                default:
                    break;
            }
            if (newTitlePositionId != -1) {
                locationRV.setGroupCheckedItem(R.id.yozo_ui_option_id_chart_title_group, newTitlePositionId);
            }

            /*
             * 图例
             */
            Boolean isOpen = (Boolean) getActionValue(151);
            // Detached for the same reason as the title box, so action 151 is not written during
            // restore.
            chartLegendCheck.setOnCheckedChangeListener(null);
            chartLegendCheck.setChecked(isOpen);
            chartLegendCheck.setOnCheckedChangeListener(this);

            if (isOpen) {
                disableCheckLegend.setVisibility(View.GONE);
            } else {
                disableCheckLegend.setVisibility(View.VISIBLE);
            }

            // Codes 1 to 5 map to the legend items. Any other code falls back to right, the same
            // item as code 4.
            int position = (int) getActionValue(152);
            int newLegandPositionId = -1;
            switch (position) {
                case 1:
                    newLegandPositionId = R.id.yozo_ui_option_id_chart_legend_bottom;
                    break;
                case 2:
                    newLegandPositionId = R.id.yozo_ui_option_id_chart_legend_righttop;
                    break;
                case 3:
                    newLegandPositionId = R.id.yozo_ui_option_id_chart_legend_top;
                    break;
                case 4:
                    newLegandPositionId = R.id.yozo_ui_option_id_chart_legend_right;
                    break;
                case 5:
                    newLegandPositionId = R.id.yozo_ui_option_id_chart_legend_left;
                    break;
                default:
                    newLegandPositionId = R.id.yozo_ui_option_id_chart_legend_right;
                    break;
            }
            if (newLegandPositionId != -1) {
                chartLegendRecyclerView.setGroupCheckedItem(
                        R.id.yozo_ui_option_id_chart_legend_group, newLegandPositionId);
            }

            /*
             * 数据标签
             */
            Boolean isOpen4data = (Boolean) getActionValue(154);
            // Detached for the same reason, so action 154 is not written during restore.
            chartDataLebelCheck.setOnCheckedChangeListener(null);
            chartDataLebelCheck.setChecked(isOpen4data);
            chartDataLebelCheck.setOnCheckedChangeListener(this);

            /**
             * 坐标轴
             */
            disableXAxis.setVisibility(View.GONE);
            disableYAxis.setVisibility(View.GONE);
            int[] enables = (int[]) getActionValue(147);
            switch (enables[0]) {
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
        public void onClick(View view) {
            final int viewId = view.getId();
            switch (viewId) {
                case R.id.yozo_ui_wp_option_id_chart_elem_xaxis:
                case R.id.yozo_ui_wp_option_id_chart_elem_yaxis:
                    showOption(viewId);
                    break;
                case R.id.yozo_ui_wp_option_id_chart_elem_title:
                    final ChartTitleDialog chartTitleDialog = new ChartTitleDialog(activity,0);
                    chartTitleDialog.setOnTitleBackListener(new ChartTitleDialog.OnTitleBackListener() {
                        @Override
                        public void onTitleBack(String title) {
                            if (title == null || title.length() == 0) {
                                disableCheckTitle.setVisibility(View.VISIBLE);
                                chartTitleText.setClickable(false);
                                // An empty or null title unchecks the box with the listener
                                // detached, so only the UI changes and action 148 is not
                                // performed.
                                chartTitleCheck.setOnCheckedChangeListener(null);
                                chartTitleCheck.setChecked(false);
                                // Inside the anonymous class, this is the title listener, so the
                                // outer option is named explicitly.
                                chartTitleCheck.setOnCheckedChangeListener(WPChartElemOption.this);
                            } else {
                                disableCheckTitle.setVisibility(View.GONE);
                                chartTitleText.setClickable(true);
                            }
                            title += activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                            chartTitleText.setText(title);
                        }
                    });
                    chartTitleDialog.show();
                    // The keyboard is requested 100 ms after show() rather than right away.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chartTitleDialog.showKeyboard();
                        }
                    }, 100);

                    break;
            }
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox checkbox, boolean isChecked) {
            String title;
            switch (checkbox.getId()) {
                case R.id.yozo_ui_wp_option_id_chart_elem_title_check:
                    performAction(148, isChecked);
                    if (isChecked) {
                        title = (String) getActionValue(149);
                        title += activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        chartTitleText.setText(title);
                        disableCheckTitle.setVisibility(View.GONE);
                        chartTitleText.setClickable(true);
                        // Turning the title on re-sends the position selected in the location list
                        // to action 150, with top as 0 and cover as 1, the same mapping
                        // setViewState reads. If neither item is selected, it returns without
                        // writing.
                        int g = locationRV.getGroupCheckedItem(R.id.yozo_ui_option_id_chart_title_group);
                        if (g == R.id.yozo_ui_option_id_chart_title_top) {
                            activity.performAction(150, 0);
                        } else if (g == R.id.yozo_ui_option_id_chart_title_cover) {
                            activity.performAction(150, 1);
                        } else {
                            return;
                        }
                    } else {
                        // With the title off, only the tip string is shown.
                        title = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        chartTitleText.setText(title);
                        disableCheckTitle.setVisibility(View.VISIBLE);
                        chartTitleText.setClickable(false);
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_chart_elem_legend_check:
                    performAction(151, isChecked);
                    if (isChecked) {
                        disableCheckLegend.setVisibility(View.GONE);
                    } else {
                        disableCheckLegend.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_chart_elem_label_check:
                    performAction(154, isChecked);
                    break;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int group, int checkedId) {
            int value = -1;
            // This is the inverse of the legend mapping in setViewState; change both together. For
            // example, bottom sends 1 and righttop sends 2. The title-position items also arrive
            // here because locationRV shares this callback. They write action 150 and return
            // before action 152.
            switch (checkedId) {
                case R.id.yozo_ui_option_id_chart_legend_right:
                    value = 4;
                    break;
                case R.id.yozo_ui_option_id_chart_legend_bottom:
                    value = 1;
                    break;
                case R.id.yozo_ui_option_id_chart_legend_left:
                    value = 5;
                    break;
                case R.id.yozo_ui_option_id_chart_legend_top:
                    value = 3;
                    break;
                case R.id.yozo_ui_option_id_chart_legend_righttop:
                    value = 2;
                    break;
                case R.id.yozo_ui_option_id_chart_title_top:
                    activity.performAction(150, 0);
                    return;
                case R.id.yozo_ui_option_id_chart_title_cover:
                    activity.performAction(150, 1);
                    return;
                default:
                    return;
            }
            if (value != -1) {
                performAction(152, value);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int which, boolean checked) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int which) {
        }
    }

    /**
     * Document-structure page: the node list is read once, at construction.
     */
    private class WpStructTreeOption extends OptionAbstract implements View.OnClickListener,
            DocumentStructureAdapter.OnExpandOrCollapseListener {
        private View detailView;
        private List<MainApp.WPDocumentStructureParam> listText;
        private DocumentStructureAdapter<MainApp.WPDocumentStructureParam> mDocumentStructureTreeAdapter;

        WpStructTreeOption() {
            super(activity.getString(R.string.yozo_ui_wp_option_text_view_catalog));
            listText = MainApp.getInstance().getWpDocumentStructureNodeList();
            // With a null or empty list, the other layout is inflated and no adapter is created.
            if (listText == null || listText.size() == 0) {
                detailView = View.inflate(activity, insuftx.appcompat.R.style.Base_Widget_AppCompat_PopupMenu_Overflow, null);
            } else {
                detailView = View.inflate(activity, insuftx.appcompat.R.style.Base_Widget_AppCompat_PopupMenu, null);
                setDocumentStructureTreeData(detailView);
            }
        }

        private void setDocumentStructureTreeData(View view) {
            ListView mDocumentStructureTreeLv = view.findViewById(R.id.document_structure_listview);
            // The adapter starts from an empty node list; its content comes from
            // setStructureParams.
            List<TreeNode> allNodes = new ArrayList<>();
            try {
                mDocumentStructureTreeAdapter = new DocumentStructureAdapter<>(activity, mDocumentStructureTreeLv, allNodes, 1);
                mDocumentStructureTreeAdapter.setStructureParams(listText);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            mDocumentStructureTreeLv.setAdapter(mDocumentStructureTreeAdapter);
            mDocumentStructureTreeAdapter.setExpandListener(this);
            // 设置title跳转页面
            mDocumentStructureTreeAdapter.setItemClickListener(new BaseTreeAdapter.OnNodeClickListener() {
                @Override
                public void onClick(HashMap<Integer, Long> convertMap, TreeNode node, int position) {
                    // The clicked node's id is translated through convertMap into the long that is
                    // passed to action 446.
                    long childId = convertMap.get(node.getNodeId());
                    MainApp.getInstance().actionEvent(446, childId);
                }
            });
        }

        @Override
        public View getView() {
            return detailView;
        }


        @Override
        void setViewState(Object obj) {
            // The adapter is null when the document had no structure nodes at construction.
            if (mDocumentStructureTreeAdapter != null) {
                mDocumentStructureTreeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void onExpandOrCollapse() {

        }
    }
}
