// Stand-in for the document engine: convert exception, kept to the members the app calls.
package emo.base;

public class ConvertException extends Exception {
    public ConvertException(String a0, int a1) {}
    public int getErrorCode() { return 0; }
}
