/*
 * Holds localized error and sequence-error message strings, each looked up by resource id through
 * MainApp.getResourceString when the interface is first initialized, so callers read them as
 * shared constants.
 */
package emo.resource.index;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

public interface ErrorMessages {
    /**
     * These are not compile-time constants, so callers read the looked-up value at runtime instead
     * of having it inlined.
     */
    public static final String error1 = MainApp.getResourceString(R.string.a0000_ERROR1_1);
    public static final String error2 = MainApp.getResourceString(R.string.a0000_ERROR2_1);
    public static final String error3 = MainApp.getResourceString(R.string.a0000_ERROR3_1);

    public static final String seqError1 = MainApp.getResourceString(R.string.a0000_SEQ_ERROR1);
    public static final String seqError2 = MainApp.getResourceString(R.string.a0000_SEQ_ERROR2);

}
