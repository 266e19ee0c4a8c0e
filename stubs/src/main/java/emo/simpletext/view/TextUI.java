// Stand-in for the document engine: text ui, kept to the members the app calls.
package emo.simpletext.view;

public class TextUI {
    public Object getChildView() { return null; }
    public emo.simpletext.editor.TextEditor getRenderer() { return null; }
    public emo.core.text.view.WordRoot getRootNode() { return null; }
    public Object getValue() { return null; }
    public emo.simpletext.util.zoom.ZoomData getZoomState() { return null; }
    public void repaint() { }
}
