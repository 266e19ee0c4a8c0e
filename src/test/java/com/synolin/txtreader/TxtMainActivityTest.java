/*
 * Drives TxtMainActivity under Robolectric with text files written to the app cache in a chosen
 * charset and handed over through the "File_Path" extra. Opening and laying out run partly off the
 * main thread, so each helper idles the main looper and also sleeps in real time until views
 * appear. Tests read the private txtModel and printTxtModel fields by reflection to check page
 * counts, font size and paragraphs. The tests also cover word selection and copy, page mode, font
 * steps, printing to PDF, the recent-file rows kept in LitePal, and the static charset detection.
 */
package com.synolin.txtreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synolin.home.model.FileModel;

import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

/** TXT reader: a GBK text file opens, its charset detected, and its pages are laid out in the document frame. */
@RunWith(RobolectricTestRunner.class)
public class TxtMainActivityTest {

    /**
     * The text is encoded with the named charset, so detection sees that charset's real bytes
     * rather than Java's default encoding.
     */
    private static File write(String name, String text, String charset) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(Charset.forName(charset)));
        return f;
    }

    /**
     * Builds 300 numbered lines, such as "0: recent\n", "1: recent\n", which is enough text to
     * need several pages.
     */
    private static String lines(String line) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            sb.append(i).append(line).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void gbkFileOpensInPages() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        File f = write("gbk.txt", lines("：中文文本，编码是GBK。你好世界。"), "GBK");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TxtMainActivity.class)
                .putExtra("File_Path", f.getPath());
        TxtMainActivity activity = Robolectric.buildActivity(TxtMainActivity.class, intent).setup().visible().get();
        // Fifty rounds each advance the looper clock by 100 ms, 5 s in total, and sleep 50 ms of
        // real time so background loading can post its results.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ViewGroup frame = activity.findViewById(R.id.yozotxt_application_frame_container);
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof TxtScrollView);
        // the open dialog has closed, and 300 lines need more than one page
        assertTrue(!activity.isLoadingDialogShowing());
        // The field is read by name, so renaming txtModel in the activity breaks this test.
        TxtModel model = org.robolectric.util.ReflectionHelpers.getField(activity, "txtModel");
        assertTrue(model.getPageCount() > 1);
    }

    /** Opens the file as the lists do and waits until its view is laid out. */
    private static TxtMainActivity open(File f) throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TxtMainActivity.class)
                .putExtra("File_Path", f.getPath());
        TxtMainActivity activity = Robolectric.buildActivity(TxtMainActivity.class, intent).setup().visible().get();
        settle();
        return activity;
    }

    /**
     * Each call moves the looper clock on by 3 s and waits about 0.9 s in real time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    /** A finger on the view: down at (x, y), held, then up at (x, y + dy). */
    private static void drag(View v, float x, float y, long holdMs, float dy) {
        // Every event carries the same down time, so the view treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // With holdMs 1000 and dy 0 the finger stays still, which is a long press. With 0 and -340
        // it moves at once, which is a drag.
        ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
        // There are ten moves 16 ms apart, the i-th at i/10 of dy. With y 350 and dy -340 the
        // finger passes 316, 282 and so on, down to 10.
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs whatever the up event posted, such as the selection popup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressSelectsAWordAndCopyPutsItOnTheClipboard() throws Exception {
        String text = lines(": Grüße aus Köln, äöü ß.");
        TxtMainActivity activity = open(write("copy.txt", text, "UTF-8"));
        View view = ((ViewGroup) activity.findViewById(R.id.yozotxt_application_frame_container)).getChildAt(0);
        // One second held at (60, 60) with no movement.
        drag(view, 60, 60, 1000, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof TextSelectDialog && popup.isShowing());
        popup.findViewById(R.id.text_selected_button_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The exact word depends on the layout, so the test only requires a non-empty substring of
        // the file's text.
        assertTrue(copied.length() > 0 && text.contains(copied));
    }

    @Test
    public void pageModelShowsThePageNumberWhileDragging() throws Exception {
        TxtMainActivity activity = open(write("pages.txt", lines(": Grüße aus Köln, äöü ß."), "UTF-8"));
        // Switches to page mode; settle lets the new view be laid out before it is dragged.
        activity.findViewById(R.id.tab_page_model).performClick();
        settle();
        View view = ((ViewGroup) activity.findViewById(R.id.yozotxt_application_frame_container)).getChildAt(0);
        // Moves the finger upward from y 350 to y 10.
        drag(view, 60, 350, 0, -340);
        TextView number = activity.findViewById(R.id.yozotxt_document_percent);
        // the bars hide once the drag ends; the page number stays in sight over the text
        assertEquals(View.GONE, activity.findViewById(org.litepal.R.id.bottom).getVisibility());
        assertTrue(number.isShown());
        // The pattern accepts page 2 to 9 or any page of two or more digits, over any total, so
        // only page 1 fails. The shown text is the assertion message.
        assertTrue(number.getText().toString(), number.getText().toString().matches("[2-9]/\\d+|\\d\\d+/\\d+"));
    }

    @Test
    @Config(qualifiers = "xxhdpi") // the text starts at 60 px, 20 sp here
    public void fontStepsRepaginateUpToTheLargestSize() throws Exception {
        TxtMainActivity activity = open(write("font.txt", lines(": Grüße aus Köln, äöü ß."), "UTF-8"));
        TxtModel model = org.robolectric.util.ReflectionHelpers.getField(activity, "txtModel");
        // The page count at the starting size of 20 sp.
        int pages = model.getPageCount();
        activity.findViewById(R.id.tab_font_increase).performClick();
        settle();
        assertTrue(model.getPageCount() > pages);
        activity.findViewById(R.id.tab_font_decrease).performClick();
        settle();
        // One step up and one step down returns to 20 sp and the same page count.
        assertEquals(pages, model.getPageCount());
        // 20 sp goes up in steps of 2 to the 28 sp ceiling; one step more keeps the size and says so
        for (int i = 0; i < 4; i++) {
            // From 20 sp these four clicks give 22, 24, 26 and 28.
            activity.findViewById(R.id.tab_font_increase).performClick();
            settle();
        }
        int largest = model.getFontSize();
        activity.findViewById(R.id.tab_font_increase).performClick();
        settle();
        // The fifth click leaves the size unchanged and shows the font-max string as a toast.
        assertEquals(largest, model.getFontSize());
        assertEquals(activity.getString(R.string.yozo_ui_txt_font_max), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printMakesAPdfOfEveryPageForThePrintService() throws Exception {
        TxtMainActivity activity = open(write("print.txt", lines(": Grüße aus Köln, äöü ß."), "UTF-8"));
        File pdf = new File(android.os.Environment.getExternalStorageDirectory(), "printyozoDemo.pdf");
        // Deleting the file first keeps the loop below from taking a file left over from an
        // earlier run.
        pdf.delete();
        activity.findViewById(R.id.tab_print).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.synolin.ui.dialog.PrintLoadingDialog);
        // Up to 100 settles, each about 3 s of looper time, until the file exists and ends with
        // the %%EOF trailer. ISO-8859-1 maps every byte to one char, so binary content survives
        // the conversion.
        for (int i = 0; i < 100 && !(pdf.exists() && new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").trim().endsWith("%%EOF")); i++) {
            settle();
        }
        // the print lays the text out again on large pages in a small font
        TxtModel print = org.robolectric.util.ReflectionHelpers.getField(activity, "printTxtModel");
        com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(pdf.getPath());
        assertTrue(print.getPageCount() > 1);
        // The PDF must have exactly as many pages as the print layout made.
        assertEquals(print.getPageCount(), reader.getNumberOfPages());
        reader.close();
    }

    @Test
    public void closingRecordsOneRecentRowPerFile() throws Exception {
        File f = write("recent.txt", lines(": recent"), "UTF-8");
        // The same path is opened and closed twice.
        open(f).onBackPressed();
        open(f).onBackPressed();
        // Two closes of one path must leave a single row, not two.
        assertEquals(1, LitePal.where("displaypath = ?", f.getPath()).find(FileModel.class).size());
        // a file handed in by another app (a VIEW intent) is not recorded
        File other = write("outside.txt", lines(": outside"), "UTF-8");
        // The file arrives as a file uri in a VIEW intent instead of the File_Path extra.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(other), "text/plain");
        Robolectric.buildActivity(TxtMainActivity.class, view).setup().get().onBackPressed();
        assertEquals(0, LitePal.where("displaypath = ?", other.getPath()).find(FileModel.class).size());
    }

    @Test
    public void aLineFillingAWholePieceGivesNoEmptyParagraph() throws Exception {
        // The first line is exactly MAX_LINE characters long and is followed by a newline and "b",
        // so the result must be exactly two paragraphs.
        TxtMainActivity activity = open(write("piece.txt", "a".repeat(LongTextBufferReader.MAX_LINE) + "\nb", "UTF-8"));
        TxtModel model = org.robolectric.util.ReflectionHelpers.getField(activity, "txtModel");
        assertEquals(2, model.getAllParagraphs().size());
    }

    @Test
    public void charsetIsDetected() throws Exception {
        // GB18030 is read as GBK
        assertEquals("GBK", TxtModel.getFileIncode(write("a.txt", lines("：中文文本，编码是GBK。你好世界。"), "GBK")).toUpperCase());
        assertEquals("UTF-8", TxtModel.getFileIncode(write("b.txt", lines(": Grüße aus Köln, äöü ß."), "UTF-8")).toUpperCase());
        // A missing file yields "GBK" with no exception; the result is compared exactly, without
        // upper-casing.
        assertEquals("GBK", TxtModel.getFileIncode(new File("/nonexistent.txt")));
        // a charset the reader doesn't take (Shift_JIS) falls back to GBK; a UTF-16 BOM is kept
        assertEquals("GBK", TxtModel.getFileIncode(write("c.txt", lines("：日本語のテキストです。こんにちは世界。"), "Shift_JIS")));
        File bom = write("d.txt", "\uFEFF" + lines(": Grüße"), "UTF-16LE");
        assertEquals("UTF-16LE", TxtModel.getFileIncode(bom).toUpperCase());
    }
}
