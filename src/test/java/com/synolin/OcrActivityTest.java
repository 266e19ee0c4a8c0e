/*
 * Draws black sans-serif text on a white bitmap, saves it as a PNG and hands it to OcrActivity as
 * a picked photo, with the crop that follows cancelled. The pick helper then polls until either a
 * toast appears or an OcrResultActivity intent is started. The text test builds that result
 * activity from the captured intent and checks that its EditText holds both drawn lines; the blank
 * test expects no intent and a fixed toast. Recognition finishes off the main thread, so pick
 * sleeps and idles the looper repeatedly instead of idling once.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.EncryptUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A picked photo of printed text is read on the worker thread and its words open in OcrResultActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrActivityTest {

    @Test
    public void photoOfPrintedTextShowsItsWords() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        // At 900 by 240 with 56 px text, the two baselines at 90 and 180 leave room below the
        // second line for its descenders.
        Bitmap picture = Bitmap.createBitmap(900, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(56);
        paint.setTypeface(Typeface.SANS_SERIF);
        canvas.drawText("Quarterly report", 40, 90, paint);
        canvas.drawText("Seven green apples", 40, 180, paint);
        File photo = File.createTempFile("ocr", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the recogniser sees exactly the antialiased pixels drawn; the
            // quality argument has no effect for this format.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent result = pick(photo);
        assertNotNull(result);

        OcrResultActivity shown = Robolectric.buildActivity(OcrResultActivity.class, result).setup().get();
        String text = ((EditText) shown.findViewById(R.id.et_result)).getText().toString();
        // The whole recognised text is the failure message, so a failing run shows what was
        // actually read; contains allows extra spacing or line breaks around each line.
        assertTrue(text, text.contains("Quarterly report"));
        assertTrue(text, text.contains("Seven green apples"));
        // The result screen must stay open once it has been set up.
        assertEquals(false, shown.isFinishing());
    }

    @Test
    public void pictureWithoutTextStaysWithAMessage() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        Bitmap blank = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
        // An all-white picture gives the recogniser nothing to find, which is the case this test
        // covers.
        blank.eraseColor(Color.WHITE);
        File photo = File.createTempFile("blank", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blank.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Null from pick means no result screen was started before a toast appeared or the wait
        // ran out.
        assertNull(pick(photo));
        assertEquals("No text was recognised", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the photo in a new OcrActivity and waits for the detection: the result screen it opens, or null. */
    private static Intent pick(File photo) throws Exception {
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class).setup().get();
        // The album hands back the photo; the crop offered next is cancelled, so the photo itself is read.
        activity.onActivityResult(20000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The album result must come first, because the cancel answers the crop request that it
        // leads to.
        activity.onActivityResult(40001, Activity.RESULT_CANCELED, null);
        // Up to 300 rounds of 100 ms is about 30 s; any toast ends the wait early, which is how
        // the no-text case stops.
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            // Every intent started so far is drained each round, so other started activities are
            // skipped and do not hide the result screen.
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                if (started.getComponent() != null
                        && OcrResultActivity.class.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
        }
        return null;
    }
}
