// Stand-in for the document engine: editors kept for the documents of a sheet.
package emo.simpletext.editor;

public class EditorPool {
    public void disposeWordInSheet(Object sheet, int kind) { }

    public TextEditor getTextEditor(Object sheet, int kind) {
        return null;
    }
}
