// Stand-in for the document engine: track handler, kept to the members the app calls.
package emo.wp.funcs.track;

public class TrackHandler {
    private final TrackerFind find = new TrackerFind();

    public TrackerFind getTrackerFind() {
        return find;
    }
}
