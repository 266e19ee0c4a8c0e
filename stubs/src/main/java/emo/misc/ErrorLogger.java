// Stand-in for the document engine: error logger, kept to the members the app calls.
package emo.misc;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ErrorLogger {
    public static void log(Throwable a0) {
        a0.printStackTrace();
    }
    public static void log(Exception a0) {
        a0.printStackTrace();
    }
    public static void logCode(String a0, FileNotFoundException a1) { }
    public static void logCode(String a0, IOException a1) { }
    public static void logCode(String a0, UnsupportedEncodingException a1) { }
}
