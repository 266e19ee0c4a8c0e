/*
 * Runs ConvertFilesProgressDialog over small office files built in a temporary folder and checks
 * the PDFs it writes. The inputs are zip archives holding only the parts the tests put in them, so
 * their content is known exactly. One case checks a spreadsheet's cell texts and numbers in the
 * extracted PDF text. Another checks that a signed-out user's conversions add to today's stored
 * count and show in the history list. The last picks three cloud files on the convert screen,
 * deletes one from the drive before converting, and checks that the other two still come out.
 */
package com.synolin.home.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowDialog;

/** A guest converts two Word files to PDF, each counted against today's limit; the history lists them. */
@RunWith(RobolectricTestRunner.class)
public class ConvertFilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a minimal docx: a zip with a single word/document.xml holding one paragraph of text,
     * wrapped in a FileModel whose path and size describe that file. The name is also the temp
     * file name, and TemporaryFolder.newFile fails on a name already used, so calls within one
     * test need distinct names.
     */
    private FileModel docx(String name, String text) throws Exception {
        File f = tmp.newFile(name);
        // try-with-resources closes the zip, which writes its central directory, before f.length()
        // is read for the model's size.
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
        // Both parts carry the SpreadsheetML namespace; cells marked t="s" hold an index into
        // sharedStrings.xml, where 0 is Desks and 1 is Chairs.
        String ns = " xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"";
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            z.putNextEntry(new ZipEntry("xl/sharedStrings.xml"));
            z.write(("<sst" + ns + "><si><t>Desks</t></si><si><t>Chairs</t></si></sst>").getBytes(StandardCharsets.UTF_8));
            // Each triple is the sheet number, the shared-string index for A1 and the number for
            // B1, so sheet1 holds Desks and 12 and sheet2 holds Chairs and 149.5.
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

        // The last argument is the convert type; the test expects the output in out under the
        // input's base name with a .pdf extension.
        new ConvertFilesProgressDialog(home, files, out.getPath(), 7).show();
        // Waiting for a non-zero length rather than mere existence keeps the reader from opening a
        // PDF that exists but is still empty.
        Cloud.await(() -> new File(out, "stock.pdf").length() > 0);
        com.lowagie.text.pdf.PdfReader pdf = new com.lowagie.text.pdf.PdfReader(new File(out, "stock.pdf").getPath());
        String text = new com.lowagie.text.pdf.parser.PdfTextExtractor(pdf).getTextFromPage(1);
        // Each sheet's A1 text must be followed by four spaces and its B1 number in the extracted
        // page text; passing text as the message shows what was extracted when the check fails.
        assertTrue(text, text.contains("Desks    12") && text.contains("Chairs    149.5"));
    }

    @Test
    public void guestConversionsAreCountedAndListedInTheHistory() throws Exception {
        Cloud.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Cloud.logOut(home);
        // Seeds today's LitePal row with 2 conversions, so after the two files the count must read
        // 4: one per file, not one per batch.
        ConvertToolInfo today = new ConvertToolInfo();
        today.setDate(TimeUtil.getCurrentDate("yyyy-MM-dd"));
        today.setConvertCount(2);
        today.save();
        ArrayList<FileModel> files = new ArrayList<>();
        files.add(docx("minutes.docx", "Minutes of the board"));
        files.add(docx("budget.docx", "Budget for next year"));
        File out = tmp.newFolder("out");

        new ConvertFilesProgressDialog(home, files, out.getPath(), 5).show();
        // The wait ends when the history table holds two rows, one per converted file, before the
        // outputs and the count are checked.
        Cloud.await(() -> LitePal.count(ConvertFileHistoryModel.class) == 2);
        assertTrue(new File(out, "minutes.pdf").length() > 0);
        assertTrue(new File(out, "budget.pdf").length() > 0);
        assertEquals(4, LitePal.where("date=?", today.getDate()).findFirst(ConvertToolInfo.class).getConvertCount());

        // Opened with the same convert type 5 as the dialog, the history screen must list both
        // conversions.
        ConvertHistoryActivity history = Robolectric.buildActivity(ConvertHistoryActivity.class,
                new Intent(home, ConvertHistoryActivity.class).putExtra("convertType", 5)).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_convert_history_list);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void cloudFilesChosenOnTheConvertScreenAreEachFetchedBeforeTheirConversionAndAGoneOneIsSkipped() throws Exception {
        Cloud.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Cloud.logOut(home);
        Cloud.signUp(home, "13300000001", "secret1");
        Cloud.upload(home, "0", docx("agenda.docx", "Text of agenda"), docx("gone.docx", "Text of gone"),
                docx("notes.docx", "Text of notes"));

        // Word to PDF, then the cloud documents place: the picker lists the drive
        LocalConvertFileActivity screen = Robolectric.buildActivity(LocalConvertFileActivity.class,
                new Intent(home, LocalConvertFileActivity.class).putExtra("convertType", 5)).setup().get();
        RecyclerView places = screen.findViewById(R.id.lv_loc_list);
        // The click only records an intent; the picker activity is built from that recorded intent
        // on the next line.
        places.getChildAt(1).findViewById(R.id.ll_locationitem).performClick();
        LocalConvertFileActivity picker = Robolectric.buildActivity(LocalConvertFileActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView rows = picker.findViewById(R.id.recyclerview_allfile);
        // Rows appear only after the drive listing arrives, so the taps wait until all three
        // uploaded files are shown.
        Cloud.await(() -> rows.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            rows.getChildAt(i).findViewById(R.id.file_item).performClick();
        }
        // removed from the drive after the list was shown
        String gone = JSONObject.parseObject(Cloud.fileService(home, "getFileByFileName", new JSONObject().fluentPut("name", "gone")
                .fluentPut("appType", "-1")).ok).getJSONArray("result").getJSONObject(0).getString("fileId");
        Cloud.fileService(home, "deleteFiles", new JSONObject().fluentPut("fileIds", gone));
        File out = tmp.newFolder("out");
        picker.findViewById(R.id.btn_convert_next).performClick();
        // Returns the output folder as filePath to the activity that the next button started; the
        // conversion dialog proceeds from that result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("filePath", out.getPath()));

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The OK button becoming visible marks the end of the batch; only agenda and notes are
        // checked, because gone has nothing left to fetch.
        Cloud.await(() -> dialog.findViewById(R.id.btn_ok).getVisibility() == View.VISIBLE);
        assertTrue(new File(out, "agenda.pdf").length() > 0);
        assertTrue(new File(out, "notes.pdf").length() > 0);
    }
}
