/*
 * Holds the labels and text fragments used to describe recorded revisions: column titles, change
 * kinds, move wording and punctuation. Each value is read once via MainApp.getResourceString as
 * the interface initializes, in declaration order, and stays fixed. The fields are run-time
 * values, not compile-time constants, so using classes read them at run time rather than inlining
 * copies.
 */
package emo.resource.units;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

/**
 * 定义程序中用到的与修订记录有关的字符串
 * 
 * 
 */

public interface RevisionStrings {
	String	actionNumber		=	MainApp.getResourceString(R.string.a0000_ACTIONNUMBER);
	String	date2		=	MainApp.getResourceString(R.string.a0000_DATE_2);
	String	time2	=	MainApp.getResourceString(R.string.a0000_TIME_2);
	String	author			=	MainApp.getResourceString(R.string.a0000_AUTHOR);
	String	change		=	MainApp.getResourceString(R.string.a0000_CHANGE);
	/**
	 * Reads the same key as AppNameStrings.sheet. A class implementing both interfaces gets an
	 * ambiguous-reference compile error on a bare sheet and must qualify it.
	 */
	String	sheet		=	MainApp.getResourceString(R.string.a0000_SHEET);
	String	range	=	MainApp.getResourceString(R.string.a0000_RANGE);
	String	newValue	=	MainApp.getResourceString(R.string.a0000_NEWVALUE);
	String	oldValue		=	MainApp.getResourceString(R.string.a0000_OLDVALUE);

	/**
	 * Change-kind and move texts follow. Singular and plural forms, such as movedCell and
	 * movedCells, are separate keys, so the choice between them is left to the code that uses
	 * them.
	 */
	String	cellChange		=	MainApp.getResourceString(R.string.a0000_CELLCHANGE)	;
	String	rangeMove	=	MainApp.getResourceString(R.string.a0000_RANGEMOVE)	;
	String	rowInsert		=	MainApp.getResourceString(R.string.a0000_ROWINSERT)	;
	String	rowDelete	=	MainApp.getResourceString(R.string.a0000_ROWDELETE)	;
	String	columnInsert			=	MainApp.getResourceString(R.string.a0000_COLUMNINSERT)	;
	String	columnDelete		=	MainApp.getResourceString(R.string.a0000_COLUMNDELETE)	;
	String	changedCell			=	MainApp.getResourceString(R.string.a0000_CHANGEDCELL)	;
	String	from			=	MainApp.getResourceString(R.string.a0000_FROM)	;
	String	to			=	MainApp.getResourceString(R.string.a0000_TO)	;
	String	movedCell			=	MainApp.getResourceString(R.string.a0000_MOVEDCELL)	;
	String	movedCells			=	MainApp.getResourceString(R.string.a0000_MOVEDCELLS)	;
	String	toCell			=	MainApp.getResourceString(R.string.a0000_TOCELL)	;
	String	toCells			=	MainApp.getResourceString(R.string.a0000_TOCELLS)	;
	String endString1			=	MainApp.getResourceString(R.string.a0000_ENDSTRING1)	;
	String	endString2			=	MainApp.getResourceString(R.string.a0000_ENDSTRING2)	;
	String	endString3			=	MainApp.getResourceString(R.string.a0000_ENDSTRING3)	;

	String history =	MainApp.getResourceString(R.string.a0000_HISTORY)	;
	String	black2			=	MainApp.getResourceString(R.string.a0000_BLACK_2)	;

	String sheetMove 	=	MainApp.getResourceString(R.string.a0000_SHEETMOVE)	;
	String movedSheet =	MainApp.getResourceString(R.string.a0000_MOVEDSHEET)	;
	String	toSheet		=	MainApp.getResourceString(R.string.a0000_TOSHEET)	;
	String	movedColumn	=	MainApp.getResourceString(R.string.a0000_MOVEDCOLUMN)	;
	String	toColumn =	MainApp.getResourceString(R.string.a0000_TOCOLUMN)	;
	String	movedRow	=	MainApp.getResourceString(R.string.a0000_MOVEDROW)	;
	String	toRow		=	MainApp.getResourceString(R.string.a0000_TOROW)	;


	/**
	 * Punctuation is looked up like the words, so texts built from these pieces take their commas,
	 * dots and quote from the same resources.
	 */
	String comma =	MainApp.getResourceString(R.string.a0000_COMMA);
	String dot =	MainApp.getResourceString(R.string.a0000_DOT);
	String rightQuot =	MainApp.getResourceString(R.string.a0000_RIGHT_QUOT);
}
