/*
 * Builds a bare Activity whose content is a RecyclerView, fills a FileConvertToolsAdapter with
 * ConvertToolsModel items and lays them out with a four-span GridLayoutManager. It checks that
 * each tile shows its name and sits inside its quarter of the width. A click on a tile's item view
 * must report that tile's model through the listener. The adapter keeps the very list the test
 * later adds to, so a fifth item appears after notifyDataSetChanged and wraps to a second row.
 */
package com.synolin.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.model.ConvertToolsModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Conversion tools: the tools stand as tiles four to a row, as ConvertToolsActivity lays them out, and a tap names its tool. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileConvertToolsAdapterTest {

    /**
     * Builds a model with only its type and name set, which is all the tiles and the listener
     * read.
     */
    private static ConvertToolsModel tool(int type, String name) {
        ConvertToolsModel m = new ConvertToolsModel();
        m.setToolType(type);
        m.setToolName(name);
        return m;
    }

    @Test
    public void toolsShowAsTilesAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        activity.setContentView(rv);
        // The list is wrapped in an ArrayList because Arrays.asList has a fixed size and the test
        // adds a fifth tool later.
        List<ConvertToolsModel> tools = new ArrayList<>(Arrays.asList(tool(1, "PDF to Word"),
                tool(5, "Word to PDF"), tool(6, "PPT to PDF"), tool(7, "Excel to PDF")));
        FileConvertToolsAdapter adapter = new FileConvertToolsAdapter(activity, tools);
        List<Integer> tapped = new ArrayList<>();
        adapter.setFileConvertToolsListener((model, position) -> tapped.add(model.getToolType()));
        rv.setLayoutManager(new GridLayoutManager(activity, 4));
        rv.setAdapter(adapter);
        // Idling runs the layout pass, so children exist and have bounds before they are measured.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, rv.getChildCount());
        for (int i = 0; i < 4; i++) {
            View tile = rv.getChildAt(i);
            assertEquals(tools.get(i).getToolName(), ((TextView) tile.findViewById(R.id.tv_convert_tools_name)).getText().toString());
            assertEquals(rv.getChildAt(0).getTop(), tile.getTop());
            // Tile i must lie within column i, using integer division: with a width of 400, tile 2
            // must fit between 200 and 300.
            assertTrue(tile.getHeight() > 0 && tile.getLeft() >= i * rv.getWidth() / 4 && tile.getRight() <= (i + 1) * rv.getWidth() / 4);
        }
        rv.getChildAt(2).findViewById(R.id.ll_convert_tools_item).performClick();
        // Index 2 is "PPT to PDF" of type 6, and the listener records types, so exactly [6] is
        // expected.
        assertEquals(Arrays.asList(6), tapped);

        // a fifth tool opens a second row
        tools.add(tool(2, "PDF to Excel"));
        // The adapter holds the same list object, so after the add, notifyDataSetChanged is enough
        // for it to see five items.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, rv.getChildCount());
        // The fifth tile starts in column 0 again, at or below the first row's bottom.
        assertEquals(rv.getChildAt(0).getLeft(), rv.getChildAt(4).getLeft());
        assertTrue(rv.getChildAt(4).getTop() >= rv.getChildAt(0).getBottom());
    }
}
