// Stand-in for the document engine: zoom level, kept to the members the app calls.
package emo.commonkit.floating;

public class ZoomLevel {
}
