/*
 * Sends HTTP requests through OkHttp and hands the results back through ImpLoadGet, an OkHttp
 * Callback or ProgressCallBack. The requests are GETs, form, JSON and multipart POSTs, and file
 * downloads written to disk. Most request methods share one lazily built client in the client
 * field. Its cookie jar merges cookies by name into the static cookieStore under a single
 * account-host key and mirrors them to SharedPreferences, so later calls send what earlier
 * responses set. The upload and progress-download methods build their own clients whose jars only
 * read that store, or in upLoadFile have no jar at all. Every method that takes an ImpLoadGet,
 * except getOkHttp and downloadFile, casts the Context to Activity and posts dialog dismissal and
 * callbacks with runOnUiThread; response bodies are read once as text, parsed with fastjson, and
 * routed either by HTTP status or by an errorCode field.
 */
package com.synolin.url;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseApplication;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.Loger;
import com.synolin.tools.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * Every member is static, so client, client2 and cookieStore are shared by all callers on all
 * threads for the life of the process.
 */
public class OKHttpUtil {
    private static final String TAG = "NetLog";
    /**
     * Built once when the class loads, from the external storage root at that moment; the other
     * two paths are subfolders of this one.
     */
    public static final String CLOUD_DOWN_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sampleOffice";
    public static final String MOULD_DOWN_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sampleOffice/mouludDownLoad";
    public static final String ONEDRIVE_DOWN_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sampleOffice/oneDriveDownLoad";


    /**
     * Every read in this file uses the fixed account-host URL as the key, so in effect one cookie
     * list serves all hosts; saveFromResponse also stores the same list under each responding URL.
     */
    public static final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

    /**
     * Replaced on every getInstance call with time above -1, and later plain getInstance(context)
     * calls keep receiving that replacement. For example, after postStringForConvert asks for
     * 60000 ms, every default caller gets a 60 s read timeout until the next rebuild. Each rebuild
     * also captures the Context passed at that moment, which its cookie jar uses for
     * SharedPreferences.
     */
    private static OkHttpClient client;
    /**
     * Overwritten with a fresh client by each downloadFileProgress call; stays null until the
     * first such call.
     */
    private static OkHttpClient client2;

    /**
     * Returns a fresh builder each time, so no timeouts, interceptors or jar carry over from one
     * client to the next.
     */
    private static OkHttpClient.Builder getBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * -1 means reuse the current client if one exists; otherwise it is built with the default 30 s
     * read timeout.
     */
    public static OkHttpClient getInstance(Context context) {
        return getInstance(context, -1);
    }

    /**
     * 获取OKHTTP实例，time 大于 -1 时按该读取超时重新创建
     */
    public static OkHttpClient getInstance(Context context, long time) {
        // The unlocked check skips the lock once a client exists, and the second check inside the
        // lock stops two threads that both saw null from each building one. When time is above -1,
        // both checks pass and a new client is always built: time 60000 gives a 60000 ms read
        // timeout, while time -1 gives 30000 ms.
        if (client == null || time > -1) {
            synchronized (OKHttpUtil.class) {
                if (client == null || time > -1) {
                    client = getBuilder()
                            .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                            .readTimeout(time > -1 ? time : 30000L, TimeUnit.MILLISECONDS)
                            .cookieJar(new CookieJar() {
                                // Merges the incoming cookies with the stored list by name,
                                // whatever host sent them, with new cookies winning. Example:
                                // stored sid=a and lang=en, plus a response setting sid=b, gives
                                // sid=b and lang=en. Domain, path and expiry play no part in the
                                // merge.
                                @Override
                                public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                                    // The lock makes the read-merge-write sequence atomic against
                                    // this client's loadForRequest, so a request never sees the
                                    // store between the two puts below.
                                    synchronized (cookieStore) {
                                    List<Cookie> cookieList = cookieStore.get(HttpUrl.parse("http://account.sample-office.example"));
                                    // Keyed by cookie name. Stored cookies go in first and
                                    // response cookies second, so a response cookie replaces a
                                    // stored one with the same name.
                                    HashMap<String, Cookie> map = new HashMap<>();
                                    if (cookieList != null)
                                        for (Cookie cookie : cookieList) {
                                            Loger.d("cookieList Name:" + cookie.name());
                                            map.put(cookie.name(), cookie);
                                        }
                                    if (list != null)
                                        for (Cookie cookie : list) {
                                            Loger.d("hashSetcookie Name:" + cookie.name());
                                            map.put(cookie.name(), cookie);
                                        }
                                    Loger.d("hashmap size:" + map.size());
                                    // The order of the resulting list follows HashMap iteration,
                                    // not the order in which the cookies arrived.
                                    List<Cookie> addcookielist = new ArrayList<>();
                                    Collection<Cookie> values = map.values();
                                    for (Cookie cookie : values) {
                                        addcookielist.add(cookie);
                                    }
                                    // Stored under both the responding URL and the account key;
                                    // only the account key is ever read back, so every later
                                    // request to an accepted host sees this merged list.
                                    cookieStore.put(httpUrl, addcookielist);
                                    cookieStore.put(HttpUrl.parse("http://account.sample-office.example"), addcookielist);
                                    // Persisted under "cookie" so loadForRequest can refill the
                                    // in-memory store when it is empty, for instance in a new
                                    // process.
                                    SharedPreferencesUtil.getInstance(context).putCookieListSP("cookie", addcookielist);
                                    for (Cookie cookie : addcookielist) {
                                        Loger.d("cookie Name:" + cookie.name());
                                    }
                                    }
                                }

                                // Returns cookies only for the bare domain and its subdomains,
                                // reading the in-memory store first and SharedPreferences second.
                                @Override
                                public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                                    String host = httpUrl.host();
                                    // A host equal to the domain passes, and a subdomain passes
                                    // the dot-prefixed suffix test. A host that merely ends in the
                                    // same letters without the dot fails and gets an empty list.
                                    if (!host.equals("sample-office.example") && !host.endsWith(".sample-office.example")) {
                                        return new ArrayList<Cookie>();
                                    }
                                    Loger.d("加载cookie");
                                    synchronized (cookieStore) {
                                    // The memory lookup always uses the account URL key, whichever
                                    // accepted host is asking.
                                    List<Cookie> loadcookieList = cookieStore.get(HttpUrl.parse("http://account.sample-office.example"));//加载到缓存

                                    List<Cookie> loadcookieSP = null;
                                    // On a miss, the list is read from SharedPreferences and, when
                                    // found, written under both keys so the next request hits
                                    // memory. When nothing is stored there either, the store stays
                                    // empty and each later request repeats this lookup until a
                                    // response sets cookies.
                                    if (loadcookieList == null) {
                                        Loger.d("没加载到cookie");
                                        loadcookieSP = SharedPreferencesUtil.getInstance(context).getCookieListSP("cookie");//加载到存储
                                        if (loadcookieSP != null) {
                                            for (Cookie cookie : loadcookieSP) {
                                                Loger.d("加载sp数据cookie Name:" + cookie.name());
                                            }
                                            cookieStore.put(httpUrl, loadcookieSP);
                                            cookieStore.put(HttpUrl.parse("http://account.sample-office.example"), loadcookieSP);
                                        }
                                        loadcookieList = loadcookieSP;
                                    } else {
                                        Loger.d("加载到cookie数量：" + loadcookieList.size());
                                        for (int i = 0; i < loadcookieList.size(); i++) {
                                            Loger.d("加载cookie Name:" + loadcookieList.get(i).name());
                                        }

                                    }

                                    // OkHttp expects a list here, so a missing list becomes an
                                    // empty one rather than null.
                                    return loadcookieList == null ? new ArrayList<Cookie>() : loadcookieList;
                                    }
                                }
                            })
                            .build();
                }
            }
        }
        // This may be the client just built by this call, or one built by an earlier call with a
        // different read timeout.
        return client;
    }

    /**
     * Get方式接受网络数据 Json格式
     */

    public static void getOkHttp(Context context, final String key, final ImpLoadGet imp) {

        // key is a complete URL. Request.Builder.url throws IllegalArgumentException on the
        // caller's thread if it is not a valid http or https URL, before any thread starts.
        final Request request = new Request.Builder().get().url(key).build();
        // Uses the shared client, so cookies from earlier responses are sent and any new ones are
        // merged.
        Call call = getInstance(context).newCall(request);

        // call.execute blocks, so it runs on a new thread. imp is invoked on that thread, not the
        // UI thread, and callers must post any UI work themselves.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = call.execute();
                    if (response.isSuccessful()) {
                        // string reads the whole body and closes it; the raw text goes to
                        // getLoadSuccess without parsing.
                        String str = response.body().string();
                        imp.getLoadSuccess(str);
                    } else {
                        // The body is not read on this branch, so closing the response releases
                        // the connection. Any non-2xx status yields the generic connection-failure
                        // text.
                        response.close();
                        imp.getLoadFail(BaseApplication.getContext().getString(R.string.yozo_ui_connect_fail));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    imp.getLoadFail(BaseApplication.getContext().getString(R.string.yozo_ui_connect_fail));
                }
            }
        }).start();


    }


    /**
     * 获取用户信息等
     */
    public static void getStringForUser(final Context context, final String key, FormBody formBody, final WaitShowDialog waitShowDialog, final ImpLoadGet imp) {
        // The dialog is shown before the request is queued, and both the failure path and every
        // response below dismiss it on the UI thread.
        if (waitShowDialog != null) {
            waitShowDialog.show();
        }

        // key is appended directly to the account host, so it must begin with a slash to form a
        // path.
        String keynum = "http://account.sample-office.example" + key;
        // A plain GET with no body. formBody is read only by the logging loops, which call its
        // size, so it must be non-null.
        final Request request = new Request.Builder().url(keynum).build();
        // enqueue runs the callbacks on an OkHttp thread, so UI work is posted through the Context
        // cast to Activity; any other Context fails with ClassCastException inside the callback.
        getInstance(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imp.getLoadFail(BaseApplication.getContext().getString(R.string.yozo_ui_connect_fail));
                        for (int i = 0; i < formBody.size(); i++) {
                            Log.v(TAG, "网络获取失败：KEY:" + formBody.encodedName(i) + ",," + formBody.encodedValue(i));
                        }
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the worker thread because reading it is network I/O.
                // Dismissal is then posted before parsing, so the dialog closes for every
                // response, including the early returns below that call neither imp method.
                final String string = response.body().string();
                Log.v(TAG, "网络返回数据：" + string);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                    }
                });
                // An empty body, or one fastjson cannot parse, ends here with no callback to imp.
                if ("".equals(string)) {
                    return;
                }
                final JSONObject jsonObject;
                try {
                    jsonObject = JSONObject.parseObject(string);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                for (int i = 0; i < formBody.size(); i++) {
                    Log.v(TAG, "网络获取参数：KEY:" + formBody.encodedName(i) + ",," + formBody.encodedValue(i) + ",," + key);
                }

                int code = response.code();

                // Success is decided by HTTP status 200 alone, and getLoadSuccess receives the
                // unparsed text.
                if (code == 200) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imp.getLoadSuccess(string);
                        }
                    });
                    Log.v(TAG, "网络获取编码：加载成功");
                } else {
                    Log.v(TAG, "网络获取编码：" + code);
                    // A 401 response triggers no imp callback at all. Any other non-200 status
                    // reports the body's msg field, which fastjson returns as null when the field
                    // is absent.
                    if (code != 401) {
                        final String msg = jsonObject.getString("msg");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                    waitShowDialog.dismiss();
                                }
                                imp.getLoadFail(msg);
                            }
                        });
                    }
                }
            }
        });


    }


    /**
     * 获取微信登陆数据等
     */
    public static void getForWeChatLogin(final Context context, final String key, final WaitShowDialog waitShowDialog, final ImpLoadGet imp) {
        // Follows the same flow as getStringForUser but without a form: a GET to the account host
        // plus key, dismissal on every response, and silence on 401 and on empty or unparsable
        // bodies.
        if (waitShowDialog != null) {
            waitShowDialog.show();
        }

        String keynum = "http://account.sample-office.example" + key;
        final Request request = new Request.Builder().url(keynum).build();
        Log.v(TAG, "微信登录:,," + keynum);
        getInstance(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imp.getLoadFail(BaseApplication.getContext().getString(R.string.yozo_ui_connect_fail));
                        Log.v(TAG, "网络获取失败：" + "KEY:,," + key);
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String string = response.body().string();
                Log.v(TAG, "网络返回数据：" + string);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                    }
                });
                if ("".equals(string)) {
                    return;
                }
                final JSONObject jsonObject;
                try {
                    jsonObject = JSONObject.parseObject(string);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                Log.v(TAG, "网络获取失败：" + "KEY:,," + key);

                // Routing matches getStringForUser: 200 passes the raw text to getLoadSuccess, 401
                // passes nothing, and other codes pass the msg field to getLoadFail.
                int code = response.code();

                if (code == 200) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imp.getLoadSuccess(string);
                        }
                    });
                    Log.v(TAG, "网络获取编码：加载成功");
                } else {
                    Log.v(TAG, "网络获取编码：" + code);
                    if (code != 401) {
                        final String msg = jsonObject.getString("msg");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                    waitShowDialog.dismiss();
                                }
                                imp.getLoadFail(msg);
                            }
                        });
                    }
                }
            }
        });


    }

    /**
     * 上传头像
     */
    public static void PostAvatarForUser(final Context context, final String key, final File rfile, Callback callback) {
        // Passes each request through unchanged and returns the response as is.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                return response;
            }
        };
        // A separate client is built per call with 6 s connect, read and write timeouts. Its jar
        // never saves and returns the account-key list for every host with no host check, so
        // cookies set by upload responses are not kept.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {

                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                        List<Cookie> cookieList = cookieStore.get(HttpUrl.parse("http://account.sample-office.example"));
                        if (cookieList != null) {
                            for (Cookie cookie : cookieList) {
                                Log.d(TAG, "头像cookies：" + cookie.name());
                            }
                        }
                        return cookieList == null ? new ArrayList<Cookie>() : cookieList;
                    }
                })
                .connectTimeout(6000L, TimeUnit.MILLISECONDS)
                .readTimeout(6000L, TimeUnit.MILLISECONDS)
                .writeTimeout(6000L, TimeUnit.MILLISECONDS)
                .build();
        // MultipartBody.Builder.build throws IllegalStateException when no part was added. A null
        // rfile therefore makes the call at the end throw on the caller's thread instead of
        // sending an empty form.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (rfile != null) {
            Log.d(TAG, "头像rfile：" + rfile.getAbsolutePath());

            // The file is streamed from disk when OkHttp writes the body, so it must still exist
            // when the request runs. The part is labelled image/jpg whatever the file's real type.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), rfile);

            builder.addFormDataPart("file", rfile.getName(), requestFile);

        }
        // key is appended to the account host, so it should begin with a slash. The callback runs
        // on an OkHttp thread, and threading is the caller's concern.
        String keynum = "http://account.sample-office.example" + key;
        client.newCall(new Request.Builder().url(keynum).post(builder.build()).build()).enqueue(callback);
    }


    /**
     * 上传文件
     */
    public static void getFilesRequest(String key, File file, JSONObject jsonObject, Callback callback) {

        // The slash is supplied here, so key should not start with one or the URL gets a double
        // slash.
        String keynum = "http://api.sample-office.example/" + key;
        // The prefixed string is then used as-is as the full URL.
        getFilesRequestByRealUrl(keynum, file, jsonObject, callback);
    }

    /**
     * key here is a full URL. The client is rebuilt per call with the same read-only jar and 6 s
     * timeouts as PostAvatarForUser, except that this jar logs nothing.
     */
    public static void getFilesRequestByRealUrl(String key, File file, JSONObject jsonObject, Callback callback) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                return response;
            }
        };
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {

                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                        List<Cookie> cookieList = cookieStore.get(HttpUrl.parse("http://account.sample-office.example"));
                        return cookieList == null ? new ArrayList<Cookie>() : cookieList;
                    }
                })
                .connectTimeout(6000L, TimeUnit.MILLISECONDS)
                .readTimeout(6000L, TimeUnit.MILLISECONDS)
                .writeTimeout(6000L, TimeUnit.MILLISECONDS)
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file != null) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            String fileName = file.getName();

            try {
                // The part's filename is form-URL-encoded in UTF-8, so "my file.png" becomes
                // my+file.png and non-ASCII characters become %XX sequences. jsonParams is added
                // only inside this branch, so with a null file the JSON is dropped and the empty
                // multipart build below throws IllegalStateException.
                builder.addFormDataPart("file", URLEncoder.encode(file.getName(), "utf-8"), requestFile);
                if (jsonObject != null) {
                    builder.addFormDataPart("jsonParams", jsonObject.toJSONString());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        // enqueue hands the callback to OkHttp, which calls it on its own thread.
        client.newCall(new Request.Builder().url(key).post(builder.build()).build()).enqueue(callback);
    }

    /**
     * With a Context, the shared cookie-handling client is used. With null, a fresh client with
     * OkHttp's defaults is built, which sends and stores no cookies.
     */
    public static void httpgetRequest(Context context, String url, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient okHttpClient;
        if (context != null) {
            okHttpClient = getInstance(context);
        } else {
            okHttpClient = new OkHttpClient().newBuilder().build();
        }

        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 上传信息
     */
    public static void postJson(final Context context, String key, JSONObject jsonObject, final WaitShowDialog waitShowDialog, final ImpLoadGet imp) {

        // jsonObject must be non-null for toJSONString. The body is built before the dialog is
        // shown, so a null fails before any UI change, and the text is encoded with the UTF-8
        // charset named in the media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toJSONString());


        if (waitShowDialog != null) {
            waitShowDialog.show();
        }
        // key is a complete URL here, not a path appended to a fixed host.
        final Request request = new Request.Builder()
                .url(key)
                .post(body).build();
        getInstance(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imp.getLoadFail(BaseApplication.getContext().getString(R.string.yozo_ui_connect_fail));
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike the account-host methods, an empty or unparsable body is reported through
                // failOnUi with the generic connection-failure text.
                final String string = response.body().string();
                if ("".equals(string)) {
                    failOnUi(context, waitShowDialog, imp, BaseApplication.getContext().getString(R.string.yozo_ui_connect_fail));
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = JSONObject.parseObject(string);
                } catch (Exception e) {
                    e.printStackTrace();
                    jsonObject = null;
                }
                if (jsonObject == null) {
                    failOnUi(context, waitShowDialog, imp, BaseApplication.getContext().getString(R.string.yozo_ui_connect_fail));
                    return;
                }
                // Routing uses the body's errorCode field and ignores the HTTP status: errorCode
                // 0, or no errorCode key, means success with the raw text, and any other value
                // reports errorMessage. Example: {"errorCode":3,"errorMessage":"bad"} calls
                // getLoadFail("bad"), while {"data":1} calls getLoadSuccess even on HTTP 500.
                if (jsonObject.containsKey("errorCode")) {
                    int error = jsonObject.getInteger("errorCode");
                    if (error == 0) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                    waitShowDialog.dismiss();
                                }
                                imp.getLoadSuccess(string);
                            }
                        });
                    } else {
                        final String msg = jsonObject.getString("errorMessage");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                    waitShowDialog.dismiss();
                                }
                                imp.getLoadFail(msg);
                            }
                        });
                    }
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                waitShowDialog.dismiss();
                            }
                            imp.getLoadSuccess(string);
                        }
                    });

                }
            }
        });


    }


    /**
     * 提交转换请求 拿json返回信息
     */
    public static void postStringForConvert(final Context context, String key, JSONObject jsonObject, final WaitShowDialog waitShowDialog, final ImpLoadGet imp) {

        // jsonObject must be non-null for toJSONString; the text is sent as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toJSONString());

        if (waitShowDialog != null) {
            waitShowDialog.show();
        }

        // The convert host uses https, and key is appended after its slash, so key should not
        // begin with one.
        String key2 = "https://convert.sample-office.example/" + key;

        // The Referer header is set to the same URL the request goes to.
        final Request request = new Request.Builder()
                .url(key2)
                .addHeader("Referer", key2)
                .post(body).build();
        // 6 * 10000 is 60000 ms, so this rebuilds the shared client with a 60 s read timeout. That
        // client then stays in place for every default getInstance caller.
        getInstance(context, 6 * 10000).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imp.getLoadFail(BaseApplication.getContext().getString(R.string.yozo_ui_connect_fail));
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                    }
                });
            }

            // The dialog is dismissed for every response, before the body is read.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                    }
                });
                final String string = response.body().string();
                Log.v(TAG, "网络返回数据：" + string);
                // Empty or unparsable bodies return without any imp callback.
                if ("".equals(string)) {
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = JSONObject.parseObject(string);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                int code = response.code();
                Log.v(TAG, "网络获取编码：" + code);
                // Success is HTTP 200. Every other status, 401 included, reports the body's
                // message field rather than the msg field used by the account-host methods.
                if (code == 200) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imp.getLoadSuccess(string);
                        }
                    });

                } else {
                    final String message = jsonObject.getString("message");
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                waitShowDialog.dismiss();
                            }
                            imp.getLoadFail(message);
                        }
                    });
                }
            }
        });


    }


    /**
     * 向用户服务器提交表单 拿json返回信息
     */
    public static void postStringForUser(final Context context, final String key, FormBody formBody, final WaitShowDialog waitShowDialog, final ImpLoadGet imp) {

        if (waitShowDialog != null) {
            waitShowDialog.show();
        }

        // The form is POSTed to the account host plus key. Request.Builder.post rejects a null
        // body with IllegalArgumentException, so formBody must be non-null.
        String keynum = "http://account.sample-office.example" + key;
        final Request request = new Request.Builder().url(keynum).post(formBody).build();
        getInstance(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imp.getLoadFail(BaseApplication.getContext().getString(R.string.yozo_ui_connect_fail));
                        for (int i = 0; i < formBody.size(); i++) {
                            Log.v(TAG, "网络获取失败：KEY:" + formBody.encodedName(i) + ",," + formBody.encodedValue(i) + ",," + key);
                        }
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                    }
                });
            }

            // Dismissal is posted first, so the dialog closes even when the body is empty or
            // unparsable; those cases end with no imp callback.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                    }
                });
                final String string = response.body().string();
                Log.v(TAG, "网络返回数据：" + string);
                if ("".equals(string)) {
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = JSONObject.parseObject(string);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                for (int i = 0; i < formBody.size(); i++) {
                    Log.v(TAG, "网络获取参数：KEY:" + formBody.encodedName(i) + ",," + formBody.encodedValue(i) + ",," + key);
                }
                int code = response.code();
                Log.v(TAG, "网络获取编码：" + code);
                // 200 passes the raw text to getLoadSuccess, 401 passes nothing, and any other
                // status passes the msg field, which is null if absent.
                if (code == 200) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imp.getLoadSuccess(string);
                        }
                    });

                } else if (code != 401) {
                    final String msg = jsonObject.getString("msg");
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                waitShowDialog.dismiss();
                            }
                            imp.getLoadFail(msg);
                        }
                    });
                }
            }
        });


    }


    /**
     * 向用户服务器提交请求体 拿json返回信息
     */
    public static void postRequsetForUser(final Context context, final String key, final RequestBody formBody, final WaitShowDialog waitShowDialog, final ImpLoadGet imp) {

        if (waitShowDialog != null) {
            waitShowDialog.show();
        }

        // Follows the same flow and routing as postStringForUser but accepts any RequestBody, so
        // JSON or multipart bodies can go to the account host; the logs use the body's toString.
        String keynum = "http://account.sample-office.example" + key;
        final Request request = new Request.Builder().url(keynum).post(formBody).build();
        getInstance(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imp.getLoadFail(BaseApplication.getContext().getString(R.string.yozo_ui_connect_fail));
                        Log.v(TAG, "网络获取参数：KEY:" + formBody.toString() + ",," + key);
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                    }
                });
                final String string = response.body().string();

                if ("".equals(string)) {
                    return;
                }
                JSONObject jsonObject;
                try {
                    // The response is logged only after it parses, so unparsable bodies leave no
                    // response log line.
                    jsonObject = JSONObject.parseObject(string);
                    Log.v(TAG, "网络返回数据：" + jsonObject.toJSONString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                Log.v(TAG, "网络获取参数：KEY:" + formBody.toString() + ",," + key);

                int code = response.code();
                Log.v(TAG, "网络获取编码：" + code);
                // 200 means success with the raw text, 401 means no callback, and other statuses
                // report the msg field.
                if (code == 200) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imp.getLoadSuccess(string);
                        }
                    });

                } else if (code != 401) {
                    final String msg = jsonObject.getString("msg");
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                waitShowDialog.dismiss();
                            }
                            imp.getLoadFail(msg);
                        }
                    });
                }
            }
        });


    }

    /**
     * 提交jsonParams表单 拿json返回信息
     */
    public static void postString(final Context context, final String key, final JSONObject jsonObject, final WaitShowDialog waitShowDialog, final ImpLoadGet imp) {

        if (waitShowDialog != null) {
            waitShowDialog.show();
        }

        // The JSON text is wrapped as a single url-encoded form field named jsonParams, not sent
        // as a JSON body. For example, {"id":1} goes out as jsonParams=%7B%22id%22%3A1%7D.
        FormBody formBody = new FormBody.Builder()
                .add("jsonParams", jsonObject.toJSONString())
                .build();
        // The slash after the API host is supplied, so key should not begin with one.
        String key2 = "http://api.sample-office.example/" + key;
        //json 方式  申用post  加json
        final Request request = new Request.Builder()
                .url(key2)
                .post(formBody)
                .build();
        getInstance(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imp.getLoadFail(BaseApplication.getContext().getString(R.string.yozo_ui_connect_fail));
                        Loger.v(TAG, "网络获取失败：" + jsonObject.toJSONString());
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                    }
                });
                final String string = response.body().string();

                // Empty and unparsable bodies return with no imp callback; the dialog was already
                // dismissed above.
                if ("".equals(string)) {
                    return;
                }
                JSONObject result;
                try {
                    result = JSONObject.parseObject(string);
                    Log.v(TAG, "网络返回数据：" + result.toJSONString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // With an errorCode key, 0 calls getLoadSuccess, 502 calls nothing at all, and
                // anything else calls getLoadFail with errorMessage. Without the key, the raw text
                // counts as success. The HTTP status is never checked.
                if (result.containsKey("errorCode")) {
                    Log.v(TAG, "网络获取失败：" + jsonObject.toJSONString() + ",," + key);
                    int code = result.getInteger("errorCode");

                    Log.v(TAG, "网络获取编码：" + code);
                    if (code == 0) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imp.getLoadSuccess(string);
                            }
                        });
                        Loger.d("网络获取编码：加载成功");
                    } else if (code == 502) {

                    } else {
                        final String msg = result.getString("errorMessage");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                    waitShowDialog.dismiss();
                                }
                                imp.getLoadFail(msg);
                            }
                        });
                    }
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imp.getLoadSuccess(string);
                        }
                    });


                }
            }
        });


    }

    /**
     * 用户注册接口 需要加cookie
     */
    public static void postRequestRegister(final Context context, final String key, final JSONObject jsonObject, final WaitShowDialog waitShowDialog, final ImpLoadGet imp) {

        if (waitShowDialog != null) {
            waitShowDialog.show();
        }

        // The body is the same single jsonParams form field as in postString, so jsonObject must
        // be non-null.
        FormBody formBody = new FormBody.Builder()
                .add("jsonParams", jsonObject.toJSONString())
                .build();
        // The request also carries an explicit Cookie header taken from the stored sessionId
        // value, not from cookieStore.
        String key2 = "http://api.sample-office.example/" + key;
        //json 方式  申用post  加json
        final Request request = new Request.Builder()
                .url(key2)
                .post(formBody)
                .header("Cookie", SharedPreferencesUtil.getInstance(context).getSP("sessionId"))//注册加入登录获取的cookie
                .build();
        getInstance(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                        imp.getLoadFail(BaseApplication.getContext().getString(R.string.yozo_ui_connect_fail));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // There is no empty-body check. An empty or unparsable body ends in failOnUi
                // whether fastjson returns null or throws.
                final String string = response.body().string();

                JSONObject jsonObject;
                try {
                    jsonObject = JSONObject.parseObject(string);
                } catch (Exception e) {
                    e.printStackTrace();
                    jsonObject = null;
                }
                if (jsonObject == null) {
                    failOnUi(context, waitShowDialog, imp, BaseApplication.getContext().getString(R.string.yozo_ui_connect_fail));
                    return;
                }
                if (jsonObject.containsKey("errorCode")) {

                    int code = jsonObject.getInteger("errorCode");

                    // 0 dismisses the dialog and calls getLoadSuccess. 502 only calls imp.getCode
                    // on the UI thread and leaves the dialog as it is. Other values report
                    // errorMessage via getLoadFail, and a body with no errorCode key counts as
                    // success. The HTTP status is not consulted.
                    if (code == 0) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                    waitShowDialog.dismiss();
                                }
                                imp.getLoadSuccess(string);
                            }
                        });
                    } else if (code == 502) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imp.getCode();
                            }
                        });

                    } else {
                        final String msg = jsonObject.getString("errorMessage");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                    waitShowDialog.dismiss();
                                }
                                imp.getLoadFail(msg);
                            }
                        });
                    }
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                waitShowDialog.dismiss();
                            }
                            imp.getLoadSuccess(string);
                        }
                    });


                }


            }
        });


    }

    /**
     * 上传文件 拿json返回信息
     */
    public static void upLoadFile(final Context context, final String key, File file, final WaitShowDialog waitShowDialog, final ImpLoadGet imp) {

        if (waitShowDialog != null) {
            waitShowDialog.show();
        }
        // key is a path after the API host's slash. file must be non-null because its name and
        // contents build the request.
        String key2 = "http://api.sample-office.example/" + key;
        OkHttpClient okHttpClient = new OkHttpClient();//创建okhttpclient对象


        //文件 方式 申用post 加file
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), file);

        // The single file part carries a JSON content type whatever the file holds, and its bytes
        // are streamed from disk when the request is written.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();

        // A per-call client with 4 s timeouts and no cookie jar, so no cookies are sent or kept
        // for uploads made here.
        OkHttpClient okHttpClient0 = new OkHttpClient.Builder()
                .connectTimeout(4000L, TimeUnit.MILLISECONDS)
                .readTimeout(4000L, TimeUnit.MILLISECONDS)
                .writeTimeout(4000L, TimeUnit.MILLISECONDS)
                .build();

        //创建一个新的Request.Builder对象
        final Request request = new Request.Builder()
                .url(key2)
                .post(requestBody).build();
        okHttpClient0.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                        // Network failures report an empty message rather than the generic
                        // connection text.
                        imp.getLoadFail("");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("OKHttpUtil", response.toString());
                final String string = response.body().string();

                // An empty body, a body that does not parse, and one without errorCode all end in
                // getLoadFail with an empty string.
                if (string.isEmpty()) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                waitShowDialog.dismiss();
                            }
                            imp.getLoadFail("");
                        }
                    });
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSONObject.parseObject(string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObject == null || jsonObject.getInteger("errorCode") == null) {
                    failOnUi(context, waitShowDialog, imp, "");
                    return;
                }
                int code = jsonObject.getInteger("errorCode");
                // 0 means success with the raw text. 502 dismisses the dialog and then calls
                // getCode, and anything else reports errorMessage. The HTTP status is ignored.
                if (code == 0) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                waitShowDialog.dismiss();
                            }
                            imp.getLoadSuccess(string);
                        }
                    });

                } else if (code == 502) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                waitShowDialog.dismiss();
                            }
                            imp.getCode();
                        }
                    });
                } else {
                    final String msg = jsonObject.getString("errorMessage");
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitShowDialog != null && waitShowDialog.isShowing()) {
                                waitShowDialog.dismiss();
                            }
                            imp.getLoadFail(msg);
                        }
                    });
                }


            }
        });


    }

    /**
     * 下载文件  并拿到返回值
     */
    public static void downloadFile(final Context context, final String rootPath, String url, final String fileName, String downLocalUrl, final WaitShowDialog waitShowDialog, final ImpLoadGet imp) {
        // The dialog is shown on the caller's thread, but every later dismiss and imp call in this
        // method happens on an OkHttp thread.
        if (waitShowDialog != null) {
            waitShowDialog.show();
        }

        Request request = new Request.Builder()
                .url(url)
                .build();
        // Uses the shared client, so stored cookies are sent when the URL's host passes the jar's
        // host check.
        getInstance(context).newCall(request).enqueue(new Callback() {
            // Runs on the OkHttp thread, so the dismissal and getLoadFail("") happen off the UI
            // thread, as do the success path's calls below.
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (waitShowDialog != null && waitShowDialog.isShowing()) {
                    waitShowDialog.dismiss();
                }
                imp.getLoadFail("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                BufferedSink sink = null;
                try {
                    // mkdir creates only the last directory level and its result is not checked.
                    // If it fails, opening the file below throws and the catch reports failure.
                    File dest = new File(rootPath);
                    if (!dest.exists() && !dest.isDirectory()) {
                        dest.mkdir();
                    }
                    File file;

                    // A non-empty downLocalUrl is used as the complete file path; otherwise the
                    // file is fileName inside rootPath. A null downLocalUrl passes the first test
                    // but fails the second, so it also falls through to rootPath.
                    if (!"".equals(downLocalUrl) && downLocalUrl != null) {
                        file = new File(downLocalUrl);
                    } else {
                        file = new File(rootPath + File.separator + fileName);
                    }

                    // A non-2xx status closes the response and throws, so the same catch as for
                    // I/O errors handles it and reports getLoadFail(""). Nothing has been written
                    // at that point.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // Okio.sink creates or truncates the file, and writeAll copies the whole body
                    // before success is reported with the absolute path.
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    sink.close();
                    if (waitShowDialog != null && waitShowDialog.isShowing()) {
                        waitShowDialog.dismiss();
                    }
                    imp.getLoadSuccess(file.getAbsolutePath());

                } catch (Exception e) {
                    e.printStackTrace();
                    if (waitShowDialog != null && waitShowDialog.isShowing()) {
                        waitShowDialog.dismiss();
                    }
                    imp.getLoadFail("");
                } finally {
                    // Covers paths where writing throws after the sink was opened. After a normal
                    // close, this second close returns without effect.
                    if (sink != null) {
                        sink.close();
                    }
                }
            }
        });


    }

    /**
     * 下载文件（带进度）  并拿到返回值
     */
    public static void downloadFileProgress(final String url, final String rootPath, final String fileName, final String downLocalUrl, final WaitShowDialog waitShowDialog, final ProgressCallBack progressCallBack) {
        // Unlike downloadFile, no Context is needed. Results go to progressCallBack, and apart
        // from the outer catch they are delivered on OkHttp threads.
        if (waitShowDialog != null) {
            waitShowDialog.show();
        }

        try {
            final Request request = new Request.Builder()
                    .url(url)
                    .build();
            // Forwards bytesRead and contentLength to onProgress. The done flag is dropped, so
            // completion is signalled only by success or fail.
            final ProgressResponseBody.ProgressListener listener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    progressCallBack.onProgress(bytesRead, contentLength);
                }
            };

            //覆盖定义的链接，添加下载进度计算
            client2 = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The network interceptor replaces each response body with a
                            // ProgressResponseBody around the original one. Progress therefore
                            // reaches the listener as writeAll below reads the stream.
                            Response originalResponse = chain.proceed(chain.request());
                            //包装响应体并返回
                            return originalResponse.newBuilder()
                                    .body(new ProgressResponseBody(originalResponse.body(), listener))
                                    .build();
                        }
                    }).cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {

                        }

                        // Applies the same host filter as the shared client, but reads only the
                        // in-memory store, with no SharedPreferences fallback, and saves nothing.
                        @Override
                        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                            String host = httpUrl.host();
                            if (!host.equals("sample-office.example") && !host.endsWith(".sample-office.example")) {
                                return new ArrayList<Cookie>();
                            }
                            List<Cookie> cookieSPList = cookieStore.get(HttpUrl.parse("http://account.sample-office.example"));//加载到缓存
                            return cookieSPList == null ? new ArrayList<Cookie>() : cookieSPList;
                        }
                    }).build();

            // client2 now holds the client built for this call, which uses OkHttp's default
            // timeouts, and replaces the one from any earlier download.
            client2.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    progressCallBack.fail(e.getMessage());
                    if (waitShowDialog != null && waitShowDialog.isShowing()) {
                        waitShowDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    BufferedSink sink = null;
                    try {
                        File dest = new File(rootPath);
                        if (!dest.exists() && !dest.isDirectory()) {
                            dest.mkdir();
                        }
                        File file;

                        // Here downLocalUrl is a folder. The name is fileName or, if that is
                        // empty, the Content-Disposition name from getHeaderFileName cut to its
                        // last path segment. When the header yields no name, the path names the
                        // folder itself, so opening it fails and fail is reported.
                        if (!"".equals(downLocalUrl) && downLocalUrl != null) {


                            String s = "";
                            if (TextUtils.isEmpty(fileName)) {
                                s = new File(getHeaderFileName(response)).getName();
                            } else {
                                s = fileName;
                            }
                            file = new File(downLocalUrl + File.separator + s);
                        } else {
                            // Without downLocalUrl, the file is fileName inside rootPath, with no
                            // header fallback.
                            file = new File(rootPath + File.separator + fileName);
                        }

                        // The status is checked only after the name is chosen; headers are
                        // readable either way.
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new IOException("HTTP " + response.code());
                        }
                        sink = Okio.buffer(Okio.sink(file));
                        sink.writeAll(response.body().source());
                        sink.close();
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                        // success receives the absolute path on the OkHttp thread.
                        progressCallBack.success(file.getAbsolutePath());

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (waitShowDialog != null && waitShowDialog.isShowing()) {
                            waitShowDialog.dismiss();
                        }
                        progressCallBack.fail(e.getMessage());
                    } finally {
                        if (sink != null) {
                            sink.close();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while setting up on the caller's thread, such as an
            // invalid URL rejected by Request.Builder.url, and reports fail with an empty message.
            e.printStackTrace();
            if (waitShowDialog != null && waitShowDialog.isShowing()) {
                waitShowDialog.dismiss();
            }
            progressCallBack.fail("");
        }


    }

    public static String getHeaderFileName(Response response) {
        // Takes the second semicolon-separated segment of Content-Disposition, strips filename=
        // and double quotes, and URL-decodes the rest. Example: attachment; filename="a%20b.pdf"
        // gives " a b.pdf", keeping the space that followed the semicolon. Returns "" when the
        // header is absent or has no semicolon.
        String dispositionHeader = response.header("Content-Disposition");
        if (!TextUtils.isEmpty(dispositionHeader)) {
            String[] strings = dispositionHeader.split(";");
            if (strings.length > 1) {
                dispositionHeader = strings[1].replace("filename=", "");
                dispositionHeader = dispositionHeader.replace("\"", "");
                Loger.d("dispositionHeader = " + dispositionHeader);
                try {
                    // URLDecoder also turns + into a space. UTF-8 is a charset every Java platform
                    // supports, so the catch that sets "" does not run for this name.
                    dispositionHeader = URLDecoder.decode(dispositionHeader, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    dispositionHeader = "";
                }
                return dispositionHeader;
            }
        }
        return "";
    }

    /**
     * Returns the client from the most recent downloadFileProgress call, or null if none has run.
     */
    public static OkHttpClient getClient2() {
        return client2;
    }

    /**
     * Posts dialog dismissal followed by getLoadFail(msg) to the UI thread; as elsewhere, context
     * must be an Activity.
     */
    private static void failOnUi(final Context context, final WaitShowDialog waitShowDialog, final ImpLoadGet imp, final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waitShowDialog != null && waitShowDialog.isShowing()) {
                    waitShowDialog.dismiss();
                }
                imp.getLoadFail(msg);
            }
        });
    }
}
