/*
 * Static helpers for the login screens: checking the format of a phone number and a password,
 * finding characters outside a permitted set, and telling from stored cookies whether a session
 * exists.
 */
package com.synolin.home.cloud.login;

import android.content.Context;

import com.synolin.tools.SharedPreferencesUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Cookie;

public class LoginUtil {

    //判断是否是手机号
    public static boolean isPhoneNumber(String number) {
        // Needs exactly 11 digits: a three-digit listed prefix such as 158, then eight more
        // digits. 154 is rejected because the third digit must be in 0-3 or 5-9.
        String PHONE_STR = "^((13[0-9])|(15[0-35-9])|(166)|(17[0-8])|(18[0-9])|(19)[8-9]|(147)|(145))\\d{8}$";
        Pattern p = Pattern.compile(PHONE_STR);
        return Pattern.matches(PHONE_STR, number);
    }

    /**
     * 验证密码是由字母数字组合的（必须包括数字和字母），
     * 正则表达式：^[a-zA-Z0-9]{6,12}$
     *
     * @param str
     * @return true为正确，false为错误
     */
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母

        // Both flags must be set. For example, "abc123" passes, "abcdef" has no digit, and "ab1"
        // is shorter than 6 characters.
        for (int i = 0; i < str.length(); i++) { //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) { //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        // Non-ASCII letters also set isLetter, but this regex then rejects them.
        String regex = "^[a-zA-Z0-9]{6,12}$";
        boolean isRight = isDigit && isLetter && str.matches(regex);
        return isRight;
    }

    // 判断字符串中是否含有字母、数字、汉字以外的字符，含有则返回true
    public static boolean isStringFilter(String name) {
        // Matches any character that is not an ASCII letter, an ASCII digit or in U+4E00 to
        // U+9FA5, so "ab_c" returns true.
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
        boolean result = m.find();
        System.out.println("isStringFilter = " + result);
        return result;
    }

    public static boolean isLoginState(Context mContext) {
        SharedPreferencesUtil mSharedPreferencesUtil = SharedPreferencesUtil.getInstance(mContext);
        List<Cookie> list = mSharedPreferencesUtil.getCookieListSP("cookie");
        if (list != null) {
            // Counts as logged in only when more than two cookies are stored under "cookie". A
            // missing list, or two or fewer cookies, gives false.
            return list.size() > 2;
        } else {
            return false;
        }
    }
}
