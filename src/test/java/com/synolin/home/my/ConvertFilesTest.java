package com.synolin.home.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.model.ConvertFileHistoryModel;
import com.synolin.home.model.FileModel;
import com.synolin.home.my.model.ConvertToolInfo;
import com.synolin.tools.TimeUtil;
import com.synolin.url.Cloud;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J83 a guest converts two Word files to PDF, each counted against today's limit; J84 the history lists them. */
@RunWith(RobolectricTestRunner.class)
public class ConvertFilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FileModel docx(String name, String text) throws Exception {
        File f = tmp.newFile(name);
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            z.putNextEntry(new ZipEntry("word/document.xml"));
            z.write(("<w:document><w:body><w:p><w:r><w:t>" + text + "</w:t></w:r></w:p></w:body></w:document>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        FileModel m = new FileModel();
        m.setName(name);
        m.setDisplayPath(f.getPath());
        m.setSize(String.valueOf(f.length()));
        return m;
    }

    @Test
    public void guestConversionsAreCountedAndListedInTheHistory() throws Exception {
        Cloud.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Cloud.logOut(home);
        ConvertToolInfo today = new ConvertToolInfo();
        today.setDate(TimeUtil.getCurrentDate("yyyy-MM-dd"));
        today.setConvertCount(2);
        today.save();
        ArrayList<FileModel> files = new ArrayList<>();
        files.add(docx("minutes.docx", "Minutes of the board"));
        files.add(docx("budget.docx", "Budget for next year"));
        File out = tmp.newFolder("out");

        new ConvertFilesProgressDialog(home, files, out.getPath(), 5).show();
        Cloud.await(() -> LitePal.count(ConvertFileHistoryModel.class) == 2);
        assertTrue(new File(out, "minutes.pdf").length() > 0);
        assertTrue(new File(out, "budget.pdf").length() > 0);
        assertEquals(4, LitePal.where("date=?", today.getDate()).findFirst(ConvertToolInfo.class).getConvertCount());

        ConvertHistoryActivity history = Robolectric.buildActivity(ConvertHistoryActivity.class,
                new Intent(home, ConvertHistoryActivity.class).putExtra("convertType", 5)).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_convert_history_list);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
