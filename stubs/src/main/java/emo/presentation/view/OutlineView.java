// Stand-in for the document engine: outline view, kept to the members the app calls.
package emo.presentation.view;

import emo.edit.event.model.ModelEvent;
public class OutlineView {
    public void modelChanged(ModelEvent a0) { }
    public void refresh() { }
}
