// Stand-in for the document engine: undo util, kept to the members the app calls.
package emo.ss.model.undo;

public class UndoUtil {
    public static void clearCache() { }
    public static void refresh() { }
}
