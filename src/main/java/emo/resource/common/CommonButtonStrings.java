/*
 * Holds the OK and Cancel button labels, each read once from resources when the interface is first
 * initialized.
 */
package emo.resource.common;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

/**
 * 定义程序中用到的常用的按钮字符串
 * 
 * 
 */

public interface CommonButtonStrings {
	String	textOk		=		MainApp.getResourceString(R.string.a0000_TEXT_OK);
	String	textCancel	=		MainApp.getResourceString(R.string.a0000_TEXT_CANCEL);

}
