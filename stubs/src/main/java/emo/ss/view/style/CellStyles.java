// Stand-in for the document engine: cell style lookup, and a number shown by a cell's format code.
package emo.ss.view.style;

import com.android.drawing.paint.Fill;

import emo.iface.sheet.BookControl;
import emo.iface.sheet.Sheet;
import emo.style.CellStyle;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CellStyles {
    public static Fill getFill(BookControl book, int index) {
        return null;
    }

    public static CellStyle getCellStyle(Object libSet, Sheet sheet, int row, int column) {
        return sheet == null ? null : sheet.getCellStyle(row, column);
    }

    /**
     * The value as the format code shows it. Sections are positive;negative;zero; colours, fills
     * and padding marks are dropped; dates take the value as a day count from 1899-12-30.
     */
    public static String format(double value, String code) {
        if (code == null || code.isEmpty() || code.equalsIgnoreCase("General")) {
            return general(value);
        }
        String[] sections = code.split(";", -1);
        String section = sections[0];
        boolean negativeSection = false;
        if (value < 0 && sections.length > 1 && !sections[1].isEmpty()) {
            section = sections[1];
            negativeSection = true;
        } else if (value == 0 && sections.length > 2 && !sections[2].isEmpty()) {
            section = sections[2];
        }
        if (section.trim().equals("@")) {
            return general(value);
        }
        StringBuilder pattern = new StringBuilder();
        boolean date = false, fraction = false;
        for (int i = 0; i < section.length(); i++) {
            char ch = section.charAt(i);
            if (ch == '[') {
                int end = section.indexOf(']', i);
                if (end < 0) {
                    break;
                }
                String tag = section.substring(i + 1, end);
                if (tag.startsWith("$")) {
                    int dash = tag.indexOf('-');
                    pattern.append(quote(dash > 0 ? tag.substring(1, dash) : tag.substring(1)));
                }
                i = end;
            } else if (ch == '"') {
                int end = section.indexOf('"', i + 1);
                pattern.append(quote(section.substring(i + 1, end < 0 ? section.length() : end)));
                i = end < 0 ? section.length() : end;
            } else if (ch == '_' || ch == '\\') {
                i++;
                pattern.append(ch == '_' ? " " : i < section.length() ? quote(String.valueOf(section.charAt(i))) : "");
            } else if (ch == '*') {
                i++;
            } else if (ch == '?') {
                pattern.append(section.indexOf('/') >= 0 ? "?" : "#");
                fraction |= section.indexOf('/') >= 0;
            } else {
                date |= "ydhs".indexOf(Character.toLowerCase(ch)) >= 0;
                pattern.append(ch);
            }
        }
        double v = negativeSection ? Math.abs(value) : value;
        if (date) {
            return date(v, pattern.toString());
        }
        if (fraction) {
            return fraction(v, pattern.toString());
        }
        String p = pattern.toString().replace("E+", "E");
        try {
            DecimalFormat f = new DecimalFormat(p, DecimalFormatSymbols.getInstance(Locale.US));
            // half up from the number as written (7.25 as 7.3, 1.45 as 1.5), as spreadsheets round
            f.setRoundingMode(java.math.RoundingMode.HALF_UP);
            return f.format(java.math.BigDecimal.valueOf(v));
        } catch (IllegalArgumentException e) {
            return general(value);
        }
    }

    private static String quote(String s) {
        return s.isEmpty() ? "" : "'" + s.replace("'", "''") + "'";
    }

    private static String general(double v) {
        if (v == Math.rint(v) && Math.abs(v) < 1e15) {
            return String.valueOf((long) v);
        }
        String s = new DecimalFormat("0.#########", DecimalFormatSymbols.getInstance(Locale.US)).format(v);
        return s;
    }

    private static String date(double serial, String p) {
        StringBuilder out = new StringBuilder();
        String lower = p.toLowerCase(Locale.US);
        for (int i = 0; i < lower.length(); i++) {
            char ch = lower.charAt(i);
            if (ch == 'm') {
                int n = 1;
                while (i + n < lower.length() && lower.charAt(i + n) == 'm') {
                    n++;
                }
                String before = out.toString().replaceAll("'[^']*'", "").trim();
                boolean minute = before.endsWith("H") || before.endsWith("H:") || lower.indexOf('s', i) > i
                        && lower.indexOf('s', i) - i <= 3;
                out.append(minute ? "mm" : n >= 4 ? "MMMM" : n == 3 ? "MMM" : n == 2 ? "MM" : "M");
                i += n - 1;
            } else if (ch == 'h') {
                out.append('H');
            } else if (ch == 'y' || ch == 'd' || ch == 's') {
                out.append(ch);
            } else if (Character.isLetter(ch)) {
                out.append('\'').append(p.charAt(i)).append('\'');
            } else {
                out.append(p.charAt(i));
            }
        }
        SimpleDateFormat f = new SimpleDateFormat(out.toString().replace("am/pm", "a"), Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        long ms = Math.round((serial - 25569) * 86400000d);
        return f.format(new Date(ms));
    }

    private static String fraction(double v, String p) {
        long whole = (long) Math.floor(Math.abs(v));
        double rest = Math.abs(v) - whole;
        int slash = p.indexOf('/');
        String den = p.substring(slash + 1).trim();
        int best = 1;
        long num = Math.round(rest);
        if (den.matches("\\d+")) {
            best = Integer.parseInt(den);
            num = Math.round(rest * best);
        } else {
            int max = (int) Math.pow(10, Math.max(1, den.length())) - 1;
            double err = Double.MAX_VALUE;
            for (int d = 1; d <= max; d++) {
                long n = Math.round(rest * d);
                double e = Math.abs(rest - (double) n / d);
                if (e < err - 1e-12) {
                    err = e;
                    best = d;
                    num = n;
                }
            }
        }
        String sign = v < 0 ? "-" : "";
        if (num == 0) {
            return sign + whole;
        }
        return sign + (whole > 0 ? whole + " " : "") + num + "/" + best;
    }
}
