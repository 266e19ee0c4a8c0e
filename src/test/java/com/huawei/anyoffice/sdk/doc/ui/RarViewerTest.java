/*
 * Robolectric tests of RarViewer's archive browsing. Each test writes an archive into the cache
 * folder, ZIPs through ZipOutputStream and RAR 4 archives assembled byte by byte by rar4 and
 * block, starts the viewer through open, then checks the rows in curDataList and what a row click
 * does: enter or leave a folder, extract an entry and hand its path to the SDK's open callback, or
 * ask for a password.
 */
package com.huawei.anyoffice.sdk.doc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.doc.util.CompressObject;
import com.huawei.byod.sdk.IDeskSDKContextOption;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Browsing an archive: folders first, into a folder and back, and an entry taken out to open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RarViewerTest {

    /**
     * Only files are stored; docs/ and docs/deep/ have no entries of their own, so folder rows are
     * made by the viewer from the paths.
     */
    private static final String[][] FILES = {{"readme.txt", "hello"}, {"docs/a.txt", "alpha"},
            {"docs/deep/b.txt", "beta"}};

    /**
     * Set by the open callback; JUnit makes a new test instance per test, so it starts null in
     * each.
     */
    private final String[] opened = new String[1];

    @Test
    public void zipIsListedFolderFirstAndAnEntryIsExtractedToOpen() throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String[] file : FILES) {
                out.putNextEntry(new ZipEntry(file[0]));
                out.write(file[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        RarViewer viewer = open(zip, "application/zip");

        // At the top, folders come before files, and a folder's name ends in a slash.
        assertEquals(List.of("docs/", "readme.txt"), names(viewer.curDataList));
        viewer.onItemClick(null, null, 0, 0);
        // Inside a folder ".." comes first, then the subfolder, then files, each named by its full
        // path; index 2 is docs/a.txt.
        assertEquals(List.of("..", "docs/deep/", "docs/a.txt"), names(viewer.curDataList));
        viewer.onItemClick(null, null, 2, 0);
        // The extracted copy lies flat under files/tmp, the folder separator replaced by $.
        assertTrue(opened[0].endsWith("/files/tmp/docs$a.txt"));
        assertEquals("alpha", new String(Files.readAllBytes(new File(opened[0]).toPath()), StandardCharsets.UTF_8));
        // Row 0 is now "..", which leads back to the top.
        viewer.onItemClick(null, null, 0, 0);
        assertEquals(List.of("docs/", "readme.txt"), names(viewer.curDataList));
    }

    @Test
    public void rarIsListedAndAnEntryIsExtractedToOpen() throws Exception {
        File rar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.rar");
        Files.write(rar.toPath(), rar4(FILES));
        RarViewer viewer = open(rar, "application/rar");

        // The backslashes rar4 writes between folders come out as the same slashes the ZIP gave.
        assertEquals(List.of("docs/", "readme.txt"), names(viewer.curDataList));
        // Read from the DOS date that rar4 packs into each file header.
        assertEquals(2024, viewer.curDataList.get(1).getYear());
        viewer.onItemClick(null, null, 1, 0);
        assertTrue(opened[0].endsWith("/files/tmp/readme.txt"));
        assertEquals("hello", new String(Files.readAllBytes(new File(opened[0]).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aLongZipIsListedPageAfterPageAndABrokenOneIsNoticed() throws Exception {
        // the reader hands the list over in pages of 100 entries
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // 230 entries make two full pages of 100 and a last page of 30; index 229 shows the
            // third page arrived.
            for (int i = 0; i < 230; i++) {
                out.putNextEntry(new ZipEntry(String.format("f%03d.txt", i)));
            }
        }
        RarViewer viewer = open(zip, "application/zip");
        assertEquals(230, viewer.curDataList.size());
        assertEquals("f229.txt", viewer.curDataList.get(229).getFileName());

        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.zip");
        // Begins with the same two letters as a ZIP but is no readable archive.
        Files.write(broken.toPath(), "PK not an archive".getBytes(StandardCharsets.US_ASCII));
        RarViewer none = open(broken, "application/zip");
        assertNull(none.curDataList);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The archive is empty or can't be read", message(notice));
        // Dismissing the notice finishes the viewer, which has nothing to show.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(none.isFinishing());
    }

    /**
     * An entry flagged as encrypted (RAR 4 file flag 0x04 with an 8-byte salt; no tool here writes a
     * really encrypted RAR, so its plain stored bytes fail the CRC check under any password, as a
     * wrong one does): the viewer asks for the password, and a wrong one is told and asked again.
     */
    @Test
    public void encryptedRarEntryAsksForThePasswordAndToldWhenItIsWrong() throws Exception {
        File rar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "locked.rar");
        Files.write(rar.toPath(), rar4(new String[][] {{"secret.txt", "hidden"}}, true));
        RarViewer viewer = open(rar, "application/rar");
        assertTrue(viewer.curDataList.get(0).isEncrypt());

        viewer.onItemClick(null, null, 0, 0);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enter the archive's password", message(prompt));
        findEdit(prompt).setText("guess");
        // The positive button submits the typed password; after the looper runs, a new dialog
        // stands in for the prompt.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != prompt && again.isShowing());
        assertEquals("Wrong password, please try again", message(again));
        assertNull(opened[0]);
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static EditText findEdit(AlertDialog dialog) {
        return findEdit(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree for the first EditText, or null when there is none.
     */
    private static EditText findEdit(android.view.View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Starts the viewer on the archive, opening entries through the SDK's callback, and waits for its list. */
    private RarViewer open(File archive, String type) throws InterruptedException {
        IDeskSDKContextOption option = new IDeskSDKContextOption();
        option.setContext(RuntimeEnvironment.getApplication());
        option.rarItemOpenCallback = (context, path, mode) -> opened[0] = path;
        SDKContext.getInstance().init(option);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(archive), type);
        RarViewer viewer = Robolectric.buildActivity(RarViewer.class, intent).setup().get();
        // Stops once the list is set or any dialog appears, so an archive that fails to load
        // returns with curDataList still null; at most 500 tries of 10 ms.
        for (int i = 0; i < 500 && viewer.curDataList == null && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return viewer;
    }

    /** A RAR 4 archive of stored files (method 0x30), dated 2024-05-06, with "\\" between folders. */
    private static byte[] rar4(String[][] files) {
        return rar4(files, false);
    }

    private static byte[] rar4(String[][] files, boolean flaggedEncrypted) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Fixed signature that opens a RAR 4 archive, ahead of the first block.
        out.writeBytes(new byte[] {0x52, 0x61, 0x72, 0x21, 0x1a, 0x07, 0x00});
        // Main archive header, type 0x73, its six reserved bytes left zero.
        block(out, 0x73, 0, new byte[6], new byte[0]);
        for (String[] file : files) {
            // RAR 4 names separate folders with a backslash; names must be ASCII here.
            byte[] name = file[0].replace('/', '\\').getBytes(StandardCharsets.US_ASCII);
            byte[] data = file[1].getBytes(StandardCharsets.US_ASCII);
            CRC32 crc = new CRC32();
            crc.update(data);
            // 25 fixed bytes (packed size 4, unpacked size 4, host OS 1, CRC 4, time 4, version 1,
            // method 1, name length 2, attributes 4), then the name, then the salt when flagged.
            ByteBuffer head = ByteBuffer.allocate(25 + name.length + (flaggedEncrypted ? 8 : 0)).order(ByteOrder.LITTLE_ENDIAN);
            // an encrypted entry's bytes come in 16-byte AES blocks
            byte[] packed = flaggedEncrypted ? java.util.Arrays.copyOf(data, 16) : data;
            // Arrays.copyOf pads with zeros, so "hidden" gives packed size 16 and unpacked size 6,
            // while the CRC stays that of the 6 real bytes.
            head.putInt(packed.length).putInt(data.length).put((byte) 0).putInt((int) crc.getValue());
            // DOS date in the high 16 bits with time zero: (year - 1980) << 9 | month << 5 | day,
            // here 44 << 9 | 5 << 5 | 6 = 22694, so the year read back is 1980 + 44. Version 20,
            // method 0x30.
            head.putInt(((2024 - 1980) << 9 | 5 << 5 | 6) << 16).put((byte) 20).put((byte) 0x30);
            head.putShort((short) name.length).putInt(0x20).put(name);
            if (flaggedEncrypted) {
                head.put(new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
            }
            // 0x8000 says the packed size counts data after the header; 0x8404 adds 0x0400 for the
            // salt and 0x04 for encryption.
            block(out, 0x74, flaggedEncrypted ? 0x8404 : 0x8000, head.array(), packed);
        }
        // End-of-archive block, type 0x7b, without fields.
        block(out, 0x7b, 0x4000, new byte[0], new byte[0]);
        return out.toByteArray();
    }

    /** A block: CRC of the rest of the header (low 16 bits), type, flags, size, fields, data. */
    private static void block(ByteArrayOutputStream out, int type, int flags, byte[] fields, byte[] data) {
        ByteBuffer head = ByteBuffer.allocate(5 + fields.length).order(ByteOrder.LITTLE_ENDIAN);
        // The size field counts the whole header: 2 CRC bytes, the 5 here and the fields, so the
        // main header is 13 bytes.
        head.put((byte) type).putShort((short) flags).putShort((short) (7 + fields.length)).put(fields);
        CRC32 crc = new CRC32();
        crc.update(head.array());
        // The header CRC is the low 16 bits of CRC32 over what follows it, little-endian; write
        // keeps only the low 8 bits of each int, and the cast binds before the shift, giving bits
        // 8 to 15 next.
        out.write((int) crc.getValue());
        out.write((int) crc.getValue() >> 8);
        out.writeBytes(head.array());
        // Data follows the header outside its size field; the reader takes its length from the
        // packed size.
        out.writeBytes(data);
    }

    private static List<String> names(List<CompressObject> list) {
        List<String> names = new ArrayList<>();
        for (CompressObject o : list) {
            names.add(o.getFileName());
        }
        return names;
    }
}
