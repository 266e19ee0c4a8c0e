/*
 * Application subclass whose onCreate does several setup steps. It keeps a static application
 * Context, installs an HTTP and network error-to-message parser plus a global RxJava error
 * handler, and registers the shared IWXAPI. It then initializes LitePal and sets ISCHINA_VERSION
 * from the system language. It also owns one static 60-second countdown used for verification
 * codes. Started activities are counted, so a start that finds none started posts an encrypted
 * open-event report.
 */
package com.synolin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import retrofit2.adapter.rxjava2.HttpException;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.cloud.login.TimerImp;
import com.synolin.net.rx.ProgressObserverImplementation;
import com.synolin.tools.EncryptUtils;
import com.synolin.tools.Loger;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.SystemInfoUtil;
import com.synolin.tools.TimeUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;

import emo.main.OfficeBaseApplication;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import org.litepal.LitePal;

/**
 * 描述说明:项目基Application，建议在此处实现一些第三方库的配置及配置工具类 及系统异常监听;
 */
public class BaseApplication extends OfficeBaseApplication {
    private static final String TAG = "BaseApplication";
    /**
     * Set in onCreate, so getContext returns null if it is read before the application has been
     * created.
     */
    private static Context context;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means none is
     * started, and the next start sends the open report.
     */
    private int count = 0;

    public static Context getContext() {
        return context;
    }

    public static com.tencent.mm.opensdk.openapi.IWXAPI getIwxapi() {
        return iwxapi;
    }

    public static void setIwxapi(com.tencent.mm.opensdk.openapi.IWXAPI iwxapi) {
        BaseApplication.iwxapi = iwxapi;
    }

    /**
     * 微信相关
     */
    private static com.tencent.mm.opensdk.openapi.IWXAPI iwxapi;
    /**
     * Stays true until onCreate runs, then is true only when the default locale's language code
     * contains "zh".
     */
    public static boolean ISCHINA_VERSION = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the error parser can run, since the parser reads every message from this
        // context.
        context = getApplicationContext();
        //初始化RX 网络错误 监听;
        initRxNetWorkError();
        //注册微信APP
        registerToWX();
        //LitePal 数据库 初始化
        LitePal.initialize(BaseApplication.this);
        //判断是中国还是外国
        Locale systemLocale = Locale.getDefault();
        String systemLanguage = systemLocale.getLanguage();
        Log.d("appdev", "系统语言：" + systemLanguage);
        ISCHINA_VERSION = systemLanguage.contains("zh");
    }

    /**
     * 实现默认的异常处理(这里需要根据自己的接口 或 本地 字符串内容 判断异常);
     */
    private final ProgressObserverImplementation.ThrowableParser defaultThrowableParser = e -> {
        // Returns an empty string for any throwable that is not an HttpException,
        // UnknownHostException, SocketTimeoutException or SocketException.
        String errorMessage = "";
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            String errorBody = httpException.message();
            int code = httpException.code();
            String codeErrorMessage;
            switch (code) {
                case 400: {
                    codeErrorMessage = context.getString(R.string.http_exception_400);
                    break;
                }
                case 401: {
                    codeErrorMessage = context.getString(R.string.http_exception_401);
                    break;
                }
                case 403: {
                    codeErrorMessage = context.getString(R.string.http_exception_403);
                    break;
                }
                case 404: {
                    codeErrorMessage = context.getString(R.string.http_exception_404);
                    break;
                }
                case 202: {
                    codeErrorMessage = context.getString(R.string.http_exception_202);
                    break;
                }
                case 500: {
                    codeErrorMessage = context.getString(R.string.http_exception_500);
                    break;
                }
                case 502: {
                    codeErrorMessage = context.getString(R.string.http_exception_502);
                    break;
                }
                case 503: {
                    codeErrorMessage = context.getString(R.string.http_exception_503);
                    break;
                }
                case 504: {
                    codeErrorMessage = context.getString(R.string.http_exception_504);
                    break;
                }
                default: {
                    // A code with no case, for example 418, formats the generic string with the
                    // numeric code and the response's status message.
                    codeErrorMessage = context.getString(R.string.http_exception_unknow, code, errorBody);
                    break;
                }
            }
            // Every HTTP code, listed or not, ends up wrapped in the same final message format.
            errorMessage = context.getString(R.string.http_exception_final_err_msg, codeErrorMessage);
        } else if (e instanceof UnknownHostException) {
            errorMessage = context.getString(R.string.dns_error_pls_check_network);
        } else if (e instanceof SocketTimeoutException || e instanceof SocketException) {
            errorMessage = context.getString(R.string.network_exception);
        }
        return errorMessage;
    };

    /**
     * 初始化网络异常 监听;
     */
    private void initRxNetWorkError() {
        // Hands the parser to ProgressObserverImplementation as its unified parser.
        ProgressObserverImplementation.setUnifiedThrowableParser(defaultThrowableParser);
        // With a handler set, errors RxJava cannot deliver to a subscriber, such as ones raised
        // after disposal, are only logged instead of going to RxJava's default handling, which
        // crashes the app. For an UndeliverableException the wrapped cause is what gets logged.
        RxJavaPlugins.setErrorHandler(e -> {
            Loger.w("Undeliverable exception received, not sure what to do: " + ((e instanceof UndeliverableException) ? e.getCause() : e));
        });
    }

    /**
     * 微信相关
     */
    private void registerToWX() {
        //初始化操作 传入 api key 值;
        iwxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        //向微信 注册;
        iwxapi.registerApp("WECHAT_APP_ID");
    }

    protected String getAppKey() {
        return null;
    }

    protected String getAppSecret() {
        return null;
    }

    /**
     * 相关标识 用于验证码的倒计时;
     */
    private static CountDownTimer timer;
    /**
     * Milliseconds left in the current countdown as of the last tick; it is 0 after the countdown
     * finishes.
     */
    private static long time;

    public static long getFinishTime() {
        return time;
    }

    public static void setFinishTime(long time) {
        BaseApplication.time = time;
    }

    /**
     * Calls onFinish directly, which zeroes the remaining time, cancels the timer and notifies the
     * TimerImp of the last startTimer call. It does nothing if no timer was ever started.
     */
    public static void setTimerFinish() {
        if (timer != null) {
            timer.onFinish();
        }
    }

    /**
     * 验证码-服务
     */
    public static void startTimer(final Activity activity, final TimerImp mTimerImp) {
        // Only one countdown exists at a time. Starting again cancels the previous one, and cancel
        // does not run its onFinish, so the old TimerImp gets no setFinish.
        if (timer != null) {
            timer.cancel();
        }
        // The first onTick comes right after start with close to 60000 ms left, then one about
        // every 1000 ms until onFinish.
        timer = new CountDownTimer(60000 /*倒计时总时长*/, 1000/*隔多久获取一次剩余时间*/) {
            @Override
            public void onTick(long l) {
                setFinishTime(l);
                // The remaining time is still recorded while the activity is finishing; only the
                // display update is skipped.
                if (!activity.isFinishing()) {
                    mTimerImp.setTimeShow(l);
                }
            }

            @Override
            public void onFinish() {
                time = 0;
                cancel();
                mTimerImp.setFinish();
            }
        };
        timer.start();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        //首个Activity启动时上报应用打开操作;
        if (count == 0) {
            //首先传递当前 状态信息 ;
            JSONObject root = new JSONObject();
            // The report holds the device MAC, the stored id as userName when present, operType 0,
            // the current time, userEnvironment 1 and the package version code.
            root.put("Mac", SystemInfoUtil.getMacAddress());
            String userName = SharedPreferencesUtil.getInstance(activity).getSP("id");
            // A missing or empty id leaves out the userName key instead of sending an empty value.
            if (userName != null && !userName.isEmpty()) {
                root.put("userName", userName);
            }
            //操作类型;
            root.put("operType", 0);
            root.put("operTime", TimeUtil.getCurrentDate("yyyy-MM-dd hh:mm a"));
            //1-安卓环境;
            root.put("userEnvironment", 1);
            //APP 版本号;
            root.put("version", SystemInfoUtil.getPackageCode(activity));
            JSONObject jsonObject = new JSONObject();
            // params carries the encrypted JSON text, while md5 carries the digest of the same
            // unencrypted text.
            jsonObject.put("params", EncryptUtils.encrypt(root.toJSONString()));
            jsonObject.put("md5", EncryptUtils.md5(root.toJSONString()));
            // The reply only gets logged: success logs result and message, failure logs FAIL, and
            // getCode does nothing.
            OKHttpUtil.postJson(activity, "http://analysis.office-service.example/logUserOperation", jsonObject, null, new ImpLoadGet() {
                @Override
                public void getLoadSuccess(String result) {
                    com.alibaba.fastjson.JSONObject resultData = com.alibaba.fastjson.JSONObject.parseObject(result);
                    Log.i(TAG, "result = " + resultData.getIntValue("result") + ";message = " + resultData.getString("message"));
                }

                @Override
                public void getLoadFail(String failResult) {
                    Log.i(TAG, "FAIL");
                }

                @Override
                public void getCode() {
                }
            });
        }
        // Incremented after the check, so only a start that finds count at 0 sends the report. A
        // second activity started while another is still started does not.
        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        // Pairs with the increment in onActivityStarted. When the last started activity stops,
        // count returns to 0, and the next start, such as coming back from the background, reports
        // again.
        count--;

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        super.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
    }

}
