// Stand-in for the document engine: style attributes, kept to the members the app calls.
package emo.simpletext.model;

public class StyleAttributes extends emo.document.style.StyleAttribute {
    public StyleAttributes() {}
}
