/*
 * Builds the about activity, checks its version label, then follows the privacy choice through its
 * dialog into the statement activity and checks what that activity's web view loads. The intent
 * the about screen starts is reused to build the statement activity, so the extra it carries
 * reaches it.
 */
package com.synolin.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.BuildConfig;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The about screen shows the version, its privacy choices open the statement, which loads the bundled page. */
@RunWith(RobolectricTestRunner.class)
public class AboutYozoActivityTest {

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyStatement() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        AboutYozoActivity about = Robolectric.buildActivity(AboutYozoActivity.class).setup().get();
        // the manifest's version is the build's
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.iv_version)).getText().toString());

        about.findViewById(R.id.tv_about_info_privacy_setting).performClick();
        // Runs the queued main-looper work so the dialog opened by the click exists before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog choices = ShadowDialog.getLatestDialog();
        choices.findViewById(R.id.tv_about_privacy).performClick();
        Intent started = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyStatementActivity.class.getName(), started.getComponent().getClassName());
        // The default is false, so this passes only if isPrivacy was put as true.
        assertEquals(true, started.getBooleanExtra("isPrivacy", false));

        // Built from the started intent, so it gets the same isPrivacy extra.
        PrivacyStatementActivity statement = Robolectric.buildActivity(PrivacyStatementActivity.class, started).setup().get();
        WebView web = statement.findViewById(R.id.wv_privacy_statement);
        // the English build shows the bundled statement
        assertEquals("file:///android_asset/PrivacyStatement_eng.html", shadowOf(web).getLastLoadedUrl());
    }
}
