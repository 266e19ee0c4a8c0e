// Stand-in for the document engine: word sheet, kept to the members the app calls.
package emo.simpletext.editor;

public class WordSheet {
    private final TextEditor editor;

    public WordSheet(TextEditor editor) {
        this.editor = editor;
    }

    public int getPageIndex(int a0) { return 0; }
    public Object getPageCount() { return editor.getPageCount(); }
    public Object getDocument() { return editor.getDocument(); }
}
