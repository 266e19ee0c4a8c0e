// Stand-in for the document engine: wpattr style manager, kept to the members the app calls.
package emo.wp.model;

import emo.simpletext.model.TextAttributes;

public class WPAttrStyleManager extends emo.simpletext.model.STAttrStyleManager {
    public void setFontSize(TextAttributes a0, float a1) { }
    public void setCharZoom(TextAttributes a0, float a1) { }
    public void setCharSpace(TextAttributes a0, float a1) { }
    public void setParaLineSpaceType(TextAttributes a0, int a1) { }
}
