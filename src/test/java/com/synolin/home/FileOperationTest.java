/*
 * Exercises FileOperation's star methods and clearDBdata directly against LitePal, then checks one
 * rename through MainActivity's Starred tab. starred() returns only rows whose dataType equals
 * FragmentUtil.stardata, and recent rows are written with FragmentUtil.opendata, so the two kinds
 * stay apart in one table. The tests check four things: saving the same file twice leaves one row,
 * an update changes that row's path and name, a delete by the new path and name removes it, and
 * clearing recent data leaves starred rows alone.
 */
package com.synolin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.synolin.MainActivity;
import com.synolin.home.model.FileModel;
import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starred and recent files are FileModel rows in the LitePal database, kept apart by dataType. */
@RunWith(RobolectricTestRunner.class)
public class FileOperationTest {
    /**
     * Fresh for each test from setUp, with FileOperation built on the Robolectric application.
     */
    private Application app;
    private FileOperation operation;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        operation = new FileOperation(app);
    }

    private List<FileModel> starred() {
        // As FileStarFragment lists them.
        return LitePal.where("dataType = ?", "" + FragmentUtil.stardata).find(FileModel.class);
    }

    @Test
    public void starredFileIsSavedOnceFoundRenamedAndDeleted() {
        // The third constructor argument comes back as appType; the boolean shows up as iscloud,
        // as the cursor in the next test reads it.
        FileModel file = new FileModel("Report.DOCX", "/sdcard/Report.DOCX", "1", false);
        // The second save of the same file and id must not add a row, so exactly one star is
        // found.
        operation.savaDbStarData(app, file, "f1");
        operation.savaDbStarData(app, file, "f1");

        List<FileModel> stars = starred();
        assertEquals(1, stars.size());
        FileModel star = stars.get(0);
        assertEquals("Report.DOCX", star.getName());
        assertEquals("/sdcard/Report.DOCX", star.getDisplayPath());
        assertEquals("1", star.getAppType());
        assertEquals("f1", star.getFileId());
        assertTrue(star.isIsstar());
        // A positive id shows that the row was written, since LitePal assigns ids on save.
        assertTrue(star.getId() > 0);

        // Queried again after the update, so the asserts read the stored values.
        operation.updateDbStarData(app, star, "/sdcard/Q.docx", "Q.docx");
        star = starred().get(0);
        assertEquals("/sdcard/Q.docx", star.getDisplayPath());
        assertEquals("Q.docx", star.getName());

        operation.deleteDbStarData(app, "/sdcard/Q.docx", "Q.docx");
        assertTrue(starred().isEmpty());
    }

    @Test
    public void clearingRecentFilesKeepsStarredOnesAndTheRecentQueryReadsItsColumns() {
        FileModel recent = new FileModel("a.xlsx", "/sdcard/a.xlsx", "20", true);
        // Overrides the constructor's "20", so the row matches the query's appType of 0.
        recent.setAppType("0");
        recent.setDataType(FragmentUtil.opendata);
        recent.save();
        // A starred row saved next to the recent one, with a null file id; clearDBdata must leave
        // it.
        operation.savaDbStarData(app, new FileModel("b.pptx", "/sdcard/b.pptx", "5", false), null);

        // RecentDataLoadTask's query and the lower-case columns it reads.
        try (Cursor c = LitePal.findBySQL("select * from FileModel where appType = ? and dataType = ? order by time desc",
                "0", "" + FragmentUtil.opendata)) {
            // The boolean column reads back as the text "true", the form the recent loader reads.
            assertTrue(c.moveToFirst());
            assertEquals("/sdcard/a.xlsx", c.getString(c.getColumnIndex("displaypath")));
            assertEquals("0", c.getString(c.getColumnIndex("apptype")));
            assertEquals("true", c.getString(c.getColumnIndex("iscloud")));
        }

        // Afterwards, one FileModel of either kind remains, and it is the starred b.pptx.
        operation.clearDBdata();
        assertEquals(1, LitePal.count(FileModel.class));
        assertEquals("b.pptx", starred().get(0).getName());
    }

    @Test
    public void aStarredFileWithoutADotIsRenamedFromItsWholeName() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        File readme = new File(Environment.getExternalStorageDirectory(), "README");
        readme.getParentFile().mkdirs();
        Files.write(readme.toPath(), "r".getBytes());
        // Saved with a real file path so the Starred tab can list and rename it.
        operation.savaDbStarData(app, new FileModel("README", readme.getPath(), "0", false), null);

        // the Starred tab, the row's menu, Rename
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_bottommenu_star).performClick();
        // Idling after the tab switch lets the star list fill before its first row is used.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView starred = main.findViewById(R.id.list_starfile);
        starred.getChildAt(0).findViewById(R.id.lay_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_filework_pop_rename).performClick();
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.et_newfoldername);
        // With no dot there is no extension to split off, so the whole name README must be
        // prefilled.
        assertEquals("README", name.getText().toString());
    }
}
