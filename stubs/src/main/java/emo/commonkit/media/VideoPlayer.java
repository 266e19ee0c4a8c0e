// Stand-in for the document engine: video player, kept to the members the app calls.
package emo.commonkit.media;

public class VideoPlayer {
    public void stop() { }
}
