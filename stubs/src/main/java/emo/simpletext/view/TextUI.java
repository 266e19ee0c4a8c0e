// Stand-in for the document engine: the painter of a text view.
package emo.simpletext.view;

import emo.simpletext.editor.TextEditor;
import emo.simpletext.util.zoom.ZoomData;

public class TextUI {
    private final TextEditor editor;

    public TextUI(TextEditor editor) {
        this.editor = editor;
    }

    public Object getChildView() { return null; }

    public TextEditor getRenderer() {
        return editor;
    }

    public emo.core.text.view.WordRoot getRootNode() { return null; }

    public Object getValue() { return null; }

    /** The view's zoom state: 9 in the Word full-screen reading view (type 28), else its zoom in percent. */
    public ZoomData getZoomState() {
        if (editor instanceof emo.wp.control.WordView && ((emo.wp.control.WordView) editor).getViewType() == 28) {
            return new ZoomData(9 / 100f);
        }
        return new ZoomData(editor.getZoom());
    }

    public void repaint() {
        editor.repaint();
    }
}
