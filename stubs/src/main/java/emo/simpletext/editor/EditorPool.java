// Stand-in for the document engine: editor pool, kept to the members the app calls.
package emo.simpletext.editor;

public class EditorPool {
    public void disposeWordInSheet(Object a0, int a1) { }
    public TextEditor getTextEditor(Object a0, int a1) { return null; }
}
