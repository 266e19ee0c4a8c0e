/*
 * Holds the default slide name and the loading and finish status texts, each fetched once from
 * resources when the interface initializes.
 */
package emo.resource.slide;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

/**
 * 定义程序中用到的幻灯片默认名称及加载状态字符串
 * 
 *
 */
public interface SlideDefaultStrings {
    String defaultSlideName = MainApp.getResourceString(R.string.a0000_DEFAULT_SLIDE_NAME);
    String loadingString = MainApp.getResourceString(R.string.a0000_LOADING_STRING);
    String finishString = MainApp.getResourceString(R.string.a0000_FINISH_STRING);
}
