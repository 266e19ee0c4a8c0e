// Stand-in for the document engine: audio player, kept to the members the app calls.
package emo.commonkit.media;

public class AudioPlayer {
    public void play() { }
    public void stop() { }
}
