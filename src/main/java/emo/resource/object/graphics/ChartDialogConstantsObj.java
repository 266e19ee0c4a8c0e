/*
 * Shared label arrays for chart dialogs: fixed alignment and curve-type labels, plus localized
 * arrays read through MainApp when the interface is first initialized.
 */
package emo.resource.object.graphics;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

/**
 * 图表对象共通资源配置类
 */
public interface ChartDialogConstantsObj {
    /**
     * Labels in order: left, center, right, justified, distributed.
     */
    String[] stringHor = {"靠左", "居中", "靠右", "两端对齐", "分散对齐"};
    String[] stringVer = {"靠上", "居中", "靠下", "两端对齐", "分散对齐"};
    /**
     * Read once when the interface is initialized, so MainApp resources must be ready before first
     * access.
     */
    String[] QUARTERS = {MainApp.getResourceString(R.string.yozo_chart_pg_default_data_quarters1),
            MainApp.getResourceString(R.string.yozo_chart_pg_default_data_quarters2),
            MainApp.getResourceString(R.string.yozo_chart_pg_default_data_quarters3),
            MainApp.getResourceString(R.string.yozo_chart_pg_default_data_quarters4)};
    
    String[] WAY = {MainApp.getResourceString(R.string.yozo_chart_pg_default_data_way1),
            MainApp.getResourceString(R.string.yozo_chart_pg_default_data_way2),
            MainApp.getResourceString(R.string.yozo_chart_pg_default_data_way3)};
    /**
     * Labels in order: linear, logarithmic, polynomial, power, exponential, moving average.
     */
    String[] TP_LABLE_NAME = {"线性", "对数", "多项式", "乘幂", "指数", "移动平均"};
}
