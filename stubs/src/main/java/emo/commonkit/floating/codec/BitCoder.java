// Stand-in for the document engine: bit coder, kept to the members the app calls.
package emo.commonkit.floating.codec;

public class BitCoder {
    public static void writeValue(BitWriter a0, int a1, boolean a2) { }
    public static void writeValue(BitWriter a0, long a1, boolean a2) { }
    public static int readValue(BitWriter a0) { return 0; }
}
