/*
 * Runs the feedback flow end to end against the Cloud server started in setUp. Each test signs up
 * a new user, turns off Wi-Fi-only and attaches a counting FbView to a FeedbackPresenter. send
 * builds a CommitFeedbackRequest, and history reads pages back through YozoApiRetrofit, so the
 * tests compare what was sent with what the server lists. The tests cover the form's submit and
 * the page that covers it afterwards, attachments listed by name, the presenter's input checks,
 * and history paging on FbHistoryActivity. The last test writes a reply into the server's stored
 * data and sees it on the detail screen after the intent passes through a Parcel.
 */
package com.synolin.page.feedback.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.net.model.request.CommitFeedbackRequest;
import com.synolin.net.retrofit.YozoApiRetrofit;
import com.synolin.page.feedback.model.FbHistoryItem;
import com.synolin.page.feedback.presenter.FeedbackPresenter;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.url.Cloud;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The feedback form's presenter sends to the server stand-in, the history screen lists it back. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * A static counter appended to the phone number, so each sign-up uses a new account: the first
     * gets suffix 0 and the next gets 1.
     */
    private static int users;
    private Activity activity;
    private FeedbackPresenter presenter;
    /**
     * Count of onCommitSuc calls on the attached view.
     */
    private int sent;

    @Before
    public void setUp() throws Exception {
        Cloud.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Logging out first makes the sign-up below start from no session.
        Cloud.logOut(activity);
        Cloud.signUp(activity, "1350000000" + users++, "secret1");
        // Wi-Fi only is on until the user turns it off; the phone here is on mobile data
        SharedPreferencesUtil.getInstance(activity).putBooleanSP("sp_only_wifi", false);
        presenter = new FeedbackPresenter();
        presenter.attachView(new FbView() {
            @Override
            public void onCommitSuc() {
                sent++;
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * The type, version and sign are fixed, and only the text, contact and files vary between
     * calls.
     */
    private void send(String text, String contact, File... files) {
        presenter.commitFeedback(new CommitFeedbackRequest("2", text, List.of(files), contact, "3.0.2499.6", "tengxun"));
    }

    private List<FbHistoryItem> history(int page, int size) {
        // blockingFirst waits for the first page the call emits, and dataList holds that page's
        // items.
        return YozoApiRetrofit.getInstance().queryFeedbackHistory(page, size).blockingFirst().dataList;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // the phone's display: the form has room for Submit
    public void theFormSendsItsCategoryTextAndContact() throws Exception {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        form.categoryRg.check(R.id.bugFbRg);
        form.contentEt.setText("Undo loses the last edit");
        form.contactEt.setText("13912345678");
        form.submitTv.performClick();
        // The history fills once the server has stored the submitted feedback.
        Cloud.await(() -> !history(1, 10).isEmpty());
        FbHistoryItem item = history(1, 10).get(0);
        assertEquals("Undo loses the last edit", item.title);
        assertEquals("13912345678", item.contact);
        // The server lists the type as the label of the checked category.
        assertEquals(form.getString(R.string.yozo_ui_bug_feedback), item.type);
        // The text "Undo loses the last edit" has 24 characters, shown against the limit of 200.
        assertEquals("24/200", form.etCountTv.getText().toString());

        // the sent page then takes the form's place: a finger on Submit lands on the page, not on Submit
        Cloud.await(() -> form.findViewById(R.id.view_stub) == null);
        boolean[] reached = new boolean[1];
        // The listener only records that a touch reached Submit, and it returns false so the event
        // is not consumed.
        form.submitTv.setOnTouchListener((v, e) -> {
            reached[0] = true;
            return false;
        });
        int[] at = new int[2];
        form.submitTv.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // A down event at Submit's centre is dispatched from the decor view; something must
        // consume it, yet it must never reach Submit.
        assertTrue(form.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                at[0] + form.submitTv.getWidth() / 2f, at[1] + form.submitTv.getHeight() / 2f, 0)));
        assertFalse(reached[0]);
    }

    @Test
    public void feedbackWithAttachmentsIsSentAndListedBack() throws Exception {
        File shot = tmp.newFile("shot.png");
        File notes = tmp.newFile("notes.docx");
        // shot.png is empty and notes.docx holds three bytes, and both pass the attachment checks.
        Files.write(notes.toPath(), new byte[] {1, 2, 3});
        send("Saving is slow", "me@mail.example", shot, notes);
        Cloud.await(() -> sent == 1);

        FbHistoryActivity screen = Robolectric.buildActivity(FbHistoryActivity.class).setup().get();
        Cloud.await(() -> screen.rv.getAdapter().getItemCount() == 1);
        FbHistoryItem item = history(1, 10).get(0);
        assertEquals("Saving is slow", item.title);
        assertEquals("me@mail.example", item.contact);
        // Attachments are listed by file name, comma-joined in the order they were sent.
        assertEquals("shot.png,notes.docx", item.attachment);
    }

    @Test
    public void theFormsChecksKeepBadFeedbackFromBeingSent() throws Exception {
        // Each bad request is rejected with a toast that can be read right after the call, before
        // any network work.
        send("", "me@mail.example");
        assertEquals(activity.getString(R.string.yozo_warning_pls_edit_feedback_content), ShadowToast.getTextOfLatestToast());
        // A contact that is neither a phone number nor a mail address.
        send("Crashes", "not a contact");
        assertEquals(activity.getString(R.string.yozo_warning_feedback_contact_error), ShadowToast.getTextOfLatestToast());
        // A .txt file is not an accepted attachment type.
        send("Crashes", "13912345678", tmp.newFile("log.txt"));
        assertEquals(activity.getString(R.string.yozo_warning_attachment_format_not_supported), ShadowToast.getTextOfLatestToast());
        File huge = tmp.newFile("huge.pptx");
        try (RandomAccessFile f = new RandomAccessFile(huge, "rw")) {
            // 201L << 20 is 201 MiB, set as a file length without writing data, large enough to
            // fail the size check.
            f.setLength(201L << 20);
        }
        send("Crashes", "13912345678", huge);
        assertEquals(activity.getString(R.string.yozo_warning_attachment_size_exceeds_limit), ShadowToast.getTextOfLatestToast());

        // A condition that is always true only gives pending work one pass before the test checks
        // that nothing was sent.
        Cloud.await(() -> true);
        assertEquals(0, sent);
        assertTrue(history(1, 10).isEmpty());
    }

    @Test
    public void theHistoryComesAPageAtATime() throws Exception {
        for (int i = 1; i <= 12; i++) {
            send("Idea " + i, "me@mail.example");
            int expected = i;
            // Waiting for each success before the next send keeps the twelve stored in order.
            Cloud.await(() -> sent == expected);
        }
        assertEquals("Idea 12", history(1, 10).get(0).title);
        // The newest comes first, so page 1 starts with "Idea 12", and page 2 with size 10 holds
        // the remaining two.
        assertEquals(2, history(2, 10).size());

        // the screen shows the first page and asks for the next when scrolled to its end
        FbHistoryActivity screen = Robolectric.buildActivity(FbHistoryActivity.class).setup().get();
        Cloud.await(() -> screen.rv.getAdapter().getItemCount() == 10);
        // Scrolling to the end makes the screen ask for page 2, which brings the adapter to 12
        // items.
        screen.rv.scrollBy(0, 100000);
        Cloud.await(() -> screen.rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void tappingAnsweredFeedbackShowsItsReply() throws Exception {
        send("Charts lose their colours", "me@mail.example");
        Cloud.await(() -> sent == 1);
        // the staff answer it on the server: the newest ask is this user's
        File[] asks = new File(System.getProperty("server.data"), "feedback").listFiles(File::isDirectory);
        // After sorting by name, the last directory is taken as the newest ask.
        Arrays.sort(asks);
        File ask = new File(asks[asks.length - 1], "ask.json");
        JSONObject json = JSON.parseObject(new String(Files.readAllBytes(ask.toPath()), StandardCharsets.UTF_8));
        // A reply entry is appended to the ask's "feedbacks" array and written back, so the next
        // history read carries it.
        json.getJSONArray("feedbacks").add(new JSONObject().fluentPut("feedbackContent", "Fixed in the next version"));
        Files.write(ask.toPath(), json.toJSONString().getBytes(StandardCharsets.UTF_8));

        FbHistoryActivity screen = Robolectric.buildActivity(FbHistoryActivity.class).setup().get();
        Cloud.await(() -> screen.rv.getAdapter().getItemCount() == 1);
        screen.rv.getChildAt(0).performClick();
        // the system parcels the tap's intent on its way to the detail screen
        Parcel parcel = Parcel.obtain();
        // The intent is written to a Parcel and read back before it starts the detail screen, so
        // its extras must survive parcelling.
        shadowOf(screen).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FbHistoryDetailActivity detail = Robolectric.buildActivity(FbHistoryDetailActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        assertEquals("Fixed in the next version", detail.replyTvVal.getText().toString());
    }
}
