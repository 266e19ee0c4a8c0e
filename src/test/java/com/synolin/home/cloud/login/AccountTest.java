/*
 * Drives account requests through OKHttpUtil and the Cloud helper. It covers password login with
 * wrong and right passwords, session cookies in the client's CookieJar, the captcha asked for
 * after three wrong passwords, SMS-code login and password reset, and a legacy JSON user-service
 * login whose token opens the file service. setUp starts Cloud and logs out before each test, and
 * each test signs up its own phone number. Answers arrive in Cloud.Result objects; asynchronous
 * calls are waited on with Cloud.await until done is set, and codes the server issues are read
 * back with Cloud.printed.
 */
package com.synolin.home.cloud.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.synolin.url.Cloud;
import com.synolin.url.OKHttpUtil;

import okhttp3.FormBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging in, registering, resetting the password and logging out through OKHttpUtil, the requests of the login screens (which don't compile yet), against
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Rebuilt in setUp for every test and passed as the context to each request.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Cloud.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test starts logged out.
        Cloud.logOut(activity);
    }

    /**
     * Clears the shared static cookie store first, so no login rides on a session from an earlier
     * request. Captcha and code are sent empty, as on a first attempt.
     */
    private Cloud.Result login(String id, String password) throws Exception {
        OKHttpUtil.cookieStore.clear();
        return Cloud.post(activity, "/api/account/login", new FormBody.Builder().add("app", "appoffice").add("id", id)
                .add("password", password).add("captcha", "").add("code", "").build());
    }

    @Test
    public void logsInWithPasswordAndKeepsTheSessionCookies() throws Exception {
        Cloud.signUp(activity, "13800000001", "secret1");
        Cloud.logOut(activity);
        // The logout right after signing up is checked: the state reads false before any login.
        assertFalse(LoginUtil.isLoginState(activity));

        Cloud.Result wrong = login("13800000001", "nope123");
        // A wrong password gives this exact message and leaves the state logged out.
        assertEquals("Wrong account or password", wrong.fail);
        assertFalse(LoginUtil.isLoginState(activity));

        Cloud.Result ok = login("13800000001", "secret1");
        assertNull(ok.fail);
        assertEquals("13800000001", JSONObject.parseObject(ok.ok).getString("phone"));
        // Only the successful login turns the login state on.
        assertTrue(LoginUtil.isLoginState(activity));

        // the profile sync rides on the stored cookies
        Cloud.Result info = new Cloud.Result();
        // The result object is filled asynchronously, so the test waits on info.done before
        // reading the profile sent back with the stored cookies.
        OKHttpUtil.getStringForUser(activity, "/api/account/userinfo", new FormBody.Builder().add("app", "appoffice").build(), null, info);
        Cloud.await(() -> info.done);
        assertNotNull(info.ok);
        // The expected name ends with the same four digits as the phone number.
        assertEquals("User 0001", JSONObject.parseObject(info.ok).getString("name"));
    }

    @Test
    public void theSessionCookieLastGivenIsTheOneSent() {
        // The jar comes from the client returned by getInstance, the one whose cookies requests
        // carry.
        okhttp3.CookieJar jar = OKHttpUtil.getInstance(activity).cookieJar();
        okhttp3.HttpUrl url = okhttp3.HttpUrl.parse("http://account.sample-office.example/api/challenge/captcha");
        jar.saveFromResponse(url, java.util.Collections.singletonList(okhttp3.Cookie.parse(url, "SESSION=first")));
        assertEquals("first", jar.loadForRequest(url).get(0).value());
        // A second SESSION cookie for the same URL takes the first place: index 0 now holds
        // "second".
        jar.saveFromResponse(url, java.util.Collections.singletonList(okhttp3.Cookie.parse(url, "SESSION=second")));
        assertEquals("second", jar.loadForRequest(url).get(0).value());
    }

    @Test
    public void theSessionCookieIsNotSentToOtherHosts() {
        okhttp3.CookieJar jar = OKHttpUtil.getInstance(activity).cookieJar();
        okhttp3.HttpUrl url = okhttp3.HttpUrl.parse("http://account.sample-office.example/api/account/login");
        jar.saveFromResponse(url, java.util.Collections.singletonList(okhttp3.Cookie.parse(url, "SESSION=s1")));
        // A host sharing the login host's parent domain receives the cookie; a host under a
        // different domain gets an empty list.
        assertEquals("s1", jar.loadForRequest(okhttp3.HttpUrl.parse("http://api.sample-office.example/staticA/fileservice.do")).get(0).value());
        assertTrue(jar.loadForRequest(okhttp3.HttpUrl.parse("http://www.office-service.example/api/app/version")).isEmpty());
    }

    @Test
    public void afterThreeWrongPasswordsTheCaptchaIsAsked() throws Exception {
        Cloud.signUp(activity, "13800000002", "secret2");
        Cloud.logOut(activity);
        // Three logins with distinct wrong passwords; their results are ignored.
        for (int i = 0; i < 3; i++) {
            login("13800000002", "wrong" + i);
        }
        // Now even the right password fails, with a message that contains the graph-code string.
        Cloud.Result asked = login("13800000002", "secret2");
        // the login screen shows its captcha field when the message names the graph code
        assertTrue(asked.fail.contains(activity.getString(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_graph_code)));

        Cloud.Result image = new Cloud.Result();
        // Fetches the captcha image. onFailure records the error text, and onResponse records
        // whether the body decoded to a bitmap.
        OKHttpUtil.httpgetRequest(activity, "http://captcha.service.example/api/challenge/captcha", new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                image.getLoadFail(e.toString());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
                try (okhttp3.Response r = response) {
                    // decodeStream gives null when the bytes are not an image, so "true" means a
                    // real image came back. try-with-resources closes the response.
                    image.getLoadSuccess(String.valueOf(android.graphics.BitmapFactory.decodeStream(r.body().byteStream()) != null));
                }
            }
        });
        Cloud.await(() -> image.done);
        assertEquals("true", image.ok);
        // The captcha read back from the printed line, sent with the right password, unlocks the
        // login.
        Cloud.Result ok = Cloud.post(activity, "/api/account/login", new FormBody.Builder().add("app", "appoffice")
                .add("id", "13800000002").add("password", "secret2").add("captcha", Cloud.printed("captcha code:")).add("code", "").build());
        assertNull(ok.fail);
    }

    @Test
    public void smsCodesLogInAndResetThePassword() throws Exception {
        Cloud.signUp(activity, "13800000003", "secret3");
        Cloud.logOut(activity);
        // Type "2" is sent before the SMS login and type "4" before the reset. An unregistered
        // number gets the not-registered message.
        assertEquals("This phone number is not registered",
                Cloud.post(activity, "/api/challenge/sms", new FormBody.Builder().add("phone", "13800000999").add("type", "2").build()).fail);

        // the code asked for by LoginVerify signs in
        Cloud.post(activity, "/api/challenge/sms", new FormBody.Builder().add("phone", "13800000003").add("type", "2").build());
        String code = Cloud.printed("SMS code for 13800000003:");
        assertEquals("Sms code is wrong", Cloud.post(activity, "/api/account/smsLogin", new FormBody.Builder()
                .add("app", "appoffice").add("phone", "13800000003").add("code", "000000".equals(code) ? "111111" : "000000").build()).fail);
        assertNull(Cloud.post(activity, "/api/account/smsLogin", new FormBody.Builder()
                .add("app", "appoffice").add("phone", "13800000003").add("code", code).build()).fail);
        assertTrue(LoginUtil.isLoginState(activity));

        // FindPwdActivity checks the code, ResetPwdActivity sets the new password with it
        Cloud.logOut(activity);
        Cloud.post(activity, "/api/challenge/sms", new FormBody.Builder().add("phone", "13800000003").add("type", "4").build());
        // A fresh code is read for the reset, and that same code serves both the validation and
        // forgotPassword.
        code = Cloud.printed("SMS code for 13800000003:");
        assertNull(Cloud.post(activity, "/api/challenge/validate/sms", new FormBody.Builder().add("phone", "13800000003").add("code", code).build()).fail);
        assertNull(Cloud.post(activity, "/api/account/forgotPassword", new FormBody.Builder().add("app", "appoffice")
                .add("name", "13800000003").add("code", code).add("password", "newpass3").add("passwordR", "newpass3").build()).fail);
        // After the reset the old password fails and the new one logs in.
        assertEquals("Wrong account or password", login("13800000003", "secret3").fail);
        assertNull(login("13800000003", "newpass3").fail);
    }

    @Test
    public void theLegacyCodeLoginGivesATokenTheFileServiceTakes() throws Exception {
        Cloud.signUp(activity, "13800000004", "secret4");
        Cloud.logOut(activity);
        Cloud.Result sent = legacy("getVerifyCode", new JSONObject().fluentPut("account", "13800000004")
                .fluentPut("emailOrPhone", "13800000004").fluentPut("type", "2"), "");
        assertNull(sent.fail);
        Cloud.Result in = legacy("appLogin", new JSONObject().fluentPut("account", "13800000004").fluentPut("password", "")
                .fluentPut("verifyCode", Cloud.printed("SMS code for 13800000004:")), null);
        // The token is read from result.token of the legacy login answer.
        String token = JSONObject.parseObject(in.ok).getJSONObject("result").getString("token");

        // no cookie is kept: the token alone opens the drive, a made-up one doesn't
        assertFalse(LoginUtil.isLoginState(activity));
        assertNull(files(token).fail);
        assertEquals("Please log in first", files("made-up").fail);
    }

    /**
     * Posts {"method", "params"} to the user service, adding "token" only when it is not null, and
     * waits until the result is done.
     */
    private Cloud.Result legacy(String method, JSONObject params, String token) throws Exception {
        JSONObject body = new JSONObject().fluentPut("method", method).fluentPut("params", params);
        if (token != null) {
            body.put("token", token);
        }
        Cloud.Result r = new Cloud.Result();
        OKHttpUtil.postString(activity, "staticA/userservice.do", body, null, r);
        Cloud.await(() -> r.done);
        return r;
    }

    /**
     * Asks the file service for the "/" listing with the given token and waits; the test then
     * reads only its failure message.
     */
    private Cloud.Result files(String token) throws Exception {
        Cloud.Result r = new Cloud.Result();
        OKHttpUtil.postString(activity, "staticA/fileservice.do", new JSONObject().fluentPut("method", "getFileList")
                .fluentPut("params", new JSONObject().fluentPut("path", "/")).fluentPut("token", token), null, r);
        Cloud.await(() -> r.done);
        return r;
    }
}
