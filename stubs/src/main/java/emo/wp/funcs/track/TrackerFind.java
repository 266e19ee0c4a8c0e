// Stand-in for the document engine: tracker find, kept to the members the app calls.
package emo.wp.funcs.track;

public class TrackerFind {
    public void reset() { }
    public void update() { }
}
