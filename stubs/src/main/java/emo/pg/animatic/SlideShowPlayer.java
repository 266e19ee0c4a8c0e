// Stand-in for the document engine: slide show player, kept to the members the app calls.
package emo.pg.animatic;

public class SlideShowPlayer {
    public void requestFocus() { }
    public void setStartSlide(int a0) { }
    public void setSlideShowFileName(String a0) { }
    public Projector getProjector() { return null; }
    public boolean equals(Object a0) { return false; }
    public void stopShow() { }
    public void close() { }
    public boolean isShown() { return false; }
}
