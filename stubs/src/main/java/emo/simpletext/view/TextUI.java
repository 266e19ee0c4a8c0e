// Stand-in for the document engine: text ui, kept to the members the app calls.
package emo.simpletext.view;

public class TextUI {
    public Object getChildView() { return null; }
    public Object getRenderer() { return null; }
    public Object getRootNode() { return null; }
    public Object getValue() { return null; }
    public Object getZoomState() { return null; }
    public void repaint() { }
}
