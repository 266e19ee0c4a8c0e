// Stand-in for the document engine: doc info, kept to the members the app calls.
package emo.wp.common.info;

import emo.draw.control.ViewMediator;
import emo.api.text.view.EditorPane;
import emo.wp.control.WordView;

public class DocInfo {
    public static float[] getPageSetup(WordView a0) { return null; }
    public static Object getSelectionInfo(WordView a0) { return null; }
    public static Object getColumnInfo(ViewMediator a0, long a1) { return null; }
    public static Object getPaneInfo(EditorPane a0) { return null; }
    public static Object getTextStyle(WordView a0) { return null; }
    public static Object getTabInfo(ViewMediator a0) { return null; }
    public static Object getLayoutType(ViewMediator a0) { return null; }
    public static Object getParagraphInfo(WordView a0) { return null; }
}
