// Stand-in for the document engine: the zoom a stroke was drawn at, in percent.
package emo.commonkit.floating;

public class ZoomLevel {
    public final int percent;

    public ZoomLevel(int percent) {
        this.percent = percent;
    }
}
