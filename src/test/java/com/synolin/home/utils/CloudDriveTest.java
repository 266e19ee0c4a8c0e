/*
 * Exercises the cloud drive flows against a local server. Files are written into a temporary
 * folder, uploaded with Cloud.upload, listed page by page with getFileList through
 * Cloud.fileService, and downloaded with FilesDownLoadTask into OKHttpUtil.CLOUD_DOWN_PATH. Before
 * each test, Cloud is started, a Robolectric activity is built, any earlier session is logged out
 * and a new user is signed up, so each test runs under a user no earlier test in this run used.
 * Asynchronous results are waited for with Cloud.await before anything is asserted. The tests
 * cover failed uploads, a vanished download link, and folders going through create, copy, move,
 * delete, restore and final removal.
 */
package com.synolin.home.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synolin.home.Interface.DownloadFilesListener;
import com.synolin.home.model.FileModel;
import com.synolin.net.LoopbackServer;
import com.synolin.tools.FileUtils;
import com.synolin.url.Cloud;
import com.synolin.url.OKHttpUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cloud drive, upload and recycle bin through FileUploadTask, FilesDownLoadTask and the file-service requests the cloud
 * screens make with OKHttpUtil (the screens don't compile yet), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDriveTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;
    /**
     * Static, so it outlives the per-test instances JUnit creates. Appended to the fixed prefix,
     * it gives each sign-up its own phone number, for example 13900000000 for the first test and
     * 13900000001 for the second.
     */
    private static int users;

    @Before
    public void setUp() throws Exception {
        // Cloud has to run before any call below, since the log-out and sign-up both go through it
        // with the activity built next.
        Cloud.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Logging out first means signUp does not run on top of a session left behind by an
        // earlier test.
        Cloud.logOut(activity);
        Cloud.signUp(activity, "1390000000" + users++, "secret1");
    }

    /**
     * Writes the text as UTF-8 into a new file in the temporary folder and wraps it as a FileModel
     * with the name and path, an empty third argument and false. TemporaryFolder.newFile throws if
     * the name already exists, so each name can be used only once per test.
     */
    private FileModel local(String name, String text) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return new FileModel(name, f.getPath(), "", false);
    }

    /**
     * The returned map goes from file name to outcome: "ok", or "failed " followed by a
     * FileUploadTask fail type, as the assertions below compare it.
     */
    private Map<String, String> upload(String folderId, FileModel... files) throws Exception {
        return Cloud.upload(activity, folderId, files);
    }

    /** A file-service call as the screens make it: {method, params, token}. */
    private Cloud.Result call(String method, JSONObject params) throws Exception {
        return Cloud.fileService(activity, method, params);
    }

    /**
     * Asks for one page of the folder at path, sorted by name ascending, with page and size sent
     * as strings. It asserts there was no failure and returns the "result" array; with three
     * files, page 2 of size 2 holds only the third name.
     */
    private JSONArray list(String path, int page, int size) throws Exception {
        Cloud.Result r = call("getFileList", new JSONObject().fluentPut("path", path).fluentPut("appType", "-1")
                .fluentPut("pageNumber", page + "").fluentPut("pageSize", size + "").fluentPut("sortParameter", "name").fluentPut("sortType", "asc"));
        assertNull(r.fail);
        return JSONObject.parseObject(r.ok).getJSONArray("result");
    }

    private static List<String> names(JSONArray rows) {
        List<String> names = new ArrayList<>();
        rows.forEach(o -> names.add(((JSONObject) o).getString("name")));
        return names;
    }

    /**
     * Matches names exactly, so the match is case-sensitive. If no row has the name, Optional.get
     * throws NoSuchElementException.
     */
    private static String id(JSONArray rows, String name) {
        return rows.stream().map(o -> (JSONObject) o).filter(o -> o.getString("name").equals(name)).findFirst().get().getString("fileId");
    }

    @Test
    public void uploadsListsAPageAtATimeAndDownloadsSeveral() throws Exception {
        // The files are uploaded in b, a, c order. The listing sorts by name, so page 1 of size 2
        // is a.txt then b.docx, and page 2 is c.pdf.
        Map<String, String> outcome = upload("0", local("b.docx", "beta"), local("a.txt", "alpha"), local("c.pdf", "gamma"));
        assertEquals(Map.of("a.txt", "ok", "b.docx", "ok", "c.pdf", "ok"), outcome);

        assertEquals(List.of("a.txt", "b.docx"), names(list("/", 1, 2)));
        JSONArray rest = list("/", 2, 2);
        assertEquals(List.of("c.pdf"), names(rest));

        // A page size of 50 covers all three rows, so ids can be looked up for any of them.
        JSONArray all = list("/", 1, 50);
        ArrayList<FileModel> wanted = new ArrayList<>();
        for (String name : new String[] {"a.txt", "c.pdf"}) {
            // The download task is given models with only the file id set; the name it saves under
            // comes back through the success callback.
            FileModel m = new FileModel();
            m.setFileId(id(all, name));
            wanted.add(m);
        }
        List<String> saved = new ArrayList<>();
        FilesDownLoadTask task = new FilesDownLoadTask(activity, wanted);
        task.setDownloadFilesListener(new DownloadFilesListener() {
            @Override
            public void downloadFilesOnSuccess(FileModel f) {
                saved.add(f.getDisplayPath());
            }

            @Override
            public void downloadFilesOnFail(FileModel f) {
                saved.add("failed " + f.getName());
            }

            @Override
            public void downloadFilesOnAllFail() {
                saved.add("all failed");
            }
        });
        task.GetUrlDownLoadFiles();
        // Waits for two callbacks of any kind. A failed file counts too, so a failure ends the
        // wait and then shows up as a missing or wrong file in the reads below.
        Cloud.await(() -> saved.size() == 2);
        assertEquals("alpha", Files.readString(new File(OKHttpUtil.CLOUD_DOWN_PATH, "a.txt").toPath()));
        assertEquals("gamma", Files.readString(new File(OKHttpUtil.CLOUD_DOWN_PATH, "c.pdf").toPath()));

        // opening a cloud file reuses the saved copy when the service's md5, leading zeros
        // dropped as the screens do, is the saved file's
        String md5 = JSONObject.parseObject(call("getFileInfo", new JSONObject().fluentPut("fileId", id(all, "a.txt"))
                .fluentPut("version", "").fluentPut("type", "download")).ok).getJSONObject("result").getString("md5");
        assertEquals(FileUtils.getFileMD5(new File(OKHttpUtil.CLOUD_DOWN_PATH, "a.txt")), md5.replaceFirst("^0+", ""));
    }

    @Test
    public void aDownloadLinkThatIsGoneIsReportedAsAFailure() throws Exception {
        Cloud.Result r = new Cloud.Result();
        // The link is on a .example host that nothing answers with a file. The result must finish
        // with ok left null, and no partly written file may remain under the target name.
        OKHttpUtil.downloadFile(activity, tmp.getRoot().getPath(), "http://api.sample-office.example/staticA/download/gone", "gone.txt", null, null, r);
        Cloud.await(() -> r.done);
        assertNull(r.ok);
        assertFalse(new File(tmp.getRoot(), "gone.txt").exists());
    }

    @Test
    public void aFailedUploadIsReportedAndTheNextFileStillGoes() throws Exception {
        // Points at a path in the temporary folder that is never written, so reading it for upload
        // fails.
        FileModel gone = new FileModel("gone.docx", new File(tmp.getRoot(), "gone.docx").getPath(), "", false);
        // The property is set only around this upload and cleared in finally, so later tests never
        // see it. Here the 18-byte big.docx is expected to fail for lack of space while the 4-byte
        // ok.txt goes through.
        System.setProperty("server.quota", "10");
        try {
            Map<String, String> outcome = upload("0", gone, local("big.docx", "more than ten bytes"), local("ok.txt", "tiny"));
            assertEquals(Map.of("gone.docx", "failed " + FileUploadTask.upLoadFailType_other,
                    "big.docx", "failed " + FileUploadTask.upLoadFailType_fullspace, "ok.txt", "ok"), outcome);
        } finally {
            System.clearProperty("server.quota");
        }
        // Only ok.txt is listed, which shows that neither failed upload left an entry on the
        // drive.
        assertEquals(List.of("ok.txt"), names(list("/", 1, 50)));
    }

    @Test
    public void anUploadAnsweredWithAnErrorPageIsReportedAndTheNextFileStillGoes() throws Exception {
        // The proxy answers only api.sample-office.example. Requests for other hosts get a bare
        // 404 and take nothing from the answer queue, so the two queued answers reach the two
        // uploads in order.
        try (LoopbackServer proxy = new LoopbackServer().only("api.sample-office.example")) {
            // The first upload gets the 502 error page and is reported as the "other" failure; the
            // second gets errorCode 0 and succeeds.
            proxy.answer(502, "<html><body>Bad gateway</body></html>").answer(200, "{\"errorCode\":0}");
            assertEquals(Map.of("a.docx", "failed " + FileUploadTask.upLoadFailType_other, "b.docx", "ok"),
                    upload("0", local("a.docx", "a"), local("b.docx", "b")));
        }
    }

    @Test
    public void foldersMoveCopyAndGoThroughTheRecycleBin() throws Exception {
        upload("0", local("notes.txt", "n"));
        assertNull(call("createFolder", new JSONObject().fluentPut("folderId", "0").fluentPut("folderName", "Docs")).fail);
        // Names collide regardless of case: "docs" is refused because "Docs" already exists in the
        // same folder.
        assertEquals("A file with this name exists",
                call("createFolder", new JSONObject().fluentPut("folderId", "0").fluentPut("folderName", "docs")).fail);
        JSONArray root = list("/", 1, 50);
        String docs = id(root, "Docs");
        String notes = id(root, "notes.txt");

        // Copying into the same folder gives the copy the name "notes (2).txt". The original is
        // then moved into Docs, which is why the root lists Docs and the copy.
        assertNull(call("copyFiles", new JSONObject().fluentPut("fileIds", notes).fluentPut("destDirId", "0")).fail);
        assertNull(call("moveFiles", new JSONObject().fluentPut("fileIds", notes).fluentPut("destDirId", docs)).fail);
        assertEquals(List.of("Docs", "notes (2).txt"), names(list("/", 1, 50)));
        assertEquals(List.of("notes.txt"), names(list("/Docs", 1, 50)));
        // Moving a folder into itself is refused with this message.
        assertEquals("A folder cannot go into itself",
                call("moveFiles", new JSONObject().fluentPut("fileIds", docs).fluentPut("destDirId", docs)).fail);

        // Deleting a folder takes it out of the listing and puts it in the trash as a single
        // entry. Restoring it brings notes.txt back inside it.
        assertNull(call("deleteFiles", new JSONObject().fluentPut("fileIds", docs)).fail);
        assertEquals(List.of("notes (2).txt"), names(list("/", 1, 50)));
        JSONArray trash = JSONObject.parseObject(call("getFilesInTrash", new JSONObject().fluentPut("did", "0")).ok).getJSONArray("result");
        assertEquals(List.of("Docs"), names(trash));

        assertNull(call("restoreTrashFiles", new JSONObject().fluentPut("fileIds", docs)).fail);
        assertEquals(List.of("notes.txt"), names(list("/Docs", 1, 50)));
        // The folder has to be deleted again before deleteTrashFiles can remove it for good.
        // Afterwards, getFilesInTrash with no parameters returns an empty result.
        call("deleteFiles", new JSONObject().fluentPut("fileIds", docs));
        assertNull(call("deleteTrashFiles", new JSONObject().fluentPut("fileIds", docs)).fail);
        assertEquals(0, JSONObject.parseObject(call("getFilesInTrash", new JSONObject()).ok).getJSONArray("result").size());
    }
}
