package com.synolin.home.cloud.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.url.Cloud;
import com.synolin.url.OKHttpUtil;

import okhttp3.FormBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J60-J65 through OKHttpUtil, the requests of the login screens (which don't compile yet), against
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Cloud.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Cloud.logOut(activity);
    }

    private Cloud.Result login(String id, String password) throws Exception {
        OKHttpUtil.cookieStore.clear();
        return Cloud.post(activity, "/api/account/login", new FormBody.Builder().add("app", "appoffice").add("id", id)
                .add("password", password).add("captcha", "").add("code", "").build());
    }

    @Test
    public void logsInWithPasswordAndKeepsTheSessionCookies() throws Exception {
        Cloud.signUp(activity, "13800000001", "secret1");
        Cloud.logOut(activity);
        assertFalse(LoginUtil.isLoginState(activity));

        Cloud.Result wrong = login("13800000001", "nope123");
        assertEquals("Wrong account or password", wrong.fail);
        assertFalse(LoginUtil.isLoginState(activity));

        Cloud.Result ok = login("13800000001", "secret1");
        assertNull(ok.fail);
        assertEquals("13800000001", JSONObject.parseObject(ok.ok).getString("phone"));
        assertTrue(LoginUtil.isLoginState(activity));

        // the profile sync of J69 rides on the stored cookies
        Cloud.Result info = new Cloud.Result();
        OKHttpUtil.getStringForUser(activity, "/api/account/userinfo", new FormBody.Builder().add("app", "appoffice").build(), null, info);
        Cloud.await(() -> info.done);
        assertNotNull(info.ok);
        assertEquals("User 0001", JSONObject.parseObject(info.ok).getString("name"));
    }
}
