/*
 * Holds one resource string, read through MainApp once when this interface initializes.
 */
package emo.resource.content;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

public interface ContentStrings {
	public static final String content146 = MainApp.getResourceString(R.string.a0000_CON146);
}
