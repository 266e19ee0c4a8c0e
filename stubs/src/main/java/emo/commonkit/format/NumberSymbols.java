// Stand-in for the document engine: number symbols, kept to the members the app calls.
package emo.commonkit.format;

public class NumberSymbols {
    public static char getDecimalSeparator() { return 0; }
}
