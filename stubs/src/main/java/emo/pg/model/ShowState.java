// Stand-in for the document engine: show state, kept to the members the app calls.
package emo.pg.model;

public class ShowState {
    public boolean isEnded() { return false; }
    public boolean isFinished() { return false; }
}
