// Stand-in for the document engine: master slide, kept to the members the app calls.
package emo.pg.model.slide;

import emo.style.text.TextStyle;

public class MasterSlide {
    public TextStyle getTextStyle() { return null; }
}
