// Stand-in for the document engine: reads paragraph properties from their attributes.
package emo.wp.model;

import emo.doc.text.model.AttributeSet;

public class AttributeStyleManager {
    /** The outline level: n for a "Heading n" paragraph style, 0 for body text. */
    public int getParaLevel(AttributeSet attributes) {
        Object style = attributes == null ? null : attributes.get(WPDocument.STYLE);
        if (style != null) {
            String s = style.toString().replace(" ", "").toLowerCase();
            if (s.startsWith("heading") && s.length() > 7 && Character.isDigit(s.charAt(7))) {
                return s.charAt(7) - '0';
            }
        }
        return 0;
    }

    /** Integer.MIN_VALUE: no paragraph here is a special one (table of contents and the like). */
    public int getParaSpecialType(AttributeSet attributes) {
        return Integer.MIN_VALUE;
    }
}
