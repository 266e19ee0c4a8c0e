// Stand-in for the document engine: gesture message, kept to the members the app calls.
package emo.gesture;

public class GestureMessage {
    public void send() { }
}
