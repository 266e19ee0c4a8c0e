// Stand-in for the document engine: panel helper, kept to the members the app calls.
package emo.wp.common.panel;


public class PanelHelper {
    public static Object getPanelInfo(Object a0) { return null; }
}
