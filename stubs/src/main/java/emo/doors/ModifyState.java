// Stand-in for the document engine: the modified state of a binder.
package emo.doors;

public class ModifyState {
    private final DocumentBinder binder;

    public ModifyState(DocumentBinder binder) {
        this.binder = binder;
    }

    public void reset() {
        binder.resetModified();
    }
}
