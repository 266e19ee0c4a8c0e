// Stand-in for the document engine: codec state, kept to the members the app calls.
package emo.commonkit.floating;

import emo.commonkit.floating.codec.BitWriter;

public class CodecState {
    public BitWriter buffer;
    public CodecState() {}
    public void release() { }
}
