// Stand-in for the document engine: dialog manager, kept to the members the app calls.
package emo.simpletext.editor;

public class DialogManager {
    public void initWatermarkDlg() { }
}
