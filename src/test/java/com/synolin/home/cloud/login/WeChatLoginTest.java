/*
 * Checks WeChat login on a signed-out login screen. A click on the WeChat icon, with no WeChat app
 * present, must start no activity and must keep the screen open. The screen's static success
 * listener is then called directly with a code the account server refuses. That must produce the
 * login-failure toast and a start of MainActivity, and must leave the user signed out.
 */
package com.synolin.home.cloud.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.MainActivity;
import com.synolin.url.Cloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Without WeChat the button sends nothing; a code the account server refuses leaves the user signed out. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    @Test
    public void wechatLoginNeedsTheAppAndACodeTheServerTakes() throws Exception {
        Cloud.start();
        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginPwdActivity.class).putExtra("isLoginout", false))
                .setup().get();
        Cloud.logOut(login);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains the recorded starts so that the null check and the later MainActivity check see
        // only starts caused by this test.
        while (app.getNextStartedActivity() != null) {
        }
        login.findViewById(R.id.iv_login_wechat).performClick();
        assertNull(app.getNextStartedActivity());
        assertFalse(login.isFinishing());

        // WeChat's answer arrives through WXEntryActivity at the listener the screen set
        LoginPwdActivity.getiWeChatSucListener().OnWeChatLoginSucListener("not-a-wechat-code");
        Cloud.await(() -> ShadowToast.getLatestToast() != null);
        // The expected text is the fail string formatted with the server's message, so a change to
        // either the resource or the server reply breaks this match.
        assertEquals(login.getString(R.string.yozo_ui_login_fail, "WeChat sign-in is not available"),
                ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertFalse(LoginUtil.isLoginState(login));
    }
}
