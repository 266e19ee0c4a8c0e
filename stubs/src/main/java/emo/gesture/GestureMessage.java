// Stand-in for the document engine: gesture message, kept to the members the app calls.
package emo.gesture;

import emo.presentation.view.PageView;
public class GestureMessage {
    public void send(PageView a0) { }
}
