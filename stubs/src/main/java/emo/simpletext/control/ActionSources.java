// Stand-in for the document engine: where an action comes from, as told with a selection change.
package emo.simpletext.control;

public class ActionSources {
    /** An action of the program itself (not of a key or a touch). */
    public static Object DEFAULT_SOURCE = 0;
}
