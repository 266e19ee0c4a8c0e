// Stand-in for the document engine: math kit, kept to the members the app calls.
package emo.commonkit;

public class MathKit {
    public static double round(double a0, double a1) { return 0; }
}
