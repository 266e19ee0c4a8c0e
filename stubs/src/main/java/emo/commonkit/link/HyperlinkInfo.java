// Stand-in for the document engine: hyperlink info, kept to the members the app calls.
package emo.commonkit.link;

public class HyperlinkInfo {
    public String getAddress() { return null; }
}
