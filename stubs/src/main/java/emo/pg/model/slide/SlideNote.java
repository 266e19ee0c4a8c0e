// Stand-in for the document engine: slide note, kept to the members the app calls.
package emo.pg.model.slide;

import emo.style.text.TextStyle;

public class SlideNote {
    public TextStyle getTextStyle() { return null; }
}
