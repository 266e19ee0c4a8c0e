// Stand-in for the document engine: variable-length integers of the ink codec (7 bits a byte,
// zig-zag signed).
package emo.commonkit.floating.codec;

import java.io.ByteArrayOutputStream;

public class BitCoder {
    /** Writes the value in front of the buffer (prepend true) or, for false, the same. */
    public static void writeValue(BitWriter writer, long value, boolean prepend) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        encode(out, value);
        writer.prepend(out.toByteArray());
    }

    public static void encode(ByteArrayOutputStream out, long value) {
        long v = (value << 1) ^ (value >> 63);
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    /** Reads the next value; a buffer that ends early gives -1. */
    public static long readValue(BitWriter reader) {
        long v = 0;
        int shift = 0;
        int b;
        do {
            b = reader.read();
            if (b < 0) {
                return -1;
            }
            v |= (long) (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0 && shift < 64);
        return (v >>> 1) ^ -(v & 1);
    }
}
