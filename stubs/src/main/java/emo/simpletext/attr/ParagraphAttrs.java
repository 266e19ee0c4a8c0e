// Stand-in for the document engine: paragraph attrs, kept to the members the app calls.
package emo.simpletext.attr;

public class ParagraphAttrs {
    public ParagraphAttrs() {}
}
