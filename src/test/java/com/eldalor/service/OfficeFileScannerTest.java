/*
 * Robolectric tests of document discovery: files written to emulated external storage are indexed
 * by a MediaIndex provider, read into OfficeFileScanner's per-type lists and shown by the home
 * screen's type list; documents landing in watched messaging folders are passed to the media
 * scanner; and MediaObserver folds a burst of changes into one event. The work runs off the test
 * thread, so each check polls with short sleeps, idling the main looper where results reach the
 * UI, and gives up after a bounded number of tries.
 */
package com.eldalor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldalor.DocumentWatcher;
import com.eldalor.MediaObserver;
import com.synolin.MainActivity;
import com.synolin.home.FileLocalTypeFragment;
import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import phone.MediaIndex;

/** The media index's documents reach the repository by type and the hub's tile lists them. */
@RunWith(RobolectricTestRunner.class)
public class OfficeFileScannerTest {

    @Test
    public void scannedDocumentsAreListedByType() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        File root = Environment.getExternalStorageDirectory();
        // the folders DocumentWatcher watches (Robolectric's FileObserver needs them to exist)
        for (String dir : new String[] {"Android/data/com.tencent.mobileqq/Tencent/QQfile_recv",
                "tencent/MicroMsg/Download", "tencent/TIMfile_recv", "DingTalk"}) {
            new File(root, dir).mkdirs();
        }
        // Two Office documents in Download, a PDF and a text file at the root, plus a PNG and a
        // folder with a dot in its name, which the index matches but the scanner must leave out.
        for (String name : new String[] {"Download/plan.docx", "Download/budget.xlsx", "guide.pdf", "notes.txt",
                "Download/photo.png", "docs.dir/readme"}) {
            File f = new File(root, name);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), "x".getBytes());
        }
        // Created under the authority "media", so the scanner's queries reach this in-test index.
        MediaIndex media = Robolectric.buildContentProvider(MediaIndex.class).create("media").get();
        media.scan(root);
        OfficeFileScanner scanner = OfficeFileScanner.getInstance();
        scanner.loadFiles();
        // loadFiles returns before the lists fill; up to 100 tries of 50 ms, about five seconds,
        // before asserting.
        for (int i = 0; i < 100 && scanner.getFiles(4).size() < 4; i++) {
            Thread.sleep(50);
        }
        // the LIKE selections also hit the folder "docs.dir" and the png; only the documents stay
        assertEquals(4, scanner.getFiles(4).size());
        // Type 1 holds only plan.docx of the four, type 5 holds one of them too, and type 4 all
        // four.
        assertEquals(1, scanner.getFiles(1).size());
        assertTrue(scanner.getFiles(1).get(0).filePath.endsWith("plan.docx"));
        assertEquals(1, scanner.getFiles(5).size());
        // a document arriving in a watched messaging folder is handed to the media scanner
        File received = new File(root, "tencent/MicroMsg/Download/sent.docx");
        // Written after the scan, so only the folder watcher can report it.
        Files.write(received.toPath(), "x".getBytes());
        for (int i = 0; i < 100 && !ShadowMediaScannerConnection.getSavedPaths().contains(received.getPath()); i++) {
            Thread.sleep(50);
        }
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(received.getPath()));

        // the hub's Word tile opens the type list
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Built through its whole lifecycle with both storage permissions already granted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_filetype_wp).performClick();
        Intent words = shadowOf(main).getNextStartedActivity();
        // The tile starts its screen by intent, so the test builds that activity from the captured
        // intent.
        FileLocalTypeFragment list = Robolectric.buildActivity(FileLocalTypeFragment.class, words).setup().get();
        RecyclerView rows = list.findViewById(R.id.list_openfileinfo);
        // the list is read off the main thread
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, rows.getAdapter().getItemCount());
        // One row, for plan.docx: neither budget.xlsx nor sent.docx is listed under this tile.
        assertEquals("plan.docx", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // the HTML tab lists its own type, of which none was scanned
        list.findViewById(R.id.ll_filetype_html).performClick();
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void aPdfReceivedInAWatchedFolderIsScannedWithoutAWordType() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        for (String dir : new String[] {"Android/data/com.tencent.mobileqq/Tencent/QQfile_recv",
                "tencent/MicroMsg/Download", "tencent/TIMfile_recv", "DingTalk"}) {
            new File(root, dir).mkdirs();
        }
        File folder = new File(root, "DingTalk");
        // a watcher on this test's storage, as OfficeFileScanner starts one
        new DocumentWatcher().startAll();
        // a temp file named test_writable is left alone
        Files.write(new File(folder, "test_writable").toPath(), "x".getBytes());
        File pdf = new File(folder, "minutes.pdf");
        Files.write(pdf.toPath(), "x".getBytes());
        // The watcher reports from its own thread, so the path is polled for up to five seconds.
        for (int i = 0; i < 100 && !ShadowMediaScannerConnection.getSavedPaths().contains(pdf.getPath()); i++) {
            Thread.sleep(50);
        }
        // Set equality shows test_writable was not passed on alongside the PDF.
        assertEquals(Set.of(pdf.getPath()), ShadowMediaScannerConnection.getSavedPaths());
        // no type given: the scanner takes it from the extension
        assertEquals(Set.of(), ShadowMediaScannerConnection.getSavedMimeTypes());
    }

    @Test
    public void burstsOfMediaChangesGiveOneRescan() throws Exception {
        List<String> events = new ArrayList<>();
        MediaObserver observer = MediaObserver.getInstance();
        // events records each value the observer's changes stream emits.
        observer.changes.subscribe(events::add);
        observer.onChange(false, Uri.parse("content://media/external/images/media/3"));
        // A lone change under images/media yields nothing within 800 ms.
        Thread.sleep(800);
        assertTrue(events.isEmpty());
        for (int i = 1; i <= 3; i++) {
            // Three file changes 100 ms apart end in a single "mtp" event once 800 quiet ms have
            // passed.
            observer.onChange(false, Uri.parse("content://media/external/file/" + i));
            Thread.sleep(100);
        }
        Thread.sleep(800);
        assertEquals(List.of("mtp"), events);
    }
}
