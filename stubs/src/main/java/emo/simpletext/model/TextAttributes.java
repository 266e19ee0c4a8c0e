// Stand-in for the document engine: text attributes, kept to the members the app calls.
package emo.simpletext.model;

public class TextAttributes {
    public TextAttributes() {}
}
