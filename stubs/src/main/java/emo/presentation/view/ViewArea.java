// Stand-in for the document engine: view area, kept to the members the app calls.
package emo.presentation.view;

public class ViewArea {
    public Object getPageRect() { return null; }
}
