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

/** A guest converts two Word files to PDF, each counted against today's limit; the history lists them. */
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
    public void excelToPdfKeepsEachSheetsTextsAndNumbers() throws Exception {
        Cloud.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        File f = tmp.newFile("stock.xlsx");
        String ns = " xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"";
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            z.putNextEntry(new ZipEntry("xl/sharedStrings.xml"));
            z.write(("<sst" + ns + "><si><t>Desks</t></si><si><t>Chairs</t></si></sst>").getBytes(StandardCharsets.UTF_8));
            for (String[] sheet : new String[][] {{"1", "0", "12"}, {"2", "1", "149.5"}}) {
                z.putNextEntry(new ZipEntry("xl/worksheets/sheet" + sheet[0] + ".xml"));
                z.write(("<worksheet" + ns + "><sheetData><row r=\"1\"><c r=\"A1\" t=\"s\"><v>" + sheet[1]
                        + "</v></c><c r=\"B1\"><v>" + sheet[2] + "</v></c></row></sheetData></worksheet>").getBytes(StandardCharsets.UTF_8));
            }
        }
        FileModel m = new FileModel();
        m.setName(f.getName());
        m.setDisplayPath(f.getPath());
        m.setSize(String.valueOf(f.length()));
        ArrayList<FileModel> files = new ArrayList<>();
        files.add(m);
        File out = tmp.newFolder("out");

        new ConvertFilesProgressDialog(home, files, out.getPath(), 7).show();
        Cloud.await(() -> new File(out, "stock.pdf").length() > 0);
        com.lowagie.text.pdf.PdfReader pdf = new com.lowagie.text.pdf.PdfReader(new File(out, "stock.pdf").getPath());
        String text = new com.lowagie.text.pdf.parser.PdfTextExtractor(pdf).getTextFromPage(1);
        assertTrue(text, text.contains("Desks    12") && text.contains("Chairs    149.5"));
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
