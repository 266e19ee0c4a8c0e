// Stand-in for the document engine: locale symbols, kept to the members the app calls.
package emo.commonkit.locale;

public class LocaleSymbols {
    public static char getDecimalSeparator() { return 0; }
    public static char getGroupingSeparator() { return 0; }
}
