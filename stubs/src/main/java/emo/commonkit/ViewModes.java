// Stand-in for the document engine: view modes, kept to the members the app calls.
package emo.commonkit;

public class ViewModes {
    public static int getViewType(int a0) { return 0; }
}
