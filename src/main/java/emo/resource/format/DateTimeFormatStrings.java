/*
 * Provides three format strings, for date, for time and for combined time and date. Each is split
 * across two source lines but is still a single MainApp lookup, made once at interface
 * initialization.
 */
package emo.resource.format;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

public interface DateTimeFormatStrings {

	public static final String barDateFormat = MainApp
			.getResourceString(R.string.a0000_BAR_DATE_FORMAT);

	public static final String barTimeFormat = MainApp
			.getResourceString(R.string.a0000_BAR_TIME_FORMAT);

	public static final String barTimeDateFormat = MainApp
			.getResourceString(R.string.a0000_BAR_TIME_DATE_FORMAT);
}
