// Stand-in for the document engine: stroke builder, kept to the members the app calls.
package emo.commonkit.floating;

public class StrokeBuilder {
    public static void writeHeader(CodecState a0, StrokeItem a1) { }
    public static void writeColor(CodecState a0, StrokeItem a1) { }
    public static void writeFlags(CodecState a0, StrokeItem a1) { }
    public static void writeWidth(CodecState a0, StrokeItem a1) { }
    public static void writeStyle(CodecState a0, StrokeItem a1) { }
    public static void writeTransform(CodecState a0, StrokeItem a1) { }
    public static void writeLabel(CodecState a0, StrokeItem a1) { }
    public static void writeZoom(CodecState a0, StrokeItem a1) { }
    public static void writePoints(CodecState a0, StrokeItem a1) { }
}
