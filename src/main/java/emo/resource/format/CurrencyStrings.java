/*
 * Holds two strings, a currency text and a date format text, each read once through MainApp when
 * the interface initializes.
 */
package emo.resource.format;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

public interface CurrencyStrings {

    public static final String currency = MainApp.getResourceString(R.string.a0000_CURRENCY);

    public static final String dateFormat = MainApp.getResourceString(R.string.a0000_DATEFORMAT);
}
