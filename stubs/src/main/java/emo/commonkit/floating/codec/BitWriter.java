// Stand-in for the document engine: bit writer, kept to the members the app calls.
package emo.commonkit.floating.codec;

public class BitWriter {
    public BitWriter() {}
    public BitWriter(Object a0) {}
    public int length() { return 0; }
    public Object getBytes() { return null; }
    public void close() { }
    public int position() { return 0; }
    public boolean isEnd() { return false; }
    public int length;
}
