// Stand-in for the document engine: attribute style manager, kept to the members the app calls.
package emo.wp.model;

import emo.doc.text.model.AttributeSet;

public class AttributeStyleManager  {
    public int getParaLevel(AttributeSet a0) { return 0; }
    public int getParaSpecialType(AttributeSet a0) { return 0; }
}
