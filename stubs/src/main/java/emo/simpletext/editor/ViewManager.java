// Stand-in for the document engine: the zoom of the text views.
package emo.simpletext.editor;

import emo.simpletext.util.zoom.ZoomData;

public class ViewManager {
    private static final ViewManager INSTANCE = new ViewManager();

    public static ViewManager getInstance() {
        return INSTANCE;
    }

    public float getCurrentViweZoom(TextEditor view) {
        return view.getZoom();
    }

    public ZoomData getCurrentViewZoomData(TextEditor view) {
        return new ZoomData(view.getZoom());
    }

    public void setCurrentViewZoomData(TextEditor view, ZoomData data, boolean repaint) {
        view.setZoom(data.getValue() / 100f);
    }

    /** Zooms the view to the percentage given as text, e.g. "150%". */
    public void setZoomData(TextEditor view, String percent, boolean repaint) {
        try {
            view.setZoom(Float.parseFloat(percent.replace("%", "").trim()) / 100f);
        } catch (NumberFormatException e) {
            // an unreadable value leaves the zoom as it is
        }
    }
}
