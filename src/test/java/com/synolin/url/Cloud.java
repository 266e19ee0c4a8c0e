/*
 * Static helper for tests that talk to the in-process server started by Servers.start. On the
 * first call, start picks a fresh data directory and tees System.out into PRINTED, so that printed
 * can later pull out codes the server writes to the console. Requests go through OKHttpUtil with a
 * Result as callback, and await runs the main looper until Result.done is set. signUp chains the
 * captcha, SMS and registration calls, each reading the code printed by the call before it, so
 * start must run first.
 */
package com.synolin.url;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.synolin.home.Interface.FilesUploadListener;
import com.synolin.home.model.FileModel;
import com.synolin.home.utils.FileUploadTask;
import com.synolin.net.retrofit.YozoApiRetrofit;
import com.synolin.tools.EncryptUtils;
import com.synolin.tools.SharedPreferencesUtil;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;

import server.Servers;

/**
 * Test helper: starts the server stand-in (fresh data under target/server), waits on the main
 * looper, and signs a user up the way the register screen does, reading the codes the server
 * prints for the person running it.
 */
public final class Cloud {
    /**
     * Lines are added by whichever thread prints while the test thread reads them, hence a
     * copy-on-write list.
     */
    private static final List<String> PRINTED = new CopyOnWriteArrayList<>();

    private Cloud() {
    }

    public static synchronized void start() throws Exception {
        // The server.data property marks the first call in this JVM, so the data directory and the
        // tee are set up only once.
        if (System.getProperty("server.data") == null) {
            // The millisecond suffix gives each run its own directory.
            System.setProperty("server.data", "target/server/test-" + System.currentTimeMillis());
            PrintStream out = System.out;
            // Each byte goes to the real stdout and into the line buffer, and a newline completes
            // the line. Bytes become chars one at a time, so non-ASCII text is stored as its
            // separate bytes.
            System.setOut(new PrintStream(new OutputStream() {
                private final StringBuilder line = new StringBuilder();

                @Override
                public void write(int b) {
                    out.write(b);
                    if (b == '\n') {
                        PRINTED.add(line.toString());
                        line.setLength(0);
                    } else {
                        line.append((char) b);
                    }
                }
            }, true));
        }
        // the build's analytics key, as the phone stand-in gives it
        if (System.getProperty("phone.analyticsKey") == null) {
            System.setProperty("phone.analyticsKey", "azFrMmszazRpMWkyaTNpNA==");
        }
        // A property that was already set takes priority over the default above.
        EncryptUtils.KEY = System.getProperty("phone.analyticsKey");
        Servers.start();
        // clients another test made earlier keep the proxy setting of their time: made anew
        for (Object[] f : new Object[][] {{OKHttpUtil.class, "client"}, {YozoApiRetrofit.class, "instance"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper, its clock going with the time waited, until done, at most 60 seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is in wall-clock time, independent of the looper's clock.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the looper clock by 10 ms and runs what has come due, then sleeps so
            // network threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A final idle runs anything posted just before done became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the server last printed after `prefix`. */
    public static String printed(String prefix) {
        // Searches newest first, so the latest line with the prefix wins. The result is the rest
        // of that line after the prefix's first occurrence, trimmed; for example, "captcha code:
        // 1234" with prefix "captcha code:" gives "1234".
        for (int i = PRINTED.size() - 1; i >= 0; i--) {
            int at = PRINTED.get(i).indexOf(prefix);
            if (at >= 0) {
                return PRINTED.get(i).substring(at + prefix.length()).trim();
            }
        }
        return null;
    }

    /** The stored session dropped, as the log-out dialog does. */
    public static void logOut(Activity a) {
        // Removes the four stored session keys and clears the shared cookie store.
        for (String key : new String[] {"account", "token", "pwd", "cookie"}) {
            SharedPreferencesUtil.getInstance(a).removeSP(key);
        }
        OKHttpUtil.cookieStore.clear();
    }

    /** Register by phone: captcha, SMS code, then the account, as LoginRegisterActivity asks. */
    public static void signUp(Activity a, String phone, String password) throws Exception {
        Result captcha = new Result();
        // The captcha GET uses a raw OkHttp callback that keeps only the status code.
        OKHttpUtil.httpgetRequest(a, "http://auth.example/api/challenge/captcha", captcha.callback());
        await(() -> captcha.done);
        // printed must be called after await, because the server prints the captcha while
        // answering the GET.
        post(a, "/api/challenge/sms", new FormBody.Builder().add("phone", phone).add("captcha", printed("captcha code:"))
                .add("type", "3").build());
        // The SMS code for this phone is printed while the previous post is answered.
        Result r = post(a, "/api/account/register/phone", new FormBody.Builder().add("app", "appoffice")
                .add("code", printed("SMS code for " + phone + ":")).add("password", password).add("passwordR", password)
                .add("phone", phone).build());
        // If ok is null, the assertion fails with the server's failure text as its message.
        assertNotNull(r.fail, r.ok);
        SharedPreferencesUtil.getInstance(a).putSP("account", phone);
    }

    /** Uploads the files into the folder with FileUploadTask; the outcome of each: "ok" or the failure type. */
    public static Map<String, String> upload(Activity a, String folderId, FileModel... files) throws InterruptedException {
        // Uses a concurrent map so listener calls from other threads can write safely. Results are
        // keyed by file name, so two files with the same name count once and the wait below times
        // out.
        Map<String, String> outcome = new ConcurrentHashMap<>();
        // List.of returns an immutable list, so the task receives a mutable copy instead.
        FileUploadTask task = new FileUploadTask(a, new ArrayList<>(List.of(files)), folderId);
        task.setUploadFilesListener(new FilesUploadListener() {
            @Override
            public void uploadFilesOnSuccess(FileModel f) {
                outcome.put(f.getName(), "ok");
            }

            @Override
            public void uploadFilesOnFail(FileModel f, int type) {
                outcome.put(f.getName(), "failed " + type);
            }

            @Override
            public void uploadFilesOnAllFail() {
            }
        });
        task.startUploadFiles();
        // Waits until every file has reported success or failure.
        await(() -> outcome.size() == files.length);
        return outcome;
    }

    /** A file-service call as the screens make it: {method, params, token}. */
    public static Result fileService(Activity a, String method, JSONObject params) throws InterruptedException {
        JSONObject body = new JSONObject().fluentPut("method", method).fluentPut("params", params)
                .fluentPut("token", SharedPreferencesUtil.getInstance(a).getSP("token"));
        Result r = new Result();
        OKHttpUtil.postString(a, "staticA/fileservice.do", body, null, r);
        await(() -> r.done);
        return r;
    }

    public static Result post(Activity a, String path, FormBody body) throws InterruptedException {
        Result r = new Result();
        OKHttpUtil.postStringForUser(a, path, body, null, r);
        await(() -> r.done);
        return r;
    }

    /** What an OKHttpUtil request called back with. */
    public static final class Result implements ImpLoadGet {
        /**
         * Volatile, because the fields are written on a callback thread and read by await on the
         * test thread.
         */
        public volatile String ok;
        public volatile String fail;
        public volatile boolean done;

        @Override
        public void getLoadSuccess(String data) {
            ok = data;
            done = true;
        }

        @Override
        public void getLoadFail(String data) {
            fail = data;
            done = true;
        }

        @Override
        public void getCode() {
            // A getCode callback is also recorded as a failure, with the text "code".
            fail = "code";
            done = true;
        }

        okhttp3.Callback callback() {
            return new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, java.io.IOException e) {
                    getLoadFail(String.valueOf(e));
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    // The body is never read; closing it first releases the connection before the
                    // status code is reported.
                    response.close();
                    getLoadSuccess(String.valueOf(response.code()));
                }
            };
        }
    }
}
