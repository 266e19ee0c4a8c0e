// Stand-in for the document engine: graphics app, kept to the members the app calls.
package emo.graphics.app;

public class GraphicsApp {
    public static void dispose() { }
}
