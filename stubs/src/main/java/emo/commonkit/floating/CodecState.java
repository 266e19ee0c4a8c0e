// Stand-in for the document engine: the state of one ink encode or decode run.
package emo.commonkit.floating;

import emo.commonkit.floating.codec.BitWriter;

public class CodecState {
    public BitWriter buffer;

    public void release() {
        buffer = null;
    }
}
