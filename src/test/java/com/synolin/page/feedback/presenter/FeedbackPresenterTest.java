/*
 * Drives FeedbackPresenter against a LoopbackServer and checks both the request sent and what the
 * attached FbView hears. setUp clears YozoApiRetrofit's cached instance so the next one is built
 * while this server is running. It also turns off the Wi-Fi-only preference and attaches a view
 * that counts onCommitSuc calls. One test reads the recorded POST: its path, the form fields in
 * the query and the multipart file part. The other checks that a 500 answer shows the error toast
 * without success, and that detaching before the answer arrives leaves the count at zero.
 */
package com.synolin.page.feedback.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.net.LoopbackServer;
import com.synolin.net.model.request.CommitFeedbackRequest;
import com.synolin.net.retrofit.YozoApiRetrofit;
import com.synolin.page.feedback.view.FbView;
import com.synolin.tools.SharedPreferencesUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A feedback with an attachment is sent to the feedback service and the form hears back. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPresenterTest {

    private LoopbackServer server;
    private FeedbackPresenter presenter;
    /**
     * Count of onCommitSuc calls on the attached view; the tests expect 0 or 1.
     */
    private int committed;

    @Before
    public void setUp() throws Exception {
        // The server is set up for the feedback service's host, which the first test checks the
        // request was sent to.
        server = new LoopbackServer().only("auth.office-service.example");
        // The static singleton is reset by reflection so that getInstance builds a new client,
        // instead of reusing one left by an earlier test.
        Field instance = YozoApiRetrofit.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // transfers over the phone's default (mobile) network
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putBooleanSP("sp_only_wifi", false);
        // create() without resume is enough here, since only the activity's Context is used.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        presenter = new FeedbackPresenter();
        presenter.attachView(new FbView() {
            @Override
            public void onCommitSuc() {
                committed++;
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    @After
    public void tearDown() {
        // Closing the server lets the next test's setUp start a new one.
        server.close();
    }

    /**
     * Writes a small file to the cache directory so the request carries a real attachment whose
     * bytes can be found in the body.
     */
    private CommitFeedbackRequest request() throws Exception {
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screen.png");
        Files.write(shot.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        return new CommitFeedbackRequest("2", "The ruler is gone", Collections.singletonList(shot),
                "someone@mail.example", "3.0.2499.6", "tengxun");
    }

    @Test
    public void feedbackWithAttachmentIsCommitted() throws Exception {
        // The answer is queued before the commit, because the request goes out asynchronously.
        server.answer(200, "{\"askId\":\"17\"}");

        presenter.commitFeedback(request());
        // Waits on the main looper until the success callback has run exactly once.
        LoopbackServer.awaitOnMain(() -> committed == 1);

        LoopbackServer.Request sent = server.takeRequest();
        assertEquals("POST", sent.method);
        assertEquals("auth.office-service.example", sent.uri.getHost());
        assertEquals("/api/ask/commit/", sent.uri.getPath());
        // The form fields travel in the query string in this order, and the file travels in the
        // multipart body.
        assertEquals("type=2&title=The ruler is gone&app=appoffice&contact=someone@mail.example&version=3.0.2499.6&sign=tengxun",
                sent.uri.getQuery());
        assertTrue(sent.bodyText().contains("name=\"files\"; filename=\"screen.png\""));
        assertTrue(sent.bodyText().contains("PNGDATA"));
    }

    @Test
    public void failedOrAbandonedCommitNeverReportsSuccess() throws Exception {
        // the service fails: the form stays, and the user reads what went wrong
        server.answer(500, "{}");
        presenter.commitFeedback(request());
        // The failed request is taken from the server before the test waits for the toast.
        server.takeRequest();
        Context app = RuntimeEnvironment.getApplication();
        // The expected toast is the final-error format filled with the message for status 500.
        String shown = app.getString(R.string.http_exception_final_err_msg, app.getString(R.string.http_exception_500));
        LoopbackServer.awaitOnMain(() -> shown.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, committed);

        // the form closes while the answer is on its way: the request is dropped
        server.answer(200, "{\"askId\":\"18\"}");
        presenter.commitFeedback(request());
        presenter.detachView();
        // The sleep gives the background request time to finish, and idling the main looper then
        // runs any pending callback, which must not reach the detached view.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(committed > 0);
    }
}
