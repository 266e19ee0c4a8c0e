// Stand-in for the document engine: display config, kept to the members the app calls.
package emo.base;

public class DisplayConfig {
    public static int zoomBase;
}
