/*
 * Exposes a single label string, looked up through MainApp once when the interface first
 * initializes.
 */
package emo.resource.filter;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

public interface SumFieldStrings {
    public static final String sumFieldNameLabel = MainApp.getResourceString(R.string.a0000_SUMFIELD_NAME_STRING_LABEL);
}
