// Stand-in for the document engine: angle util, kept to the members the app calls.
package emo.commonkit;

public class AngleUtil {
    public static int convert(int a0) { return 0; }
}
