/*
 * Exercises the template screens against the Cloud server, which setUp points at the sample
 * catalogue through the server.templates property. setUp also opens a logged-out home activity and
 * creates the folders the file watcher expects. open builds CreateTemplateActivity for a route
 * with Word as the file type, and texts reads the labels of a flow of keyword views. The tests
 * cover the search history limits, preview and apply with download and then deletion in My
 * templates, bundled templates opened as new documents, the offline home's empty document, and
 * collected templates removed only after a selection is confirmed. Tests that use an account sign
 * up with a phone number made unique by the static users counter.
 */
package com.synolin.page.template_page.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldalor.service.TemplatePageStore;
import com.google.gson.Gson;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.net.retrofit.YozoApiRetrofit;
import com.synolin.page.template_page.model.TP;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.url.Cloud;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Template home offline, search, preview and apply, bundled templates and my templates through the template screens, against the template
 * service stand-in given the sample catalogue (ids in file order: 1 Company Pitch, 2 Meeting
 * Minutes, 6 Lesson Plan).
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateScreensTest {
    /**
     * A path relative to the working directory, used both as the server's catalogue and to read
     * the expected file bytes.
     */
    private static final String SAMPLES = "stubs/src/test/resources/server/templates";
    /**
     * Appended to the phone number so each sign-up gets a new account.
     */
    private static int users;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        System.setProperty("server.templates", SAMPLES);
        Cloud.start();
        home = Robolectric.buildActivity(Activity.class).setup().get();
        // Tests that don't sign up run logged out.
        Cloud.logOut(home);
        // the messaging apps' folders that the app's file watcher expects, as on the phone
        for (String dir : new String[] {"Android/data/com.tencent.mobileqq/Tencent/QQfile_recv", "tencent/MicroMsg/Download",
                "tencent/TIMfile_recv", "DingTalk"}) {
            new File(Environment.getExternalStorageDirectory(), dir).mkdirs();
        }
    }

    /** The template screen for a route of CreateTemplateActivity, for Word templates. */
    private static CreateTemplateActivity open(int route, Bundle bundle) {
        // The route picks the screen's fragment: the tests use 0 for search and 3 for bundled
        // templates. The bundle travels under the request-context key.
        bundle.putInt("TEMPLATE_ROUTE", route);
        bundle.putInt("file_type", 1);
        return Robolectric.buildActivity(CreateTemplateActivity.class, new Intent()
                .putExtra("__key_request_context_data", bundle)).setup().get();
    }

    /**
     * Every child is cast to TextView, so the flow must hold only text views.
     */
    private static List<String> texts(ViewGroup g) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            texts.add(((TextView) g.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void searchKeepsEightRecentKeywordsNewestFirstAndTrashClearsThem() throws Exception {
        List<String> eight = List.of("k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8");
        // Seeds eight keywords, the most the history keeps, as the next check shows.
        SharedPreferencesUtil.getInstance(home).putSP("sp_search_history_tag_wp", new Gson().toJson(eight));
        TemplateSearchFragment search = open(0, new Bundle()).findOrCreateFragment(TemplateSearchFragment.class);
        assertEquals(eight, texts(search.flowHistory));

        search.et.setText("plan");
        search.search.performClick();
        Cloud.await(() -> search.rv.getAdapter().getItemCount() == 1);
        // In the sample catalogue only "Lesson Plan" matches "plan".
        assertEquals("Lesson Plan", ((TP) ((BaseQuickAdapter) search.rv.getAdapter()).getItem(0)).name);
        // the oldest keyword makes room for the newest, which comes first
        assertEquals(List.of("plan", "k1", "k2", "k3", "k4", "k5", "k6", "k7"), texts(search.flowHistory));

        Thread.sleep(1100);
        search.et.setText("zzz");
        search.search.performClick();
        // An unmatched keyword shows the not-found toast but is still kept, moving to the front
        // and pushing k7 out.
        String none = home.getString(R.string.yozo_ui_not_found_template);
        Cloud.await(() -> none.equals(ShadowToast.getTextOfLatestToast()));
        // a keyword already kept searches again without moving
        Thread.sleep(1100);
        search.et.setText("plan");
        search.search.performClick();
        Cloud.await(() -> search.rv.getAdapter().getItemCount() == 1);
        // "zzz" still leads, because searching "plan" again leaves the order as it was.
        assertEquals(List.of("zzz", "plan", "k1", "k2", "k3", "k4", "k5", "k6"), texts(search.flowHistory));

        search.trash.performClick();
        // Trash removes every kept keyword.
        assertEquals(0, search.flowHistory.getChildCount());
    }

    @Test
    public void applyingATemplateDownloadsItAndHandsItsFileBack() throws Exception {
        Cloud.signUp(home, "1320000000" + users++, "secret1");
        CreateTemplateActivity screen = open(0, new Bundle());
        TemplateSearchFragment search = screen.findOrCreateFragment(TemplateSearchFragment.class);
        // a template previewed and left first: the preview then shows the one chosen next
        String[][] chosen = {{"plan", "Lesson Plan"}, {"minutes", "Meeting Minutes"}};
        for (String[] found : chosen) {
            // Identity comparison: back is pressed before every search except the first, leaving
            // the preview of the previous template.
            if (found != chosen[0]) {
                screen.onBackPressed();
            }
            Thread.sleep(1100);
            search.et.setText(found[0]);
            search.search.performClick();
            Cloud.await(() -> search.rv.getAdapter().getItemCount() == 1);
            // A zero scroll processes pending adapter updates, so the row exists as a child before
            // it is clicked.
            search.rv.scrollBy(0, 0);
            search.rv.getChildAt(0).performClick();
            TemplatePreviewFragment shown = screen.findOrCreateFragment(TemplatePreviewFragment.class);
            // Waiting for the new title shows that the preview follows the template chosen last,
            // not the first one.
            Cloud.await(() -> found[1].equals(shown.title.getText().toString()));
        }
        TemplatePreviewFragment preview = screen.findOrCreateFragment(TemplatePreviewFragment.class);

        preview.applyTv.performClick();
        Cloud.await(screen::isFinishing);
        Intent result = shadowOf(screen).getResultIntent();
        File file = new File(result.getStringExtra("template_path"));
        // The applied file has the same bytes as the sample "Meeting Minutes" document.
        assertArrayEquals(Files.readAllBytes(new File(SAMPLES, "Business/Meeting Minutes.docx").toPath()), Files.readAllBytes(file.toPath()));
        // kept as a downloaded template, which My templates deletes once selected and confirmed
        assertEquals(List.of("2"), TemplatePageStore.getInstance().getAllPages().stream().map(t -> t.templateId).collect(Collectors.toList()));
        TemplateManageActivity manage = Robolectric.buildActivity(TemplateManageActivity.class).setup().get();
        manage.tvRight.performClick();
        BaseQuickAdapter list = (BaseQuickAdapter) manage.rv.getAdapter();
        // Two rows: one template and its header.
        Cloud.await(() -> list.getData().size() == 2);
        manage.findViewById(R.id.end).performClick();
        manage.rv.scrollBy(0, 0);
        // Row 1 is the template, under its header at row 0.
        manage.rv.getChildAt(1).performClick();
        manage.btnTv.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertTrue(list.getData().isEmpty());
        // Confirming empties both the list and the local store of downloaded templates.
        assertTrue(TemplatePageStore.getInstance().getAllPages().isEmpty());
    }

    @Test
    public void bundledTemplatesOfTheTypeOpenAsANewDocument() throws Exception {
        // the fragment copies them to the phone path it names, a link to this test's storage (as the phone sets it)
        Path phone = Path.of("/storage/emulated/0");
        // It is replaced when it is already a link or is missing, and left alone when it is a real
        // directory.
        if (Files.isSymbolicLink(phone) || !Files.exists(phone)) {
            Files.deleteIfExists(phone);
            Files.createDirectories(phone.getParent());
            Files.createSymbolicLink(phone, Environment.getExternalStorageDirectory().toPath());
        }
        CreateTemplateActivity screen = open(3, new Bundle());
        PlagueTemplateCategoryFragment plague = screen.findOrCreateFragment(PlagueTemplateCategoryFragment.class);
        Cloud.await(() -> plague.rv.getAdapter().getItemCount() > 0);
        List<String> names = ((List<File>) ((BaseQuickAdapter) plague.rv.getAdapter()).getData()).stream().map(File::getName)
                .collect(Collectors.toList());
        assertTrue(names.contains("Health Notice.docx"));
        // Every bundled file has a Word extension, matching file type 1.
        assertTrue(names.stream().allMatch(n -> n.matches(".*\\.(doc|dot|docx|wps)")));

        plague.rv.scrollBy(0, 0);
        plague.rv.getChildAt(names.indexOf("Health Notice.docx")).performClick();
        TemplatePreviewFragment preview = screen.findOrCreateFragment(TemplatePreviewFragment.class);
        Cloud.await(() -> "Health Notice".equals(preview.title.getText().toString()));
        preview.applyTv.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("CREATE_WP", open.getAction());
        // The chosen file is opened as a new Word document from its copy in the .templateV3
        // folder.
        assertTrue(open.getStringExtra("FILE_PATH").endsWith("/.templateV3/Health Notice.docx"));
    }

    @Test
    public void offlineTheHomeOffersAnEmptyDocument() {
        // A null active network makes the phone offline.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TemplateListActivity screen = Robolectric.buildActivity(TemplateListActivity.class,
                new Intent().putExtra("file_type", 3)).setup().get();
        assertEquals(View.GONE, screen.rv.getVisibility());
        assertNotNull(screen.createEmptyOfflineImg.getDrawable());
        screen.createEmptyOfflineImg.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("CREATE_PG", open.getAction());
        // File type 3 opens the empty presentation template from its asset path.
        assertEquals("template/ppt/pg_null.pot", open.getStringExtra("FILE_PATH"));
    }

    @Test
    public void collectedTemplatesAreLetGoOnlyOnceSelectedAndConfirmed() throws Exception {
        Cloud.signUp(home, "1320000000" + users++, "secret1");
        // Collects ids 1, 2 and 6 on the server before the screen loads them.
        YozoApiRetrofit.getInstance().collectTp("1,2,6", 1).blockingFirst();
        TemplateManageActivity screen = Robolectric.buildActivity(TemplateManageActivity.class).setup().get();
        BaseQuickAdapter list = (BaseQuickAdapter) screen.rv.getAdapter();
        // two Word templates and a presentation, under their headers
        Cloud.await(() -> list.getData().size() == 5);

        screen.findViewById(R.id.end).performClick();
        screen.btnTv.performClick();
        assertEquals(home.getString(R.string.yozo_ui_pls_select_tp), ShadowToast.getTextOfLatestToast());
        // With nothing selected, the button only shows a toast and opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        screen.rv.scrollBy(0, 0);
        // Row 4 is the presentation, after its header at row 3.
        screen.rv.getChildAt(4).performClick();
        screen.btnTv.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_sure).performClick();
        // the presentation and its header leave; the server lets it go
        Cloud.await(() -> list.getData().size() == 3);
        // The server's collected list no longer holds id 1.
        assertEquals(List.of("6", "2"), YozoApiRetrofit.getInstance().queryTpCollectedList().blockingFirst().data.stream()
                .map(t -> t.templateId).collect(Collectors.toList()));
    }
}
