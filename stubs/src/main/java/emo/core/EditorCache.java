// Stand-in for the document engine: editor cache, kept to the members the app calls.
package emo.core;

import emo.simpletext.editor.TextEditor;

public class EditorCache {
    public static TextEditor getCurrent() { return null; }
}
