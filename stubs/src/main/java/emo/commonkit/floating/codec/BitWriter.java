// Stand-in for the document engine: the byte buffer of the ink codec. Values written with
// prepend go to the front, so a record written last is read first.
package emo.commonkit.floating.codec;

import emo.commonkit.floating.Shape;

import java.util.Arrays;

public class BitWriter {
    private byte[] data;
    private int start;
    private int position;

    /** An empty buffer to write into. */
    public BitWriter() {
        data = new byte[64];
        start = data.length;
    }

    /** A buffer to read from: a byte array or a Shape. */
    public BitWriter(Object source) {
        byte[] bytes = source instanceof Shape ? ((Shape) source).getData()
                : source instanceof byte[] ? (byte[]) source : new byte[0];
        data = bytes == null ? new byte[0] : bytes.clone();
        start = 0;
        position = 0;
    }

    /** Puts the bytes in front of everything written so far. */
    public void prepend(byte[] bytes) {
        if (start < bytes.length) {
            int used = data.length - start;
            byte[] grown = new byte[Math.max(data.length * 2, used + bytes.length + 16)];
            System.arraycopy(data, start, grown, grown.length - used, used);
            start = grown.length - used;
            data = grown;
        }
        start -= bytes.length;
        System.arraycopy(bytes, 0, data, start, bytes.length);
    }

    /** The number of bytes held. */
    public int length() {
        return data.length - start;
    }

    public byte[] getBytes() {
        return Arrays.copyOfRange(data, start, data.length);
    }

    /** The read position, counted from the first byte. */
    public int position() {
        return position;
    }

    public boolean isEnd() {
        return position >= length();
    }

    public int read() {
        return isEnd() ? -1 : data[start + position++] & 0xff;
    }

    public void close() {
    }
}
