// Stand-in for the document engine: the separators format codes are written with.
package emo.commonkit.format;

public class NumberSymbols {
    public static char getDecimalSeparator() {
        return '.';
    }
}
