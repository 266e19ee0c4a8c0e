// Stand-in for the document engine: stroke checker, kept to the members the app calls.
package emo.commonkit.floating;

public class StrokeChecker {
    public static byte readRecord(CodecState a0, StrokeItem a1) { return 0; }
}
