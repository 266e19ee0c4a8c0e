/*
 * Stores two okhttp Cookies under one key and reads them back as a list. Cookie equality compares
 * the name, value, expiry, domain, path and flags, so every field must survive storage. The list
 * comparison also checks that the order is kept. An unknown key returns null rather than an empty
 * list.
 */
package com.synolin.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login cookies the app keeps between runs are stored and read back field by field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencesUtilTest {

    @Test
    public void cookiesSurviveTheRoundTrip() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // The two cookies differ in domain, path, name and value, so a field swapped between them
        // would fail the comparison.
        Cookie a = new Cookie.Builder().domain("account.example").path("/").name("JSESSIONID")
                .value("s1").expiresAt(4102444800000L).build();
        Cookie b = new Cookie.Builder().domain("file.example").path("/api").name("token")
                .value("t2").expiresAt(4102444800000L).build();
        sp.putCookieListSP("cookies", Arrays.asList(a, b));

        List<Cookie> back = sp.getCookieListSP("cookies");
        assertEquals(Arrays.asList(a, b), back);
        assertNull(sp.getCookieListSP("absent"));
    }
}
