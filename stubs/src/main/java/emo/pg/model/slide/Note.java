// Stand-in for the document engine: note, kept to the members the app calls.
package emo.pg.model.slide;

import emo.style.text.TextStyle;

public class Note {
    public TextStyle getTextStyle() { return null; }
}
