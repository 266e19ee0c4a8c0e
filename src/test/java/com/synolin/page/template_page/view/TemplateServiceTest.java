/*
 * Builds a template catalogue on disk once per class and points the server.templates property at
 * it. Each test then starts Cloud, builds a plain activity, logs out and takes the YozoApiRetrofit
 * singleton. Some tests call the API directly and block on the first value. Others build
 * TemplateListActivity or TemplateCategoryFragment and poll with Cloud.await until their adapters
 * fill. The collect test signs up a fresh account first, because collected and downloaded lists
 * need a signed-in user.
 */
package com.synolin.page.template_page.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import retrofit2.adapter.rxjava2.HttpException;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.constant.Constants;
import com.synolin.net.retrofit.YozoApiRetrofit;
import com.synolin.page.template_page.model.TP;
import com.synolin.page.template_page.model.TPCategory;
import com.synolin.url.Cloud;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Template lists, search, categories, preview and my templates through YozoApiRetrofit and the category list fragment, against the template
 * service stand-in given a catalogue of ten categories: "Letters" with 25 Word templates, the
 * others one of each type.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateServiceTest {
    private YozoApiRetrofit api;
    /**
     * Static so it outlives each per-test instance; every signUp in the run then gets a different
     * number suffix.
     */
    private static int users;
    private Activity activity;

    @BeforeClass
    public static void catalogue() throws Exception {
        // The timestamp gives each run its own folder, so files left by an earlier run can't add
        // extra templates to the catalogue of 25 + 9 × 3 = 52 files.
        File root = new File("target/server/templates-" + System.currentTimeMillis());
        for (int i = 1; i <= 25; i++) {
            // Twenty-five letters are one more than a first page of 20 can hold, which the paging
            // test needs.
            write(new File(root, "Letters/Letter " + i + ".docx"));
        }
        // The nine categories each get three files, one per extension.
        for (String category : new String[] {"Budgets", "Events", "Health", "Home", "Plans", "Reports", "School", "Sports", "Travel"}) {
            for (String ext : new String[] {"docx", "pptx", "xlsx"}) {
                write(new File(root, category + "/" + category + " " + ext + "." + ext));
            }
        }
        // Set in @BeforeClass, so it is already in place when each setUp calls Cloud.start.
        System.setProperty("server.templates", root.getPath());
    }

    private static void write(File f) throws Exception {
        // mkdirs creates the category folder, and the file's content is its own name in UTF-8,
        // which the download test compares byte for byte.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), f.getName().getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        Cloud.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test starts signed out; the 401 expected in the collect test depends on this.
        Cloud.logOut(activity);
        api = YozoApiRetrofit.getInstance();
    }

    @Test
    public void theHomeGetsNineCategoriesAndThreeRowsOfSix() {
        // Each of the nine one-of-each categories holds a docx, so at least nine are expected.
        List<TPCategory> categories = api.queryTpCategoryList(TP.WP).blockingFirst().data;
        assertTrue(categories.size() >= 9);
        List<TP> rows = api.queryDisplayTpList(TP.WP, 0).blockingFirst().data;
        for (int row = 1; row <= 3; row++) {
            // The lambda below needs an effectively final copy of the loop variable.
            int r = row;
            assertEquals(6, rows.stream().filter(t -> t.showType == r).count());
        }
        // "another group" of a row brings six others
        Set<String> before = rows.stream().filter(t -> t.showType == 2).map(t -> t.templateId).collect(Collectors.toSet());
        // Passing row 2 asks for another group of that row; the disjoint check proves none of the
        // six repeats.
        Set<String> after = api.queryDisplayTpList(TP.WP, 2).blockingFirst().data.stream().map(t -> t.templateId).collect(Collectors.toSet());
        assertEquals(6, after.size());
        assertTrue(Collections.disjoint(before, after));

        // The lowercase query still finds "Travel xlsx", and it is the only match, so Travel's
        // other two files are left out by the type argument.
        List<TP> found = api.queryTpList(TP.SS, "travel", 0, null).blockingFirst().data;
        assertEquals(List.of("Travel xlsx"), found.stream().map(t -> t.name).collect(Collectors.toList()));
    }

    @Test
    public void theTemplateHomeScreenShowsCategoriesAndRows() throws Exception {
        TemplateListActivity screen = Robolectric.buildActivity(TemplateListActivity.class,
                new Intent().putExtra("file_type", Constants.FileType.WP)).setup().get();
        // Polling is needed because the lists load asynchronously; four items are enough for the
        // children checked below.
        Cloud.await(() -> screen.rv.getAdapter() != null && screen.rv.getAdapter().getItemCount() >= 4);
        screen.rv.scrollBy(0, 0);
        // Budgets sorts first among the category names, so it fills the first category cell.
        assertEquals("Budgets", ((TextView) screen.rv.getChildAt(0).findViewById(R.id.category1Tv)).getText().toString());
        assertEquals(screen.getString(R.string.yozo_ui_ct_recommend), ((TextView) screen.rv.getChildAt(1).findViewById(R.id.secTitleTv)).getText().toString());
        assertTrue(((TextView) screen.rv.getChildAt(1).findViewById(R.id.tpTitle1)).getText().length() > 0);
    }

    @Test
    public void aCategoryListsTwentyAPageAndTheRestWhenScrolled() throws Exception {
        // get() throws at once if no category is named "Letters".
        TPCategory letters = api.queryTpCategoryList(TP.WP).blockingFirst().data.stream()
                .filter(c -> c.name.equals("Letters")).findFirst().get();
        Bundle args = new Bundle();
        args.putParcelable("template_category", letters);
        args.putInt("file_type", Constants.FileType.WP);
        TemplateCategoryFragment fragment = new TemplateCategoryFragment();
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // The container only needs some id so that add() can place the fragment in it.
        container.setId(0x7f0f0001);
        host.setContentView(container);
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment, null).commit();
        fragment.setUserVisibleHint(true);

        // The first page holds 20 of the 25 letters.
        Cloud.await(() -> fragment.rv.getAdapter() != null && fragment.rv.getAdapter().getItemCount() == 20);
        // A scroll far past the end reaches the last item, and the count then grows to 20 + 5 =
        // 25.
        fragment.rv.scrollBy(0, 100000);
        Cloud.await(() -> fragment.rv.getAdapter().getItemCount() == 25);
    }

    @Test
    public void collectingNeedsSignInAndFillsTheManagedLists() throws Exception {
        TP tp = api.queryTp("1").blockingFirst().data;
        try {
            // Thrown outside the catch, this AssertionError fails the test if collecting succeeds
            // without a sign-in.
            api.collectTp(tp.templateId, 1).blockingFirst();
            throw new AssertionError("collected without signing in");
        } catch (HttpException e) {
            // the app's error parser reads the status the way BaseApplication does
            assertEquals(401, e.code());
        }

        // Post-increment, so the first sign-up in a run ends in 0.
        Cloud.signUp(activity, "1360000000" + users++, "secret1");
        // A comma-separated id list collects both templates; the second argument 1 collects and 0
        // removes, as the next calls show.
        api.collectTp("1,2", 1).blockingFirst();
        assertEquals(Set.of("1", "2"), api.queryTpCollectedList().blockingFirst().data.stream().map(t -> t.templateId).collect(Collectors.toSet()));
        assertTrue(api.queryTp("2").blockingFirst().data.isCollected);
        api.collectTp("1", 0).blockingFirst();
        assertEquals(List.of("2"), api.queryTpCollectedList().blockingFirst().data.stream().map(t -> t.templateId).collect(Collectors.toList()));

        // A one-element array lets the progress lambda store the last percent it saw.
        int[] progress = new int[1];
        byte[] file = api.download(tp.downloadUrl, (percent, read, total) -> progress[0] = percent).map(b -> b.bytes()).blockingFirst();
        // The template's name carries no extension, so ".docx" is appended to match the content
        // written by write.
        assertArrayEquals((tp.name + ".docx").getBytes(StandardCharsets.UTF_8), file);
        assertEquals(100, progress[0]);
        // Only template 1 was downloaded, so it is the only entry.
        assertEquals(List.of("1"), api.queryTpDownloadList().blockingFirst().data.stream().map(t -> t.templateId).collect(Collectors.toList()));
    }
}
