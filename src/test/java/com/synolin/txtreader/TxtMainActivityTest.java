package com.synolin.txtreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** TXT reader: a GBK text file opens, its charset detected, and its pages are laid out in the document frame. */
@RunWith(RobolectricTestRunner.class)
public class TxtMainActivityTest {

    private static File write(String name, String text, String charset) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(Charset.forName(charset)));
        return f;
    }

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
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ViewGroup frame = activity.findViewById(R.id.yozotxt_application_frame_container);
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof TxtScrollView);
        // the open dialog has closed, and 300 lines need more than one page
        assertTrue(!activity.isLoadingDialogShowing());
        TxtModel model = org.robolectric.util.ReflectionHelpers.getField(activity, "txtModel");
        assertTrue(model.getPageCount() > 1);
    }

    @Test
    public void charsetIsDetected() throws Exception {
        // GB18030 is read as GBK
        assertEquals("GBK", TxtModel.getFileIncode(write("a.txt", lines("：中文文本，编码是GBK。你好世界。"), "GBK")).toUpperCase());
        assertEquals("UTF-8", TxtModel.getFileIncode(write("b.txt", lines(": Grüße aus Köln, äöü ß."), "UTF-8")).toUpperCase());
        assertEquals("GBK", TxtModel.getFileIncode(new File("/nonexistent.txt")));
    }
}
