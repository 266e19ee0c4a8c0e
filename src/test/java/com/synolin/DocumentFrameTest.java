/*
 * End-to-end tests of the document frame under Robolectric. A temporary folder serves as external
 * storage. Documents are made from templates, or copied or written into that folder and opened,
 * then edited through panel clicks, numbered frame actions, synthetic touches and input
 * connections. They are then saved, exported or printed, and the results are read back from the
 * written packages, PDFs and pictures, or from the engine's models. Engine state is reached
 * through static singletons such as MainApp and PageModel, so each check reads the document opened
 * last. Work the engine posts runs only when the main looper is idled, so each step is followed by
 * an idle, or by one of the wait helpers, which poll until a result appears.
 */
package com.synolin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.synolin.aexample.YozoCompViewExampleActivity;
import com.synolin.home.FragmentUtil;
import com.synolin.home.model.FileModel;
import com.synolin.page.template_page.TemplateUtil;
import com.synolin.tools.EncryptUtils;
import com.synolin.ui.dialog.SelectSavePathPadDialog;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.main.MainApp;
import emo.main.YozoApplication;
import emo.pg.model.PageModel;
import emo.ss1.RowMetrics;
import emo.wp.control.WordView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import com.lowagie.text.pdf.PdfReader;

import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Documents in the frame: made new, saved where the user chooses. */
@RunWith(RobolectricTestRunner.class)
public class DocumentFrameTest {
    /**
     * A fresh folder for each test. setUp makes it both the external storage directory and the
     * public directory, so saved files, pictures and PDFs land in its root.
     */
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    @Before
    public void setUp() {
        // The encryption helper's static key is set before any activity in a test is built.
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        // the engine reads files in its own service, bound as the phone binds it
        System.setProperty("robolectric.bindRealServices", "true");
        // Both storage directories point at the same root, so waitForPictures finds its Pictures
        // folder there and the saved files sit directly in it.
        ShadowEnvironment.setExternalStorageDirectory(sdcard.getRoot().toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard.getRoot().toPath());
        // Storage permissions are granted for every test, so the app's permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the engine has opened the document. */
    static void waitForDocument() throws InterruptedException {
        // Up to 200 turns, 50 ms apart (about 10 s). The document counts as open once MainApp
        // exists and holds an active binder.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (MainApp.getInstance() != null && MainApp.getInstance().getActiveBinder() != null) {
                // One more idle runs what was posted along with the binder before the caller goes
                // on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(50);
        }
        // Thrown so that an open that never finishes fails with a clear message, rather than a
        // later null dereference.
        throw new AssertionError("the document did not open");
    }

    /** The new-document action as the template screen sends it, through the dispatcher. */
    static AppFrameActivity newDocument(int tag) throws InterruptedException {
        // A null content gives an empty new document.
        return newDocument(tag, null);
    }

    /** A new document with text to put in it (OCR's and voice input's). */
    static AppFrameActivity newDocument(int tag, String content) throws InterruptedException {
        // A plain activity plays the home screen from which the template helper starts its intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The tag chooses the kind of document, as the tests below show: 1 gives New empty.doc, 2
        // gives New empty.xls, and 3 gives New empty.ppt.
        TemplateUtil.newTemplateFile(home, tag, null, content);
        // getNextStartedActivity consumes the recorded intent, so each hop of the chain is read
        // exactly once: home to dispatcher, then dispatcher to frame.
        Intent toDispatch = shadowOf(home).getNextStartedActivity();
        // Only created, never resumed; the next line shows that create alone is enough for the
        // dispatcher to start the frame.
        Activity dispatch = Robolectric.buildActivity(DispatchActivity.class, toDispatch).create().get();
        Intent toFrame = shadowOf(dispatch).getNextStartedActivity();
        // setup drives the frame through create, start and resume, after which waitForDocument
        // polls for the engine.
        AppFrameActivity frame = Robolectric.buildActivity(AppFrameActivity.class, toFrame).setup().get();
        waitForDocument();
        return frame;
    }

    /** A file of the storage opened as the file manager opens it. */
    AppFrameActivity open(String asset, String name) throws Exception {
        File file = new File(sdcard.getRoot(), name);
        // The test works on its own copy of a bundled welcome template under a new name. The path
        // is relative to the directory the tests run in.
        Files.copy(new File("src/main/assets/template/welcome/" + asset).toPath(), file.toPath());
        // A view intent with a file Uri, given an explicit class so that Robolectric builds the
        // frame with it as its intent.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
                .setClass(RuntimeEnvironment.getApplication(), AppFrameActivity.class);
        AppFrameActivity frame = Robolectric.buildActivity(AppFrameActivity.class, view).setup().get();
        waitForDocument();
        return frame;
    }

    /** Runs the main looper until the file is written. */
    static void waitForFile(File file) throws InterruptedException {
        // Stops once the file has any bytes, or after 200 turns 50 ms apart. It returns even if
        // nothing was written, leaving the caller's own checks to decide.
        for (int i = 0; i < 200 && file.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void fileTabSharesTheOpenFileByMail() throws Exception {
        AppFrameActivity frame = open("Welcome.docx", "memo.docx");
        frame.findViewById(R.id.yozo_ui_wp_option_id_share_by_mail).performClick();

        // The share button starts a send intent.
        Intent send = shadowOf(frame).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent is aimed at one mail package and carries a content Uri rather than a
        // file Uri; the path of that Uri ends in the file's name.
        assertEquals("com.android.email", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("/memo.docx"));
    }

    @Test
    public void fileInfoShowsTheOpenFile() throws Exception {
        AppFrameActivity frame = open("Welcome.docx", "memo.docx");
        frame.findViewById(R.id.yozo_ui_wp_option_id_file_info).performClick();

        Dialog info = ShadowDialog.getLatestDialog();
        // The info dialog shows the name without its extension, the extension on its own, and the
        // full path.
        assertEquals("memo", ((TextView) info.findViewById(R.id.tv_filename)).getText().toString());
        assertEquals("docx", ((TextView) info.findViewById(R.id.tv_filetype)).getText().toString());
        assertEquals(new File(sdcard.getRoot(), "memo.docx").getPath(),
                ((TextView) info.findViewById(R.id.tv_fileloc)).getText().toString());
    }

    @Test
    public void desktopEntryPinsAShortcutThatOpensTheFile() throws Exception {
        AppFrameActivity frame = open("Welcome.docx", "memo.docx");
        // The dialog is built and shown directly over the frame, not opened from a panel.
        SelectSavePathPadDialog dialog = new SelectSavePathPadDialog(frame);
        dialog.show();
        dialog.findViewById(R.id.yozo_ui_select_save_path_desk_pad).performClick();

        // The first pinned shortcut is the one just made. Its intent must reopen the file in the
        // frame, with the start type fromshortcut.
        List<ShortcutInfo> pinned = frame.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        Intent target = pinned.get(0).getIntent();
        assertEquals(AppFrameActivity.class.getName(), target.getComponent().getClassName());
        // The data is compared with the plain path string, not with a file Uri.
        assertEquals(new File(sdcard.getRoot(), "memo.docx").getPath(), target.getData().toString());
        assertEquals("fromshortcut", target.getStringExtra("Start_Type"));
    }

    @Test
    public void callerGetsTheCloseResultAndTheTrialCheckStaysInForce() throws Exception {
        File file = new File(sdcard.getRoot(), "memo.docx");
        Files.copy(new File("src/main/assets/template/welcome/Welcome.docx").toPath(), file.toPath());
        // an OA app starts the frame with extras only
        Intent call = new Intent().setClass(RuntimeEnvironment.getApplication(), AppFrameActivity.class)
                .putExtra("File_Name", "memo.docx").putExtra("File_Path", file.getPath())
                .putExtra("Start_Type", "edit").putExtra("User_Name", "Li Lei");
        // A caller that passes only extras, with no data Uri: file name, path, start type and user
        // name.
        AppFrameActivity frame = Robolectric.buildActivity(AppFrameActivity.class, call).setup().get();
        waitForDocument();
        // the trial ended on SystemConfig.END_DATE: the dialog that only closes the app is up
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Closing must finish the frame and set the result the caller receives.
        frame.findViewById(R.id.yozo_ui_toolbar_button_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(frame.isFinishing());
        Intent result = shadowOf(frame).getResultIntent();
        // Result code 2 with extras reporting a closed, unmodified file; the data is the file Uri
        // of the path.
        assertEquals(2, shadowOf(frame).getResultCode());
        assertEquals("Closed", result.getStringExtra("OpReturn"));
        assertEquals("Unmodified", result.getStringExtra("DocStatus"));
        assertEquals(file.getPath(), result.getStringExtra("FilePath"));
        assertEquals(Uri.fromFile(file), result.getData());
    }

    @Test
    public void embeddingExampleOpensTheFileOfItsPathExtra() throws Exception {
        File file = new File(sdcard.getRoot(), "memo.docx");
        Files.copy(new File("src/main/assets/template/welcome/Welcome.docx").toPath(), file.toPath());
        Intent start = new Intent().putExtra("PATH", file.getPath());
        // (never destroyed here: the example ends the process in onDestroy)
        Robolectric.buildActivity(YozoCompViewExampleActivity.class, start).setup();
        waitForDocument();

        // The application singleton holds the opened path, and type 1 for this .docx file.
        assertEquals(file.getPath(), YozoApplication.getInstance().getFilePath());
        assertEquals(1, YozoApplication.getInstance().getApplicationType());
    }

    @Test
    public void newWordDocumentIsSavedAsWhereTheUserChose() throws Exception {
        AppFrameActivity frame = newDocument(1);
        TextView title = frame.findViewById(R.id.yozo_ui_title_text_view);
        // A new Word document's title before it has been saved.
        assertEquals("New empty.doc", title.getText().toString());

        // a new document is always saved as: local, then a name in the storage root
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        // The first dialog asks where to save. Choosing local opens the name dialog, which becomes
        // the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yozo_ui_select_save_path_local).performClick();
        Dialog path = ShadowDialog.getLatestDialog();
        ((EditText) path.findViewById(R.id.yozo_ui_select_save_path_file_name)).setText("notes");
        // The extension comes from the document's kind, so the name notes is saved as notes.doc
        // and becomes the new title.
        path.findViewById(R.id.yozo_ui_select_save_path_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File saved = new File(sdcard.getRoot(), "notes.doc");
        assertTrue(saved.exists());
        assertEquals("notes.doc", title.getText().toString());
        // Recent files are stored through LitePal. The first row of the open-data type must hold
        // the saved file's path.
        List<FileModel> recent = LitePal.where("dataType = ?", "" + FragmentUtil.opendata).find(FileModel.class);
        assertEquals(saved.getAbsolutePath(), recent.get(0).getDisplayPath());
    }

    @Test
    public void saveAsOverAnExistingNameAsksFirst() throws Exception {
        File taken = new File(sdcard.getRoot(), "notes.doc");
        // Three bytes stand in the way, so the file's length shows afterwards whether it was
        // written over.
        Files.write(taken.toPath(), new byte[] {1, 2, 3});
        AppFrameActivity frame = newDocument(1);
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yozo_ui_select_save_path_local).performClick();
        Dialog path = ShadowDialog.getLatestDialog();
        ((EditText) path.findViewById(R.id.yozo_ui_select_save_path_file_name)).setText("notes");

        // cancel keeps the file there
        path.findViewById(R.id.yozo_ui_select_save_path_save_btn).performClick();
        // Saving over an existing name asks first; the message is the app's string 0116.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(frame.getString(R.string.yozo_ui_string_0116), shadowOf(ask).getMessage().toString());
        // The negative button leaves the old file untouched, still three bytes long.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, taken.length());

        // replace writes the document over it
        path.findViewById(R.id.yozo_ui_select_save_path_save_btn).performClick();
        // Saving again asks again; the positive button writes the document over the old file,
        // which makes it longer than three bytes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(taken.length() > 3);
        assertEquals("notes.doc", ((TextView) frame.findViewById(R.id.yozo_ui_title_text_view)).getText().toString());
    }

    @Test
    public void illegalNameIsRefusedAndNothingIsWritten() throws Exception {
        AppFrameActivity frame = newDocument(1);
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yozo_ui_select_save_path_local).performClick();
        Dialog path = ShadowDialog.getLatestDialog();
        ((EditText) path.findViewById(R.id.yozo_ui_select_save_path_file_name)).setText("a:b");
        // The name a:b contains a colon and is refused.
        path.findViewById(R.id.yozo_ui_select_save_path_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The name dialog stays open, so the user can correct the name after the toast.
        assertTrue(path.isShowing());
        assertEquals(frame.getString(R.string.yozo_ui_filenmae_illeagal), ShadowToast.getTextOfLatestToast());
        // No file at all whose name starts with a was written to the root.
        assertEquals(0, sdcard.getRoot().listFiles(f -> f.getName().startsWith("a")).length);
    }

    /** A Word file of twelve long paragraphs (several pages), opened as the file manager opens it. */
    AppFrameActivity openReport() throws Exception {
        StringBuilder body = new StringBuilder();
        // Twelve paragraphs, each its number followed by the same sentence 20 times, so the text
        // runs over several pages.
        for (int i = 1; i <= 12; i++) {
            body.append("<w:p><w:r><w:t>Paragraph ").append(i).append('.')
                    .append(" The quarterly report describes the sales of the northern region.".repeat(20)).append("</w:t></w:r></w:p>");
        }
        File file = new File(sdcard.getRoot(), "report.docx");
        // A minimal package holding only the content-types entry and the main document part. The
        // try-with-resources closes the zip before the frame reads the file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("[Content_Types].xml"));
            zip.write(("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\"><Override PartName=\"/word/document.xml\""
                    + " ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>" + body
                    + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
                .setClass(RuntimeEnvironment.getApplication(), AppFrameActivity.class);
        AppFrameActivity frame = Robolectric.buildActivity(AppFrameActivity.class, view).setup().get();
        waitForDocument();
        return frame;
    }

    /** Runs the main looper until the print spooler holds the printed PDF. */
    PdfReader waitForPrinted() throws Exception {
        // phone.PrintSpooler is a shadow installed by the Config annotation of the print tests.
        // Its static printed field is polled for up to 200 turns. Each turn advances the looper
        // clock 50 ms, so delayed posts run as well.
        for (int i = 0; i < 200 && phone.PrintSpooler.printed == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // If nothing was ever printed, printed is still null here and getPath throws, which fails
        // the test.
        return new PdfReader(phone.PrintSpooler.printed.getPath());
    }

    /** Runs the main looper until the storage's Pictures folder holds count pictures. */
    File[] waitForPictures(int count) throws InterruptedException {
        // Starts empty, since the Pictures folder may not exist yet; listFiles then returns null,
        // and the last listing is kept.
        File[] made = {};
        for (int i = 0; i < 200 && made.length < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            File[] listed = new File(sdcard.getRoot(), "Pictures").listFiles(f -> f.getName().endsWith(".png"));
            made = listed == null ? made : listed;
        }
        // A further 200 ms after the count is reached, before the files are returned.
        Thread.sleep(200);
        // Sorted by path, so name_0 comes before name_1. With ten or more files, name_10 would
        // sort before name_2.
        Arrays.sort(made);
        return made;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the layout measures text
    public void exportToPdfWritesEachPageOfTheDocument() throws Exception {
        AppFrameActivity frame = openReport();
        frame.findViewById(R.id.yozo_ui_wp_option_id_export_pdf).performClick();
        Dialog path = ShadowDialog.getLatestDialog();
        // The name field starts as the document's name without its extension.
        assertEquals("report", ((EditText) path.findViewById(R.id.yozo_ui_select_save_path_file_name)).getText().toString());
        path.findViewById(R.id.yozo_ui_select_save_path_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(frame.getString(R.string.yozo_ui_file_export_pdf_success_to_local), ShadowToast.getTextOfLatestToast());
        PdfReader pdf = new PdfReader(new File(sdcard.getRoot(), "report.pdf").getPath());
        // The PDF has more than one page and exactly as many pages as the engine's layout.
        assertTrue(pdf.getNumberOfPages() > 1);
        assertEquals(MainApp.getInstance().getPageCount(), pdf.getNumberOfPages());
        // each page is the laid-out page at 2.5 times its size
        assertEquals(1920, (int) pdf.getPageSize(2).getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the layout measures text
    public void pagesAreExportedAsOneLongPictureOrAPictureEach() throws Exception {
        AppFrameActivity frame = openReport();
        frame.findViewById(R.id.yozo_ui_wp_option_id_export_image).performClick();
        frame.findViewById(R.id.rll_export_long_picture_save_layout).performClick();
        // Read after the long picture is requested, when the layout is in place.
        int pages = MainApp.getInstance().getPageCount();
        File[] made = waitForPictures(1);
        assertEquals(1, made.length);
        android.graphics.Bitmap longPicture = android.graphics.BitmapFactory.decodeFile(made[0].getPath());
        // The long picture is 768 px wide, with the pages stacked 1086 px each; for example, three
        // pages give a height of 3258.
        assertArrayEquals(new int[] {768, pages * 1086}, new int[] {longPicture.getWidth(), longPicture.getHeight()});
        // Deleted so that the next wait counts only the page pictures.
        made[0].delete();

        frame.findViewById(R.id.yozo_ui_long_picture_return).performClick();
        frame.findViewById(R.id.yozo_ui_wp_option_id_export_page_images).performClick();
        frame.findViewById(R.id.rll_export_long_picture_save_layout).performClick();
        made = waitForPictures(pages);
        assertTrue(pages > 1);
        assertEquals(pages, made.length);
        // After sorting, the page pictures are numbered from zero: _0 first, then _1.
        assertTrue(made[0].getName().endsWith("_0.png") && made[1].getName().endsWith("_1.png"));
    }

    @Test
    @Config(shadows = phone.PrintSpooler.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void printHandsTheDocumentsPdfToThePrintManager() throws Exception {
        AppFrameActivity frame = openReport();
        // The spooler's field is static and outlives a test, so it is cleared first; the wait then
        // sees only this job.
        phone.PrintSpooler.printed = null;
        frame.findViewById(R.id.yozo_ui_wp_option_id_print).performClick();
        assertEquals(MainApp.getInstance().getPageCount(), waitForPrinted().getNumberOfPages());
        // the adapter's file goes when the job ends
        assertFalse(new File(sdcard.getRoot(), "printyozoDemo.pdf").exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void spreadsheetExportsAllSheetsOrTheActiveOneToPdf() throws Exception {
        AppFrameActivity frame = openBudget();
        // After action 365 the book has two sheets, as the two-page all-sheets PDF shows, and the
        // active one is named Sheet2.
        frame.getViewController().performAction(365, 0);
        ((RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet()).setCellValue(0, 0, "Pears");
        // The same export is run twice, first for all sheets, then for the active sheet only.
        for (int range : new int[] {R.id.yozo_ui_all_table, R.id.yozo_ui_current_table}) {
            frame.findViewById(R.id.yozo_ui_ss_option_id_file_export_pdf).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The range is chosen and confirmed; the middle OK opens the save-path dialog, which
            // becomes the latest dialog.
            dialog.findViewById(range).performClick();
            dialog.findViewById(R.id.yozo_ui_middle_ok).performClick();
            dialog = ShadowDialog.getLatestDialog();
            // The default name is read before saving: the book's name for all sheets, or the
            // active sheet's own name.
            String name = ((EditText) dialog.findViewById(R.id.yozo_ui_select_save_path_file_name)).getText().toString();
            dialog.findViewById(R.id.yozo_ui_select_save_path_save_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(frame.getString(R.string.yozo_ui_file_export_pdf_success_to_local), ShadowToast.getTextOfLatestToast());
            // a page a sheet: both sheets under the book's name, or the active one under its own
            assertEquals(range == R.id.yozo_ui_all_table ? "budget" : "Sheet2", name);
            PdfReader pdf = new PdfReader(new File(sdcard.getRoot(), name + ".pdf").getPath());
            // One page per sheet: 2 pages for all sheets, 1 for the active one.
            assertEquals(range == R.id.yozo_ui_all_table ? 2 : 1, pdf.getNumberOfPages());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sheetKeepsItsZoomAfterExportToPdf() throws Exception {
        AppFrameActivity frame = openBudget();
        // The zoom is recorded before the export, which may lay the sheet out afresh for its
        // pages.
        float zoom = MainApp.getInstance().getActiveTable().getZoom();
        frame.findViewById(R.id.yozo_ui_ss_option_id_file_export_pdf).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yozo_ui_current_table).performClick();
        dialog.findViewById(R.id.yozo_ui_middle_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yozo_ui_select_save_path_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(frame.getString(R.string.yozo_ui_file_export_pdf_success_to_local), ShadowToast.getTextOfLatestToast());
        // Compared exactly, with a tolerance of 0.
        assertEquals(zoom, MainApp.getInstance().getActiveTable().getZoom(), 0f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sheetIsExportedAsOneLongPictureOrAPictureAPage() throws Exception {
        AppFrameActivity frame = openBudget();
        float zoom = MainApp.getInstance().getActiveTable().getZoom();
        // Width and height of the long picture in slots 0 and 1, then of the page picture in slots
        // 2 and 3.
        int[] size = new int[4];
        for (int option : new int[] {R.id.yozo_ui_ss_option_id_export_long_picture, R.id.yozo_ui_ss_option_id_export_image_by_page}) {
            frame.findViewById(option).performClick();
            // Waits up to 100 turns for the toast that says everything has loaded, advancing the
            // looper clock 50 ms on each turn.
            for (int i = 0; i < 100 && !frame.getString(R.string.yozo_ui_loaded_all).equals(ShadowToast.getTextOfLatestToast()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(50);
            }
            Dialog preview = ShadowDialog.getLatestDialog();
            preview.findViewById(R.id.rll_export_ss_long_picture_save_layout).performClick();
            File[] made = waitForPictures(1);
            assertEquals(1, made.length);
            android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeFile(made[0].getPath());
            // The option chosen decides the slot: 0 for the long picture, 2 for the page picture.
            System.arraycopy(new int[] {picture.getWidth(), picture.getHeight()}, 0, size, option == R.id.yozo_ui_ss_option_id_export_long_picture ? 0 : 2, 2);
            // In the long picture's row 0, no pixel's green is darker than 0xC0, while row 4 holds
            // one below 0xB0.
            if (option == R.id.yozo_ui_ss_option_id_export_long_picture) {
                // the first row's text lies wholly below the picture's top edge
                assertTrue(darkest(picture, 0) >= 0xC0 && darkest(picture, 4) < 0xB0);
            }
            // The file is deleted, the preview dismissed and the toasts reset, so the next round's
            // waits start from nothing.
            made[0].delete();
            preview.dismiss();
            // After both rounds, size holds 112 by 58 for the long picture and 80 by 12 for the
            // page picture, the values checked next.
            ShadowToast.reset();
        }
        // the used cells A1:B1 at a third of their size with a margin, then at half their size
        assertArrayEquals(new int[] {2 * 26 + 60, 8 + 50, 2 * 40, 12}, size);
        // the sheet is shown again at the zoom it had
        assertEquals(zoom, MainApp.getInstance().getActiveTable().getZoom(), 0f);
    }

    /** The darkest green of a line of pixels. */
    static int darkest(android.graphics.Bitmap picture, int y) {
        // Starts at 0xFF and keeps the smallest green byte, bits 8 to 15 of each ARGB pixel, along
        // row y. A white row gives 0xFF; black text brings it near 0.
        int min = 0xFF;
        for (int x = 0; x < picture.getWidth(); x++) {
            min = Math.min(min, (picture.getPixel(x, y) >> 8) & 0xFF);
        }
        return min;
    }

    @Test
    @Config(shadows = phone.PrintSpooler.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void printingASheetHandsItsPagesToThePrintManager() throws Exception {
        AppFrameActivity frame = openBudget();
        // Cleared, since the static field may still hold a job from an earlier test.
        phone.PrintSpooler.printed = null;
        frame.findViewById(R.id.yozo_ui_ss_option_id_print).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        // Printing only the selected range gives a single page.
        range.findViewById(R.id.yozo_ui_select_range).performClick();
        range.findViewById(R.id.yozo_ui_middle_ok).performClick();
        assertEquals(1, waitForPrinted().getNumberOfPages());
        assertFalse(new File(sdcard.getRoot(), "printyozoDemo.pdf").exists());
    }

    @Test
    public void sheetSavedAsAnotherNameKeepsItsCells() throws Exception {
        AppFrameActivity frame = openBudget();
        ((RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet()).setCellValue(1, 0, "Pears");
        // Save as opens the name dialog directly, without the local step that a new document shows
        // first.
        frame.findViewById(R.id.yozo_ui_ss_option_id_save_as).performClick();
        Dialog path = ShadowDialog.getLatestDialog();
        ((EditText) path.findViewById(R.id.yozo_ui_select_save_path_file_name)).setText("fruit");
        path.findViewById(R.id.yozo_ui_select_save_path_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The saved book is opened as a zip. Its first sheet must keep the book's own Apples and
        // 12 and the typed Pears.
        try (java.util.zip.ZipFile saved = new java.util.zip.ZipFile(new File(sdcard.getRoot(), "fruit.xlsx"))) {
            String sheet = new String(saved.getInputStream(saved.getEntry("xl/worksheets/sheet1.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(sheet, sheet.contains("Apples") && sheet.contains("12") && sheet.contains("Pears"));
        }
    }

    /** A book of two sheets: Stock with counts and their sum (cached as given, or not), and Vendors. */
    static File stock(File file, String cached) throws Exception {
        // Builds a book of two sheets. Rows 2 to 4 hold names in A as inline strings and counts in
        // B as numbers, and B5 holds a SUM over B2:B4. A cached value is written only when cached
        // is not null. Since 12 + 40 + 7 is 59, the tests pass 59 for a correct cache and 58 for a
        // stale one.
        String x = "xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"";
        String rel = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        StringBuilder rows = new StringBuilder();
        String[] items = {"Desks", "12", "Chairs", "40", "Lamps", "7"};
        for (int i = 0; i < items.length; i += 2) {
            // Pair index i goes to row i / 2 + 2, so Desks lands in row 2, Chairs in row 3 and
            // Lamps in row 4, leaving row 1 empty.
            rows.append("<row r=\"").append(i / 2 + 2).append("\"><c r=\"A").append(i / 2 + 2).append("\" t=\"inlineStr\"><is><t>")
                    .append(items[i]).append("</t></is></c><c r=\"B").append(i / 2 + 2).append("\"><v>").append(items[i + 1])
                    .append("</v></c></row>");
        }
        // Parts are passed to the helper as name and content pairs. The relationships list both
        // worksheets, so the workbook's rId1 and rId2 resolve.
        return DocumentOpenTest.ooxml(file, "[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/"
                + "content-types\"><Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"worksheet\"/><Override "
                + "PartName=\"/xl/worksheets/sheet2.xml\" ContentType=\"worksheet\"/></Types>",
                "xl/workbook.xml", "<workbook " + x + " xmlns:r=\"" + rel + "\"><sheets><sheet name=\"Stock\" sheetId=\"1\" "
                + "r:id=\"rId1\"/><sheet name=\"Vendors\" sheetId=\"2\" r:id=\"rId2\"/></sheets></workbook>",
                "xl/_rels/workbook.xml.rels", "<Relationships><Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/>"
                + "<Relationship Id=\"rId2\" Target=\"worksheets/sheet2.xml\"/></Relationships>",
                "xl/worksheets/sheet1.xml", "<worksheet " + x + "><sheetData>" + rows + "<row r=\"5\"><c r=\"B5\"><f>SUM(B2:B4)</f>"
                + (cached == null ? "" : "<v>" + cached + "</v>") + "</c></row></sheetData></worksheet>",
                "xl/worksheets/sheet2.xml", "<worksheet " + x + "><sheetData><row r=\"1\"><c r=\"A1\" t=\"inlineStr\"><is><t>"
                + "Acme Ltd</t></is></c></row></sheetData></worksheet>");
    }

    /** A part of the saved package as text. */
    static String part(File file, String name) throws Exception {
        // Returns null when the entry is missing, so a test can show that a removed sheet's part
        // is gone. The zip is closed after reading.
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file)) {
            return zip.getEntry(name) == null ? null : new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void phoneSheetTabsSwitchRenameInsertDeleteAndHideSheetsOfTheSavedBook() throws Exception {
        // With no cached value, the sum has to be worked out from the cells.
        File file = stock(new File(sdcard.getRoot(), "stock.xlsx"), null);
        AppFrameActivity frame = DocumentOpenTest.open(file);
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        android.view.View window = frame.getWindow().getDecorView();
        // the sheet's button shows the tabs; a tap on a tab shows its sheet
        DocumentPanelsTest.find(window, "Sheets").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on the Vendors tab makes it the active sheet.
        DocumentPanelsTest.touch(DocumentPanelsTest.find(window, "Vendors"), 0);
        assertEquals("Vendors", MainApp.getInstance().getActiveTable().getActiveSheet().getName());

        // a tap on the active tab offers its actions: rename it, insert a sheet before it
        sheetAction(window, "Vendors", R.id.tv_ss_sheet_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.yozo_office_ss_sheet_rename_text)).setText("Suppliers");
        rename.findViewById(R.id.yozo_office_ss_sheet_rename_ok).performClick();
        // 100 ms of looper time lets the rename's delayed work run before the renamed tab is
        // searched for.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // A sheet is inserted before Suppliers; it is later read back as Sheet3.
        sheetAction(window, "Suppliers", R.id.tv_ss_sheet_insert);
        // delete Stock, hide Suppliers
        DocumentPanelsTest.touch(DocumentPanelsTest.find(window, "Stock"), 0);
        // Stock is tapped once to make it active, and sheetAction's own tap then opens its popup.
        sheetAction(window, "Stock", R.id.tv_ss_sheet_remove);
        // The tree is measured and laid out again at its current size, so the search sees the tab
        // strip without the removed tab.
        window.measure(0, 0);
        window.layout(0, 0, window.getWidth(), window.getHeight());
        assertEquals(null, DocumentPanelsTest.find(window, "Stock"));
        DocumentPanelsTest.touch(DocumentPanelsTest.find(window, "Suppliers"), 0);
        sheetAction(window, "Suppliers", R.id.tv_ss_sheet_hide);
        // The first element of action 361's value lists only Sheet3 once Stock has been deleted
        // and Suppliers hidden.
        assertArrayEquals(new String[] {"Sheet3"}, (String[]) ((Object[]) frame.getActionValue(361))[0]);

        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sheet3 is listed first with its own relationship id, then Suppliers, which keeps sheetId
        // 2 and rId2 and gains state hidden.
        String workbook = part(file, "xl/workbook.xml");
        assertTrue(workbook, workbook.matches(".*<sheets><sheet name=\"Sheet3\"[^>]*r:id=\"rIdSheet3\"/><sheet name=\"Suppliers\" "
                + "sheetId=\"2\" state=\"hidden\" r:id=\"rId2\"/></sheets>.*"));
        assertTrue(part(file, "xl/_rels/workbook.xml.rels").contains("Target=\"worksheets/sheet3.xml\""));
        // Stock's part is gone from the package, while Suppliers' data stays in sheet2.xml.
        assertEquals(null, part(file, "xl/worksheets/sheet1.xml"));
        assertTrue(part(file, "xl/worksheets/sheet2.xml").contains("Acme Ltd"));
        // opened again, it shows the one sheet left and keeps the other hidden
        frame = DocumentOpenTest.open(file);
        assertArrayEquals(new String[] {"Sheet3"}, (String[]) ((Object[]) frame.getActionValue(361))[0]);
        assertArrayEquals(new String[] {"Suppliers"}, (String[]) frame.getActionValue(371));
    }

    /** A tap on the active tab, then the action of the popup it opens. */
    static void sheetAction(android.view.View window, String tab, int action) {
        // The tab must already be active, because a tap on the active tab opens its popup. The
        // action is clicked in the latest popup window, and 100 ms of looper time let its posted
        // work run.
        DocumentPanelsTest.touch(DocumentPanelsTest.find(window, tab), 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    @Test
    public void formulaCellShowsTheCachedValueUntilACellChangesAndIsSavedAsAFormula() throws Exception {
        // The cached 58 is stale, one less than the true sum of 59.
        AppFrameActivity frame = DocumentOpenTest.open(stock(new File(sdcard.getRoot(), "stock.xlsx"), "58"));
        // the find bar finds the cell by the value it shows
        frame.performAction(60, new Object[] {false, false, "58", true});
        // The find bar finds the stale 58, the value the cell shows before anything changes.
        assertEquals(1, frame.getActionValue(60));
        // a changed cell: the sum is worked out from the cells, 12 + 40 + 7
        RowMetrics sheet = (RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet();
        // B2 is written with 12, its own value. That still counts as a change, so the sum is
        // worked out afresh and becomes 59.
        sheet.setCellValue(1, 1, 12.0);
        frame.performAction(60, new Object[] {false, false, "59", true});
        assertEquals(1, frame.getActionValue(60));
        // The found cell is row index 4, column index 1, which is B5, the sum.
        assertEquals(4, sheet.getActiveRow());
        assertEquals(1, sheet.getActiveColumn());

        frame.findViewById(R.id.yozo_ui_ss_option_id_save_as).performClick();
        Dialog path = ShadowDialog.getLatestDialog();
        ((EditText) path.findViewById(R.id.yozo_ui_select_save_path_file_name)).setText("stock2");
        path.findViewById(R.id.yozo_ui_select_save_path_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The formula itself is saved, not just its value.
        assertTrue(part(new File(sdcard.getRoot(), "stock2.xlsx"), "xl/worksheets/sheet1.xml").contains("<f>SUM(B2:B4)</f>"));
    }

    @Test
    public void slideTextTakesTheColourAndSizeChosenAndTheSavedSlideKeepsThem() throws Exception {
        AppFrameActivity frame = openDeck();
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        // a tap on the slide's text selects it: the edit panel shows the text's fonts
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // A point on the title text, given in the slide's own pixels.
        tapSlide(MainApp.getInstance().getPptSlideView(), 100, 50);
        // After a click on the button labelled with an up-pointing triangle, the text edit panel
        // is visible.
        DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "\u25B2").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, frame.findViewById(R.id.yozo_ui_pg_option_id_text_edit).getVisibility());
        // the red swatch, and a size as the size picker gives it
        ((android.view.ViewGroup) frame.findViewById(R.id.yozo_ui_pg_option_id_edit_font_color)).getChildAt(4)
                .findViewById(R.id.yozo_ui_option_item_view).performClick();
        // The size is given as a float, as the size picker passes it. Action 46's reply holds the
        // size at index 0 and the colour at index 2.
        frame.performAction(115, 32f);
        // The red chosen above is the swatch at child index 4.
        int red = frame.getResources().getColor(R.color.yozo_ui_color_red);
        Object[] font = (Object[]) frame.getActionValue(46);
        assertEquals(32, font[0]);
        assertEquals(red, font[2]);
        // the changes are edits: Save is offered, Undo takes the size back and Redo gives it again
        shadowOf(Looper.getMainLooper()).idle();
        // The edits enable Save once the posted toolbar update has run.
        assertTrue(frame.findViewById(R.id.yozo_ui_toolbar_button_save).isEnabled());
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        // Undo takes back the last edit, the size, and returns it to the earlier 18.
        assertEquals(18, ((Object[]) frame.getActionValue(46))[0]);
        frame.findViewById(R.id.yozo_ui_toolbar_button_redo).performClick();
        assertEquals(32, ((Object[]) frame.getActionValue(46))[0]);

        // the file panel of the reading mode saves it as another file
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        // In reading mode, the file panel's save-as button opens the name dialog.
        frame.findViewById(R.id.yozo_ui_pg_option_id_file_save_as).performClick();
        Dialog path = ShadowDialog.getLatestDialog();
        ((EditText) path.findViewById(R.id.yozo_ui_select_save_path_file_name)).setText("red");
        path.findViewById(R.id.yozo_ui_select_save_path_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String slide = part(new File(sdcard.getRoot(), "red.pptx"), "ppt/slides/slide1.xml");
        // The size is saved in hundredths of a point, so 32 becomes 3200. The colour is written as
        // six hex digits of its RGB, with the alpha byte masked off.
        assertTrue(slide, slide.contains("<a:rPr sz=\"3200\"><a:solidFill><a:srgbClr val=\"" + String.format("%06X", red & 0xFFFFFF)
                + "\"/></a:solidFill></a:rPr><a:t>Slide 1</a:t>"));
    }

    @Test
    public void wordPageTakesTheKeyboardsTextAndTheSavedFileKeepsIt() throws Exception {
        File file = DocumentOpenTest.memo(new File(sdcard.getRoot(), "memo.docx"));
        AppFrameActivity frame = DocumentOpenTest.open(file);
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        // Soft input gives the page the focus; the keyboard types a line and Enter at the caret
        frame.findViewById(R.id.yozo_ui_quick_option_wp_soft_input).performClick();
        // The soft-input button gives the page the focus that typeWithKeyboard needs.
        typeWithKeyboard(frame, "Dear all,");
        // The first 26 characters are Dear all, (9), the newline from Enter (1), and the memo's
        // old first line, Memo to the team (16).
        assertEquals("Dear all,\nMemo to the team", wordView().getText().substring(0, 26));

        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The typed line becomes a paragraph of its own before the old first one, with its text
        // marked to preserve spaces.
        assertTrue(part(file, "word/document.xml").contains("<w:t xml:space=\"preserve\">Dear all,</w:t></w:r></w:p><w:p><w:r>"
                + "<w:t xml:space=\"preserve\">Memo to the team</w:t>"));
    }

    /** The keyboard types the text into the view with the focus through its input connection, then Enter. */
    static void typeWithKeyboard(Activity activity, String text) {
        // The focused view must be a text editor, or the assertion fails.
        View focused = activity.getWindow().getDecorView().findFocus();
        assertTrue(focused != null && focused.onCheckIsTextEditor());
        // The text is committed through a fresh input connection, at the caret.
        focused.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(text, 1);
        // Enter is dispatched as a down and up pair to the decor view, as a hardware key would
        // arrive.
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_ENTER));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnAWordLinePutsTheCaretThereForTheKeyboard() throws Exception {
        AppFrameActivity frame = openMemo();
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        frame.findViewById(R.id.yozo_ui_quick_option_wp_soft_input).performClick();
        WordView view = wordView();
        // below the text: the end of the last line; left of the first line (above it): its start; right of it: its end
        tapWord(view, view.getWidth() - 5, view.getHeight() / 2f);
        // A tap right of the text at mid-height lands below the text, at the end of the last line.
        view.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(" Thanks", 1);
        tapWord(view, 5, 5);
        view.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("Hi. ", 1);
        tapWord(view, view.getWidth() - 5, 5);
        view.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("!", 1);
        // After the three commits, Hi. starts the text, ! ends the first line and Thanks ends the
        // second; each paragraph ends in a newline.
        assertEquals("Hi. Memo to the team!\nPlease send your figures to Anna. Thanks\n", view.getText());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void enterInAHeadingDrawsBothPartsAsHeadingsAtOnce() throws Exception {
        // A heading paragraph followed by a plain one.
        File file = DocumentOpenTest.ooxml(new File(sdcard.getRoot(), "plan.docx"), "word/document.xml", "<w:document xmlns:w=\""
                + "http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body><w:p><w:pPr><w:pStyle w:val=\"Heading1\"/>"
                + "</w:pPr><w:r><w:t>Costs</w:t></w:r></w:p><w:p><w:r><w:t>Rent and desks.</w:t></w:r></w:p></w:body></w:document>");
        AppFrameActivity frame = DocumentOpenTest.open(file);
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        frame.findViewById(R.id.yozo_ui_quick_option_wp_soft_input).performClick();
        // A tap at the right end of the first line puts the caret at the heading's end, so the
        // newline splits the heading there.
        tapWord(wordView(), wordView().getWidth() - 5, 5);
        wordView().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("\nSpending", 1);
        // The same empty selection is used for both snapshots, so the pictures can differ only if
        // the drawing differs.
        wordView().select(0, 0);
        Bitmap typed = shown(wordView());
        // drawn as it is once saved and opened again, both parts Heading 1
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved file is reopened and switched to the same mode before the second snapshot.
        DocumentOpenTest.open(file).findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        assertEquals("Costs\nSpending\nRent and desks.\n", wordView().getText());
        wordView().select(0, 0);
        // What was drawn straight after typing must match what the reopened file draws.
        assertTrue(typed.sameAs(shown(wordView())));
    }

    /** A finger on the Word view at a point of it, lifted after 50 ms. */
    static void tapWord(View view, float x, float y) {
        // x and y are relative to the view; its window location is added because the events go to
        // the root view.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // The event time is down + 50 * action. ACTION_DOWN is 0 and ACTION_UP is 1, so the
            // finger lifts 50 ms after it lands.
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50 * action, action, at[0] + x, at[1] + y, 0));
        }
        // 300 ms of looper time run after the tap, so its delayed handlers run too.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    @Test
    public void slideTapSelectsTheTextBoxUnderItForTheFontPanelAndTheKeyboard() throws Exception {
        String ns = "xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\" xmlns:a=\"a\" xmlns:r=\"r\"";
        // Triples of shape name, text and y offset in EMU: the title at the top, and the body
        // 1905000 EMU down.
        String[] boxes = {"Title", "Quarterly plan", "0", "Body", "Hire two people", "1905000"};
        StringBuilder slide = new StringBuilder("<p:sld " + ns + "><p:cSld><p:spTree>");
        for (int i = 0; i < boxes.length; i += 3) {
            // Each box gets id i + 2 (2 and 5), x 952500, width 9525000 and height 1428750 EMU. At
            // 9525 EMU a pixel, that is x 100, width 1000 and height 150, with the body's top at
            // 200.
            slide.append("<p:sp><p:nvSpPr><p:cNvPr id=\"").append(i + 2).append("\" name=\"").append(boxes[i])
                    .append("\"/></p:nvSpPr><p:spPr><a:xfrm><a:off x=\"952500\" y=\"").append(boxes[i + 2])
                    .append("\"/><a:ext cx=\"9525000\" cy=\"1428750\"/></a:xfrm></p:spPr><p:txBody><a:bodyPr/><a:p><a:r><a:t>")
                    .append(boxes[i + 1]).append("</a:t></a:r></a:p></p:txBody></p:sp>");
        }
        // A slide 12192000 by 6858000 EMU, 1280 by 720 pixels.
        File file = DocumentOpenTest.ooxml(new File(sdcard.getRoot(), "plan.pptx"), "ppt/presentation.xml", "<p:presentation " + ns
                + "><p:sldSz cx=\"12192000\" cy=\"6858000\"/></p:presentation>", "ppt/slides/slide1.xml",
                slide.append("</p:spTree></p:cSld></p:sld>").toString());
        AppFrameActivity frame = DocumentOpenTest.open(file);
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        // the title (at 100, 0 .. 1100, 150 on the slide) takes the size; the body (from 200 down) keeps its own
        View page = MainApp.getInstance().getPptSlideView();
        // 300, 60 lies within the title box.
        tapSlide(page, 300, 60);
        frame.performAction(115, 32f);
        assertEquals(32, ((Object[]) frame.getActionValue(46))[0]);
        // 110, 215 lies just inside the body's top-left corner. The body keeps its 18, which shows
        // the new size went only to the title.
        tapSlide(page, 110, 215);
        assertEquals(18, ((Object[]) frame.getActionValue(46))[0]);
        // the keyboard types at the caret, the start of the body's text
        typeWithKeyboard(frame, "Budget");
        // Box 1 is the body; the keyboard's text and Enter go before its own paragraph.
        assertEquals("Budget\nHire two people", PageModel.getCurrent().getCurrentSlide().getBoxText(1));

        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String saved = part(file, "ppt/slides/slide1.xml");
        // The size is written only on the title's run.
        assertTrue(saved, saved.contains("<a:rPr sz=\"3200\"></a:rPr><a:t>Quarterly plan</a:t>"));
        // the body keeps its place and its size, and has the new paragraph before its own
        String body = saved.substring(saved.indexOf("name=\"Body\""));
        // With (?s), .* also crosses newlines. Everything after the body's name must have no size
        // attribute, and the body's offset must be unchanged.
        assertTrue(body, body.matches("(?s).*<a:off x=\"952500\" y=\"1905000\"/>.*<a:t>Budget</a:t></a:r></a:p><a:p><a:r>"
                + "(<a:rPr></a:rPr>)?<a:t>Hire two people</a:t>.*") && !body.contains("sz="));
    }

    /** A finger on the slide view at a point of the slide (in the slide's pixels), lifted after 50 ms. */
    static void tapSlide(View page, float x, float y) {
        // Slide pixels are scaled by the view's scale and offset by the margins that centre the
        // scaled slide; a slide larger than the view gets a margin of 0.
        double scale = ((emo.presentation.view.PageView) page).getViewScale();
        // For example, a 1280-wide slide at scale 0.5 in an 800-wide view gives left (800 - 640) /
        // 2 = 80, so slide x 100 lands at 130.
        float left = (float) Math.max(0, (page.getWidth() - PageModel.getCurrent().getPageWidth() * scale) / 2);
        float top = (float) Math.max(0, (page.getHeight() - PageModel.getCurrent().getPageHeight() * scale) / 2);
        long down = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Events go to the page view itself, so no window offset is added here, unlike in
            // tapWord.
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50 * action, action,
                    left + (float) (x * scale), top + (float) (y * scale), 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /** The one-sheet book in the storage, opened in the frame. */
    AppFrameActivity openBudget() throws Exception {
        return DocumentOpenTest.open(DocumentOpenTest.budget(new File(sdcard.getRoot(), "budget.xlsx")));
    }

    /** The two-slide deck in the storage, opened in the frame. */
    AppFrameActivity openDeck() throws Exception {
        return DocumentOpenTest.open(DocumentOpenTest.deck(new File(sdcard.getRoot(), "deck.pptx")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void slidesAreExportedAsAPictureEach() throws Exception {
        AppFrameActivity frame = openDeck();
        frame.findViewById(R.id.yozo_ui_pg_option_id_file_export_as_page_images).performClick();
        frame.findViewById(R.id.rll_export_long_picture_save_layout).performClick();

        File[] made = waitForPictures(2);
        assertEquals(2, made.length);
        // The page pictures are named after the deck, with the page index last.
        assertTrue(made[0].getName().startsWith("deck_") && made[1].getName().endsWith("_1.png"));
    }

    @Test
    @Config(shadows = phone.PrintSpooler.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void printHandsTheSlidesPdfToThePrintManager() throws Exception {
        AppFrameActivity frame = openDeck();
        // The print page's count label already reads 2 pages before printing.
        assertEquals("2 pages", ((TextView) frame.findViewById(R.id.yozo_id_pg_print_page_count)).getText().toString());
        phone.PrintSpooler.printed = null;
        frame.findViewById(R.id.yozo_ui_pg_option_id_print).performClick();
        assertEquals(2, waitForPrinted().getNumberOfPages());
    }

    @Test
    public void presentationSavedAsReopensWithItsSlides() throws Exception {
        AppFrameActivity frame = openDeck();
        // a new slide after the first
        frame.performAction(491, null);
        // The title must follow the name given in the save-as dialog.
        frame.findViewById(R.id.yozo_ui_pg_option_id_file_save_as).performClick();
        Dialog path = ShadowDialog.getLatestDialog();
        ((EditText) path.findViewById(R.id.yozo_ui_select_save_path_file_name)).setText("copy");
        path.findViewById(R.id.yozo_ui_select_save_path_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("copy.pptx", ((TextView) frame.findViewById(R.id.yozo_ui_title_text_view)).getText().toString());

        DocumentOpenTest.open(new File(sdcard.getRoot(), "copy.pptx"));
        // Three slides: the blank one inserted at index 1, between the deck's first and its
        // second, which keeps Slide 2 at index 2.
        assertEquals(3, PageModel.getCurrent().getSlideCount());
        assertEquals("", PageModel.getCurrent().getSlide(1).getText().trim());
        assertEquals("Slide 2", PageModel.getCurrent().getSlide(2).getText().trim());
    }

    @Test
    public void newPresentationOpensWithOneBlankSlide() throws Exception {
        AppFrameActivity frame = newDocument(3);
        assertEquals("New empty.ppt", ((TextView) frame.findViewById(R.id.yozo_ui_title_text_view)).getText().toString());
        assertEquals(2, frame.getApplicationType());
        assertEquals(1, PageModel.getCurrent().getSlideCount());
    }

    @Test
    public void newSpreadsheetOpensOnItsEditPanel() throws Exception {
        AppFrameActivity frame = newDocument(2);
        assertEquals("New empty.xls", ((TextView) frame.findViewById(R.id.yozo_ui_title_text_view)).getText().toString());
        // The main option shown is the spreadsheet edit panel, read through ViewControllerBase,
        // and it holds the font style control.
        assertEquals(R.id.yozo_ui_main_option_id_ss_edit, ((ViewControllerBase) frame.getViewController()).optionView.currentMainOption());
        assertTrue(frame.findViewById(R.id.yozo_ui_ss_option_id_font_style) != null);
    }

    /** The two-paragraph memo in the storage, opened in the frame. */
    AppFrameActivity openMemo() throws Exception {
        return DocumentOpenTest.open(DocumentOpenTest.memo(new File(sdcard.getRoot(), "memo.docx")));
    }

    static WordView wordView() {
        // The cast assumes that the document opened last is a Word document.
        return (WordView) MainApp.getInstance().getApplicationPane().getView();
    }

    /** The view drawn as its parent draws it (scrolled), as the screen shows it. */
    static Bitmap shown(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        // Translating by minus the scroll offset draws only what is scrolled into view. With
        // scrollY 300, content row 300 becomes row 0 of the bitmap.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return shot;
    }

    /** How many pixels of the picture are about the colour. */
    static int pixels(Bitmap shot, int x0, int y0, int x1, int y1, java.util.function.IntPredicate colour) {
        // Counts the pixels in the half-open box from x0 to x1 and y0 to y1 that the predicate
        // accepts, so x1 equal to the width covers the last column.
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                n += colour.test(shot.getPixel(x, y)) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void findNextAndPreviousSelectTheMatchOnThePage() throws Exception {
        AppFrameActivity frame = openMemo();
        ((EditText) frame.findViewById(R.id.yozo_ui_et_find_content)).setText("to");
        frame.findViewById(R.id.yozo_ui_iv_icon_search).performClick();
        WordView view = wordView();
        // The first two places where to occurs in the text.
        int first = view.getText().indexOf("to"), second = view.getText().indexOf("to", first + 1);
        assertEquals(first, view.getSelectionStart());
        frame.findViewById(R.id.yozo_ui_iv_find_next).performClick();
        assertEquals(second, view.getSelectionStart());
        frame.findViewById(R.id.yozo_ui_iv_find_previous).performClick();
        assertEquals(first, view.getSelectionStart());
        // the match is marked: bluish pixels behind it
        Bitmap shot = shown(view);
        // The highlight is counted as pixels whose blue exceeds red by more than 30; more than 10
        // such pixels must appear.
        assertTrue(pixels(shot, 0, 0, shot.getWidth(), shot.getHeight(), c -> Color.blue(c) > Color.red(c) + 30) > 10);
    }

    @Test
    public void undoRevertsAReplaceAndTheToolbarFollowsTheEdits() throws Exception {
        AppFrameActivity frame = openMemo();
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        View undo = frame.findViewById(R.id.yozo_ui_toolbar_button_undo), redo = frame.findViewById(R.id.yozo_ui_toolbar_button_redo),
                save = frame.findViewById(R.id.yozo_ui_toolbar_button_save);
        // Before any edit, neither Undo nor Save is enabled.
        assertFalse(undo.isEnabled() || save.isEnabled());
        ((EditText) frame.findViewById(R.id.yozo_ui_et_find_content)).setText("Anna");
        ((EditText) frame.findViewById(R.id.yozo_ui_et_replace_content)).setText("Bob");
        frame.findViewById(R.id.yozo_ui_iv_replace_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wordView().getText().contains("to Bob."));
        assertTrue(undo.isEnabled() && save.isEnabled());
        // Redo becomes enabled only after an Undo.
        assertFalse(redo.isEnabled());

        undo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wordView().getText().contains("to Anna."));
        assertTrue(redo.isEnabled());
        redo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wordView().getText().contains("to Bob."));
    }

    /** The parts of a saved package by name, as text. */
    static java.util.Map<String, String> parts(File file) throws Exception {
        // Every entry, binary ones included, is decoded as UTF-8 text and stored under its name.
        java.util.Map<String, String> parts = new java.util.HashMap<>();
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file)) {
            for (java.util.zip.ZipEntry e : java.util.Collections.list(zip.entries())) {
                parts.put(e.getName(), new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return parts;
    }

    /** Save as a name in the storage root from the File panel. */
    static void saveAs(AppFrameActivity frame, int button, String name) {
        frame.findViewById(button).performClick();
        Dialog path = ShadowDialog.getLatestDialog();
        // When the dialog offers the local option, it is the where-to-save step, and the name
        // dialog comes next. A new document takes that route; a save-as of a named file opens the
        // name dialog at once.
        if (path.findViewById(R.id.yozo_ui_select_save_path_local) != null) {
            path.findViewById(R.id.yozo_ui_select_save_path_local).performClick();
            path = ShadowDialog.getLatestDialog();
        }
        ((EditText) path.findViewById(R.id.yozo_ui_select_save_path_file_name)).setText(name);
        path.findViewById(R.id.yozo_ui_select_save_path_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedNewDocumentsHoldWhatWasPutInThem() throws Exception {
        // OCR's words go into a new document after it is read
        AppFrameActivity frame = newDocument(1, "Scanned words");
        // The content given to newDocument must be in the saved file.
        saveAs(frame, R.id.yozo_ui_toolbar_button_save, "ocrnote");
        // Although it is named .doc, the file is a zip package with a word/document.xml part. The
        // page is 12240 by 15840 twips, 8.5 by 11 inches at 1440 twips an inch, with margins of 1
        // inch at top and bottom and 1.25 inches at the sides.
        String doc = parts(new File(sdcard.getRoot(), "ocrnote.doc")).get("word/document.xml");
        // with the engine's page and margins
        assertTrue(doc, doc.contains("Scanned words") && doc.contains("<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/>"
                + "<w:pgMar w:top=\"1440\" w:right=\"1800\" w:bottom=\"1440\" w:left=\"1800\""));

        frame = newDocument(3);
        // One slide is added to the new presentation's single slide.
        frame.performAction(491, null);
        saveAs(frame, R.id.yozo_ui_toolbar_button_save, "deck");
        java.util.Map<String, String> deck = parts(new File(sdcard.getRoot(), "deck.ppt"));
        assertTrue(deck.containsKey("ppt/slides/slide1.xml") && deck.containsKey("ppt/slides/slide2.xml"));
        // Splitting on the slide-id tag gives one more piece than there are matches: 2 ids give 3
        // pieces.
        assertEquals(2, deck.get("ppt/presentation.xml").split("<p:sldId ").length - 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textPutInANewDocumentShowsAtTheTopLeftOfTheScreen() throws Exception {
        newDocument(1, "Scanned words");
        View view = wordView();
        // Dark means red below 100. More than 50 dark pixels must fall in the left half of the top
        // quarter, and none within the fading-edge width at the left.
        Bitmap shot = shown(view);
        // dark text in the top left quarter of what is shown
        assertTrue(pixels(shot, 0, 0, shot.getWidth() / 2, shot.getHeight() / 4, c -> Color.red(c) < 100) > 50);
        // clear of the view's fading left edge: some of the page's margin shows left of it
        assertEquals(0, pixels(shot, 0, 0, view.getHorizontalFadingEdgeLength(), shot.getHeight(), c -> Color.red(c) < 100));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDragScrollsTheWordPageWithinItATapDoesNot() throws Exception {
        // 120 short paragraphs make the text far taller than the view.
        StringBuilder lines = new StringBuilder();
        for (int i = 1; i <= 120; i++) {
            lines.append("<w:p><w:r><w:t>Line ").append(i).append("</w:t></w:r></w:p>");
        }
        AppFrameActivity frame = DocumentOpenTest.open(DocumentOpenTest.ooxml(new File(sdcard.getRoot(), "long.docx"), "word/document.xml",
                "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>" + lines + "</w:body></w:document>"));
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        WordView view = wordView();
        // The first tap places the caret, whose position is kept to show that the drag leaves it
        // alone.
        tapWord(view, 100, 20);
        long caret = view.getCaret().getDot();
        assertEquals(0, view.getScrollY());
        // the finger's way up, the caret left where it was
        drag(0, -300);
        // A finger moved 300 px up scrolls the page by exactly 300.
        assertEquals(300, view.getScrollY());
        assertEquals(caret, view.getCaret().getDot());
        // no further than the text's end, back to its top
        drag(0, -90000);
        // A drag far past the text stops at its end, short of the full distance.
        int end = view.getScrollY();
        assertTrue(end > 300 && end < 90000);
        drag(0, 90000);
        assertEquals(0, view.getScrollY());
        // A tap near the bottom moves the caret further into the text and does not scroll.
        tapWord(view, 100, view.getHeight() - 20);
        assertEquals(0, view.getScrollY());
        assertTrue(view.getCaret().getDot() > caret);

        // a new document at 300 %: the page right of the text reached, then its left margin, not moved up or down
        newDocument(1);
        view = wordView();
        // The scroll of the new document before the sideways drag.
        int x = view.getScrollX(), y = view.getScrollY();
        drag(-900, 0);
        // A drag 900 px to the left scrolls 900 px to the right; a long drag back stops at 0, and
        // the vertical scroll stays where it was.
        assertEquals(x + 900, view.getScrollX());
        drag(90000, 0);
        assertEquals(0, view.getScrollX());
        assertEquals(y, view.getScrollY());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPinchOnTheWordPageShowsTheNewZoom() throws Exception {
        openMemo();
        // Touches go to the frame's touch layer, which passes them on to the document.
        View proxy = MainApp.getInstance().findViewById(R.id.a0000_scale_motion_helper_layout_id);
        float x = proxy.getWidth() / 2f, y = proxy.getHeight() / 2f;
        ShadowToast.reset();
        // two fingers 200 px apart pinched to 160 px
        long t = android.os.SystemClock.uptimeMillis();
        // The first finger lands 100 px left of centre.
        proxy.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x - 100, y, 0));
        // The second finger lands with index 1 shifted into the action's pointer-index bits, so
        // both fingers are down, 200 px apart.
        proxy.dispatchTouchEvent(fingers(t, android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 100));
        // Both fingers move to 80 px from the centre, closing the span from 200 to 160.
        proxy.dispatchTouchEvent(fingers(t + 16, android.view.MotionEvent.ACTION_MOVE, x, y, 80));
        // Only one finger remains, and it is lifted at its pinched place.
        proxy.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 32, android.view.MotionEvent.ACTION_UP, x - 80, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // the new zoom's label, as the frame words it
        int zoom = (Integer) MainApp.getInstance().getActionValue(13);
        // Action 13's value goes through getZoom, and the result must be the text of the last
        // toast.
        assertEquals(MainApp.getInstance().getZoom(zoom), ShadowToast.getTextOfLatestToast());
    }

    /** Two fingers on the line through x, y, each half apart from it. */
    static android.view.MotionEvent fingers(long t, int action, float x, float y, float half) {
        // Pointer ids 0 and 1, both of finger type, placed at x - half and x + half on row y.
        android.view.MotionEvent.PointerProperties[] ids = new android.view.MotionEvent.PointerProperties[2];
        android.view.MotionEvent.PointerCoords[] at = new android.view.MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new android.view.MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new android.view.MotionEvent.PointerCoords();
            at[i].x = i == 0 ? x - half : x + half;
            at[i].y = y;
        }
        // Down time and event time are both t. Meta state, buttons, device, edges, source and
        // flags are 0, and the precision is 1 in both directions.
        return android.view.MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A finger dragged by dx, dy from the middle of the document, through the frame's touch layer. */
    static void drag(int dx, int dy) {
        // Starts from the centre of the touch layer.
        View proxy = MainApp.getInstance().findViewById(R.id.a0000_scale_motion_helper_layout_id);
        float x = proxy.getWidth() / 2f, y = proxy.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        proxy.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, move i at i / 10 of the offset. Integer division: dx -300 gives
        // -30, -60 and so on down to -300, and the up comes at the full offset after 200 ms.
        for (int i = 1; i <= 10; i++) {
            proxy.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        proxy.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wordFormattingIsPaintedAndSaved() throws Exception {
        AppFrameActivity frame = openMemo();
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        // Offsets 0 to 4 select the word Memo.
        wordView().select(0, 4);
        // Bold, colour, size and font are applied in turn to the selection.
        frame.performAction(47, true);
        frame.performAction(52, 0xFF0000);
        frame.performAction(115, 20f);
        frame.performAction(54, "Courier New");
        // the paragraph centred, the section in two columns
        frame.performAction(39, 1);
        // Actions 39 and 45 are given 1 and 2; the reopened document reads them back at the end.
        frame.performAction(45, 2);
        Bitmap shot = shown(wordView());
        // Red text, meaning red above 200 and green below 80, must show in the top half.
        assertTrue(pixels(shot, 0, 0, shot.getWidth(), shot.getHeight() / 2, c -> Color.red(c) > 200 && Color.green(c) < 80) > 20);

        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String doc = parts(new File(sdcard.getRoot(), "memo.docx")).get("word/document.xml");
        // The 20-point size is saved as w:sz 40 half-points, and the colour as its six hex digits.
        assertTrue(doc, doc.contains("<w:rPr><w:rFonts w:ascii=\"Courier New\" w:hAnsi=\"Courier New\" w:eastAsia=\"Courier New\"/>"
                + "<w:b/><w:color w:val=\"FF0000\"/><w:sz w:val=\"40\"/></w:rPr><w:t xml:space=\"preserve\">Memo</w:t>"));
        assertTrue(doc, doc.contains("<w:jc w:val=\"center\"/></w:pPr>") && doc.contains("<w:cols w:num=\"2\"/></w:sectPr>"));
        // read back, the document holds it again and the edit panel shows it
        frame = DocumentOpenTest.open(new File(sdcard.getRoot(), "memo.docx"));
        // Offset 2, inside Memo, is bold again after the reopen.
        assertEquals(Boolean.TRUE, wordView().getDocument().getAttribute(2, emo.wp.model.WPDocument.BOLD));
        // A caret inside the formatted word; the panel's values are read from there.
        wordView().select(2, 2);
        Object[] font = (Object[]) frame.getActionValue(46);
        // Indexes 7 and 8 of the reply read 1 and 2, the values given to actions 39 and 45.
        assertEquals(1, font[7]);
        assertEquals(2, font[8]);
    }

    @Test
    public void sheetCellTypedOnTheKeyboardIsWrittenWorkedOutAndUndone() throws Exception {
        // With the cached 59 correct, the sum shows 59 before any edit.
        AppFrameActivity frame = DocumentOpenTest.open(stock(new File(sdcard.getRoot(), "stock.xlsx"), "59"));
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        RowMetrics sheet = (RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet();
        // a tap on B3, then the quick bar's keyboard: the editor over the cell holds its number
        tapCell(2, 1);
        // Row index 2, column index 1 is B3, holding 40; the cell editor shows only after the
        // keyboard button.
        frame.findViewById(R.id.yozo_ui_quick_option_wp_soft_input).performClick();
        View editor = ((emo.ss.cell.editor.CellTextEditor) MainApp.getInstance().getActiveTable().getCellEditor()).getTextEditor();
        assertTrue(editor.isShown());
        assertEquals("40", ((emo.ss.edit.cell.editor.CellEditorView) editor).getCellText());
        // the keyboard deletes it, types 41 and Enter: a number, and the sum follows (12 + 41 + 7)
        type(editor, "\b\b41\n");
        // Two Deletes clear the 40, then 41 and Enter write the new number. The sum becomes 12 +
        // 41 + 7 = 60.
        assertEquals(41.0, sheet.getCellValue(2, 1));
        assertEquals("60", sheet.getCellText(4, 1));
        // a formula in C2, written when another cell is tapped
        tapCell(1, 2);
        frame.findViewById(R.id.yozo_ui_quick_option_wp_soft_input).performClick();
        type(((emo.ss.cell.editor.CellTextEditor) MainApp.getInstance().getActiveTable().getCellEditor()).getTextEditor(), "=B2*2");
        // Tapping B2 writes C2's formula =B2*2, which gives 24.
        tapCell(1, 1);
        assertEquals("24", sheet.getCellText(1, 2));

        // both are edits: Save is offered, Undo takes them back one by one
        View undo = frame.findViewById(R.id.yozo_ui_toolbar_button_undo);
        assertTrue(undo.isEnabled() && frame.findViewById(R.id.yozo_ui_toolbar_button_save).isEnabled());
        undo.performClick();
        // The last edit, the formula, goes first.
        assertEquals("", sheet.getCellText(1, 2));
        undo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second Undo, once its posted work has run, brings back 40 and the sum of 59.
        assertEquals("40", sheet.getCellText(2, 1));
        assertEquals("59", sheet.getCellText(4, 1));
    }

    @Test
    public void insertedAndDeletedRowsAndColumnsTakeFormulasAndSizesAlong() throws Exception {
        File file = stock(new File(sdcard.getRoot(), "stock.xlsx"), "59");
        AppFrameActivity frame = DocumentOpenTest.open(file);
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        ViewControllerAbstract controller = frame.getViewController();
        RowMetrics sheet = (RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet();
        // The second sheet of the book, which refers to Stock below.
        RowMetrics vendors = sheet.getBook().getSheet(1);
        vendors.setCellValue(0, 1, "=Stock!B5");
        // C5 doubles B3 through a reference whose column is fixed and whose row is relative.
        sheet.setCellValue(4, 2, "=$B3*2");
        // the total's row is higher, column B wider; a row goes in above Chairs
        sheet.setActiveCell(4, 1);
        // At B5, row 5 is given height 57 and column B width 151.
        controller.performAction(337, 57);
        controller.performAction(338, 151);
        sheet.setActiveCell(2, 1);
        controller.performAction(211, null);
        // A row inserted above Chairs moves the total to row 6. Its range grows to B2:B5 while its
        // value stays 59, $B3 becomes $B4, and the other sheet's Stock!B5 becomes Stock!B6.
        assertEquals("=SUM(B2:B5)", sheet.getFormula(5, 1));
        assertEquals("59", sheet.getCellText(5, 1));
        assertEquals("=$B4*2", sheet.getFormula(5, 2));
        assertEquals("=Stock!B6", vendors.getFormula(0, 1));
        // The height 57 moves with the total to row index 5, while index 4, Lamps, keeps the
        // default height.
        assertTrue(sheet.getRowHeight(5) == 57 && sheet.getRowHeight(4) == RowMetrics.ROW_HEIGHT);
        // a column in front of B takes B's width and the references along; undone, they are back
        controller.performAction(212, null);
        // A column inserted before B moves the total to C, with its range going along to C2:C5.
        assertEquals("=SUM(C2:C5)", sheet.getFormula(5, 2));
        assertTrue(sheet.getColumnWidth(2) == 151 && sheet.getColumnWidth(1) == RowMetrics.COLUMN_WIDTH);
        shadowOf(Looper.getMainLooper()).idle();
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        // Undoing the column brings B's width back and leaves the other sheet's reference as it
        // was.
        assertTrue(sheet.getColumnWidth(1) == 151 && "=Stock!B6".equals(vendors.getFormula(0, 1)));
        // cells shifted down in column A leave the references to column B
        sheet.setActiveCell(2, 0);
        // Cells shifted down in column A only, from row 3.
        controller.performAction(210, null);
        assertEquals("=SUM(B2:B5)", sheet.getFormula(5, 1));
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        // Chairs' row deleted: the sum shrinks, the reference to B4 is lost
        sheet.setActiveCell(3, 1);
        // At this point the row inserted earlier is row 3, so row index 3 is Chairs.
        controller.performAction(215, null);
        assertEquals("19", sheet.getCellText(4, 1));
        // The total drops to 12 + 0 + 7 = 19, the blank row counting as 0. C5's reference to
        // Chairs' B4 is lost and shows #REF!.
        assertEquals("#REF!", sheet.getCellText(4, 2));
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String cells = part(file, "xl/worksheets/sheet1.xml");
        // Row 5 is saved 42.75 points high, which is 57 px times 0.75. The sum is written with no
        // cached value, and C5 keeps its lost reference as #REF!*2.
        assertTrue(cells, cells.contains("<row r=\"5\" ht=\"42.75\" customHeight=\"1\"><c r=\"B5\"><f>SUM(B2:B4)</f></c>"
                + "<c r=\"C5\"><f>#REF!*2</f></c></row>"));
        // Stock!B6 is written back as Stock!B5 once Chairs' row is gone.
        assertTrue(part(file, "xl/worksheets/sheet2.xml").contains("<f>Stock!B5</f>"));
        // Undo takes the delete and the insert back whole
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        // The two Undos take back the row deletion and then the row insertion, restoring the first
        // formulas and the 57 on row index 4.
        assertTrue("=SUM(B2:B4)".equals(sheet.getFormula(4, 1)) && "=$B3*2".equals(sheet.getFormula(4, 2)));
        assertTrue(sheet.getRowHeight(4) == 57 && "=Stock!B5".equals(vendors.getFormula(0, 1)));
    }

    @Test
    public void sheetReplaceBordersFontAndSizesAreSavedAndReadBack() throws Exception {
        File file = stock(new File(sdcard.getRoot(), "stock.xlsx"), "59");
        AppFrameActivity frame = DocumentOpenTest.open(file);
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        // the find bar's replace takes the first cell with the text, A2
        frame.performAction(64, new Object[] {false, false, "Desks", "Tables"});
        // there the panel's outside borders, font size and name, the dialog's row height and column width
        ViewControllerAbstract controller = frame.getViewController();
        // The find bar's replace has left A2 active, so these actions style A2 and size its row
        // and column.
        controller.performAction(133, new Object[] {1, 0xFF000000, 0, 0.5f});
        controller.performAction(115, 14f);
        controller.performAction(54, "DejaVu Sans Mono");
        controller.performAction(337, 57);
        controller.performAction(338, 151);
        RowMetrics sheet = (RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet();
        shadowOf(Looper.getMainLooper()).idle();
        // Undo takes back the last step, the width, so column A returns to 80. The width is then
        // set again, so the save holds it.
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        assertEquals(80, sheet.getColumnWidth(0));
        controller.performAction(338, 151);

        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String cells = part(file, "xl/worksheets/sheet1.xml"), styles = part(file, "xl/styles.xml");
        // 151 px is saved as 21.571428 characters (151 / 7), and 57 px as 42.75 points. A2 refers
        // to style 1.
        assertTrue(cells, cells.contains("<cols><col min=\"1\" max=\"1\" width=\"21.571428\" customWidth=\"1\"/></cols>")
                && cells.contains("<row r=\"2\" ht=\"42.75\" customHeight=\"1\"><c r=\"A2\" s=\"1\" t=\"inlineStr\"><is><t>Tables</t>"));
        // The font is written with its size and name, and the border with thin sides in opaque
        // black.
        assertTrue(styles, styles.contains("<sz val=\"14\"/><name val=\"DejaVu Sans Mono\"/>") && styles.contains("<border><left "
                + "style=\"thin\"><color rgb=\"FF000000\"/></left><right style=\"thin\"><color rgb=\"FF000000\"/></right><top style=\"thin\">"));
        // opened again, the sheet shows them
        DocumentOpenTest.open(file);
        sheet = (RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet();
        emo.style.CellStyle a2 = sheet.getCellStyle(1, 0);
        assertEquals("Tables", sheet.getCellText(1, 0));
        // The reopened A2 style holds the font and the border types read back from the file.
        assertTrue(a2.fontSize == 14 && "DejaVu Sans Mono".equals(a2.fontName) && a2.leftType == 0 && a2.bottomType == 0);
        assertTrue(sheet.getRowHeight(1) == 57 && sheet.getColumnWidth(0) == 151);
    }

    /** A finger's tap on a cell of the sheet's grid. */
    static void tapCell(int row, int column) {
        emo.ss.control.SpreadsheetView grid = MainApp.getInstance().getActiveTable();
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // The centre of the cell in window coordinates: the grid's window origin plus the
        // row-header width plus the column's x from column 0 plus half its width. y is worked out
        // the same way under the column header.
        float x = at[0] + grid.getRowHeaderWidth() + grid.getColumnX(0, column, false) + grid.getColumnWidth(column) / 2f;
        float y = at[1] + grid.getColumnHeaderHeight() + grid.getRowY(0, row, false) + grid.getRowHeight(row) / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        // Down and up at the same point, sent to the root view, with the finger lifted 50 ms
        // later.
        grid.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        grid.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the view through its input connection, as the soft keyboard does: \b as Delete, \n as Enter. */
    static void type(View view, String text) {
        // One input connection serves the whole string.
        android.view.inputmethod.InputConnection input = view.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
        for (char c : text.toCharArray()) {
            // A backspace becomes KEYCODE_DEL and a newline becomes KEYCODE_ENTER, each sent as a
            // key-down only; every other character is committed one at a time.
            if (c == '\b' || c == '\n') {
                input.sendKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                        c == '\b' ? android.view.KeyEvent.KEYCODE_DEL : android.view.KeyEvent.KEYCODE_ENTER));
            } else {
                input.commitText(String.valueOf(c), 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cellFillAndFontColourArePaintedAndSaved() throws Exception {
        AppFrameActivity frame = openBudget();
        // The cell's fill and font colour are given as ARGB ints.
        frame.performAction(218, 0xFF4A90E2);
        frame.performAction(52, 0xFFFF0000);
        View grid = (View) MainApp.getInstance().getActiveTable();
        Bitmap shot = shown(grid);
        // More than 100 pixels of exactly the fill colour, and more than 5 reddish pixels of text.
        assertTrue(pixels(shot, 0, 0, shot.getWidth(), shot.getHeight(), c -> c == 0xFF4A90E2) > 100);
        assertTrue(pixels(shot, 0, 0, shot.getWidth(), shot.getHeight(), c -> Color.red(c) > 200 && Color.blue(c) < 100) > 5);

        saveAs(frame, R.id.yozo_ui_ss_option_id_save_as, "filled");
        java.util.Map<String, String> book = parts(new File(sdcard.getRoot(), "filled.xlsx"));
        // A1 now refers to style 1, which holds both colours.
        assertTrue(book.get("xl/worksheets/sheet1.xml").contains("<c r=\"A1\" s=\"1\" t=\"inlineStr\">"));
        assertTrue(book.get("xl/styles.xml").contains("<color rgb=\"FFFF0000\"/>") && book.get("xl/styles.xml").contains("<fgColor rgb=\"FF4A90E2\"/>"));
        // The relationships list the styles part, so a reader of the book can find it.
        assertTrue(book.get("xl/_rels/workbook.xml.rels").contains("styles.xml"));

        // the edits reach the toolbar: undo takes the font colour back, the fill stays
        View undo = frame.findViewById(R.id.yozo_ui_toolbar_button_undo);
        assertTrue(undo.isEnabled());
        // Undo takes back the font colour, the last edit, and leaves the fill.
        undo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        emo.style.CellStyle cell = MainApp.getInstance().getActiveTable().getActiveSheet().getCellStyle(0, 0);
        assertTrue(cell.fontColor == null && cell.fillColor != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStrokeInTheSignPanelShowsAndIsKept() throws Exception {
        AppFrameActivity frame = openMemo();
        // Action 408 shows the sign panel's layer view, which takes the stroke; action 373 leaves
        // the panel, after which the layer view is null.
        frame.performAction(408, null);
        stroke(frame);
        Bitmap shot = shown(MainApp.getInstance().getIsfKit().getLayerView());
        assertTrue(pixels(shot, 0, 0, shot.getWidth(), shot.getHeight(), c -> Color.alpha(c) > 0) > 50);
        // leaving the panel, the stroke stays on the page
        frame.performAction(373, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainApp.getInstance().getIsfKit().getLayerView() == null);
        shot = shown(wordView());
        // The lower three quarters of the page must hold more than 50 darker pixels, from the kept
        // stroke.
        assertTrue(pixels(shot, 0, shot.getHeight() / 4, shot.getWidth(), shot.getHeight(), c -> Color.red(c) < 200) > 50);
        // saved in the package, it shows again when the file is opened again
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File file = new File(sdcard.getRoot(), "memo.docx");
        // The saved document's relationships name the ink part.
        assertTrue(parts(file).get("word/_rels/document.xml.rels").contains("Target=\"ink/document_1.ink\""));
        DocumentOpenTest.open(file);
        shot = shown(wordView());
        assertTrue(pixels(shot, 0, shot.getHeight() / 4, shot.getWidth(), shot.getHeight(), c -> Color.red(c) < 200) > 50);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokesInTheSheetAndSlideSignPanelsStayOnThem() throws Exception {
        AppFrameActivity frame = openBudget();
        frame.performAction(408, null);
        stroke(frame);
        frame.performAction(373, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The stroke is kept as the sheet's only ink entry.
        assertEquals(1, ((RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet()).getInkList().size());
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // opened again, the sheet has its ink
        DocumentOpenTest.open(new File(sdcard.getRoot(), "budget.xlsx"));
        // The sheet of the reopened book, drawn as shown.
        Bitmap shot = shown(MainApp.getInstance().getActiveTable());
        // below the cells with text, right of the row numbers: only the stroke is dark
        assertTrue(pixels(shot, shot.getWidth() / 8, shot.getHeight() / 3, shot.getWidth(), shot.getHeight(), c -> Color.red(c) < 120) > 50);

        frame = openDeck();
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        frame.performAction(408, null);
        stroke(frame);
        frame.performAction(373, null);
        assertEquals(1, PageModel.getCurrent().getCurrentSlide().getIsfList().size());
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The slide's ink is saved as a part of its own.
        assertTrue(parts(new File(sdcard.getRoot(), "deck.pptx")).containsKey("ppt/slides/ink/slide1_1.ink"));
        DocumentOpenTest.open(new File(sdcard.getRoot(), "deck.pptx"));
        assertEquals(1, PageModel.getCurrent().getSlide(0).getIsfList().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPenColourFromTheSignBarsColourPageDrawsTheNextStroke() throws Exception {
        AppFrameActivity frame = openBudget();
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        // The panel named Sign is chosen on the frame.
        DocumentPanelsTest.choose(frame, "Sign");
        frame.findViewById(R.id.yozo_ui_quick_option_sign_color_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the colour page (nothing selected while signing): the purple swatch
        ((ViewGroup) frame.findViewById(R.id.yozo_ui_option_id_color_all)).getChildAt(22)
                .findViewById(R.id.yozo_ui_option_item_view).performClick();
        // Child 22 of the colour grid is clicked; the resource array's colour at index 22 must
        // appear in more than 20 exact pixels after save and reopen.
        stroke(frame);
        frame.performAction(373, null);
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DocumentOpenTest.open(new File(sdcard.getRoot(), "budget.xlsx"));
        int purple = frame.getResources().obtainTypedArray(R.array.yozo_ui_option_grid_colors).getColor(22, 0);
        Bitmap shot = shown(MainApp.getInstance().getActiveTable());
        assertTrue(pixels(shot, 0, 0, shot.getWidth(), shot.getHeight(), c -> c == purple) > 20);
    }

    /** A finger drawn across the document, as the sign panel takes it. */
    static void stroke(AppFrameActivity frame) {
        // Down at 50, 100, then ten moves of 20 px right and 5 px down, 16 ms apart, and up at
        // 250, 150, all on the touch layer.
        View proxy = MainApp.getInstance().findViewById(R.id.a0000_scale_motion_helper_layout_id);
        long t = android.os.SystemClock.uptimeMillis();
        proxy.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 100, 0));
        for (int i = 1; i <= 10; i++) {
            proxy.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, 50 + i * 20, 100 + i * 5, 0));
        }
        proxy.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 250, 150, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
