/*
 * Supplies one icon title string, looked up once through MainApp on initialization.
 */
package emo.resource.icon;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

public interface IconStrings {
    public static final String iconTitle = MainApp.getResourceString(R.string.a0000_ICONTITLE);
}
