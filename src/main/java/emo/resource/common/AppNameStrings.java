/*
 * Holds application and undo labels as constants, each fetched once via MainApp.getResourceString
 * when the interface is first initialized.
 */
package emo.resource.common;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

/**
 * 定义程序中用到的 各名称字符串
 * 
 * 
 */

public interface AppNameStrings {
	String	textSpreadsheet	= MainApp.getResourceString(R.string.a0000_TEXT_SPREADSHEET);
	String	textWord		= MainApp.getResourceString(R.string.a0000_TEXT_WORD);
	String	textPresentation= MainApp.getResourceString(R.string.a0000_TEXT_PRESENTATION);
	/**
	 * Reads the same key as RevisionStrings.sheet, so a class implementing both must qualify the
	 * name.
	 */
	String sheet = MainApp.getResourceString(R.string.a0000_SHEET);
	String undoMoveApp = MainApp.getResourceString(R.string.a0000_UNDO_MOVE_APP);
}
