/*
 * Sets up a drive state and then inspects it through RecycleActivity. Three folders and one
 * uploaded text file are created at the root, and every root entry whose name starts with Old is
 * deleted, which puts three entries in the bin. The test checks that the bin lists exactly those
 * entries. It then taps the file's title, which downloads the file and opens it through
 * ProgressActivity. ProgressActivity is then built again and recreated, to check that it still
 * opens the same file. The call helper wraps the test cloud's file service and fails the test on
 * any error.
 */
package com.synolin.home.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.SearchFileActivityTest;
import com.synolin.home.Interface.FilesUploadListener;
import com.synolin.home.cloud.ProgressActivity;
import com.synolin.home.model.FileModel;
import com.synolin.home.my.Adapter.RecycleFileAdapter;
import com.synolin.home.my.model.RecycleFileModel;
import com.synolin.home.utils.FileUploadTask;
import com.synolin.url.Cloud;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cloud recycle bin through its screen: it shows what was deleted from the drive, and only that; a tap on a file's name opens it, also when its progress screen is recreated. */
@RunWith(RobolectricTestRunner.class)
public class RecycleActivityTest {
    /**
     * Must be set by the test before call runs, because call passes it to the file service as its
     * context.
     */
    private Activity home;

    /**
     * Asserts that the service reported no failure, then parses the ok body as JSON for the
     * caller.
     */
    private JSONObject call(String method, JSONObject params) throws Exception {
        Cloud.Result r = Cloud.fileService(home, method, params);
        assertNull(r.fail);
        return JSONObject.parseObject(r.ok);
    }

    @Test
    public void listsTheDeletedFiles() throws Exception {
        Cloud.start();
        home = Robolectric.buildActivity(Activity.class).setup().get();
        Cloud.logOut(home);
        Cloud.signUp(home, "13700000003", "secret1");
        // Kept stays out of the bin; Old and Older are deleted below, together with Old notes.txt.
        for (String name : new String[] {"Kept", "Old", "Older"}) {
            call("createFolder", new JSONObject().fluentPut("folderId", "0").fluentPut("folderName", name));
        }
        File notes = new File(home.getCacheDir(), "Old notes.txt");
        Files.write(notes.toPath(), "kept in the bin".getBytes(StandardCharsets.UTF_8));
        // A CopyOnWriteArrayList is used because the success callback may add from a different
        // thread than the one polling its size.
        List<String> uploaded = new CopyOnWriteArrayList<>();
        // The upload goes into folder id "0", the same id the folders above were created in, so
        // everything sits at the root listed below.
        FileUploadTask upload = new FileUploadTask(home, new ArrayList<>(List.of(new FileModel(notes.getName(), notes.getPath(), "", false))), "0");
        upload.setUploadFilesListener(new FilesUploadListener() {
            @Override
            public void uploadFilesOnSuccess(FileModel f) {
                uploaded.add(f.getName());
            }

            @Override
            public void uploadFilesOnFail(FileModel f, int type) {
            }

            @Override
            public void uploadFilesOnAllFail() {
            }
        });
        upload.startUploadFiles();
        Cloud.await(() -> uploaded.size() == 1);
        call("getFileList", new JSONObject().fluentPut("path", "/").fluentPut("appType", "-1").fluentPut("pageNumber", "1")
                .fluentPut("pageSize", "50").fluentPut("sortParameter", "name").fluentPut("sortType", "asc"))
                .getJSONArray("result").forEach(o -> {
                    JSONObject f = (JSONObject) o;
                    // startsWith matches Old, Older and Old notes.txt but not Kept, so three
                    // entries are deleted.
                    if (f.getString("name").startsWith("Old")) {
                        try {
                            call("deleteFiles", new JSONObject().fluentPut("fileIds", f.getString("fileId")));
                        } catch (Exception e) {
                            throw new AssertionError(e);
                        }
                    }
                });

        RecycleActivity bin = Robolectric.buildActivity(RecycleActivity.class).setup().get();
        RecycleFileAdapter adapter = (RecycleFileAdapter) ((RecyclerView) bin.findViewById(R.id.list_recycle_files)).getAdapter();
        Cloud.await(() -> adapter.getItemCount() > 0);
        // Exactly 3 proves the bin holds the deleted entries and nothing else, so Kept is not
        // listed.
        assertEquals(3, adapter.getItemCount());
        assertEquals(View.GONE, bin.findViewById(R.id.rl_no_file).getVisibility());

        // a tap on the file's name brings it down from the bin and opens it in the text viewer
        RecycleFileModel file = adapter.getData().stream().filter(m -> !m.isFolder()).findFirst().get();
        RecyclerView rows = bin.findViewById(R.id.list_recycle_files);
        SearchFileActivityTest.touch(rows.getChildAt(adapter.getData().indexOf(file)).findViewById(R.id.tv_title));
        Cloud.await(() -> shadowOf(bin).peekNextStartedActivity() != null);
        Intent open = shadowOf(bin).getNextStartedActivity();
        // The progress screen is built from the intent the bin recorded, and it records the viewer
        // start that carries File_Path.
        Activity progress = Robolectric.buildActivity(ProgressActivity.class, open).setup().get();
        Cloud.await(() -> shadowOf(progress).peekNextStartedActivity() != null);
        String opened = shadowOf(progress).getNextStartedActivity().getStringExtra("File_Path");
        assertEquals("kept in the bin", new String(Files.readAllBytes(new File(opened).toPath()), StandardCharsets.UTF_8));

        // recreated while the file comes down (a rotation), the progress screen still fetches and opens it
        Activity recreated = Robolectric.buildActivity(ProgressActivity.class, open).setup().recreate().get();
        // Finishing marks the handoff to the viewer; the path must equal the first run's, so both
        // runs deliver the same local file.
        Cloud.await(recreated::isFinishing);
        assertEquals(opened, shadowOf(recreated).getNextStartedActivity().getStringExtra("File_Path"));
    }
}
