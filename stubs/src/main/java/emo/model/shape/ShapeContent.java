// Stand-in for the document engine: the shape content interface, kept to the members the app calls.
package emo.model.shape;

public interface ShapeContent {
}
