// Stand-in for the document engine: ss control, kept to the members the app calls.
package emo.ss.engine;

import emo.iface.sheet.Sheet;
public class SsControl {
    public Object panel;
    public void showStatus(Sheet a0, String a1) { }
    public void showMode(String a0) { }
    public void updateControls() { }
}
