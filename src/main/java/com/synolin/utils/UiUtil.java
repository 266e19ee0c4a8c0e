/*
 * Reports whether the default locale's language, read once at class load, contains "zh".
 */
package com.synolin.utils;

import java.util.Locale;

public class UiUtil {

    private static final boolean IS_CHINESE_VERSION = Locale.getDefault().getLanguage().contains("zh");

    private UiUtil() {}

    public static boolean isChineseVersion() {
        return IS_CHINESE_VERSION;
    }
}
