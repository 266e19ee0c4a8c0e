// Stand-in for the document engine: view state, kept to the members the app calls.
package emo.wp.control;

public class ViewState {
    public int getType() { return 0; }
}
