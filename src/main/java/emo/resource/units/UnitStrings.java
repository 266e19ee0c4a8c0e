/*
 * Holds measurement-unit labels, a few color-object names and an account string, each read once
 * through MainApp.getResourceString when the interface initializes and unchanged afterwards.
 */
package emo.resource.units;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

/**
 * 定义程序中用到的度量单位、颜色名称等字符串
 * 
 * 
 */

public interface UnitStrings {
	/**
	 * There are nine unit labels, each reading one key and named after its MEASUREUNIT_ key
	 * suffix.
	 */
	String	measureUnitIn		=	MainApp.getResourceString(R.string.a0000_MEASUREUNIT_IN);
	String	measureUnitCm		=	MainApp.getResourceString(R.string.a0000_MEASUREUNIT_CM);
	String	measureUnitMm		=	MainApp.getResourceString(R.string.a0000_MEASUREUNIT_MM);
	String	measureUnitPt		=	MainApp.getResourceString(R.string.a0000_MEASUREUNIT_PT);
	String	measureUnitPich		=	MainApp.getResourceString(R.string.a0000_MEASUREUNIT_PICH);
	String	measureUnitChar		=	MainApp.getResourceString(R.string.a0000_MEASUREUNIT_CHAR);
	String	measureUnitPixel	=	MainApp.getResourceString(R.string.a0000_MEASUREUNIT_PIXEL);
	String	measureUnitLine		=	MainApp.getResourceString(R.string.a0000_MEASUREUNIT_LINE);
	String	measureUnitCharLine	=	MainApp.getResourceString(R.string.a0000_MEASUREUNIT_CHARLINE);

	/**
	 * The colorObj numbers copy the key suffixes and are not consecutive, so a skipped number
	 * means there is no field for it, not an empty one.
	 */
	String	colorObj0			=	MainApp.getResourceString(R.string.a0000_COLOROBJ0);
	String	colorObj5			=	MainApp.getResourceString(R.string.a0000_COLOROBJ5);
	String	colorObj6			=	MainApp.getResourceString(R.string.a0000_COLOROBJ6);
	String	colorObj8			=	MainApp.getResourceString(R.string.a0000_COLOROBJ8);
	String	colorObj9			=	MainApp.getResourceString(R.string.a0000_COLOROBJ9);
	String	colorObj11			=	MainApp.getResourceString(R.string.a0000_COLOROBJ11);

	String accountString = MainApp.getResourceString(R.string.a0000_ACCOUNTSTRING);
}
