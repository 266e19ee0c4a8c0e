// Stand-in for the document engine: the kind of a number format code (0 general, 1 number, 2 currency,
// 3 grouped number "#,##0", 4 grouped with decimals "#,##0.00", 6 percent, 7 fraction, 8 scientific, 9 text,
// 14 date, 18 time); its caller takes 3 and 4 for a thousands separator.
package emo.commonkit.format;

public class FormatTypes {
    public static int typeOf(String code) {
        if (code == null || code.isEmpty() || code.equalsIgnoreCase("General")) {
            return 0;
        }
        String c = code.split(";")[0].replaceAll("\"[^\"]*\"|\\[[^\\]]*\\]", "").toLowerCase();
        if (c.trim().equals("@")) {
            return 9;
        }
        if (c.contains("y") || c.contains("d") || c.matches(".*(^|[^h])m+([^s]|$).*") && !c.contains("h")) {
            return 14;
        }
        if (c.contains("h") || c.contains("s")) {
            return 18;
        }
        if (c.contains("%")) {
            return 6;
        }
        if (c.contains("e+") || c.contains("e-")) {
            return 8;
        }
        if (c.contains("/")) {
            return 7;
        }
        if (c.matches(".*[#0],[#0].*")) {
            return c.contains(".") ? 4 : 3;
        }
        if (code.contains("$") || code.contains("\uffe5") || code.contains("\u00a5") || code.contains("\u20ac")
                || code.contains("\u00a3")) {
            return 2;
        }
        return 1;
    }
}
