// Stand-in for the document engine: hyperlink handler, kept to the members the app calls.
package emo.wp.funcs.hyperlink;

public class HyperlinkHandler {
    public long getAreaHyperlinkStart(Object a0, Object a1) { return 0; }
}
