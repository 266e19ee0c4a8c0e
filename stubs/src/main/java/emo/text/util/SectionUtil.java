// Stand-in for the document engine: section util, kept to the members the app calls.
package emo.text.util;

import emo.simpletext.model.TextDocument;

public class SectionUtil {
    public static int findSectionBreak(TextDocument a0) { return 0; }
}
