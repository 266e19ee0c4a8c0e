// Stand-in for the document engine: view setup, kept to the members the app calls.
package emo.setup;

public class ViewSetup {
    public static void init() { }
}
