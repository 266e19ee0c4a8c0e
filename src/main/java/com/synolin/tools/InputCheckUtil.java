package com.synolin.tools;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseApplication;
import com.synolin.home.cloud.login.LoginUtil;

import java.util.regex.Pattern;

/**
 * Checks of what the user types: passwords, file and folder names.
 */
public class InputCheckUtil {
    /** Characters a file or folder name can't hold. */
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[\\\\/:*?\"<>|]");

    /**
     * "" when the password keeps the account rule (6 to 12 letters and digits, both present, the
     * rule registration checks too), else the message to show.
     */
    public static String CheckPwd(String pwd) {
        if (pwd == null || pwd.isEmpty()) {
            return BaseApplication.getContext().getString(R.string.yozo_ui_input_pwd);
        }
        if (!LoginUtil.isLetterDigit(pwd)) {
            return BaseApplication.getContext().getString(R.string.yozo_ui_warning_pls_reenter_pwd_with_pwd_rule);
        }
        return "";
    }

    public static boolean isSpecialChar(String name) {
        return name != null && SPECIAL_CHAR.matcher(name).find();
    }

    /**
     * True when the text holds an emoji or another character outside the basic plane.
     */
    public static boolean containEmojiChar(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
