package com.synolin.office.pansy3d;

public class DebugTrace {
    public static int traceCount = 1000;

    public static DebugTrace trace(String message) {
        return new DebugTrace();
    }

}
