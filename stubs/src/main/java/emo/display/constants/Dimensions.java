// Stand-in for the document engine: dimensions, kept to the members the app calls.
package emo.display.constants;

public class Dimensions {
    public static double SIZE;
}
