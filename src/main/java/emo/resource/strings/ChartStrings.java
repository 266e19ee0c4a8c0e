/*
 * Chart label constants, set once from MainApp resource lookups or shared button texts when the
 * interface first initializes, so they keep those values afterwards.
 */
package emo.resource.strings;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;
import emo.resource.common.CommonButtonStrings;

public interface ChartStrings {
   
    String seriesName = MainApp.getResourceString(R.string.yozo_chart_series);//系列

    String chartTitle = MainApp.getResourceString(R.string.yozo_ui_ss_option_name_chart_title);//图表标题

    /**
     * Holds the same text as the shared OK button label.
     */
    String seriesLabelKey = CommonButtonStrings.textOk;

    /**
     * Holds the same text as the shared Cancel button label.
     */
    String seriesValueKey = CommonButtonStrings.textCancel;

    String axisTitle = MainApp.getResourceString(R.string.yozo_ui_ss_option_name_chart_axis_title);//坐标轴标题
}
