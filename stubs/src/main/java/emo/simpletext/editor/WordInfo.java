// Stand-in for the document engine: word info, kept to the members the app calls.
package emo.simpletext.editor;

public class WordInfo {
    public int getSelectState() { return 0; }
    public void setSelectState(int a0) { }
}
