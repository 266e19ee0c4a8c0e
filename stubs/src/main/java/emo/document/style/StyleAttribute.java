// Stand-in for the document engine: style attribute, kept to the members the app calls.
package emo.document.style;

public class StyleAttribute {
    public CharacterAttributes getCharacterAttributes() { return null; }
}
