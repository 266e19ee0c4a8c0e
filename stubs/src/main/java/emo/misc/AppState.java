// Stand-in for the document engine: app state, kept to the members the app calls.
package emo.misc;

public class AppState {
    public static boolean shapeEditing;
    public static boolean textEditing;
    public static final AppState instance = new AppState();
    public int formulaEditCount;
}
