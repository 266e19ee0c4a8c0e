// Stand-in for the document engine: finds keywords in number format codes.
package emo.commonkit.format;

public class FormatScanner {
    /** Whether index is outside quoted text and brackets, where a keyword may stand. */
    public static boolean isKeywordAt(String code, int index) {
        boolean quoted = false;
        int bracket = 0;
        for (int i = 0; i < index && i < code.length(); i++) {
            char ch = code.charAt(i);
            if (ch == '"') {
                quoted = !quoted;
            } else if (!quoted && ch == '[') {
                bracket++;
            } else if (!quoted && ch == ']') {
                bracket--;
            }
        }
        return !quoted && bracket <= 0;
    }
}
