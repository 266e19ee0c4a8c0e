// Stand-in for the document engine: attribute set, kept to the members the app calls.
package emo.doc.text.model;

public class AttributeSet {
}
