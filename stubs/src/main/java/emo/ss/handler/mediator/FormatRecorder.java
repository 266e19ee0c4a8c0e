// Stand-in for the document engine: format recorder, kept to the members the app calls.
package emo.ss.handler.mediator;

public class FormatRecorder {
    public void commit() { }
}
