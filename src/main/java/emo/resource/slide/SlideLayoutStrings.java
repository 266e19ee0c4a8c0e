/*
 * Holds the slide layout texts: header, footer and date labels, title and subtitle, and eight
 * numbered body strings. Each is read once from resources when the interface initializes and never
 * changes after that.
 */
package emo.resource.slide;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

/**
 * 定义程序中用到的常用的幻灯片布局的字符串
 * 
 *
 */
public interface SlideLayoutStrings {
    String header1 = MainApp.getResourceString(R.string.a0000_HEADER_1);
    String footer1 = MainApp.getResourceString(R.string.a0000_FOOTER_1);
    String date1 = MainApp.getResourceString(R.string.a0000_DATE_1);

    String titleString = MainApp.getResourceString(R.string.a0000_TITLE_STRING);
    String subtitleString = MainApp.getResourceString(R.string.a0000_SUBTITLE_STRING);
    /**
     * The eight body strings map one-to-one onto the keys BODY_STRING_1 to BODY_STRING_8, so
     * adding a ninth needs both a new key and a new field.
     */
    String bodyString1 = MainApp.getResourceString(R.string.a0000_BODY_STRING_1);
    String bodyString2 = MainApp.getResourceString(R.string.a0000_BODY_STRING_2);
    String bodyString3 = MainApp.getResourceString(R.string.a0000_BODY_STRING_3);
    String bodyString4 = MainApp.getResourceString(R.string.a0000_BODY_STRING_4);
    String bodyString5 = MainApp.getResourceString(R.string.a0000_BODY_STRING_5);
    String bodyString6 = MainApp.getResourceString(R.string.a0000_BODY_STRING_6);
    String bodyString7 = MainApp.getResourceString(R.string.a0000_BODY_STRING_7);
    String bodyString8 = MainApp.getResourceString(R.string.a0000_BODY_STRING_8);
}
