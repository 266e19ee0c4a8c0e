// Stand-in for the document engine: edit actions, kept to the members the app calls.
package emo.wp.control;

import emo.simpletext.editor.TextEditor;

public class EditActions {
    public static void deleteWordBackward(WordView a0) { }
    public static void deleteTextBackward(TextEditor a0) { }
}
