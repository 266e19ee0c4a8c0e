// Stand-in for the document engine: editor pool, kept to the members the app calls.
package emo.simpletext.editor;

public class EditorPool {
    public void disposeWordInSheet() { }
    public Object getTextEditor() { return null; }
}
