/*
 * Starts the Cloud helper, signs up a new account, then uses call to create a "Docs" folder, look
 * it up through getFileList, and create "Alpha" and "Beta" inside it. It then opens
 * FileListActivity with a FileModel for Docs in the "fileModel" extra and waits for the
 * FileAdpater to hold three entries. The back-folder entry must come first, with the two
 * subfolders after it in any order.
 */
package com.synolin.home.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.cloud.adapter.FileAdpater;
import com.synolin.home.model.FileModel;
import com.synolin.url.Cloud;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cloud drive through its folder screen: it lists what the server holds in the folder, under a back entry. */
@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {
    /**
     * Set at the start of the test before call uses it as the request context.
     */
    private Activity home;

    /**
     * Sends one file-service method, fails the test on any failure message, and returns the parsed
     * response body.
     */
    private JSONObject call(String method, JSONObject params) throws Exception {
        Cloud.Result r = Cloud.fileService(home, method, params);
        assertNull(r.fail);
        return JSONObject.parseObject(r.ok);
    }

    @Test
    public void listsTheFolderFromTheServer() throws Exception {
        Cloud.start();
        home = Robolectric.buildActivity(Activity.class).setup().get();
        Cloud.logOut(home);
        Cloud.signUp(home, "13700000002", "secret1");
        call("createFolder", new JSONObject().fluentPut("folderId", "0").fluentPut("folderName", "Docs"));
        // The listing of "/" sorts by name, ascending, 50 per page. Docs is the only item created
        // there, so entry 0 is the folder just made, and its fileId is the parent used below.
        JSONObject docs = call("getFileList", new JSONObject().fluentPut("path", "/").fluentPut("appType", "-1")
                .fluentPut("pageNumber", "1").fluentPut("pageSize", "50").fluentPut("sortParameter", "name")
                .fluentPut("sortType", "asc")).getJSONArray("result").getJSONObject(0);
        for (String name : new String[] {"Alpha", "Beta"}) {
            call("createFolder", new JSONObject().fluentPut("folderId", docs.getString("fileId")).fluentPut("folderName", name));
        }

        // The screen is given only the name, display path, id and folder flag taken from the
        // server's entry.
        FileModel folder = new FileModel();
        folder.setName(docs.getString("name"));
        folder.setDisplayPath(docs.getString("displayPath"));
        folder.setFileId(docs.getString("fileId"));
        folder.setFolder(true);
        Activity screen = Robolectric.buildActivity(FileListActivity.class,
                new Intent(home, FileListActivity.class).putExtra("fileModel", folder)).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_lastfile);
        FileAdpater adapter = (FileAdpater) list.getAdapter();
        // Waits until the list holds the back entry plus both subfolders.
        Cloud.await(() -> adapter.getItemCount() == 3);
        List<String> names = new ArrayList<>();
        adapter.getData().forEach(f -> names.add(f.getName()));
        assertEquals(screen.getString(R.string.yozo_ui_local_file_back_folder), names.get(0));
        // The two subfolder names are sorted before comparing, so the order the server returns
        // does not matter.
        assertEquals(List.of("Alpha", "Beta"), names.subList(1, 3).stream().sorted().toList());
    }
}
