// Stand-in for the document engine: format recorder, kept to the members the app calls.
package emo.ss.handler.mediator;

import emo.doors.edit.AttributeEdit;
public class FormatRecorder {
    public AttributeEdit commit() { return null; }
}
