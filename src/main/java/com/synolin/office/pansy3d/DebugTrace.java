package com.synolin.office.pansy3d;

public class DebugTrace {
    public static int traceCount = 1000;
    // The same guard, read under these names too.
    public static int counter = traceCount, guard = traceCount, initAttempts = traceCount;

    public static DebugTrace trace(String message) {
        return new DebugTrace();
    }

}
