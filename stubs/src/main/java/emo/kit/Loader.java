// Stand-in for the document engine: loader, kept to the members the app calls.
package emo.kit;

public class Loader {
    public static void init() { }
}
