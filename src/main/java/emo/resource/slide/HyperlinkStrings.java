/*
 * Holds two combo box title labels, each read once from resources when the interface initializes.
 */
package emo.resource.slide;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

/**
 * 定义程序中用到的常用的超链接字符串
 * 
 *
 */
public interface HyperlinkStrings {
    /**
     * The explicit public static final modifiers are already implied in an interface and change
     * nothing.
     */
    public static final String clickHyperlinkComboboxTitle = MainApp
            .getResourceString(R.string.a0000_CLICK_HYPERLINK_COMBOBOX_TITLE_5);
    public static final String clickObjectComboboxTitle = MainApp.getResourceString(R.string.a0000_CLICK_OBJECT_COMBOBOX_TITLE);
}
