// Stand-in for the document engine: the number separators of the phone's locale.
package emo.commonkit.locale;

import java.text.DecimalFormatSymbols;

public class LocaleSymbols {
    public static char getDecimalSeparator() {
        return DecimalFormatSymbols.getInstance().getDecimalSeparator();
    }

    public static char getGroupingSeparator() {
        return DecimalFormatSymbols.getInstance().getGroupingSeparator();
    }
}
