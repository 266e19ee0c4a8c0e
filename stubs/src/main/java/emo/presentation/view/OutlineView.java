// Stand-in for the document engine: outline view, kept to the members the app calls.
package emo.presentation.view;

public class OutlineView {
    public void modelChanged() { }
    public void refresh() { }
}
