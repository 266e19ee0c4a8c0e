// Stand-in for the document engine: a column's custom filter: one or two conditions (indexes of the
// dialog's condition list) on the texts given, joined by and or or.
package emo.ss.model.data;

public class FilterCriteria {
    private int condition1, condition2 = -1;
    private String content1 = "", content2 = "";
    private boolean or;

    public FilterCriteria() {}
    public void setCondition1(int a0) {
        condition1 = a0;
    }
    public void setContent1(String a0) {
        content1 = a0;
    }
    public void setCondition2(int a0) {
        condition2 = a0;
    }
    public void setContent2(String a0) {
        content2 = a0;
    }
    public void setOr(boolean a0) {
        or = a0;
    }
    public int getCondition1() {
        return condition1;
    }
    public int getCondition2() {
        return condition2;
    }
    public CharSequence getContent1() {
        return content1;
    }
    public CharSequence getContent2() {
        return content2;
    }
    public boolean isOr() {
        return or;
    }

    /** Whether the cell (its number, or null, and its text) meets the conditions. */
    public boolean accepts(Double number, String text) {
        boolean first = meets(condition1, content1, number, text);
        if (condition2 < 0) {
            return first;
        }
        boolean second = meets(condition2, content2, number, text);
        return or ? first || second : first && second;
    }

    /**
     * One condition of the list: equals, does not equal, greater, greater or equal, less, less or
     * equal (as numbers when both are), begins, not begins, ends, not ends, contains, not contains.
     */
    private static boolean meets(int condition, String content, Double number, String text) {
        String t = text.toLowerCase(), c = content.toLowerCase();
        Double n = null;
        try {
            n = Double.valueOf(content);
        } catch (NumberFormatException e) {
            // compared as text
        }
        int order = number != null && n != null ? Double.compare(number, n) : t.compareTo(c);
        switch (condition) {
            case 0: return like(t, c) || order == 0;
            case 1: return !(like(t, c) || order == 0);
            case 2: return order > 0;
            case 3: return order >= 0;
            case 4: return order < 0;
            case 5: return order <= 0;
            case 6: return t.startsWith(c);
            case 7: return !t.startsWith(c);
            case 8: return t.endsWith(c);
            case 9: return !t.endsWith(c);
            case 10: return t.contains(c);
            case 11: return !t.contains(c);
            default: return true;
        }
    }

    /** The text against a pattern where * stands for any characters and ? for one. */
    private static boolean like(String text, String pattern) {
        StringBuilder p = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            p.append(ch == '*' ? ".*" : ch == '?' ? "." : java.util.regex.Pattern.quote(String.valueOf(ch)));
        }
        return text.matches(p.toString());
    }
}
