// Stand-in for the document engine: the spreadsheet's number-format resource tables (plain English set).
package emo.resource.object.ss;

public class SSResourceObjectCons {
    /** Currency names; the first space-separated token is the symbol. Index 0 is "none". */
    public static String[] stringCurrency = {"None", "\uffe5 Chinese", "$ English (United States)",
            "\u20ac Euro", "\u00a3 English (United Kingdom)", "\u00a5 Japanese", "R$ Portuguese (Brazil)",
            "CHF German (Switzerland)", "kr Swedish", "\u20a9 Korean"};
    /** Symbols as written in format codes, for the first entries of stringCurrency. */
    public static String[] formatSym = {"", "\uffe5", "$", "[$\u20ac-2]", "\u00a3", "[$\u00a5-411]", "R$",
            "[$CHF-807]", "[$kr-41D]", "[$\u20a9-412]"};
    /** Placement of the currency symbol, per entry of formatSym (see NumberFormatter). */
    public static byte[] type = {0, 0, 0, 2, 0, 0, 2, 2, 3, 0};
    public static byte[] ACCOUNT_TYPE = {0, 0, 0, 7, 1, 0, 7, 7, 3, 0};
    public static String[] stringSpecialFormat = {"000000", "[DBNum1]General", "[DBNum2]General"};
    public static String[] stringFractionFormat = {"# ?/?", "# ??/??", "# ???/???", "# ?/2", "# ?/4", "# ?/8",
            "# ??/16", "# ?/10", "# ??/100"};
    public static String[] stringFraction = {"Up to one digit (1/4)", "Up to two digits (21/25)",
            "Up to three digits (312/943)", "As halves (1/2)", "As quarters (2/4)", "As eighths (4/8)",
            "As sixteenths (8/16)", "As tenths (3/10)", "As hundredths (30/100)"};
    /** The localized name of the General format first. */
    public static String[] stringCustom = {"General", "0", "0.00", "#,##0", "#,##0.00", "0%", "0.00%",
            "0.00E+00", "@"};
    /** Localized colour names of format codes, as upper-case entries and their display forms. */
    public static String[] RED_ARRAY = {"Red", "RED"};
    public static String[] BLUE_ARRAY = {"Blue", "BLUE"};
    public static String[] CYAN_ARRAY = {"Cyan", "CYAN"};
    public static String[] GREEN_ARRAY = {"Green", "GREEN"};
    public static String[] MAGENTA_ARRAY = {"Magenta", "MAGENTA"};
    public static String[] WHITE_ARRAY = {"White", "WHITE"};
    public static String[] YELLOW_ARRAY = {"Yellow", "YELLOW"};
    public static String[] BLACK_ARRAY = {"Black", "BLACK"};
    public static String[] CHN_DATE_FORMAT = {"yyyy\"\u5e74\"m\"\u6708\"d\"\u65e5\"", "yyyy/m/d", "yyyy-m-d",
            "m\"\u6708\"d\"\u65e5\""};
    public static String[] ENG_DATE_FORMAT = {"m/d/yyyy", "d-mmm-yy", "d-mmm", "mmm-yy", "mmmm d, yyyy"};
    public static String[] CHN_TIME_FORMAT = {"h\"\u65f6\"mm\"\u5206\"", "h:mm", "h:mm:ss", "h:mm AM/PM"};
    public static String[] ENG_TIME_FORMAT = {"h:mm:ss AM/PM", "h:mm", "h:mm:ss", "h:mm AM/PM"};
    /** Display samples of the date and time formats above. */
    public static String[] CHN_DATE = {"2001\u5e743\u670814\u65e5", "2001/3/14", "2001-3-14", "3\u670814\u65e5"};
    public static String[] ENG_DATE = {"3/14/2001", "14-Mar-01", "14-Mar", "Mar-01", "March 14, 2001"};
    public static String[] CHN_TIME = {"13\u65f630\u5206", "13:30", "13:30:55", "1:30 PM"};
    public static String[] ENG_TIME = {"1:30:55 PM", "13:30", "13:30:55", "1:30 PM"};
}
