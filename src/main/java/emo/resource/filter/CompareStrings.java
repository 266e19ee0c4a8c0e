/*
 * Gathers four label strings, thirteen numbered comparison-operator strings and two sort strings
 * as constants. Each field is filled by a MainApp.getResourceString call, so none is a
 * compile-time constant and none is inlined into callers. All of them are fetched in declaration
 * order the first time any field is read, and then stay fixed while the interface is loaded. If
 * one lookup throws, the interface fails to initialize and none of its fields can be read.
 */
package emo.resource.filter;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

public interface CompareStrings {

    public static final String allLabel = MainApp.getResourceString(R.string.a0000_ALL_STR);

    public static final String customLabel = MainApp.getResourceString(R.string.a0000_CUSTOM_STR);

    public static final String blankLabel = MainApp.getResourceString(R.string.a0000_BLANK_STR);

    public static final String noBlankLabel = MainApp.getResourceString(R.string.a0000_NO_BLANK_STR);

    /**
     * The operator strings run from 0 to 12 with no gaps, and each field's number matches its
     * resource ID, so compareOperator7 reads COMPARE_OPR7.
     */
    public static final String compareOperator0 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR0);

    public static final String compareOperator1 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR1);

    public static final String compareOperator2 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR2);

    public static final String compareOperator3 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR3);

    public static final String compareOperator4 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR4);

    public static final String compareOperator5 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR5);

    public static final String compareOperator6 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR6);

    public static final String compareOperator7 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR7);

    public static final String compareOperator8 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR8);

    public static final String compareOperator9 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR9);

    public static final String compareOperator10 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR10);

    public static final String compareOperator11 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR11);

    public static final String compareOperator12 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR12);

    /**
     * The two sort strings are not part of the operator numbering and are the last two lookups
     * made during initialization.
     */
    public static final String sortAscending = MainApp.getResourceString(R.string.a0000_SORT_ASCENDING);

    public static final String sortDescending = MainApp.getResourceString(R.string.a0000_SORT_DECENDING);

}
