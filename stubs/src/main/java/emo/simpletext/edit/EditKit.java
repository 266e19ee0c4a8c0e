// Stand-in for the document engine: edit kit, kept to the members the app calls.
package emo.simpletext.edit;

import emo.wp.control.MouseManager;

public class EditKit {
    public MouseManager getMouseManager() { return null; }
}
