// Stand-in for the document engine: ssresource object cons, kept to the members the app calls.
package emo.resource.object.ss;

public class SSResourceObjectCons {
    public static String[] stringFractionFormat;
    public static Object[] stringSpecialFormat;
    public static Object[] stringCurrency;
    public static Object[] type;
    public static Object[] formatSym;
    public static Object[] ACCOUNT_TYPE;
    public static Object[] RED_ARRAY;
    public static Object[] stringCustom;
    public static Object[] BLUE_ARRAY;
    public static Object[] CYAN_ARRAY;
    public static Object[] GREEN_ARRAY;
    public static Object[] MAGENTA_ARRAY;
    public static Object[] WHITE_ARRAY;
    public static Object[] YELLOW_ARRAY;
    public static Object[] BLACK_ARRAY;
    public static String[] CHN_DATE_FORMAT;
    public static String[] ENG_DATE_FORMAT;
    public static String[] CHN_TIME_FORMAT;
    public static String[] ENG_TIME_FORMAT;
    public static Object[] CHN_DATE;
    public static Object[] ENG_DATE;
    public static Object[] CHN_TIME;
    public static Object[] ENG_TIME;
    public static Object[] stringFraction;
}
