// Stand-in for the document engine: editor registry, kept to the members the app calls.
package emo.simpletext.editor;

public class EditorRegistry {
    public void unregister(TextEditor a0) { }
}
