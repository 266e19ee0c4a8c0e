// Stand-in for the document engine: pgview state, kept to the members the app calls.
package emo.pg.ptext;

import emo.simpletext.editor.TextEditor;

public class PGViewState {
    public PGViewState(TextEditor a0, int a1) {}
}
