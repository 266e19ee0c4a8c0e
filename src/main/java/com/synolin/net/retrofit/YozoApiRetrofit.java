/*
 * Implements YozoApi by handing each call to a Retrofit service interface and returning its
 * Observable, so nothing is sent until a caller subscribes. One lazily built instance holds a
 * single OkHttpClient, shared by the module and auth Retrofit objects. Its cookie jar reads the
 * stored session cookies for each request and never saves cookies from responses. commitFeedback
 * adds the fixed app value and picks the overload with or without file parts, and download derives
 * a separate client per call that reports read progress.
 */
package com.synolin.net.retrofit;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.BuildConfig;
import com.synolin.BaseApplication;
import com.synolin.home.utils.FileUtil;
import com.synolin.net.callback.ProgressCallback;
import com.synolin.net.model.response.CommitFeedbackResponse;
import com.synolin.net.model.response.TpListResponse;
import com.synolin.net.model.response.YozoBaseListResponse;
import com.synolin.net.model.response.YozoBaseResponse;
import com.synolin.net.retrofit.api.YozoApi;
import com.synolin.net.retrofit.service.YozoAuthService;
import com.synolin.net.retrofit.service.YozoDownloadService;
import com.synolin.net.retrofit.service.YozoModuleService;
import com.synolin.page.feedback.model.FbHistoryItem;
import com.synolin.page.template_page.model.TP;
import com.synolin.page.template_page.model.TPCategory;
import com.synolin.page.template_page.model.TPResponse;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.url.ProgressResponseBody;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The YozoApi of the app: templates on MODULE_URL, feedback on AUTH_URL, downloads on any
 * absolute URL. Requests carry the account's session cookies that OKHttpUtil stored.
 */
public class YozoApiRetrofit implements YozoApi {

    /** Value of the "app" parameter, as the account requests send it. */
    private static final String APP = "appoffice";

    /**
     * volatile lets the double-checked getInstance see a fully built instance without taking the
     * lock on every call.
     */
    private static volatile YozoApiRetrofit instance;

    private final OkHttpClient client;
    private final YozoModuleService moduleService;
    private final YozoAuthService authService;

    private YozoApiRetrofit() {
        // 30 seconds to connect and 30 seconds between reads; download inherits these through
        // newBuilder.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    // Left empty, so cookies that the servers set are dropped; the session changes
                    // only when the stored "cookie" list is updated elsewhere.
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // Read on every request, so a later login or logout takes effect without
                        // rebuilding the client; a missing list becomes an empty one and the
                        // request goes without cookies.
                        List<Cookie> cookies = SharedPreferencesUtil.getInstance(BaseApplication.getContext()).getCookieListSP("cookie");
                        return cookies == null ? new ArrayList<>() : cookies;
                    }
                })
                .build();
        // Both services use the same client, so they share its connection pool, timeouts and
        // cookie jar.
        moduleService = create(BuildConfig.MODULE_URL, client).create(YozoModuleService.class);
        authService = create(BuildConfig.AUTH_URL, client).create(YozoAuthService.class);
    }

    public static YozoApiRetrofit getInstance() {
        if (instance == null) {
            synchronized (YozoApiRetrofit.class) {
                if (instance == null) {
                    instance = new YozoApiRetrofit();
                }
            }
        }
        return instance;
    }

    /**
     * Gson turns JSON bodies into the response models, and the RxJava2 adapter makes the service
     * methods return Observables.
     */
    private static Retrofit create(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * This method and the others up to queryTp go to the template service at MODULE_URL unchanged.
     */
    @Override
    public Observable<YozoBaseResponse> collectTp(String templateId, int type) {
        return moduleService.collectTp(templateId, type);
    }

    @Override
    public Observable<YozoBaseResponse> notifyDownload(String templateId, int type) {
        return moduleService.notifyDownload(templateId, type);
    }

    @Override
    public Observable<TpListResponse<TP>> queryTpCollectedList() {
        return moduleService.queryTpCollectedList();
    }

    @Override
    public Observable<TpListResponse<TP>> queryTpDownloadList() {
        return moduleService.queryTpDownloadList();
    }

    @Override
    public Observable<TpListResponse<TP>> queryDisplayTpList(int type, int showType) {
        return moduleService.queryDisplayTpList(type, showType);
    }

    @Override
    public Observable<TpListResponse<TPCategory>> queryTpCategoryList(int type) {
        return moduleService.queryTpCategoryList(type);
    }

    @Override
    public Observable<TpListResponse<TP>> queryTpList(int type, String key, int offset, String labelid) {
        return moduleService.queryTpList(type, key, offset, labelid);
    }

    @Override
    public Observable<TPResponse> queryTp(String templateId) {
        return moduleService.queryTp(templateId);
    }

    @Override
    public Observable<YozoBaseListResponse<FbHistoryItem>> queryFeedbackHistory(int pageNum, int pageSize) {
        // Feedback history comes from the auth service, one page at a time by pageNum and
        // pageSize.
        return authService.queryFeedbackHistory(pageNum, pageSize);
    }

    /**
     * Attachments travel as a multipart body of "files" parts; without any the POST has no body.
     */
    @Override
    public Observable<CommitFeedbackResponse> commitFeedback(String type, String content, String contact, String version, String sign, List<File> filePathList) {
        // A null or empty list selects the overload without file parts; otherwise FileUtil turns
        // the files into multipart parts.
        if (filePathList == null || filePathList.isEmpty()) {
            return authService.commitFeedback(type, content, APP, contact, version, sign);
        }
        return authService.commitFeedback(type, content, APP, contact, version, sign,
                FileUtil.filesToMultipartBodyParts(filePathList));
    }

    /**
     * Reports the percent read (100 once the body is read to its end) while the caller reads the
     * body.
     */
    @Override
    public Observable<ResponseBody> download(String url, ProgressCallback progressCallback) {
        ProgressResponseBody.ProgressListener listener = (bytesRead, contentLength, done) -> {
            // Example: 512 of 2048 bytes gives 25. With an unknown length (contentLength -1 or 0)
            // it stays 0 until done. The integer division rounds down, so 2047 of 2048 still
            // reports 99.
            int progress = done ? 100 : contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 0;
            progressCallback.onProgress(progress, bytesRead, contentLength);
        };
        // newBuilder keeps the pool, timeouts and cookie jar of the shared client. As a network
        // interceptor, the wrapper replaces the body of the real network response, so the listener
        // follows this download's body.
        OkHttpClient downloadClient = client.newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                })
                .build();
        // A Retrofit object is built for every download call, and BASE_URL serves only as its
        // base; the url argument is handed to YozoDownloadService.download.
        return create(BuildConfig.BASE_URL, downloadClient).create(YozoDownloadService.class).download(url);
    }
}
