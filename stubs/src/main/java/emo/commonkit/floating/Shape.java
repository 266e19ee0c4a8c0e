// Stand-in for the document engine: an encoded ink stroke, as stored in a document.
package emo.commonkit.floating;

import java.util.Arrays;

public class Shape {
    /** Marks the wrapped form a document stores. */
    private static final byte[] MAGIC = {'I', 'S', 'F', 1};

    private final byte[] data;

    public Shape() {
        this(new byte[0]);
    }

    public Shape(Object bytes) {
        data = bytes instanceof byte[] ? (byte[]) bytes : new byte[0];
    }

    public byte[] getData() {
        return data;
    }

    public boolean isEmpty() {
        return data.length == 0;
    }

    /** The stored form: the marker followed by the bytes. */
    public Shape wrap() {
        byte[] out = Arrays.copyOf(MAGIC, MAGIC.length + data.length);
        System.arraycopy(data, 0, out, MAGIC.length, data.length);
        return new Shape(out);
    }

    /** The bytes of a stored shape, without the marker; an unmarked shape gives its bytes as they are. */
    public static byte[] unwrap(Shape shape) {
        byte[] d = shape == null ? new byte[0] : shape.data;
        if (d.length >= MAGIC.length && Arrays.equals(Arrays.copyOf(d, MAGIC.length), MAGIC)) {
            return Arrays.copyOfRange(d, MAGIC.length, d.length);
        }
        return d;
    }
}
