// Stand-in for the document engine: model event, kept to the members the app calls.
package emo.edit.event.model;

public class ModelEvent {
    public ModelEvent(Runnable a0, int a1) {}
    public int getType() { return 0; }
}
