// Stand-in for the document engine: table manager, kept to the members the app calls.
package emo.wp.control;

public class TableManager {
    public Object getTableActionManager() { return null; }
}
