/*
 * Supplies one title string, read once through MainApp at interface initialization.
 */
package emo.resource.filter;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

public interface TitleStrings {
    public static final String title1 = MainApp.getResourceString(R.string.a0000_TITLE_1);
}
