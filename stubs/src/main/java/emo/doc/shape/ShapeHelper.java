// Stand-in for the document engine: shape helper, kept to the members the app calls.
package emo.doc.shape;

public class ShapeHelper {
}
