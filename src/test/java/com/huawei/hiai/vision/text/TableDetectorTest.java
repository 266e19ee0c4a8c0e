/*
 * Draws a three-row, two-column table of words in black on a white bitmap with native graphics,
 * wraps the bitmap in a Frame and runs the table detector on it. The detector's JSON reply carries
 * a result code, plus the table as a second JSON document stored in a string. The test checks the
 * row and column counts and that the cells come back flat in row-major order, each with its text
 * and its row and column index.
 */
package com.huawei.hiai.vision.text;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.huawei.hiai.vision.visionkit.common.Frame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A printed table, photographed as a bitmap, comes back as its rows and cells of words. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableDetectorTest {

    @Test
    public void tablePictureIsReadIntoRowsAndCells() throws Exception {
        // 900 by 300 pixels leaves room for two columns of text starting at x 40 and x 520, and
        // for three baselines 80 px apart at y 80, 160 and 240.
        Bitmap picture = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // Text 48 px high on baselines 80 px apart leaves blank space between the rows for the
        // detector to separate them.
        paint.setTextSize(48);
        paint.setTypeface(Typeface.SANS_SERIF);
        String[][] rows = {{"Name", "City"}, {"Anna Berg", "Oslo"}, {"Tom", "Paris"}};
        for (int r = 0; r < rows.length; r++) {
            canvas.drawText(rows[r][0], 40, 80 + 80 * r, paint);
            canvas.drawText(rows[r][1], 520, 80 + 80 * r, paint);
        }
        Frame frame = new Frame();
        frame.setBitmap(picture);

        JSONObject json = new TableDetector(RuntimeEnvironment.getApplication()).detect(frame, null);

        assertEquals(0, json.getInt("resultCode"));
        // table_content is itself a JSON string, so it is parsed a second time.
        JSONObject table = new JSONObject(json.getString("table_content"));
        assertEquals(3, table.getInt("rowCount"));
        assertEquals(2, table.getInt("columnCount"));
        JSONArray cells = table.getJSONArray("cells");
        assertEquals(6, cells.length());
        for (int i = 0; i < cells.length(); i++) {
            JSONObject cell = cells.getJSONObject(i);
            // Cell i belongs to row i / 2 and column i % 2; for example, cell 3 is row 1, column
            // 1, the word Oslo drawn at x 520 on the second baseline.
            assertEquals(rows[i / 2][i % 2], cell.getString("text"));
            assertEquals(i / 2, cell.getInt("row"));
            assertEquals(i % 2, cell.getInt("column"));
        }
    }
}
