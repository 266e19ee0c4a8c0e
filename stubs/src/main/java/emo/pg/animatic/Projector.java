// Stand-in for the document engine: projector, kept to the members the app calls.
package emo.pg.animatic;

import emo.pg.model.PageModel;

public class Projector {
    public Projector(PageModel a0, int a1) {}
    public boolean isActive() { return false; }
    public int getState() { return 0; }
    public void stop() { }
    public boolean isRunning() { return false; }
    public void cancel(boolean a0) { }
    public SlideShowPlayer getShowView() { return null; }
    public void prepare() { }
    public void start() { }
    public Object getPlayer() { return null; }
    public void previousAnimation() { }
    public void nextAnimation() { }
}
