/*
 * Exposes one localized insert message, looked up through MainApp.getResourceString when the
 * interface is first initialized.
 */
package emo.resource.index;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

public interface InsertMessages {
    public static final String insertMessage = MainApp.getResourceString(R.string.a0000_INSERT_2);

}
