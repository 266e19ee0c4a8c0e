// Stand-in for the document engine: control registry, kept to the members the app calls.
package emo.wp.control;

import emo.simpletext.editor.TextEditor;

public class ControlRegistry {
    public static TextEditor getActiveEditor() { return null; }
}
