// Stand-in for the document engine: action sources, kept to the members the app calls.
package emo.simpletext.control;

public class ActionSources {
    public static Object DEFAULT_SOURCE;
}
