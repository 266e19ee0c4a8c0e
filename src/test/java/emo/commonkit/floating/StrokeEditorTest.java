/*
 * Builds a FloatLayer after creating MainApp from an activity, and takes its ink layer as the
 * StrokeEditor. The editor gets the items list to collect committed strokes, and setTransform(0,
 * 0, 1, 1). touch sends events whose times are offsets from one fixed start. The tests check that
 * one gesture commits exactly one StrokeItem, that StrokeCodec encodes and decodes it back to the
 * same color, points and region, and that a truncated encoding decodes with status 2.
 */
package emo.commonkit.floating;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import emo.main.MainApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A pen stroke drawn on the ink layer is committed as a stroke item, which the codec stores as
 * bytes and reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StrokeEditorTest {
    private StrokeEditor editor;
    /**
     * The editor adds each committed item to this list, which the tests then inspect.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Serves as the shared down time of every event and as the base for their event times.
     */
    private final long start = SystemClock.uptimeMillis();

    @Before
    public void inkLayerOnASlide() {
        new MainApp(Robolectric.buildActivity(Activity.class).setup().get());
        FloatLayer layer = new FloatLayer(2);
        layer.setColor(0xFF2040C0);
        editor = layer.getInkLayer();
        editor.setItems(items);
        editor.setTransform(0, 0, 1, 1);
    }

    private void touch(int action, float x, float y, long at) {
        // The event is recycled only after the editor has handled it.
        MotionEvent e = MotionEvent.obtain(start, start + at, action, x, y, 0);
        editor.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void drawnStrokeIsEncodedAndDecodedBack() {
        touch(MotionEvent.ACTION_DOWN, 110, 210, 0);
        touch(MotionEvent.ACTION_MOVE, 130, 220, 20);
        touch(MotionEvent.ACTION_MOVE, 160, 240, 40);
        touch(MotionEvent.ACTION_UP, 180, 250, 60);

        // Down, two moves and an up commit exactly one item.
        assertEquals(1, items.size());
        StrokeItem drawn = (StrokeItem) items.get(0);
        // points are kept relative to the stroke's region
        assertEquals(110, drawn.getRegion().getX(), 0.5);

        // The same flag, true, is used for both encoding and decoding.
        StrokeItem read = StrokeCodec.decodeStroke(StrokeCodec.encodeStroke(drawn, true), true);

        // Status 0 for a full read, compared with 2 for the truncated bytes in the last test.
        assertEquals(0, read.status);
        assertEquals(0xFF2040C0, read.getStroke().getColor());
        List<TimedPoint> a = drawn.getStroke().getPoints(), b = read.getStroke().getPoints();
        assertEquals(a.size(), b.size());
        for (int i = 0; i < a.size(); i++) {
            // Each point must match its original within 0.01.
            assertEquals(a.get(i).getX(), b.get(i).getX(), 0.01);
            assertEquals(a.get(i).getY(), b.get(i).getY(), 0.01);
        }
        assertEquals(drawn.getRegion().getY(), read.getRegion().getY(), 0.01);
    }

    @Test
    public void aStraightLineIsKept() {
        touch(MotionEvent.ACTION_DOWN, 10, 50, 0);
        touch(MotionEvent.ACTION_MOVE, 40, 50, 20);
        touch(MotionEvent.ACTION_UP, 60, 50, 40);

        // Every y is 50, so the region has zero height, yet the stroke is still committed.
        assertEquals(1, items.size());
    }

    @Test
    public void aCutShortStrokeIsReportedNotRead() {
        touch(MotionEvent.ACTION_DOWN, 10, 10, 0);
        touch(MotionEvent.ACTION_MOVE, 40, 30, 20);
        touch(MotionEvent.ACTION_UP, 60, 50, 40);
        byte[] bytes = StrokeCodec.encode((StrokeItem) items.get(0)).getData();

        // the stored length no longer matches the bytes that follow it
        Shape cut = new Shape(Arrays.copyOf(bytes, bytes.length - 1));
        // Decoding with the flag false reports status 2 instead of returning points.
        assertEquals(2, StrokeCodec.decodeStroke(cut, false).status);
    }
}
