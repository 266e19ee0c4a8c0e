// Stand-in for the document engine: features, kept to the members the app calls.
package emo.core;

public class Features {
    public static boolean notesDisabled;
}
