// Stand-in for the document engine: a change of a model a view listens to.
package emo.edit.event.model;

public class ModelEvent {
    private final int type;

    public ModelEvent() {
        this(null, 0);
    }

    public ModelEvent(Runnable source, int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
