// Stand-in for the document engine: the formula calculator, for numbers, cell references and ranges
// (also on other sheets), + - * / ^, and SUM, AVERAGE, MIN, MAX, COUNT, PRODUCT, ABS and ROUND.
package emo.ss1;

import emo.fc.OfficeFiles;
import emo.iface.sheet.BookControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Formula {
    private final String text;
    private final RowMetrics sheet;
    private final int depth;
    private int at;

    private Formula(String text, RowMetrics sheet, int depth) {
        this.text = text;
        this.sheet = sheet;
        this.depth = depth;
    }

    /** The value of the formula ("=..." or without "=") on the sheet, or null when it can't be worked out. */
    public static Double evaluate(String formula, RowMetrics sheet) {
        return evaluate(formula, sheet, 0);
    }

    /** What a formula cell shows: when it is only a reference to a cell holding text, that text; else its value. */
    public static Object value(String formula, RowMetrics sheet) {
        Formula f = new Formula(formula.startsWith("=") ? formula.substring(1) : formula, sheet, 0);
        try {
            RowMetrics on = sheet;
            String name = f.word();
            if (f.take('!')) {
                on = f.sheetNamed(name);
                name = f.word();
            }
            f.space();
            int[] cell = OfficeFiles.cellRef(name.replace("$", ""));
            Object v = on.getCellValue(cell[0], cell[1]);
            if (f.at == f.text.length() && v instanceof String && !((String) v).startsWith("=")) {
                return v;
            }
        } catch (RuntimeException e) {
            // not a lone reference
        }
        return evaluate(formula, sheet);
    }

    static Double evaluate(String formula, RowMetrics sheet, int depth) {
        if (formula == null || depth > 64) {
            return null;
        }
        Formula f = new Formula(formula.startsWith("=") ? formula.substring(1) : formula, sheet, depth);
        try {
            double v = f.sum();
            f.space();
            return f.at == f.text.length() && !Double.isNaN(v) && !Double.isInfinite(v) ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void space() {
        while (at < text.length() && text.charAt(at) == ' ') {
            at++;
        }
    }

    private boolean take(char c) {
        space();
        if (at < text.length() && text.charAt(at) == c) {
            at++;
            return true;
        }
        return false;
    }

    private double sum() {
        double v = product();
        while (true) {
            if (take('+')) {
                v += product();
            } else if (take('-')) {
                v -= product();
            } else {
                return v;
            }
        }
    }

    private double product() {
        double v = power();
        while (true) {
            if (take('*')) {
                v *= power();
            } else if (take('/')) {
                v /= power();
            } else {
                return v;
            }
        }
    }

    private double power() {
        double v = unary();
        return take('^') ? Math.pow(v, power()) : v;
    }

    private double unary() {
        if (take('-')) {
            return -unary();
        }
        if (take('+')) {
            return unary();
        }
        List<Double> values = operand(true);
        if (values.size() != 1) {
            throw new IllegalArgumentException("a range where a value is wanted");
        }
        return values.get(0);
    }

    /**
     * A number, a bracketed sum, a function call, or a reference (a range gives all its numbers); in
     * a calculation a cell without a number counts as 0, in a function's list it is left out.
     */
    private List<Double> operand(boolean calculation) {
        space();
        List<Double> out = new ArrayList<>();
        if (take('(')) {
            out.add(sum());
            expect(')');
            return out;
        }
        int start = at;
        while (at < text.length() && (Character.isDigit(text.charAt(at)) || text.charAt(at) == '.')) {
            at++;
        }
        if (at > start) {
            out.add(Double.valueOf(text.substring(start, at)));
            return out;
        }
        String name = word();
        if (take('(')) {
            return call(name.toUpperCase(Locale.ROOT));
        }
        RowMetrics on = sheet;
        if (take('!')) {
            on = sheetNamed(name);
            name = word();
        }
        int[] from = OfficeFiles.cellRef(name.replace("$", ""));
        int[] to = from;
        if (take(':')) {
            to = OfficeFiles.cellRef(word().replace("$", ""));
        }
        for (int r = Math.min(from[0], to[0]); r <= Math.max(from[0], to[0]); r++) {
            for (int c = Math.min(from[1], to[1]); c <= Math.max(from[1], to[1]); c++) {
                Double v = number(on, r, c, calculation && from == to);
                if (v != null) {
                    out.add(v);
                }
            }
        }
        return out;
    }

    /** A name, a cell reference or a quoted sheet name. */
    private String word() {
        space();
        if (take('\'')) {
            int end = text.indexOf('\'', at);
            String s = text.substring(at, end);
            at = end + 1;
            return s;
        }
        int start = at;
        while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || text.charAt(at) == '$'
                || text.charAt(at) == '_' || text.charAt(at) == '.')) {
            at++;
        }
        if (at == start) {
            throw new IllegalArgumentException("nothing at " + at);
        }
        return text.substring(start, at);
    }

    private void expect(char c) {
        if (!take(c)) {
            throw new IllegalArgumentException(c + " expected at " + at);
        }
    }

    private RowMetrics sheetNamed(String name) {
        BookControl book = sheet.getBook();
        for (int i = 0; book != null && i < book.getSheetCount(); i++) {
            if (book.getSheet(i).getName().equalsIgnoreCase(name)) {
                return book.getSheet(i);
            }
        }
        throw new IllegalArgumentException("no sheet " + name);
    }

    /** A cell's number: its value or its formula's, else 0 in a calculation (null in a list). */
    private Double number(RowMetrics on, int row, int column, boolean calculation) {
        String formula = on.getFormula(row, column);
        if (formula != null) {
            Double v = evaluate(formula, on, depth + 1);
            if (v == null) {
                throw new IllegalArgumentException("a cell without a value");
            }
            return v;
        }
        Object v = on.getCellValue(row, column);
        return v instanceof Number ? Double.valueOf(((Number) v).doubleValue()) : calculation ? Double.valueOf(0) : null;
    }

    private List<Double> call(String function) {
        List<Double> args = new ArrayList<>();
        if (!take(')')) {
            do {
                space();
                int mark = at;
                List<Double> values;
                try {
                    values = operand(false);
                    space();
                    if (at < text.length() && text.charAt(at) != ',' && text.charAt(at) != ')') {
                        throw new IllegalArgumentException("an expression");
                    }
                } catch (IllegalArgumentException e) {
                    // not a plain reference: a whole expression
                    at = mark;
                    values = new ArrayList<>();
                    values.add(sum());
                }
                args.addAll(values);
            } while (take(','));
            expect(')');
        }
        double v;
        switch (function) {
            case "SUM":
                v = 0;
                for (double d : args) {
                    v += d;
                }
                break;
            case "PRODUCT":
                v = 1;
                for (double d : args) {
                    v *= d;
                }
                break;
            case "AVERAGE":
                if (args.isEmpty()) {
                    throw new IllegalArgumentException("AVERAGE of nothing");
                }
                v = 0;
                for (double d : args) {
                    v += d;
                }
                v /= args.size();
                break;
            case "MIN":
            case "MAX":
                v = args.isEmpty() ? 0 : args.get(0);
                for (double d : args) {
                    v = function.equals("MIN") ? Math.min(v, d) : Math.max(v, d);
                }
                break;
            case "COUNT":
                v = args.size();
                break;
            case "ABS":
                v = Math.abs(args.get(0));
                break;
            case "ROUND":
                double scale = Math.pow(10, args.size() > 1 ? args.get(1) : 0);
                v = Math.signum(args.get(0)) * Math.round(Math.abs(args.get(0)) * scale) / scale;
                break;
            default:
                throw new IllegalArgumentException("no function " + function);
        }
        List<Double> out = new ArrayList<>();
        out.add(v);
        return out;
    }
}
