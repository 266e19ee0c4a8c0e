/*
 * Exposes one string, read once through MainApp when this interface is first initialized.
 */
package emo.resource.format;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

public interface WatermarkStrings {

    public static final String setWatermark = MainApp.getResourceString(R.string.a0000_SET_WATERMARK);

}
