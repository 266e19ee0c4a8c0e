// Stand-in for the document engine: error logger, kept to the members the app calls.
package emo.misc;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ErrorLogger {
    /** One line to the error stream: where it was thrown and what. */
    public static void log(Throwable a0) {
        StackTraceElement[] at = a0.getStackTrace();
        System.err.println("engine: " + a0 + (at.length > 0 ? " at " + at[0] : ""));
    }
    public static void log(Exception a0) {
        log((Throwable) a0);
    }
    public static void logCode(String a0, FileNotFoundException a1) { }
    public static void logCode(String a0, IOException a1) { }
    public static void logCode(String a0, UnsupportedEncodingException a1) { }
}
