/*
 * Drives the password login screen through the test cloud helper. An account is signed up and then
 * signed out, so the screen starts with known credentials and no session. A wrong password is
 * submitted first, and the test checks the toast text, the login state and that the screen stays
 * open. The same screen is then reused with the right password, and the test checks the
 * MainActivity start, the login state and the stored account.
 */
package com.synolin.home.cloud.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.MainActivity;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.url.Cloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Logging in with a password through the login screen itself: a wrong password is refused, the right one signs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPwdActivityTest {
    @Test
    public void logsInOnlyWithTheRightPassword() throws Exception {
        Cloud.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Signing up and then logging out leaves an account with a known password but no active
        // session, so the first click has to be checked against the server.
        Cloud.signUp(home, "13700000001", "secret1");
        Cloud.logOut(home);

        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class,
                new Intent(home, LoginPwdActivity.class).putExtra("isLoginout", false)).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13700000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("wrong12");
        login.findViewById(R.id.btn_login).performClick();
        // The refusal is read only after Cloud.await has been given the condition that a toast
        // exists.
        Cloud.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Wrong account or password"));
        assertFalse(LoginUtil.isLoginState(login));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret1");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The empty body is intended: each getNextStartedActivity call removes one recorded start,
        // so the loop empties the queue and the next start can only come from the second click.
        while (app.getNextStartedActivity() != null) {
        }
        login.findViewById(R.id.btn_login).performClick();
        // peek leaves the start queued, so the getNextStartedActivity call in the assertion below
        // still finds it.
        Cloud.await(() -> app.peekNextStartedActivity() != null);
        // a start from the home screen leads back to it, signed in
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginUtil.isLoginState(login));
        assertEquals("13700000001", SharedPreferencesUtil.getInstance(login).getSP("account"));
    }
}
