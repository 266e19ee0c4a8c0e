package com.synolin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synolin.home.model.FileModel;
import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The user picks a folder as destination (or makes one there) and copies or moves a file into it. */
@RunWith(RobolectricTestRunner.class)
public class FileLocalMoveActivityTest {
    private File root;
    private FileLocalMoveActivity move;

    /** The picker to copy or move Download/plan.docx, showing the storage root's folders. */
    private void open(String moveOrCopy) throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        root = Environment.getExternalStorageDirectory();
        File plan = new File(root, "Download/plan.docx");
        plan.getParentFile().mkdirs();
        new File(root, "Documents").mkdirs();
        Files.write(plan.toPath(), "plan".getBytes());
        FileModel model = new FileModel();
        model.setName(plan.getName());
        model.setDisplayPath(plan.getPath());
        ArrayList<FileModel> list = new ArrayList<>();
        list.add(model);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileLocalMoveActivity.class)
                .putExtra("selectFileModelList", list).putExtra("moveOrCopy", moveOrCopy);
        move = Robolectric.buildActivity(FileLocalMoveActivity.class, intent).setup().get();
        // the mounted roots; nothing may be made or copied at that level
        move.findViewById(R.id.btn_new_file).performClick();
        assertEquals(move.getString(R.string.yozo_ui_not_support_work), ShadowToast.getTextOfLatestToast());
        RecyclerView rows = move.findViewById(R.id.list_lastfile);
        rows.getChildAt(0).performClick();
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newFolderThenCopyHere() throws Exception {
        open("copy");
        assertTrue(newFolder("Reports"));
        assertTrue(new File(root, "Reports").isDirectory());
        move.findViewById(R.id.btn_move_true).performClick();
        assertTrue(new File(root, "plan.docx").isFile());
        assertTrue(move.isFinishing());
    }

    @Test
    public void moveFromOneCommonFolderToAnother() throws Exception {
        open("move");
        // the root's folders are listed a moment later; Documents opens, and the file moves there
        openFolder("Documents");
        move.findViewById(R.id.btn_move_true).performClick();
        assertTrue(new File(root, "Documents/plan.docx").isFile());
        assertFalse(new File(root, "Download/plan.docx").exists());
    }

    @Test
    public void aFolderNamedLikeTheBackRowOpens() throws Exception {
        // the back row reads "Up one level"; a folder whose name holds those words is still a folder
        new File(Environment.getExternalStorageDirectory(), "Up one level old").mkdirs();
        open("move");
        assertEquals(new File(root, "Up one level old").getAbsolutePath(), openFolder("Up one level old"));
    }

    @Test
    public void folderNamesAreChecked() throws Exception {
        open("copy");
        assertFalse(newFolder(""));
        assertEquals(move.getString(R.string.yozo_ui_pls_enter_file_package_name), ShadowToast.getTextOfLatestToast());
        assertFalse(newFolder("a*b"));
        assertEquals(move.getString(R.string.yozo_ui_warning_not_contain_special_character), ShadowToast.getTextOfLatestToast());
        assertFalse(newFolder("n".repeat(41)));
        assertEquals(move.getString(R.string.yozo_ui_warning_not_over_40_characters), ShadowToast.getTextOfLatestToast());
        // an existing name closes the dialog and leaves the folder as it was
        assertFalse(newFolder("Download"));
        assertTrue(new File(root, "Download/plan.docx").isFile());
    }

    /** Types a name into the new-folder dialog and confirms; true when the folder was made. */
    private boolean newFolder(String name) {
        String[] before = root.list();
        move.findViewById(R.id.btn_new_file).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_newfoldername)).setText(name);
        dialog.findViewById(R.id.btn_true).performClick();
        assertFalse(dialog.isShowing());
        return root.list().length > before.length;
    }

    /** Taps the listed folder of that name and returns the path shown once it opens. */
    private String openFolder(String name) throws Exception {
        View folder = null;
        for (int i = 0; i < 100 && folder == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = move.findViewById(R.id.list_lastfile);
            for (int r = 0; r < rows.getChildCount(); r++) {
                TextView title = rows.getChildAt(r).findViewById(R.id.tv_title);
                folder = name.equals(title.getText().toString()) ? rows.getChildAt(r) : folder;
            }
        }
        folder.performClick();
        TextView path = move.findViewById(R.id.tv_local_file_path);
        for (int i = 0; i < 100 && !path.getText().toString().endsWith("/" + name); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return path.getText().toString();
    }
}
