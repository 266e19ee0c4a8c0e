// Stand-in for the document engine: layout group, kept to the members the app calls.
package emo.pg.model.slide;

public class LayoutGroup {
    public Object getLayoutId() { return null; }
}
