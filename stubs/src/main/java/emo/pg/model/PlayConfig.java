// Stand-in for the document engine: play config, kept to the members the app calls.
package emo.pg.model;

public class PlayConfig {
    public int getPlayType() { return 0; }
}
