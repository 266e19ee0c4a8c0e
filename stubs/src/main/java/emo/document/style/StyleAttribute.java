// Stand-in for the document engine: style attribute, kept to the members the app calls.
package emo.document.style;

public class StyleAttribute {
    private final CharacterAttributes characterAttributes = new CharacterAttributes();

    public CharacterAttributes getCharacterAttributes() { return characterAttributes; }
}
