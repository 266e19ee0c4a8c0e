// Stand-in for the document engine: dialog manager, kept to the members the app calls.
package emo.simpletext.editor;

import java.util.List;
import emo.wp.control.WordView;
public class DialogManager {
    public void initWatermarkDlg(WordView a0, List a1) { }
}
