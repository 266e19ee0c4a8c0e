/*
 * Holds the click-to-add prompt texts for the slide, title, text, subtitle and notes placeholders,
 * each read once from resources when the interface is first initialized.
 */
package emo.resource.slide;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

/**
 * 定义程序中用到的常用的占位符字符串
 * 
 *
 */
public interface PlaceholderStrings {
    String clickToAddSlide = MainApp.getResourceString(R.string.a0000_CLICK_TO_ADD_SLIDE);
    String clickToAddTitle = MainApp.getResourceString(R.string.a0000_CLICK_TO_ADD_TITLE);
    String clickToAddText = MainApp.getResourceString(R.string.a0000_CLICK_TO_ADD_TEXT);
    String clickToAddSubtitle = MainApp.getResourceString(R.string.a0000_CLICK_TO_ADD_SUBTITLE);
    String clickToAddNotes = MainApp.getResourceString(R.string.a0000_CLICK_TO_ADD_NOTES);
}
