package com.synolin.tools;

import com.synolin.home.cloud.login.LoginUtil;

import java.util.regex.Pattern;

/**
 * Contact checks of the feedback form.
 */
public class ValidationUtils {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** The same mobile number rule as the sign-in screens. */
    public static boolean isPhoneNumber(String text) {
        return text != null && LoginUtil.isPhoneNumber(text.trim());
    }
}
