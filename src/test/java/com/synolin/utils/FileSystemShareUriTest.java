/*
 * Writes "hello" to a file whose name contains a space, under a subfolder of the app's files
 * directory, and gets its content uri from FileSystemShare.getFileUri. It then reads everything
 * back through ContentResolver: the bytes, the OpenableColumns display name and size, and the MIME
 * type.
 */
package com.synolin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sharing a file: the content uri handed to other apps opens that same file through the app's provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileSystemShareUriTest {

    @Test
    public void sharedUriReadsBackTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The space in the name checks that the uri path still decodes back to the real name.
        File file = new File(app.getFilesDir(), "docs/report 1.txt");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }

        Uri uri = FileSystemShare.getFileUri(app, file, null, false);
        assertEquals("content", uri.getScheme());
        assertEquals("com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER", uri.getAuthority());
        // getPath returns the decoded path, so the space appears as-is.
        assertTrue(uri.getPath(), uri.getPath().endsWith("/docs/report 1.txt"));

        ContentResolver resolver = app.getContentResolver();
        // left open: Robolectric on Java 17 closes a provider's descriptor only with --add-opens java.base/java.io
        InputStream in = resolver.openInputStream(uri);
        assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("report 1.txt", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // 5 is the length of "hello" in UTF-8 bytes.
            assertEquals(5, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        // The type follows from the .txt extension.
        assertEquals("text/plain", resolver.getType(uri));
    }
}
