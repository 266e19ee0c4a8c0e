package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.synolin.home.FragmentUtil;
import com.synolin.home.model.FileModel;
import com.synolin.page.template_page.TemplateUtil;
import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.main.MainApp;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Documents in the frame: made new, saved where the user chooses. */
@RunWith(RobolectricTestRunner.class)
public class DocumentFrameTest {
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    @Before
    public void setUp() {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        ShadowEnvironment.setExternalStorageDirectory(sdcard.getRoot().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the engine has opened the document. */
    static void waitForDocument() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (MainApp.getInstance() != null && MainApp.getInstance().getActiveBinder() != null) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the document did not open");
    }

    /** The new-document action as the template screen sends it, through the dispatcher. */
    static AppFrameActivity newDocument(int tag) throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateUtil.newTemplateFile(home, tag, null);
        Intent toDispatch = shadowOf(home).getNextStartedActivity();
        Activity dispatch = Robolectric.buildActivity(DispatchActivity.class, toDispatch).create().get();
        Intent toFrame = shadowOf(dispatch).getNextStartedActivity();
        AppFrameActivity frame = Robolectric.buildActivity(AppFrameActivity.class, toFrame).setup().get();
        waitForDocument();
        return frame;
    }

    @Test
    public void newWordDocumentIsSavedAsWhereTheUserChose() throws Exception {
        AppFrameActivity frame = newDocument(1);
        TextView title = frame.findViewById(R.id.yozo_ui_title_text_view);
        assertEquals("New empty.doc", title.getText().toString());

        // a new document is always saved as: local, then a name in the storage root
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yozo_ui_select_save_path_local).performClick();
        Dialog path = ShadowDialog.getLatestDialog();
        ((EditText) path.findViewById(R.id.yozo_ui_select_save_path_file_name)).setText("notes");
        path.findViewById(R.id.yozo_ui_select_save_path_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File saved = new File(sdcard.getRoot(), "notes.doc");
        assertTrue(saved.exists());
        assertEquals("notes.doc", title.getText().toString());
        List<FileModel> recent = LitePal.where("dataType = ?", "" + FragmentUtil.opendata).find(FileModel.class);
        assertEquals(saved.getAbsolutePath(), recent.get(0).getDisplayPath());
    }
}
