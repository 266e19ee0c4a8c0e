/*
 * Exercises WeLinkUtil's round trip. A document arrives as a content URI under the app's file
 * provider with user extras, is opened from a plain copy under SystemConfig.USER_WELINK_PATH, and
 * the result is announced by a broadcast whose CurrentPath names a file. The first test prints a
 * text file from TxtMainActivity, the second edits and saves a Word file in AppFrameActivity, and
 * the third calls sendWeLinkAndEncrypt directly. The first two set EncryptUtils.KEY, grant storage
 * permissions and mount Robolectric's external storage before building the activity from the
 * intent.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.os.Environment;

import com.synolin.tools.EncryptUtils;
import com.synolin.txtreader.TxtMainActivity;
import com.synolin.weLink.WeLinkUtil;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.main.MainApp;
import emo.main.SystemConfig;
import emo.wp.control.EditorUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A WeLink file comes as a content: URI with the user's extras, is opened from its plain copy and handed back by broadcast. */
@RunWith(RobolectricTestRunner.class)
public class WeLinkFileTest {
    /**
     * The provider authority the content URIs are built on; each received file is written under
     * external storage at the path that follows external in its URI.
     */
    private static final String AUTHORITY = "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The Robolectric application, whose shadow records granted permissions and sent broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void printedTextFileGoesBackToWeLink() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the storage is a link to a folder, as the phone's /storage/emulated/0: the path handed back is the link's
        Path storage = tmp.newFolder("storage").toPath();
        // The link is named 0 inside storage and points at a separate sdcard folder, so the link
        // path and the resolved path differ.
        Files.createSymbolicLink(storage.resolve("0"), tmp.newFolder("sdcard").toPath());
        ShadowEnvironment.setExternalStorageDirectory(storage.resolve("0"));
        File received = new File(Environment.getExternalStorageDirectory(), "WeLink/minutes.txt");
        received.getParentFile().mkdirs();
        Files.writeString(received.toPath(), "Minutes of the board\nBudget approved\n");
        // The extras carry a user name, a device id and a sandbox path under the app's files
        // folder; the URI path mirrors where the file was written.
        Intent intent = new Intent(app, TxtMainActivity.class)
                .setData(Uri.parse("content://" + AUTHORITY + "/external/WeLink/minutes.txt"))
                .putExtra("username", "alice").putExtra("deviceID", "dev-1")
                .putExtra("huawei_sandbox_path", app.getFilesDir() + "/sandbox");

        TxtMainActivity txt = Robolectric.buildActivity(TxtMainActivity.class, intent).setup().get();
        // Lets the activity's queued loading run on the main looper before the print tab is
        // pressed.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        txt.findViewById(R.id.tab_print).performClick();

        // The plain copy holds the received text byte for byte.
        File plain = new File(SystemConfig.USER_WELINK_PATH, "minutes.txt");
        assertEquals("Minutes of the board\nBudget approved\n", Files.readString(plain.toPath()));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, so any sent earlier while opening are ignored.
        Intent print = sent.get(sent.size() - 1);
        assertEquals(WeLinkUtil.ACTION_PRINT, print.getAction());
        // The path handed back is the received file's link path, not the resolved sdcard path.
        assertEquals(received.getPath(), print.getStringExtra("CurrentPath"));
        // Printing reports SaveAs as the string false, and the activity then finishes.
        assertEquals("false", print.getStringExtra("SaveAs"));
        assertTrue(txt.isFinishing());
        // a path that climbs out of the provider's folder names no file
        assertTrue(TextUtils.isEmpty(WeLinkUtil.fileProvideUriToPath(app, Uri.parse("content://" + AUTHORITY + "/external/WeLink/../../../etc/hosts"))));
    }

    @Test
    public void editedDocumentIsSavedBackToWeLink() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Asks Robolectric to bind real service implementations, set before the frame below is
        // built.
        System.setProperty("robolectric.bindRealServices", "true");
        File received = new File(Environment.getExternalStorageDirectory(), "WeLink/plan.docx");
        received.getParentFile().mkdirs();
        // A minimal docx: a content-types part declaring the main document, and a body with the
        // single paragraph Plan.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(received))) {
            zip.putNextEntry(new ZipEntry("[Content_Types].xml"));
            zip.write(("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                    + "<Override PartName=\"/word/document.xml\" ContentType=\"application/"
                    + "vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>").getBytes());
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                    + "<w:p><w:r><w:t>Plan</w:t></w:r></w:p></w:body></w:document>").getBytes());
        }
        Intent intent = new Intent(app, AppFrameActivity.class)
                .setData(Uri.parse("content://" + AUTHORITY + "/external/WeLink/plan.docx"))
                .putExtra("username", "alice").putExtra("deviceID", "dev-1")
                .putExtra("huawei_sandbox_path", app.getFilesDir() + "/sandbox");
        AppFrameActivity frame = Robolectric.buildActivity(AppFrameActivity.class, intent).setup().visible().get();
        // the document is read to its end (on a busy machine it takes a while), then edited: Save lights up
        for (int i = 0; i < 300 && (EditorUtil.getActiveEditor() == null || !MainApp.getInstance().isReadfileEnd()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Switches mode before the insert; readModeLetsGoOfTheSelectedObject uses the same button
        // to change mode.
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        // Final goes in at the caret, before Plan, giving the Final Plan that the saved body is
        // checked for.
        EditorUtil.insertText("Final ", EditorUtil.getActiveEditor(), true, true);
        View save = frame.findViewById(R.id.yozo_ui_toolbar_button_save);
        for (int i = 0; i < 300 && !save.isEnabled(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        save.performClick();
        // The save and its broadcast may complete on later looper turns, so the same bounded loop
        // waits for the first broadcast.
        for (int i = 0; i < 300 && shadowOf(app).getBroadcastIntents().isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }

        // The save is expected to be the first broadcast sent in this test.
        Intent saved = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(WeLinkUtil.ACTION_SAVE, saved.getAction());
        assertEquals(received.getPath(), saved.getStringExtra("CurrentPath"));
        // The received file itself is rewritten with the edit and read back as the zip entry
        // word/document.xml.
        try (ZipFile zip = new ZipFile(received)) {
            String body = new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes());
            assertTrue(body, body.contains("Final Plan"));
        }
    }

    @Test
    public void onlyWeLinkCopiesThatEncryptGoBack() throws Exception {
        // The app's WeLink folder and a same-named file in the cache folder show that the folder
        // decides whether anything is sent.
        File dir = new File(SystemConfig.USER_WELINK_PATH);
        dir.mkdirs();
        File plain = new File(dir, "notes.txt");
        Files.writeString(plain.toPath(), "draft");
        File other = new File(app.getCacheDir(), "notes.txt");
        Files.writeString(other.toPath(), "draft");

        // a file outside the WeLink folder, and a WeLink copy with no encrypted original: nothing is sent
        WeLinkUtil.sendWeLinkAndEncrypt(app, other.getPath(), WeLinkUtil.ACTION_SAVE);
        // release clears the instance's state, so on the next call the plain copy has no original
        // recorded.
        WeLinkUtil.getInstance().release();
        WeLinkUtil.sendWeLinkAndEncrypt(app, plain.getPath(), WeLinkUtil.ACTION_SAVE);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        // with its original known, the copy is encrypted back over it, then the save is told
        File original = new File(app.getFilesDir(), "sandbox/notes.txt");
        // setFileInfo maps the plain copy to its original in the sandbox folder, which
        // sendWeLinkAndEncrypt then writes.
        WeLinkUtil.getInstance().setFileInfo(plain.getPath(), original.getPath());
        WeLinkUtil.sendWeLinkAndEncrypt(app, plain.getPath(), WeLinkUtil.ACTION_SAVE);
        // The original exists afterwards and reads back as draft.
        assertEquals("draft", Files.readString(original.toPath()));
        Intent saved = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(WeLinkUtil.ACTION_SAVE, saved.getAction());
        // CurrentPath names the original, not the plain copy.
        assertEquals(original.getPath(), saved.getStringExtra("CurrentPath"));
    }
}
