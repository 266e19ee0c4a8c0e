/*
 * Checks log-out through LoginOutDialog in a Robolectric activity. A new user is signed up and a
 * root listing is shown to succeed. Then the dialog's confirm button is clicked, and the test
 * asserts that the login state is gone, that LoginPwdActivity is the next activity started, and
 * that the same listing now fails.
 */
package com.synolin.home.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.cloud.login.LoginPwdActivity;
import com.synolin.home.cloud.login.LoginUtil;
import com.synolin.url.Cloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log-out through the log-out dialog: the session is gone, the drive refuses, the login screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginOutDialogTest {
    /**
     * Lists the first 50 entries of the root folder. A non-null fail means the service refused the
     * call.
     */
    private Cloud.Result list(Activity a) throws Exception {
        return Cloud.fileService(a, "getFileList",
                new JSONObject().fluentPut("path", "/").fluentPut("pageNumber", "1").fluentPut("pageSize", "50"));
    }

    @Test
    public void logsOutOfTheServer() throws Exception {
        Cloud.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Cloud.logOut(home);
        Cloud.signUp(home, "13700000005", "secret5");
        assertTrue(LoginUtil.isLoginState(home));
        // The listing succeeds before log-out, so the failure asserted at the end can come only
        // from the log-out.
        assertNull(list(home).fail);

        LoginOutDialog dialog = new LoginOutDialog(home);
        dialog.show();
        // The confirm click alone has to end the session and open the password login screen.
        dialog.findViewById(R.id.btn_sure).performClick();
        assertFalse(LoginUtil.isLoginState(home));
        assertEquals(LoginPwdActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(list(home).fail);
    }
}
