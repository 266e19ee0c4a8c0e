/*
 * Builds spreadsheet number-format codes and applies them to the selected cells of a workbook.
 * applyFormat either installs a category's default code through buildBuiltinFormat, or, for the
 * adjustment codes, reads the active cell's format and recovers its decimal count, currency index
 * and negative style with the static parsers. It then resets to the category default and lets
 * applySetting rebuild the code. Rebuilding runs through buildFormat, which starts a "0" digit
 * buffer and hands it to the number, currency, accounting, percent or scientific builder, each
 * writing sectionFormats and formatCode. All steps share the mutable fields of one object,
 * normally the static instance, so settings left by one call are seen by the next.
 */
package emo.format;

import emo.style.CellStyle;
import emo.commonkit.format.FormatScanner;
import emo.commonkit.format.FormatTypes;
import emo.commonkit.format.NumberSymbols;
import emo.commonkit.Commands;
import emo.doors.CellRange;
import emo.doors.edit.EditGroup;
import emo.iface.sheet.Sheet;
import emo.iface.sheet.BookControl;
import emo.resource.object.ss.SSResourceObjectCons;
import emo.ss.view.style.CellStyles;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class NumberFormatter {
	
    /**
     * Shared instance; its fields keep the last derived settings from one call to the next.
     */
    public static NumberFormatter instance = new NumberFormatter();
    /**
     * Current format code; the builders overwrite it, and on the adjustment path it becomes the
     * code of the returned style.
     */
    private String formatCode = "General";
    /**
     * Category of formatCode as assigned in buildBuiltinFormat: 0 general, 1 number, 2 currency, 3
     * accounting, 4 date, 5 time, 6 percent, 7 fraction, 8 scientific, 9 text, 10 special.
     */
    private int formatCategory = 0;
    /**
     * Digit pattern under construction; buildFormat recreates it on every rebuild, and the section
     * builders prepend the integer part to it in place.
     */
    private StringBuffer formatBuffer;
    /**
     * Candidate codes indexed by negative style for number and currency; the accounting builder
     * instead uses the first four as the positive, negative, zero and text sections of one code.
     */
    private String[] sectionFormats = new String[] { "", "", "", "", "" };
    private String currencyFormat;
    private String currencySymbol;
    /**
     * Decimal digits written after the separator; the step case in applySetting keeps it at zero
     * or above.
     */
    private int decimalPlaces = 2;
    private boolean useThousands;
    /**
     * Selects which of the five sectionFormats variants becomes formatCode; negativeStyleOf yields
     * values 0 to 4.
     */
    private int negativeStyle = 0;
    /**
     * Index into the SSResourceObjectCons currency tables; 0 is also what findCurrencyIndex
     * returns when it recognizes no currency.
     */
    private int currencyIndex = 0;

    
    /**
     * Concatenates count copies of input, so (3, "?") gives "???" and a zero or negative count
     * gives an empty string.
     */
    private String repeatString(int count, String input) {
        String s = "";
        for (int i = 0; i < count; i++) {
            s = s + input;
        }
        return s;
    }

    /**
     * Builds the five negative-number variants of the plain number format
     * and picks the one selected by the negative style.
     */
    private void buildNumberSections() {
        // Prepends the integer part to the buffer built by buildFormat: "#,##" turns "0.00" into
        // "#,##0.00", while "#" gives "#0.00".
        if (this.useThousands) {
            this.formatBuffer.insert(0, "#,##");
        } else {
            this.formatBuffer.insert(0, "#");
        }
        String base = this.formatBuffer.toString();
        // Styles 0 to 4 are red with minus, plain, red without minus, parentheses, and red
        // parentheses; the "_ " and "_)" pads reserve space on positives. With base "#,##0.00",
        // style 3 becomes "#,##0.00_);(#,##0.00)".
        this.sectionFormats[0] = base + "_ ;[Red]-" + base + "_ ";
        this.sectionFormats[1] = base + "_ ";
        this.sectionFormats[2] = base + ";[Red]" + base;
        this.sectionFormats[3] = base + "_);(" + base + ")";
        this.sectionFormats[4] = base + "_);[Red](" + base + ")";
        // No range check is made here, so negativeStyle must already be 0 to 4 when this runs.
        this.formatCode = this.sectionFormats[this.negativeStyle];
    }

    /**
     * Every rebuild starts from a fresh "0" plus, when decimals are wanted, the locale decimal
     * separator and decimalPlaces zeros; with 3 places and '.' as separator the buffer is "0.000".
     * Categories other than 1, 2, 3, 6 and 8 match no case and leave formatCode as it was.
     */
    private void buildFormat(int type) {
        this.formatBuffer = new StringBuffer("0");
        if (this.decimalPlaces >= 1) {
            this.formatBuffer.append(NumberSymbols.getDecimalSeparator());
            this.formatBuffer.append(repeatString(this.decimalPlaces, "0"));
        }
        switch (type) {
        case 1:
            buildNumberSections();
            break;
        case 2:
            buildCurrencySections();
            break;
        case 3:
            buildAccountingSections();
            break;
        case 6:
            buildPercentFormat();
            break;
        case 8:
            buildScientificFormat();
        }
    }

    /**
     * Checks whether the format type reported for the string is 3 or 4.
     * @param formatString the format string to check
     * @return true if the format type is 3 or 4
     */
    public static boolean isDateFormat(String formatString) {
        int type = FormatTypes.typeOf(formatString);
        return type == 3 || type == 4;
    }

    /**
     * Counts decimal places in a format string by looking for ".0" sequence.
     * @param formatString the format string to analyze
     * @return number of decimal places, or 0 if none
     */
    public static int countDecimals(String formatString) {
        // Looks for a literal dot followed by zero, regardless of the locale separator, and counts
        // the run of zeros after the first such dot: "#,##0.000_ " gives 3, "0.00%" gives 2, while
        // "0.E+00" and "General" give 0.
        int dotPos = formatString.indexOf(".0");
        if (dotPos == -1) {
            return 0;
        }
        int count = 0;
        for (int i = dotPos + 1; i < formatString.length() && formatString.charAt(i) == '0'; i++) {
            count++;
        }
        return count;
    }

    /**
     * Resets the format to the default code of the category the type belongs to.
     * @param book the workbook control
     * @param type the format type
     * @param newController the setting value
     * @return a CellStyle with the applied format code
     */
    private CellStyle buildBuiltinFormat(BookControl book, int type, Object newController) {
        // Each case writes the same default code and category into both the returned style and
        // this object's fields, so later builders and applyFromSheetCell see the category just
        // chosen. A type matching no case, such as 206, returns a style with hasFormat set and
        // leaves formatCode and formatCategory unchanged.
        CellStyle cellStyle = new CellStyle();
        cellStyle.hasFormat = true;
        switch (type) {
        // Within each group the first code installs the default on its own, and the others are
        // adjustment codes that are reset to the same default here before applySetting modifies
        // the fields.
        case 183: // scientific
        case 184:
            cellStyle.formatCode = this.formatCode = "0.00E+00";
            this.formatCategory = 8;
            cellStyle.formatCategory = 8;
            break;
        case 179: // number
        case 180: 
        case 181: 
        case 182: 
            cellStyle.formatCode = this.formatCode = "0.00";
            this.formatCategory = 1;
            cellStyle.formatCategory = 1;
            break;
        case 185: // fraction
        case 186:
            // The first entry of the fraction table serves as the fraction default, in the same
            // way the special, date and time tables supply theirs below.
            cellStyle.formatCode = this.formatCode = SSResourceObjectCons.stringFractionFormat[0];
            this.formatCategory = 7;
            cellStyle.formatCategory = 7;
            break;
        case 187: // currency
        case 188: 
        case 189: 
        case 190: 
        case 191: 
            // The fullwidth yen sign in this default is what findCurrencyIndex maps back to index
            // 1 when the code is read from a cell later.
            cellStyle.formatCode = this.formatCode = "\uffe5#,##0.00;\uffe5-#,##0.00";
            this.formatCategory = 2;
            cellStyle.formatCategory = 2;
            break;
        case 192: // accounting
        case 193: 
        case 194: 
        case 195: 
            cellStyle.formatCode = this.formatCode = "_ \uffe5* #,##0.00_ ;_ \uffe5* -#,##0.00_ ;_ \uffe5* \"-\"??_ ;_ @_ ";
            this.formatCategory = 3;
            cellStyle.formatCategory = 3;
            break;
        case 207: // special
        case 208:
            cellStyle.formatCode = this.formatCode = SSResourceObjectCons.stringSpecialFormat[0];
            this.formatCategory = 10;
            cellStyle.formatCategory = 10;
            break;
        case 196: // percent
        case 197:
        case 198:
        case 199:
            cellStyle.formatCode = this.formatCode = "0.00%";
            this.formatCategory = 6;
            cellStyle.formatCategory = 6;
            break;
        case 204: // text
            cellStyle.formatCode = this.formatCode = "@";
            this.formatCategory = 9;
            cellStyle.formatCategory = 9;
            break;
        case 205: // general
            cellStyle.formatCode = this.formatCode = "General";
            this.formatCategory = 0;
            cellStyle.formatCategory = 0;
            break;
        case 200: // date
        case 201:
            // Date and time defaults come from tables chosen by the JVM default locale.
            cellStyle.formatCode = this.formatCode = dateFormats()[0];
            this.formatCategory = 4;
            cellStyle.formatCategory = 4;
            break;
        case 202: // time
        case 203:
            cellStyle.formatCode = this.formatCode = timeFormats()[0];
            this.formatCategory = 5;
            cellStyle.formatCategory = 5;
        }
        return cellStyle;
    }

    /**
     * Builds currency format sections; the symbol placement comes from
     * SSResourceObjectCons.type for the selected currency.
     */
    private void buildCurrencySections() {
        String formatSymbol;
        if (this.useThousands) {
            this.formatBuffer.insert(0, "#,##");
        } else {
            this.formatBuffer.insert(0, "#");
        }
        // currencySymbol takes the first space-separated token of the currency name, "R$" gets a
        // trailing space, and index 0 gets an empty symbol.
        if (this.currencyIndex != 0) {
            String currencyToken = new StringTokenizer(SSResourceObjectCons.stringCurrency[this.currencyIndex], " ").nextToken();
            this.currencySymbol = currencyToken;
            if (currencyToken.equals("R$")) {
                this.currencySymbol = "R$ ";
            }
        } else {
            this.currencySymbol = "";
        }
        byte symbolPosition;
        // Indexes covered by the type table take their placement code and format symbol from the
        // tables; any later index falls back to a "[$name]" tag built from stringCurrency with
        // placement 4, so the index must lie within stringCurrency.
        if (this.currencyIndex < SSResourceObjectCons.type.length) {
            symbolPosition = SSResourceObjectCons.type[this.currencyIndex];
            this.currencyFormat = SSResourceObjectCons.formatSym[this.currencyIndex];
        } else {
            this.currencyFormat = "[$" + SSResourceObjectCons.stringCurrency[this.currencyIndex] + "]";
            symbolPosition = 4;
        }
        // Each placement builds the five variants in the same style order as buildNumberSections.
        // With symbol text C and buffer "#,##0.00", placement 0 and style 3 give
        // "C#,##0.00_);(C#,##0.00)". A placement outside 0 to 11 leaves sectionFormats as the
        // previous build left them.
        switch (symbolPosition) {
        case 0:
            formatSymbol = this.currencyFormat + this.formatBuffer.toString();
            this.sectionFormats[0] = formatSymbol + ";[Red]-" + formatSymbol;
            this.sectionFormats[1] = formatSymbol;
            this.sectionFormats[2] = formatSymbol + ";[Red]" + formatSymbol;
            this.sectionFormats[3] = formatSymbol + "_);(" + formatSymbol + ")";
            this.sectionFormats[4] = formatSymbol + "_);[Red](" + formatSymbol + ")";
            break;
        case 1:
            formatSymbol = this.currencyFormat + this.formatBuffer.toString();
            this.sectionFormats[0] = formatSymbol + ";[Red]-" + formatSymbol;
            this.sectionFormats[1] = formatSymbol + ";-" + formatSymbol;
            this.sectionFormats[2] = formatSymbol + ";[Red]" + formatSymbol;
            this.sectionFormats[3] = formatSymbol + "_);(" + formatSymbol + ")";
            this.sectionFormats[4] = formatSymbol + "_);[Red](" + formatSymbol + ")";
            break;
        case 2:
            formatSymbol = this.currencyFormat + " " + this.formatBuffer.toString();
            this.sectionFormats[0] = formatSymbol + ";[Red]-" + formatSymbol;
            this.sectionFormats[1] = formatSymbol + ";-" + formatSymbol;
            this.sectionFormats[2] = formatSymbol + ";[Red]" + formatSymbol;
            this.sectionFormats[3] = formatSymbol + "_);(" + formatSymbol + ")";
            this.sectionFormats[4] = formatSymbol + "_);[Red](" + formatSymbol + ")";
            break;
        case 3:
            formatSymbol = this.formatBuffer.toString() + " " + this.currencyFormat;
            this.sectionFormats[0] = formatSymbol + ";[Red]-" + formatSymbol;
            this.sectionFormats[1] = formatSymbol + ";-" + formatSymbol;
            this.sectionFormats[2] = formatSymbol + ";[Red]" + formatSymbol;
            this.sectionFormats[3] = formatSymbol + "_);(" + formatSymbol + ")";
            this.sectionFormats[4] = formatSymbol + "_);[Red](" + formatSymbol + ")";
            break;
        case 4:
            formatSymbol = this.currencyFormat + " " + this.formatBuffer.toString();
            // Placement 4 writes the minus after the symbol and its space rather than before the
            // symbol, so style 1 becomes "C #,##0.00;C -#,##0.00".
            this.sectionFormats[0] = formatSymbol + ";[Red]" + this.currencyFormat + " -" + this.formatBuffer.toString();
            this.sectionFormats[1] = formatSymbol + ";" + this.currencyFormat + " -" + this.formatBuffer.toString();
            this.sectionFormats[2] = formatSymbol + ";[Red]" + formatSymbol;
            this.sectionFormats[3] = formatSymbol + "_);(" + formatSymbol + ")";
            this.sectionFormats[4] = formatSymbol + "_);[Red](" + formatSymbol + ")";
            break;
        case 5:
            formatSymbol = this.currencyFormat + this.formatBuffer.toString();
            this.sectionFormats[0] = formatSymbol + ";[Red]-" + formatSymbol;
            this.sectionFormats[1] = formatSymbol + ";-" + formatSymbol;
            this.sectionFormats[2] = formatSymbol + ";[Red]" + formatSymbol;
            // Placements 5 and 7 replace the parenthesized styles 3 and 4 with plain and red
            // minus-sign forms.
            this.sectionFormats[3] = formatSymbol + ";-" + formatSymbol;
            this.sectionFormats[4] = formatSymbol + ";[Red]-" + formatSymbol;
            break;
        case 6:
            formatSymbol = this.formatBuffer.toString() + " " + this.currencyFormat;
            // Placement 6 puts the symbol after the number and a trailing minus on negatives,
            // padding positives with "_-" so both line up.
            this.sectionFormats[0] = formatSymbol + "_-;[Red]" + formatSymbol + "-";
            this.sectionFormats[1] = formatSymbol + "_-;" + formatSymbol + "-";
            this.sectionFormats[2] = formatSymbol + ";[Red]" + formatSymbol;
            this.sectionFormats[3] = formatSymbol + "_);(" + formatSymbol + ")";
            this.sectionFormats[4] = formatSymbol + "_);[Red](" + formatSymbol + ")";
            break;
        case 7:
            formatSymbol = this.currencyFormat + " " + this.formatBuffer.toString();
            this.sectionFormats[0] = formatSymbol + ";[Red]-" + formatSymbol;
            this.sectionFormats[1] = formatSymbol + ";-" + formatSymbol;
            this.sectionFormats[2] = formatSymbol + ";[Red]" + formatSymbol;
            this.sectionFormats[3] = formatSymbol + ";-" + formatSymbol;
            this.sectionFormats[4] = formatSymbol + ";[Red]-" + formatSymbol;
            break;
        case 8:
            formatSymbol = this.formatBuffer.toString() + this.currencyFormat;
            this.sectionFormats[0] = formatSymbol + ";[Red]-" + formatSymbol;
            this.sectionFormats[1] = formatSymbol + ";-" + formatSymbol;
            this.sectionFormats[2] = formatSymbol + ";[Red]" + formatSymbol;
            this.sectionFormats[3] = formatSymbol + "_);(" + formatSymbol + ")";
            this.sectionFormats[4] = formatSymbol + "_);[Red](" + formatSymbol + ")";
            break;
        case 9:
            formatSymbol = this.currencyFormat + " " + this.formatBuffer.toString();
            this.sectionFormats[0] = formatSymbol + "_-;[Red]" + formatSymbol + " -";
            this.sectionFormats[1] = formatSymbol + "_-;" + formatSymbol + " -";
            this.sectionFormats[2] = formatSymbol + ";[Red]" + formatSymbol;
            this.sectionFormats[3] = formatSymbol + "_);(" + formatSymbol + ")";
            this.sectionFormats[4] = formatSymbol + "_);[Red](" + formatSymbol + ")";
            break;
        case 10:
            formatSymbol = this.formatBuffer.toString() + " " + this.currencyFormat;
            // Placement 10 puts the trailing minus between number and symbol, so formatSymbol is
            // used only for styles 2 to 4.
            this.sectionFormats[0] = this.formatBuffer.toString() + "_- " + this.currencyFormat + ";[Red]" + this.formatBuffer.toString()
                + "- " + this.currencyFormat;
            this.sectionFormats[1] = this.formatBuffer.toString() + "_- " + this.currencyFormat + ";" + this.formatBuffer.toString()
                + "- " + this.currencyFormat;
            this.sectionFormats[2] = formatSymbol + ";[Red]" + formatSymbol;
            this.sectionFormats[3] = formatSymbol + "_);(" + formatSymbol + ")";
            this.sectionFormats[4] = formatSymbol + "_);[Red](" + formatSymbol + ")";
            break;
        case 11:
            formatSymbol = this.currencyFormat + this.formatBuffer.toString();
            // Placement 11 puts the minus between symbol and number with no space, as in
            // "C#,##0.00;C-#,##0.00" for style 1.
            this.sectionFormats[0] = formatSymbol + ";[Red]" + this.currencyFormat + "-" + this.formatBuffer.toString();
            this.sectionFormats[1] = formatSymbol + ";" + this.currencyFormat + "-" + this.formatBuffer.toString();
            this.sectionFormats[2] = formatSymbol + ";[Red]" + formatSymbol;
            this.sectionFormats[3] = formatSymbol + "_);(" + formatSymbol + ")";
            this.sectionFormats[4] = formatSymbol + "_);[Red](" + formatSymbol + ")";
        }
        // A style above 4 falls back to 0 before one of the five variants is picked.
        this.negativeStyle = this.negativeStyle <= 4 ? this.negativeStyle : 0;
        this.formatCode = this.sectionFormats[this.negativeStyle];
    }

    /**
     * Identifies currency index from a format string by matching symbol patterns.
     * Detects currency based on symbols such as $ and the yen sign.
     * @param prevFormatCode the format string to analyze
     * @return the currency index for matching SSResourceObjectCons arrays
     */
    public static int findCurrencyIndex(String prevFormatCode) {
        int i;
        // Character 59 is ';'. A double quote in the first section, read from its second
        // character, makes the result 0 unless the escaped-quote sequence appears somewhere in the
        // code.
        if (prevFormatCode.indexOf(59) != -1 && prevFormatCode.substring(1, prevFormatCode.indexOf(59)).contains("\"")
            && !prevFormatCode.contains("\"\\\"")) {
            return 0;
        }
        // Only codes containing '$', the fullwidth yen sign or the yen sign are examined further;
        // everything else maps to 0. The builtin currency default has no quote before its ';',
        // contains the fullwidth yen and no "[$...-804]" tag, so it returns 1.
        if (prevFormatCode.indexOf("$") != -1 || prevFormatCode.indexOf("\uffe5") != -1 || prevFormatCode.indexOf('\u00a5') != -1) {
            if (prevFormatCode.indexOf("\uffe5") != -1 && prevFormatCode.indexOf("[$\uffe5-804]") == -1) {
                return 1;
            }
            // A dollar sign directly before a digit placeholder or a fill marker counts as index
            // 2, unless "US$" appears.
            if ((prevFormatCode.indexOf("$#") != -1 || prevFormatCode.indexOf("$ *") != -1 || prevFormatCode
                    .indexOf("$*") != -1)
                && prevFormatCode.indexOf("US$") == -1) {
                return 2;
            }
            // Otherwise the first table symbol found, scanning upward from index 3, decides, so a
            // lower index wins when one symbol contains another; indexes past formatSym are
            // matched by their full currency name instead.
            for (i = 3; i < SSResourceObjectCons.formatSym.length; i++) {
                if (prevFormatCode.indexOf(SSResourceObjectCons.formatSym[i]) != -1) {
                    return i;
                }
            }
            for (i = SSResourceObjectCons.formatSym.length; i < SSResourceObjectCons.stringCurrency.length; i++) {
                if (prevFormatCode.indexOf(SSResourceObjectCons.stringCurrency[i]) != -1) {
                    return i;
                }
            }
            return 0;
        }
        return 0;
    }

    /**
     * Reads the active cell's format, derives the current settings from it and applies the requested setting.
     * @param book the workbook control
     * @param type the format type to apply
     * @param newController the setting value
     * @return a CellStyle with the modified format code
     */
    private CellStyle applyFromSheetCell(BookControl book, int type, Object newController) {
        int preFormatCategory;
        // Reads the style of the active cell in the active view; a cell without a style is treated
        // as General in category 0.
        Sheet sheet = book.getSheet();
        int row = sheet.getActiveRow(book.getActiveViewID());
        int column = sheet.getActiveColumn(book.getActiveViewID());
        CellStyle preAttributes = CellStyles.getCellStyle(book.getLibSet(), sheet, row, column);
        if (preAttributes == null) {
            this.formatCode = "General";
            this.formatCategory = 0;
            preFormatCategory = 0;
        } else {
            this.formatCode = preAttributes.formatCode;
            preFormatCategory = preAttributes.formatCategory;
            this.formatCategory = preFormatCategory;
        }
        // Settings are recovered from the cell's existing code, so an adjustment such as changing
        // decimals keeps the cell's currency and negative style.
        this.decimalPlaces = NumberFormatter.countDecimals(this.formatCode);
        this.currencyIndex = NumberFormatter.findCurrencyIndex(this.formatCode);
        this.negativeStyle = NumberFormatter.negativeStyleOf(this.formatCode);
        this.useThousands = NumberFormatter.isDateFormat(this.formatCode);
        // The returned style is discarded. The call resets formatCode and formatCategory to the
        // target category's default before applySetting rebuilds them, and for type 206 it matches
        // no case, so the cell's own code and category survive for the step.
        buildBuiltinFormat(book, type, newController);
        applySetting(type, newController);
        CellStyle attribute = new CellStyle();
        attribute.hasFormat = true;
        // Color names and the General keyword are normalized only on this path, not for builtin
        // defaults.
        attribute.formatCode = this.normalizeColors(this.formatCode);
        attribute.formatCategory = this.formatCategory;
        return attribute;
    }

    /**
     * Builds accounting format sections with aligned currency symbols and number formatting.
     * Handles different currency symbol positions and generates properly aligned accounting formats.
     */
    private void buildAccountingSections() {
        byte symbolPosition;
        String formatSymbol;
        if (this.useThousands) {
            this.formatBuffer.insert(0, "#,##");
        } else {
            this.formatBuffer.insert(0, "#");
        }
        // The lookup mirrors the currency builder but takes placement from ACCOUNT_TYPE; an index
        // beyond it gets a "[$name]" tag and placement 4.
        if (this.currencyIndex < SSResourceObjectCons.ACCOUNT_TYPE.length) {
            symbolPosition = SSResourceObjectCons.ACCOUNT_TYPE[this.currencyIndex];
            formatSymbol = SSResourceObjectCons.formatSym[this.currencyIndex];
        } else {
            symbolPosition = 4;
            formatSymbol = "[$" + SSResourceObjectCons.stringCurrency[this.currencyIndex] + "]";
        }
        this.currencyFormat = formatSymbol;
        // The four sections are positive, negative, zero (a quoted dash followed by one '?' per
        // decimal place), and text. Placement 0 with symbol C, grouping and two decimals gives "_
        // C* #,##0.00_ ;_ C* -#,##0.00_ ;_ C* \"-\"??_ ;_ @_ ", the same shape as the builtin
        // accounting default.
        switch (symbolPosition) {
        case 0:
        case 4:
            this.sectionFormats[0] = "_ " + this.currencyFormat + "* " + this.formatBuffer.toString() + "_ ";
            this.sectionFormats[1] = "_ " + this.currencyFormat + "* -" + this.formatBuffer.toString() + "_ ";
            this.sectionFormats[2] = "_ " + this.currencyFormat + "* \"-\"" + repeatString(this.decimalPlaces, "?") + "_ ";
            this.sectionFormats[3] = "_ @_ ";
            break;
        case 1:
        case 5: // fall through
            this.sectionFormats[0] = "_-" + this.currencyFormat + "* " + this.formatBuffer.toString() + "_-";
            this.sectionFormats[1] = "-" + this.currencyFormat + "* " + this.formatBuffer.toString() + "_-";
            this.sectionFormats[2] = "_-" + this.currencyFormat + "* \"-\"" + repeatString(this.decimalPlaces, "?") + "_-";
            this.sectionFormats[3] = "_-@_-";
            break;
        case 2:
            this.sectionFormats[0] = "_-" + this.currencyFormat + "* " + this.formatBuffer.toString() + "_ ";
            this.sectionFormats[1] = "_-" + this.currencyFormat + "* -" + this.formatBuffer.toString() + " ";
            this.sectionFormats[2] = "_-" + this.currencyFormat + "* \"-\"" + repeatString(this.decimalPlaces, "?") + "_ ";
            this.sectionFormats[3] = "_-@_ ";
            break;
        case 3:
            this.sectionFormats[0] = "_-* " + this.formatBuffer.toString() + " " + this.currencyFormat + "_-";
            this.sectionFormats[1] = "-* " + this.formatBuffer.toString() + " " + this.currencyFormat + "_-";
            this.sectionFormats[2] = "_-* \"-\"" + repeatString(this.decimalPlaces, "?") + " " + this.currencyFormat + "_-";
            this.sectionFormats[3] = "_-@_-";
            break;
        case 6:
            this.sectionFormats[0] = "_ * " + this.formatBuffer.toString() + "  " + this.currencyFormat + "_-";
            this.sectionFormats[1] = "_ * " + this.formatBuffer.toString() + "  " + this.currencyFormat + "-";
            this.sectionFormats[2] = "_ * \"-\"" + repeatString(this.decimalPlaces, "?") + this.currencyFormat + "_- ";
            this.sectionFormats[3] = "_ @_ ";
            break;
        case 7:
            this.sectionFormats[0] = "_-" + this.currencyFormat + " * " + this.formatBuffer.toString() + "_-";
            this.sectionFormats[1] = "-" + this.currencyFormat + " * " + this.formatBuffer.toString() + "_-";
            this.sectionFormats[2] = "_-" + this.currencyFormat + " * \"-\"" + repeatString(this.decimalPlaces, "?") + "_-";
            this.sectionFormats[3] = "_-@_-";
            break;
        case 8:
            this.sectionFormats[0] = "_-* " + this.formatBuffer.toString() + this.currencyFormat + "_-";
            this.sectionFormats[1] = "-* " + this.formatBuffer.toString() + this.currencyFormat + "_-";
            this.sectionFormats[2] = "_-* \"-\"" + repeatString(this.decimalPlaces, "?") + this.currencyFormat + "_-";
            this.sectionFormats[3] = "_-@_-";
            break;
        case 9:
            this.sectionFormats[0] = "_-" + this.currencyFormat + " * " + this.formatBuffer.toString() + "_-";
            this.sectionFormats[1] = "_-" + this.currencyFormat + " * " + this.formatBuffer.toString() + "-";
            this.sectionFormats[2] = "_-" + this.currencyFormat + " * \"-\"" + repeatString(this.decimalPlaces, "?") + "_-";
            this.sectionFormats[3] = "_-@_-";
            break;
        case 10:
            this.sectionFormats[0] = "_-" + this.currencyFormat + " * " + this.formatBuffer.toString() + "_-";
            this.sectionFormats[1] = this.currencyFormat + " * -" + this.formatBuffer.toString() + " ";
            this.sectionFormats[2] = "_-" + this.currencyFormat + " * \"-\"" + repeatString(this.decimalPlaces, "?") + "_-";
            this.sectionFormats[3] = "_-@_ ";
            break;
        case 11:
            this.sectionFormats[0] = "_ " + this.currencyFormat + " * " + this.formatBuffer.toString() + "_ ";
            this.sectionFormats[1] = "_ " + this.currencyFormat + " * -" + this.formatBuffer.toString() + "_ ";
            this.sectionFormats[2] = "_ " + this.currencyFormat + " * \"-\"" + repeatString(this.decimalPlaces, "?") + "_ ";
            this.sectionFormats[3] = "_ @_ ";
            break;
        case 12:
            this.sectionFormats[0] = "_-* " + this.formatBuffer.toString() + "  " + this.currencyFormat + "_-";
            this.sectionFormats[1] = "_-* " + this.formatBuffer.toString() + "  " + this.currencyFormat + "-";
            this.sectionFormats[2] = "_-* \"-\"" + repeatString(this.decimalPlaces, "?") + this.currencyFormat + "_- ";
            this.sectionFormats[3] = "_-@_-";
        }
        // negativeStyle is not consulted here; the four sections are always joined, and for a
        // placement outside the cases they are whatever the previous build left.
        this.formatCode = this.sectionFormats[0] + ";" + this.sectionFormats[1] + ";" + this.sectionFormats[2] + ";"
            + this.sectionFormats[3];
    }

    /**
     * Derives the negative-number style index from a format string's red color marker and parentheses.
     */
    public static int negativeStyleOf(String formatCode) {
        // Markers are searched in the upper-cased code, scanning RED_ARRAY from its last entry
        // down; the first marker found decides the result.
        String s = formatCode.toUpperCase();
        int i = SSResourceObjectCons.RED_ARRAY.length;
        while (--i >= 0) {
            int pos = s.indexOf(SSResourceObjectCons.RED_ARRAY[i]);
            if (pos == -1)
                continue;
            // A ')' after the red marker means style 4; otherwise a '-' outside bracketed tags
            // means 0, and no minus means 2. Bracketed tags are stripped first so hyphens inside
            // them, as in locale tags, are not read as a minus.
            if (s.indexOf(')', pos) != -1) {
                return 4;
            } else if (s.replaceAll("\\[[^\\]]*\\]", "").indexOf("-") != -1) {
                return 0;
            } else {
                return 2;
            }
        }
        // Without a red marker, any ')' means style 3 and anything else style 1: "0.00" gives 1,
        // "#,##0.00_);(#,##0.00)" gives 3.
        if (s.indexOf(')') != -1) {
            return 3;
        }
        return 1;
    }

    private void buildPercentFormat() {
        // The bare buffer is used with no integer prefix, so one decimal place gives "0.0%".
        this.formatCode = this.formatBuffer.toString() + "%";
    }

    /**
     * Replaces the localized General keyword and color names with their English forms.
     */
    private String normalizeColors(String formatCode) {
        // A null code yields an empty string instead of failing.
        if (formatCode == null) {
            return "";
        }
        // The localized General name is replaced everywhere only when it differs from "General"
        // and FormatScanner accepts its first occurrence as a keyword.
        int n = formatCode.indexOf(SSResourceObjectCons.stringCustom[0]);
        if (n != -1 && !SSResourceObjectCons.stringCustom[0].equals("General")
            && FormatScanner.isKeywordAt(formatCode, n)) {
            formatCode = formatCode.replace(SSResourceObjectCons.stringCustom[0], "General");
        }
        // Color tags need both brackets, so codes lacking either are returned without the color
        // scans.
        if (formatCode.indexOf('[') == -1 || formatCode.indexOf(']') == -1) {
            return formatCode;
        }
        // For each color, aliases are tried from the last table entry down, and only the first
        // alias found is replaced, together with all its occurrences, before moving on to the next
        // color.
        int i = SSResourceObjectCons.RED_ARRAY.length;
        while (--i >= 0) {
            String str = "[" + SSResourceObjectCons.RED_ARRAY[i] + "]";
            if (formatCode.contains(str)) {
                formatCode = formatCode.replace(str, "[Red]");
                break;
            }
        }
        i = SSResourceObjectCons.BLUE_ARRAY.length;
        while (--i >= 0) {
            String str = "[" + SSResourceObjectCons.BLUE_ARRAY[i] + "]";
            if (formatCode.contains(str)) {
                formatCode = formatCode.replace(str, "[Blue]");
                break;
            }
        }
        i = SSResourceObjectCons.CYAN_ARRAY.length;
        while (--i >= 0) {
            String str = "[" + SSResourceObjectCons.CYAN_ARRAY[i] + "]";
            if (formatCode.contains(str)) {
                formatCode = formatCode.replace(str, "[Cyan]");
                break;
            }
        }
        i = SSResourceObjectCons.GREEN_ARRAY.length;
        while (--i >= 0) {
            String str = "[" + SSResourceObjectCons.GREEN_ARRAY[i] + "]";
            if (formatCode.contains(str)) {
                formatCode = formatCode.replace(str, "[Green]");
                break;
            }
        }
        i = SSResourceObjectCons.MAGENTA_ARRAY.length;
        while (--i >= 0) {
            String str = "[" + SSResourceObjectCons.MAGENTA_ARRAY[i] + "]";
            if (formatCode.contains(str)) {
                formatCode = formatCode.replace(str, "[Magenta]");
                break;
            }
        }
        i = SSResourceObjectCons.WHITE_ARRAY.length;
        while (--i >= 0) {
            String str = "[" + SSResourceObjectCons.WHITE_ARRAY[i] + "]";
            if (formatCode.contains(str)) {
                formatCode = formatCode.replace(str, "[White]");
                break;
            }
        }
        i = SSResourceObjectCons.YELLOW_ARRAY.length;
        while (--i >= 0) {
            String str = "[" + SSResourceObjectCons.YELLOW_ARRAY[i] + "]";
            if (formatCode.contains(str)) {
                formatCode = formatCode.replace(str, "[Yellow]");
                break;
            }
        }
        i = SSResourceObjectCons.BLACK_ARRAY.length;
        while (--i >= 0) {
            String str = "[" + SSResourceObjectCons.BLACK_ARRAY[i] + "]";
            if (formatCode.contains(str)) {
                formatCode = formatCode.replace(str, "[Black]");
                break;
            }
        }
        return formatCode;
    }

    private void buildScientificFormat() {
        // Two decimals give "0.00E+00"; with zero decimals the buffer is just "0", so a dot is
        // written explicitly to give "0.E+00".
        this.formatCode = this.formatBuffer.toString() + "E+00";
        if (this.decimalPlaces == 0) {
            this.formatCode = this.formatBuffer.toString() + ".E+00";
        }
    }


    private boolean isChineseLocale() {
        // Uses the JVM default locale, not any workbook setting, so date and time defaults follow
        // the running environment.
        return Locale.getDefault().getLanguage().contains("zh");
    }

    private String[] dateFormats() {
        // The same table choice also bounds the date index accepted in applySetting.
        if (this.isChineseLocale()) {
            return SSResourceObjectCons.CHN_DATE_FORMAT;
        }
        return SSResourceObjectCons.ENG_DATE_FORMAT;
    }

    private String[] timeFormats() {
        if (this.isChineseLocale()) {
            return SSResourceObjectCons.CHN_TIME_FORMAT;
        }
        return SSResourceObjectCons.ENG_TIME_FORMAT;
    }

    /**
     * Main entry point for applying number format to selected cells.
     * Dispatches to appropriate builder based on format type, applies the style to the selection
     * and hands the edit group to Commands.
     * @param book the workbook control to apply format to
     * @param type the format type code to apply
     * @param newController the setting value
     */
    public void applyFormat(BookControl book, int type, Object newController) {
        CellStyle cellStyle;
        // The first code of each category installs its default directly; every other code,
        // including the 206 decimal step, goes through applyFromSheetCell to adjust the active
        // cell's current format.
        switch (type) {
            case 179:
            case 183:
            case 185:
            case 187:
            case 192:
            case 196:
            case 200:
            case 202:
            case 204:
            case 205:
            case 207:
                cellStyle = this.buildBuiltinFormat(book, type, newController);
                break;
            default:
                cellStyle = this.applyFromSheetCell(book, type, newController);
        }
        // The one style derived from the active cell is applied to every selected range on every
        // selected sheet.
        Sheet[] sheets = book.getSelectSheets();
        Vector<CellRange> ranges = book.getSelectVector();
        EditGroup group = new EditGroup();
        // Changes are recorded into the group, which is ended before being posted to Commands as a
        // single edit under a fixed label.
        book.changeRangeAttribute(sheets, ranges, cellStyle, group, 4);
        group.end();
        Commands.postEdit(group, "\u8bbe\u7f6e\u5355\u5143\u683c\u683c\u5f0f", null, book.getBookName(), null, book.getSelectID(), true, false, false);
    }

    /**
     * Applies format settings that modify the current format without replacing it.
     * Handles decimal places, thousand separators, currency symbols, formats, negative styles, etc.
     * @param type the format feature type to apply
     * @param newController the setting value
     */
    private void applySetting(int type, Object newController) {
        // Each case stores newController, unboxed by a cast, into one setting and rebuilds in that
        // case's category; a value of the wrong boxed type throws ClassCastException and null
        // throws NullPointerException.
        switch (type) {
            case 180: {
                this.decimalPlaces = (int) newController;
                this.buildFormat(1);
                break;
            }
            case 181: {
                this.useThousands = (boolean) newController;
                this.buildFormat(1);
                break;
            }
            case 182: {
                this.negativeStyle = (int) newController;
                this.buildFormat(1);
                break;
            }
            case 184: {
                this.decimalPlaces = (int) newController;
                this.buildFormat(8);
                break;
            }
            case 188: {
                this.decimalPlaces = (int) newController;
                this.buildFormat(2);
                break;
            }
            case 189: {
                this.useThousands = (boolean) newController;
                this.buildFormat(2);
                break;
            }
            // A new currency index must lie within stringCurrency, since both the symbol token and
            // the fallback tag read that table.
            case 190: {
                this.currencyIndex = (int) newController;
                this.buildFormat(2);
                break;
            }
            case 191: {
                this.negativeStyle = (int) newController;
                this.buildFormat(2);
                break;
            }
            case 193: {
                this.decimalPlaces = (int) newController;
                this.buildFormat(3);
                break;
            }
            case 194: {
                this.useThousands = (boolean) newController;
                this.buildFormat(3);
                break;
            }
            case 195: {
                this.currencyIndex = (int) newController;
                this.buildFormat(3);
                break;
            }
            case 197: {
                this.decimalPlaces = (int) newController;
                this.buildFormat(6);
                break;
            }
            case 198: {
                this.useThousands = (boolean) newController;
                this.buildFormat(6);
                break;
            }
            case 199: {
                this.negativeStyle = (int) newController;
                this.buildFormat(6);
                break;
            }
            // Fraction, date, time and special choices each pick a table entry, and an index at or
            // past the table's end falls back to entry 0.
            case 186: {
                int i = (int) newController;
                if (i >= SSResourceObjectCons.stringFractionFormat.length) {
                    i = 0;
                }
                this.formatCode = SSResourceObjectCons.stringFractionFormat[i];
                this.formatCategory = 7;
                break;
            }
            // The date and time cases do not set formatCategory; they keep 4 or 5 as assigned by
            // buildBuiltinFormat just before.
            case 201: {
                int i = (int) newController;
                if (i >= this.dateFormats().length) {
                    i = 0;
                }
                this.formatCode = this.dateFormats()[i];
                break;
            }
            case 203: {
                int i = (int) newController;
                if (i >= this.timeFormats().length) {
                    i = 0;
                }
                this.formatCode = this.timeFormats()[i];
                break;
            }
            // The signed delta changes decimalPlaces, floored at 0, and the code is rebuilt in the
            // cell's own category. For a cell "0.00" in category 1, a delta of -1 leaves 1 place;
            // with '.' as separator, grouping off and negativeStyleOf giving 1, the result is
            // "#0.0_ ". Categories other than 1, 2, 3, 6 and 8 keep their code.
            case 206: {
                this.decimalPlaces += (int) newController;
                if (this.decimalPlaces < 0) {
                    this.decimalPlaces = 0;
                }
                this.buildFormat(this.formatCategory);
                break;
            }
            case 208: {
                int i = (int) newController;
                if (i >= SSResourceObjectCons.stringSpecialFormat.length) {
                    i = 0;
                }
                // The special choice leaves formatCategory at 10, as set by buildBuiltinFormat
                // before applySetting runs.
                this.formatCode = SSResourceObjectCons.stringSpecialFormat[i];
            }
        }
    }
}
