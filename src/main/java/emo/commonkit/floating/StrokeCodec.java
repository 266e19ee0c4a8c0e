/*
 * Turns a StrokeItem into Shape bytes and back. Encoding runs the StrokeBuilder writers in a fixed
 * order onto one BitWriter, then appends two trailing values and copies out the bytes. Decoding
 * walks a small state machine: it reads a flag value and then a length check, then reads records
 * through StrokeChecker until the buffer ends or a record reports a non-zero status. Both
 * directions share a single static CodecState, so calls must not overlap.
 */
package emo.commonkit.floating;

import emo.commonkit.floating.codec.BitCoder;
import emo.commonkit.floating.codec.BitWriter;

public class StrokeCodec {
    private static CodecState state;

    public static Shape encode(StrokeItem item) {
        return encodeStroke(item, false);
    }

    public static Shape encodeStroke(StrokeItem item, boolean wrapped) {
        // A null item, an empty item or one with a non-zero status gives an empty Shape, and no
        // state is created.
        if (item == null || item.isEmpty() || item.status != 0) {
            return new Shape();
        }
        state = new CodecState();
        state.buffer = new BitWriter();
        BitWriter writer = state.buffer;

        // The writers all append to state.buffer, in this order.
        StrokeBuilder.writeHeader(state, item);
        StrokeBuilder.writeColor(state, item);
        StrokeBuilder.writeFlags(state, item);
        StrokeBuilder.writeWidth(state, item);
        StrokeBuilder.writeStyle(state, item);
        StrokeBuilder.writeTransform(state, item);
        StrokeBuilder.writeLabel(state, item);
        StrokeBuilder.writeZoom(state, item);
        StrokeBuilder.writePoints(state, item);

        // After the records, the writer's current length is written, then a zero, both with the
        // true option.
        BitCoder.writeValue(writer,
                writer.length(), true);

        BitCoder.writeValue(writer, 0L, true);

        // The bytes are copied out before the buffer is closed and the shared state is cleared.
        Shape shape = new Shape(writer.getBytes());
        state.buffer.close();
        state.buffer = null;
        state.release();
        state = null;
        if (wrapped) {
            return shape.wrap();
        }
        return shape;
    }

    /**
     * With unwrap set, the Shape is unwrapped before reading. An empty buffer sets status 2 and
     * skips the loop entirely.
     */
    public static StrokeItem decodeStroke(Shape shape, boolean unwrap) {
        StrokeItem item = new StrokeItem();
        state = new CodecState();

        state.buffer = new BitWriter(
                unwrap ? Shape.unwrap(shape) : shape);
        int step;
        if ((int) state.buffer.length() == 0) {
            item.status = 2;
            step = 1;
        } else {
            step = 0;
        }
        // Step 1 ends decoding; a non-zero status marks an error
        while (step != 1) {
            switch (step) {
                case 0:
                    // A non-zero first value stops decoding with status 1 and marks the item
                    // flagged.
                    boolean flag = (short) (int) BitCoder.readValue(state.buffer) != 0;
                    if (flag) {
                        step = 1;
                        item.status = 1;
                        item.flagged = true;
                    } else {
                        step = 2;
                    }
                    break;
                case 2:
                    // The value just read must equal the bytes still left after it. Otherwise
                    // status 2 ends decoding.
                    if (BitCoder.readValue(state.buffer) != state.buffer.length() - state.buffer.position()) {
                        step = 1;
                        item.status = 2;
                    } else {
                        step = 3;
                        item.flagged = false;
                    }
                    break;
                case 3:
                    // Reaching the end of the buffer here is the normal finish, and it leaves
                    // status unchanged.
                    if (state.buffer.isEnd()) {
                        step = 1;
                        break;
                    }
                    item.status = StrokeChecker.readRecord(state, item);
                    if (item.status != 0) {
                        step = 1;
                    }
                    break;

            }
        }
        state.buffer.close();
        state.buffer = null;
        byte status = item.status;
        state.release();
        state = null;
        return item;
    }
}
