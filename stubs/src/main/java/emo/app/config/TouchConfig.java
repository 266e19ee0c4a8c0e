// Stand-in for the document engine: touch config, kept to the members the app calls.
package emo.app.config;

public class TouchConfig {
    public static Float touchZoom;
}
