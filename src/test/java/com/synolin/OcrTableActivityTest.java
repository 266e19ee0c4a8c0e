/*
 * Draws a two-by-two table of words on a white bitmap, saves it as a PNG and passes it to
 * OcrTableActivity through onActivityResult with request code 2. The test then polls the result
 * TextView until its text starts with "Count", since recognition finishes off the main thread. The
 * final assertion pins the exact output: a count line, then each cell on its own line in reading
 * order.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.EncryptUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A picked picture of a small table is read into its cells, which the screen counts and lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrTableActivityTest {

    @Test
    public void tablePictureShowsCountAndCells() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        Bitmap picture = Bitmap.createBitmap(900, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        paint.setTypeface(Typeface.SANS_SERIF);
        // Each inner array is one row: a header row, then one data row.
        String[][] rows = {{"Fruit", "Price"}, {"Apple", "12"}};
        for (int r = 0; r < rows.length; r++) {
            // First column at x=40, second at x=520, baselines 80 + 80·r; for example "Apple" is
            // drawn at (40, 160) and "12" at (520, 160).
            canvas.drawText(rows[r][0], 40, 80 + 80 * r, paint);
            canvas.drawText(rows[r][1], 520, 80 + 80 * r, paint);
        }
        File photo = File.createTempFile("table", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        OcrTableActivity activity = Robolectric.buildActivity(OcrTableActivity.class).setup().get();
        TextView result = activity.findViewById(R.id.result);

        // The picture goes in as a file URI, as a picker would return it.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // At most 300 rounds of 100 ms, about 30 s, ending as soon as the "Count" prefix appears.
        for (int i = 0; i < 300 && !result.getText().toString().startsWith("Count"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Four cells read row by row, each followed by a newline, the last one included.
        assertEquals("Count = 4\nFruit\nPrice\nApple\n12\n", result.getText().toString());
    }
}
