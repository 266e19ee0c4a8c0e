package com.synolin.home.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.SearchFileActivityTest;
import com.synolin.home.my.Adapter.RecycleFileAdapter;
import com.synolin.url.Cloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J68 through the recycle bin screen: it shows what was deleted from the drive, and only that; a row's name takes a tap. */
@RunWith(RobolectricTestRunner.class)
public class RecycleActivityTest {
    private Activity home;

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
        for (String name : new String[] {"Kept", "Old", "Older"}) {
            call("createFolder", new JSONObject().fluentPut("folderId", "0").fluentPut("folderName", name));
        }
        call("getFileList", new JSONObject().fluentPut("path", "/").fluentPut("appType", "-1").fluentPut("pageNumber", "1")
                .fluentPut("pageSize", "50").fluentPut("sortParameter", "name").fluentPut("sortType", "asc"))
                .getJSONArray("result").forEach(o -> {
                    JSONObject f = (JSONObject) o;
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
        assertEquals(2, adapter.getItemCount());
        assertEquals(View.GONE, bin.findViewById(R.id.rl_no_file).getVisibility());

        // a deleted folder can't be opened: the tap on its name reaches the screen, which says so
        RecyclerView rows = bin.findViewById(R.id.list_recycle_files);
        SearchFileActivityTest.touch(rows.getChildAt(0).findViewById(R.id.tv_title));
        assertEquals(bin.getString(R.string.yozo_ui_recycle_can_not_open), ShadowToast.getTextOfLatestToast());
    }
}
