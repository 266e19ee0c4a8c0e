// Stand-in for the document engine: page util, kept to the members the app calls.
package emo.wp.layout;

import emo.doc.text.model.ParagraphElement;
import emo.simpletext.attr.ParagraphAttrs;
import emo.simpletext.attr.RunAttrs;
import emo.simpletext.editor.WordSheet;
import emo.wp.model.AttributeStyleManager;
import emo.wp.model.WPDocument;

public class PageUtil {
    public static int getPageCount(WordSheet sheet) { return (Integer) sheet.getPageCount(); }
    public static boolean isExcludedFromOutline(WPDocument a0, AttributeStyleManager a1, ParagraphAttrs a2, RunAttrs a3, ParagraphElement a4) { return false; }
    public static PageLayout getPage(WordSheet a0, int a1, boolean a2) { return null; }
}
