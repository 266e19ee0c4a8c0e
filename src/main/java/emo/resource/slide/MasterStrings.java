/*
 * Holds one master-styles label, read once from resources when the interface initializes.
 */
package emo.resource.slide;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

/**
 * 定义程序中用到的母版样式字符串
 * 
 *
 */
public interface MasterStrings {
    String masterStyles10 = MainApp.getResourceString(R.string.a0000_MASTER_STYLES_10);
}
