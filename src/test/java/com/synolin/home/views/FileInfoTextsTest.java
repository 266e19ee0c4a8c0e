/*
 * Opens the file details sheet (FileInfoBottomNewDialog) for a FileModel in a fresh Robolectric
 * activity and reads back the size and time TextViews. It checks that a local file's length and
 * modification time are shown, and that sizes move from B through KB and MB to GB with two
 * decimals once a unit is reached.
 */
package com.synolin.home.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.model.FileModel;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The file details sheet of the home lists shows a file's size and time as text. */
@RunWith(RobolectricTestRunner.class)
public class FileInfoTextsTest {

    /**
     * The dialog gets the model, the arguments 0 and 5, and the bottom-dialog style. Calling show
     * inflates its layout so that findViewById can find the text views.
     */
    private static FileInfoBottomNewDialog show(FileModel model) {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FileInfoBottomNewDialog dialog = new FileInfoBottomNewDialog(model, 0, 5, activity, R.style.yozo_ui_BottomDialog);
        dialog.show();
        return dialog;
    }

    private static String text(FileInfoBottomNewDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void localFileShowsItsLengthAndModifiedTime() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.docx");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 1536 bytes is 1.5 × 1024, which the sheet shows as "1.50KB".
            out.write(new byte[1536]);
        }
        Calendar time = Calendar.getInstance();
        // Calendar.set leaves the current milliseconds in place, but the shown time has whole
        // seconds only, so the expected text is unaffected.
        time.set(2024, Calendar.MARCH, 5, 14, 7, 9);
        FileModel model = new FileModel("report.docx", file.getPath(), time.getTimeInMillis() + "", false);

        FileInfoBottomNewDialog dialog = show(model);
        assertEquals("1.50KB", text(dialog, R.id.tv_filesize));
        assertEquals("2024-03-05 14:07:09", text(dialog, R.id.tv_filetime));
    }

    @Test
    public void sizesStepUpThroughTheUnits() {
        // Each step is a power of 1024. 1023 stays in bytes; 1024 is 1.00KB; 3145728 = 3 × 1024²
        // is 3.00MB; 1610612736 = 1.5 × 1024³ is 1.50GB. A null size shows as 0B.
        String[][] cases = {{"0", "0B"}, {"1023", "1023B"}, {"1024", "1.00KB"}, {"3145728", "3.00MB"},
                {"1610612736", "1.50GB"}, {null, "0B"}};
        for (String[] c : cases) {
            FileModel model = new FileModel("budget.xlsx", "/budget.xlsx", "0", true);
            model.setSize(c[0]);
            // String.valueOf turns the null case into the message "null", so the loop names the
            // failing case without throwing.
            assertEquals(String.valueOf(c[0]), c[1], text(show(model), R.id.tv_filesize));
        }
    }
}
