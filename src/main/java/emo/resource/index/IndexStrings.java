/*
 * Holds the error and heading messages for tables of contents, indexes and bookmarks, each read
 * once from resources when the interface initializes.
 */
package emo.resource.index;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

/**
 * 目录和索引中用到的公共资源集合
 * 
 * 
 */
public interface IndexStrings {
	String	noEntryFoundError		= MainApp.getResourceString(R.string.a0000_NO_ENTRY_FOUND_ERROR);
	String	noTocEntryFoundError	= MainApp
			.getResourceString(R.string.a0000_NO_TOC_ENTRY_FOUND_ERROR);
	String	heading					= MainApp.getResourceString(R.string.a0000_HEADING);

	/**
	 * These three error texts use separate keys from the no-entry messages above.
	 */
	String bookmarkError = MainApp.getResourceString(R.string.a0000_BOOKMARK_ERROR);
	String tocError = MainApp.getResourceString(R.string.a0000_TOC_ERROR);
	String indexError = MainApp.getResourceString(R.string.a0000_INDEX_ERROR);

}
