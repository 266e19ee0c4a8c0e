/*
 * Opens a one-paragraph Word document for editing with an AsrService instance bound in place of
 * the speech engine's service, switches sound input on, and checks where heard words are inserted.
 * say sets the text the service will hear and checks the sound-input box. It then polls until the
 * box turns itself off and returns the first paragraph up to and including contract.
 * openInEditMode must run first, since it sets up permissions, storage, the engine package and the
 * service binding before the activity is built.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;

import com.huawei.hiai.asr.AsrService;
import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.simpletext.editor.TextEditor;
import emo.wp.control.EditorUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Words said into the sound-input option land at the caret of the open document, or over its selection. */
@RunWith(RobolectricTestRunner.class)
public class SoundInputTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void spokenWordsLandAtTheCaretAndOverTheSelection() throws Exception {
        AppFrameActivity frame = openInEditMode();
        TextEditor editor = EditorUtil.getActiveEditor();

        // Position 7 is just after "Supply ", so the words go in before contract.
        editor.getCaret().setPosition(7);
        assertEquals("Supply two signed contract", say(frame, editor, "two signed "));

        // a selection is replaced by the words, the caret after them
        editor.select(7, 18);
        // Characters 7 to 18 of "Supply two signed contract" are the 11 of "two signed ".
        // Replacing them with the 6 of "final " leaves the caret at 7 + 6 = 13.
        assertEquals("Supply final contract", say(frame, editor, "final "));
        assertEquals(13, editor.getCaret().getPosition());
    }

    /** Says the words with the sound-input box checked; the first paragraph once they are in. */
    private String say(AppFrameActivity frame, TextEditor editor, String words) throws Exception {
        AsrService.setHeardText(words);
        CheckBox box = frame.findViewById(R.id.yozo_ui_app_frame_option_container).findViewById(R.id.cb_sound_input);
        box.setChecked(true);
        // Polls for up to 50 rounds of 100 ms looper time plus a 20 ms sleep, stopping once the
        // box unchecks. If it never unchecks, the text is read anyway.
        for (int i = 0; i < 50 && box.isChecked(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        String text = editor.getText();
        // 8 is the length of contract, so the cut keeps the word itself. If the word is gone,
        // indexOf gives -1 and the substring ends at 7.
        return text.substring(0, text.indexOf("contract") + 8);
    }

    private AppFrameActivity openInEditMode() throws Exception {
        // Sets the static key on EncryptUtils before any activity is built.
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        // Storage permissions for the document and RECORD_AUDIO for sound input.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.setProperty("robolectric.bindRealServices", "true");
        // Registers the engine's package with the package manager so the engine appears installed.
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.huawei.hiai";
        engine.versionCode = 801000301;
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = engine.packageName;
        shadowOf(app.getPackageManager()).installPackage(engine);
        // Binding the engine's service intent returns the given AsrService instance, which
        // supplies the text set by say.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.huawei.hiai.asr.service.IAsrService").setPackage("com.huawei.hiai"),
                new ComponentName("com.huawei.hiai", AsrService.class.getName()), new AsrService());

        File doc = new File(app.getCacheDir(), "order.docx");
        // A minimal docx: a content-types part and one document part holding the single paragraph
        // Supply contract.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(doc))) {
            zip.putNextEntry(new ZipEntry("[Content_Types].xml"));
            zip.write(("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                    + "<Override PartName=\"/word/document.xml\" ContentType=\"application/"
                    + "vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>").getBytes());
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                    + "<w:p><w:r><w:t>Supply contract</w:t></w:r></w:p></w:body></w:document>").getBytes());
        }
        AppFrameActivity frame = Robolectric.buildActivity(AppFrameActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(doc))).setup().visible().get();
        // About two seconds of looper time, 20 rounds of 100 ms each with a 50 ms sleep, for the
        // document to open.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Switches to edit mode before the sound-input quick option is chosen.
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        frame.findViewById(R.id.yozo_ui_quick_option_id_sound_input).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return frame;
    }
}
