// Stand-in for the document engine: page setup util, kept to the members the app calls.
package emo.wp.format.page;

import emo.wp.control.WordView;

public class PageSetupUtil {
    public static float[] getPageSetup(WordView a0) { return null; }
}
