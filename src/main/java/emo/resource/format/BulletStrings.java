/*
 * Holds 104 strings for list formatting: three unnumbered list-kind strings, several labels, two
 * runs of character strings, and a seven-by-nine grid of outline texts. Every field is assigned
 * from MainApp.getResourceString, so none is a compile-time constant. All of them are evaluated
 * together, top to bottom, the first time any one of them is touched, and then stay fixed. As a
 * result, reading a single field performs all 104 lookups at once. A failure in any one lookup
 * stops the whole interface from initializing.
 */
package emo.resource.format;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

public interface BulletStrings {

	/**
	 * The three strings here have no number and are read before every other field in the
	 * interface.
	 */
	public static final String bulleted = MainApp.getResourceString(R.string.a0000_BULLETED);

	public static final String numbered = MainApp.getResourceString(R.string.a0000_NUMBERED);

	public static final String outlineNumbered = MainApp.getResourceString(R.string.a0000_OUTLINENUMBERED);

	/**
	 * Fields ending in Left read IDs ending in _L, and the rest of the ID is kept in the field
	 * name. For example, the field for ALIGNPOS_L is alignPosLeft.
	 */
	public static final String indentLeft = MainApp.getResourceString(R.string.a0000_INDENT_L);

	public static final String tabFollowLeft = MainApp.getResourceString(R.string.a0000_TABFOLLOW_L);

	public static final String listTab = MainApp.getResourceString(R.string.a0000_LISTTAB);

	/**
	 * nFormat maps to N_FORMAT with no suffix and sits between the tab labels and the
	 * numbering-style label.
	 */
	public static final String nFormat = MainApp.getResourceString(R.string.a0000_N_FORMAT);

	public static final String numStyleLeft = MainApp.getResourceString(R.string.a0000_NUMSTYLE_L);

	public static final String startAtLeft = MainApp.getResourceString(R.string.a0000_STARTAT_L);

	public static final String alignLeft = MainApp.getResourceString(R.string.a0000_ALIGN_L);

	public static final String alignPosLeft = MainApp.getResourceString(R.string.a0000_ALIGNPOS_L);
	/**
	 * The layoutData strings are numbered 0 to 2 to match LAYOUTDATA_0 through LAYOUTDATA_2, so a
	 * choice made by position has exactly three entries.
	 */
	public static final String layoutData0 = MainApp.getResourceString(R.string.a0000_LAYOUTDATA_0);
	public static final String layoutData1 = MainApp.getResourceString(R.string.a0000_LAYOUTDATA_1);
	public static final String layoutData2 = MainApp.getResourceString(R.string.a0000_LAYOUTDATA_2);
	/**
	 * startLevel is unnumbered and separates the layoutData run from the numberData run without
	 * belonging to either.
	 */
	public static final String startLevel = MainApp.getResourceString(R.string.a0000_START_LEVEL);
	/**
	 * numberData0 to numberData2 map one-to-one onto NUMBERDATA_0 to NUMBERDATA_2, giving another
	 * fixed set of three.
	 */
	public static final String numberData0 = MainApp.getResourceString(R.string.a0000_NUMBERDATA_0);
	public static final String numberData1 = MainApp.getResourceString(R.string.a0000_NUMBERDATA_1);
	public static final String numberData2 = MainApp.getResourceString(R.string.a0000_NUMBERDATA_2);

	/**
	 * styleNone is the only field between the numberData run and the nChar run.
	 */
	public static final String styleNone = MainApp.getResourceString(R.string.a0000_STYLENONE);
	/**
	 * nChar0 through nChar6 are seven entries, and each reads the N_CHAR_ ID with the same digit.
	 * For example, nChar4 reads N_CHAR_4.
	 */
	public static final String nChar0 = MainApp.getResourceString(R.string.a0000_N_CHAR_0);
	public static final String nChar1 = MainApp.getResourceString(R.string.a0000_N_CHAR_1);
	public static final String nChar2 = MainApp.getResourceString(R.string.a0000_N_CHAR_2);
	public static final String nChar3 = MainApp.getResourceString(R.string.a0000_N_CHAR_3);
	public static final String nChar4 = MainApp.getResourceString(R.string.a0000_N_CHAR_4);
	public static final String nChar5 = MainApp.getResourceString(R.string.a0000_N_CHAR_5);
	public static final String nChar6 = MainApp.getResourceString(R.string.a0000_N_CHAR_6);
	/**
	 * The nCharOther run has eight entries, 0 to 7, which is one more than the nChar run, so a
	 * loop over both runs cannot share a single upper bound.
	 */
	public static final String nCharOther0 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_0);
	public static final String nCharOther1 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_1);
	public static final String nCharOther2 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_2);
	public static final String nCharOther3 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_3);
	public static final String nCharOther4 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_4);
	public static final String nCharOther5 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_5);
	public static final String nCharOther6 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_6);
	public static final String nCharOther7 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_7);

	/**
	 * nCharAlt0 to nCharAlt6 read the very same resource IDs as nChar0 to nChar6. For example,
	 * nCharAlt3 and nChar3 both come from N_CHAR_3. They are still separate lookups, made a second
	 * time during initialization.
	 */
	public static final String nCharAlt0 = MainApp.getResourceString(R.string.a0000_N_CHAR_0);
	public static final String nCharAlt1 = MainApp.getResourceString(R.string.a0000_N_CHAR_1);
	public static final String nCharAlt2 = MainApp.getResourceString(R.string.a0000_N_CHAR_2);
	public static final String nCharAlt3 = MainApp.getResourceString(R.string.a0000_N_CHAR_3);
	public static final String nCharAlt4 = MainApp.getResourceString(R.string.a0000_N_CHAR_4);
	public static final String nCharAlt5 = MainApp.getResourceString(R.string.a0000_N_CHAR_5);
	public static final String nCharAlt6 = MainApp.getResourceString(R.string.a0000_N_CHAR_6);

	/**
	 * The outline texts form a grid: outlineTextXY reads OUTLINE_TEXT_X_Y, where X is the group
	 * from 0 to 6 and Y is the entry from 0 to 8. For example, outlineText35 is group 3, entry 5.
	 * Seven groups of nine give 63 strings.
	 */
	public static final String outlineText00 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_0);
	public static final String outlineText01 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_1);
	public static final String outlineText02 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_2);
	public static final String outlineText03 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_3);
	public static final String outlineText04 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_4);
	public static final String outlineText05 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_5);
	public static final String outlineText06 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_6);
	public static final String outlineText07 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_7);
	public static final String outlineText08 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_8);

	/**
	 * Group 1 repeats the layout of group 0: nine entries, 0 through 8, with no gaps.
	 */
	public static final String outlineText10 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_0);
	public static final String outlineText11 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_1);
	public static final String outlineText12 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_2);
	public static final String outlineText13 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_3);
	public static final String outlineText14 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_4);
	public static final String outlineText15 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_5);
	public static final String outlineText16 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_6);
	public static final String outlineText17 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_7);
	public static final String outlineText18 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_8);

	/**
	 * Group 2 also has entries 0 to 8, and outlineText28 reads OUTLINE_TEXT_2_8, the last entry of
	 * this group.
	 */
	public static final String outlineText20 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_0);
	public static final String outlineText21 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_1);
	public static final String outlineText22 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_2);
	public static final String outlineText23 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_3);
	public static final String outlineText24 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_4);
	public static final String outlineText25 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_5);
	public static final String outlineText26 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_6);
	public static final String outlineText27 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_7);
	public static final String outlineText28 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_8);

	/**
	 * Group 3 follows the same nine-entry pattern. Field names drop the underscore, and both
	 * indices are single digits, so the two digits always mean group then entry.
	 */
	public static final String outlineText30 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_0);
	public static final String outlineText31 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_1);
	public static final String outlineText32 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_2);
	public static final String outlineText33 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_3);
	public static final String outlineText34 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_4);
	public static final String outlineText35 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_5);
	public static final String outlineText36 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_6);
	public static final String outlineText37 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_7);
	public static final String outlineText38 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_8);

	/**
	 * Group 4 starts at outlineText40, which reads OUTLINE_TEXT_4_0, the first entry of group 4.
	 */
	public static final String outlineText40 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_0);
	public static final String outlineText41 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_1);
	public static final String outlineText42 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_2);
	public static final String outlineText43 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_3);
	public static final String outlineText44 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_4);
	public static final String outlineText45 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_5);
	public static final String outlineText46 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_6);
	public static final String outlineText47 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_7);
	public static final String outlineText48 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_8);

	/**
	 * Group 5 holds nine entries, from OUTLINE_TEXT_5_0 to OUTLINE_TEXT_5_8.
	 */
	public static final String outlineText50 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_0);
	public static final String outlineText51 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_1);
	public static final String outlineText52 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_2);
	public static final String outlineText53 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_3);
	public static final String outlineText54 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_4);
	public static final String outlineText55 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_5);
	public static final String outlineText56 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_6);
	public static final String outlineText57 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_7);
	public static final String outlineText58 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_8);

	/**
	 * Group 6 is the last one, and no field reads a group above 6 or an entry above 8, so this run
	 * closes the grid.
	 */
	public static final String outlineText60 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_0);
	public static final String outlineText61 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_1);
	public static final String outlineText62 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_2);
	public static final String outlineText63 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_3);
	public static final String outlineText64 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_4);
	public static final String outlineText65 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_5);
	public static final String outlineText66 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_6);
	public static final String outlineText67 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_7);
	public static final String outlineText68 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_8);

}
