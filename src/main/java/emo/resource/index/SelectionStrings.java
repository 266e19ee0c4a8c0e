/*
 * Exposes the selected-text string resource as a shared constant.
 */
package emo.resource.index;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

public interface SelectionStrings {
	/**
	 * Looked up once, when the interface is first initialized, not on each read.
	 */
	public final static String selectedText = MainApp
			.getResourceString(R.string.a0000_SELECTEDTEXT);
}
