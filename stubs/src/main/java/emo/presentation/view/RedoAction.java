// Stand-in for the document engine: redo action, kept to the members the app calls.
package emo.presentation.view;

import emo.edit.event.model.ModelListener;
public class RedoAction {
    public RedoAction(ModelListener a0) {}
    public void execute(int a0, Object a1, Object a2) { }
}
