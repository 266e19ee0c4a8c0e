// Stand-in for the document engine: color codec, kept to the members the app calls.
package emo.commonkit.codec;

public class ColorCodec {
    public static String decode(CharSequence a0) { return null; }
}
