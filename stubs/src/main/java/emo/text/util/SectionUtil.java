// Stand-in for the document engine: section util, kept to the members the app calls.
package emo.text.util;

import emo.simpletext.model.TextDocument;

public class SectionUtil {
    /** The offset of the document's first section break; -1: none (the documents held have one section). */
    public static int findSectionBreak(TextDocument a0) { return -1; }
}
