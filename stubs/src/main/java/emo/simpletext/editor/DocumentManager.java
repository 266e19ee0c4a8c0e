// Stand-in for the document engine: document manager, kept to the members the app calls.
package emo.simpletext.editor;

public class DocumentManager {
    public Object getDocument() { return null; }
    public Object getEWord() { return null; }
    public Object getIRoot() { return null; }
}
