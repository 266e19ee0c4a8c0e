// Stand-in for the document engine: word sheet, kept to the members the app calls.
package emo.simpletext.editor;

public class WordSheet {
    public int getPageIndex(int a0) { return 0; }
    public Object getPageCount() { return null; }
    public Object getDocument() { return null; }
}
