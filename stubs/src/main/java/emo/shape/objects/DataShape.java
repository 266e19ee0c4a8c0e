// Stand-in for the document engine: data shape, kept to the members the app calls.
package emo.shape.objects;

public class DataShape {
}
