// Stand-in for the document engine: page layout, kept to the members the app calls.
package emo.wp.layout;

public class PageLayout {
    public Object getStartOffset(Object a0) { return null; }
    public Object getEndOffset(Object a0) { return null; }
}
