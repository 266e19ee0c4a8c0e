// Stand-in for the document engine: selection2, kept to the members the app calls.
package emo.commonkit.floating;

import android.graphics.Path;

public class Selection2 {
    public Path path;
    public Object outline;
    public Selection2() {}
    public void reset() { }
    public void release() { }
}
