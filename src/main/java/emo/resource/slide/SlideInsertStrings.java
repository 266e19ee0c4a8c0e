/*
 * Holds one label for inserting slides from a file, read once from resources.
 */
package emo.resource.slide;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

/**
 * 定义程序中插入幻灯片用到的字符串
 * 
 *
 */
public interface SlideInsertStrings {
    public static final String insertFileSlide = MainApp.getResourceString(R.string.a0000_INSERT_FILE_SLIDE);
}
