// Stand-in for the document engine: leaf element, kept to the members the app calls.
package emo.doc.text.model;

public class LeafElement {
    public Object getAttributes() { return null; }
}
