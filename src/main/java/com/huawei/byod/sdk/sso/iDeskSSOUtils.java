/*
 * Logs a user into a web single sign-on service by posting a login form, and keeps the returned
 * cookies in static fields for later use. getW3Cookies (Apache HttpClient) and getW3Cookies2
 * (HttpURLConnection) each clear the stored cookies and send the same form fields. They then copy
 * every returned cookie into sessionCookies and keep the hwsso_login and hwssot3 cookies apart. A
 * nonzero login_failLoginCount cookie records the account and password, so a later call with the
 * same pair returns false without sending anything. w3SSOready checks the stored cookies for
 * presence and age, setW3Cookies pushes them into the WebView CookieManager, getiDeskCookies hands
 * them out and w3ClearSSO drops them. All of this state lives in static fields shared by every
 * caller.
 */
package com.huawei.byod.sdk.sso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.idesk.sdk.webview.IDeskCookie;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * login sso
 */
public class iDeskSSOUtils {

    
    private static final String W3M_CLIENT_IP = "w3mClientIp";
    private static final String LOGIN_PAGE_TYPE = "loginPageType";
    private static final String LOGIN_METHOD = "loginMethod";
    private static final String LANG = "lang";
    private static final String ACTION_FLAG = "actionFlag";
    private static final String VERIFY_CODE = "verifyCode";
    private static final String PASSWORD = "password";
    private static final String UID = "uid";
    

    private static final String SCHEME_HTTP = "http";
    private static final int HTTP_PORT = 80;
    private static final String w3Url = "http://w3.corp.example";
    private static final String _3msUrl ="http://3ms.corp.example";

    private static final String URL_ENCODE_UTF_8 = "UTF-8";

	/**
	 * Both login methods post to this address, and it uses the http scheme that getW3Cookies
	 * registers on port 80.
	 */
	private static String W3_SSO_POST_URL = "http://login.corp.example/login/login.do";


    /**
     * Holds every cookie from the latest login response, with each returned list added
     * last-to-first. Both login methods and w3ClearSSO clear it.
     */
    public static List<iDeskCookie> sessionCookies = new ArrayList<iDeskCookie>();
    
    /**
     * Holds the same cookie objects as sessionCookies, typed as IDeskCookie. getiDeskCookies
     * rebuilds it and returns this very list, so all callers share one instance.
     */
    public static List<IDeskCookie> sessionExternalCookies = new ArrayList<IDeskCookie>();

    /**
     * The hwsso_login cookie from the latest login. w3CookiesExist needs it to be non-null with a
     * non-blank value.
     */
    private static iDeskCookie hwssoLoginCookie = null;

    /**
     * The hwssot3 cookie from the latest login. w3CookiesExpiry reads its value as a timestamp.
     */
    private static iDeskCookie hwssot3 = null;
    
    /**
     * Set by w3LoginSSO. CookieSyncManager.createInstance receives whatever is stored here, which
     * is null if no context was ever given.
     */
    private static Context mContext = null;

    /**
     * Written by w3SSOSetPwd. A null or empty password argument keeps the earlier stored value.
     */
    private static String UserAccount = null;
    private static String W3Pwd = null;
    private static String ADPwd = null;
    
    /**
     * Holds only the most recent failed account/password pair; a newer failure replaces it.
     */
    private static iDeskSSOLoginResult lastFailedLoginResult = null;


    /**
     * Returns the current epoch milliseconds written as octal digits, e.g. 8 ms gives "10" and 64
     * ms gives "100".
     */
    private static String get8Time8Zone() {
        String time_curr = "";
        try {
            long time = System.currentTimeMillis();
            String time_octal = Long.toOctalString(time);
            time_curr = time_octal;
            
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time_curr;
    }
    
    /**
     * ring becomes "1" once a non-loopback IPv4 address is found. The break leaves only the inner
     * loop, so later interfaces overwrite ip. The result is therefore the first IPv4 address of
     * the last interface that has one.
     */
    private static String getDeviceIp() {
        String ring = "0";
        String ip = "10.96.4.88";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (en != null) {
                while (en.hasMoreElements()) {
                    NetworkInterface intf = en.nextElement();
                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    if (enumIpAddr != null) {
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()) {
                                if (inetAddress instanceof Inet4Address) {
                                    ip = inetAddress.getHostAddress()
                                            .toString();
                                    ring = "1";
                                    // only the first IPv4 address of each interface is taken
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ring = "0";
        }
        // Falls back to the fixed default when no address was found. It does the same when
        // enumeration threw, even if an address had already been stored, because the catch resets
        // ring to "0".
        if ("0".equalsIgnoreCase(ring)) {
            ip = "10.96.4.88";
        }
        return ip;
    }
    
    /**
     * Builds a query string like "uid=a+b&lang=zh". Values are encoded with the single-argument
     * URLEncoder.encode, and pairs come out in HashMap iteration order, not insertion order. A
     * pair whose encoding throws is skipped.
     */
    private static String getParams(HashMap<String, String> map) {
        if (map == null) {
            return "";
        }
        Iterator<String> iterator = map.keySet().iterator();
        StringBuffer sb = new StringBuffer();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                String param = key + "=" + URLEncoder.encode(map.get(key)) + "&";
                sb.append(param);
            } catch (Exception e) {
            }
        }
        // Cuts off the '&' appended after the last pair.
        return sb.toString().substring(0, sb.toString().length() - 1);
    }


    /**
     * Returns true only when the server answers 200 and sets a hwsso_login cookie. An empty
     * account or password, or the pair last recorded as failed, returns false before any network
     * use. A null argument is not caught by the empty-string check, because
     * "".equalsIgnoreCase(null) is false.
     */
    private static boolean getW3Cookies(String account, String password) {

        boolean b = false;

        Log.i("~","marlo test w3LoginSSO getW3Cookies Enter!");

        if ("".equalsIgnoreCase(account) || "".equalsIgnoreCase(password)) {
            Log.d("~", "marlo w3LoginSSO getW3Cookies Invalied param!");
            return b;
        }
        
        if(isLastLoginFailAccount(account, password)){
            return b;
        }

        // Earlier cookies are dropped before the request, so a failed login leaves nothing for
        // w3SSOready to accept.
        if (sessionCookies != null) {
            sessionCookies.clear();
        }

        if (hwssoLoginCookie != null) {
            hwssoLoginCookie = null;
        }

        if (hwssot3 != null) {
            hwssot3 = null;
        }

        String clientIp = getDeviceIp();

		HttpParams params = new BasicHttpParams();
		// Only plain http on port 80 is registered, so this client can send only http requests.
		// The anonymous subclass just delegates to the default operator.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme(SCHEME_HTTP, PlainSocketFactory.getSocketFactory(), HTTP_PORT));
		ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry){

			@Override
			protected ClientConnectionOperator createConnectionOperator(
					SchemeRegistry schreg) {
				return super.createConnectionOperator(schreg);
			}
		
		};	
		// The client is built on this manager and shut down in the finally block, so its
		// connections are released on both success and failure.
		SvnHttpClient httpClient = new SvnHttpClient(cm, params);

        try {

			HttpPost sub2Post = new HttpPost(W3_SSO_POST_URL);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("uid", account));
            nameValuePairs.add(new BasicNameValuePair("password", password));
            nameValuePairs.add(new BasicNameValuePair("verifyCode", "2345"));
            nameValuePairs.add(new BasicNameValuePair("actionFlag", "loginAuthenticate"));
            nameValuePairs.add(new BasicNameValuePair("lang", "zh"));
            nameValuePairs.add(new BasicNameValuePair("loginMethod", "login"));
            nameValuePairs.add(new BasicNameValuePair("loginPageType", "mix"));
            nameValuePairs.add(new BasicNameValuePair("w3mClientIp", clientIp));
            
            // The fields are form-encoded as UTF-8 in the order they were added above.
            sub2Post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpContext httpContext = new BasicHttpContext();
            // A fresh cookie store per request collects exactly the cookies this response sets,
            // and they are read back from it below.
            CookieStore cookieStore = new BasicCookieStore();
            httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
            HttpResponse response = null;
            
            response = httpClient.execute(sub2Post, httpContext);

            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 yields false without reading cookies.
            if (statusCode == 200) {

                List<Cookie> cookies = cookieStore.getCookies();

                boolean cookieFound = false;

                if (!cookies.isEmpty()) {

                    // Walks the list from last to first, so sessionCookies ends up reversed. If a
                    // name appears twice, the earlier entry is handled last and takes the
                    // hwsso_login or hwssot3 slot.
                    for (int i = cookies.size(); i > 0; i--) {

                        Cookie c = cookies.get(i - 1);

                        String name = c.getName();

                        String value = c.getValue();

                        String domain = c.getDomain();

                        iDeskCookie cookie = new iDeskCookie();

                        cookie.setName(name);

                        cookie.setValue(value);

                        cookie.setDomain(domain);

                        if (sessionCookies != null) {
                            sessionCookies.add(cookie);
                        }

                        if (name.equalsIgnoreCase("hwsso_login")) {

                            hwssoLoginCookie = cookie;

                            cookieFound = true;

                        } else if (name.equalsIgnoreCase("hwssot3")) {

                            hwssot3 = cookie;

                        } else if (name.equalsIgnoreCase("login_failLoginCount")) {
                            // Any count other than "0" records the pair, so the next call with the
                            // same pair returns false at once. It does not fail this call: the
                            // result here still depends only on hwsso_login.
                            if (!"0".equals(value)) {
                                recordSSOLoginFail(account, password);
                            }
                        }
                    }

                    Log.i("~","marlo test w3LoginSSO getW3Cookies success, cookies.size=" + cookies.size());
                }

                // hwssot3 is not needed for true, but without it w3CookiesAvail, and so
                // w3SSOready, reports false.
                if (cookieFound) {
                    System.out.println("get w3 cookies success!!");
                    b = true;
                } else {
                    System.out.println("get w3 cookies fail!!");
                    b = false;
                }

            } else {
                b = false;
                System.out.println("get w3 cookies fail , statusCode:" + statusCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.toString());
            b = false;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return b;
    }

    /**
     * Follows the same checks, form fields and cookie rules as getW3Cookies, but sends through
     * HttpURLConnection with a hand-built body. Only MalformedURLException and IOException are
     * caught; any other exception propagates after the finally block runs.
     */
    @SuppressLint("NewApi")
    private static boolean getW3Cookies2(String account, String password) {
        
        DataOutputStream result = null;
        HttpURLConnection conn = null;

        boolean b = false;

        Log.d("iDesk-SSO","marlo test w3LoginSSO getW3Cookies Enter!");

        if ("".equalsIgnoreCase(account) || "".equalsIgnoreCase(password)) {
            Log.d("iDesk-SSO", "marlo w3LoginSSO getW3Cookies Invalied param!");
            return b;
        }
        
        if(isLastLoginFailAccount(account, password)){
            return b;
        }

        if (sessionCookies != null) {
            sessionCookies.clear();
        }

        if (hwssoLoginCookie != null) {
            hwssoLoginCookie = null;
        }

        if (hwssot3 != null) {
            hwssot3 = null;
        }

        String clientIp = getDeviceIp();               

        try {
        	HashMap<String, String> tmpMap = new HashMap<String, String>();
        	

        	tmpMap.put("uid", account);
        	tmpMap.put("password", password);
        	tmpMap.put("verifyCode", "2345");
        	tmpMap.put("actionFlag", "loginAuthenticate");
        	tmpMap.put("lang", "zh");
        	tmpMap.put("loginMethod", "login");
        	tmpMap.put("loginPageType", "mix");
        	tmpMap.put("w3mClientIp", clientIp);

			URL url = new URL(W3_SSO_POST_URL);
			conn = (HttpURLConnection) url.openConnection();
			// setDoOutput and setRequestMethod must be set before connect; otherwise
			// getOutputStream has no request body to write into.
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.connect();
			result = new DataOutputStream(conn.getOutputStream());
			result.writeBytes(getParams(tmpMap));
			result.flush();

			// getResponseCode finishes sending the request and blocks until the status line is
			// read.
			int statusCode = conn.getResponseCode();
            if (statusCode == 200) {

                Map<String, List<String>> headersMap = conn.getHeaderFields();
                
                // Each Set-Cookie header is parsed on its own below, and HttpCookie.parse may
                // return several cookies for one header.
                List<String> cookies = headersMap.get("Set-Cookie");
                
                boolean cookieFound = false;

                
                if(null != cookies){
                    if (cookies.size() > 0) {
                        for (int m = 0; m < cookies.size(); m++) {
                            List<HttpCookie> cookie_list = HttpCookie.parse(cookies.get(m));
                            if (!cookie_list.isEmpty()) {

                                // Cookies within one header are taken last-to-first while headers
                                // stay in order. For example, headers [A] and [B,C] give A, C, B.
                                for (int i = cookie_list.size(); i > 0; i--) {

                                    HttpCookie c = cookie_list.get(i - 1);
                                    String name = c.getName();
                                    String value = c.getValue();
                                    String domain = c.getDomain();
                                    iDeskCookie cookie = new iDeskCookie();
                                    cookie.setName(name);
                                    cookie.setValue(value);
                                    cookie.setDomain(domain);
                                    if (sessionCookies != null) {
                                        sessionCookies.add(cookie);
                                    }
                                    if (name.equalsIgnoreCase("hwsso_login")) {
                                        hwssoLoginCookie = cookie;
                                        cookieFound = true;

                                    } else if (name.equalsIgnoreCase("hwssot3")) {

                                        hwssot3 = cookie;

                                    } else if (name.equalsIgnoreCase("login_failLoginCount")) {
                                        if (!"0".equals(value)) {
                                            recordSSOLoginFail(account, password);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Log.d("iDesk-SSO",
                            "marlo test w3LoginSSO getW3Cookies success, cookies.size=" + cookies.size());
                }

                // As in getW3Cookies, only the hwsso_login cookie decides success.
                b = cookieFound ? true : false;

            } else {
                b = false;
                Log.d("iDesk-SSO","get w3 cookies fail , statusCode:" + statusCode);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            b = false;
        } catch (IOException e) {
            e.printStackTrace();
            b = false;
        } finally {
            // The stream is closed before disconnect, and a failed close is only printed, so
            // disconnect still runs.
            if (null != result) {
                try {
                    result.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != conn) {
                conn.disconnect();
            }
        }
        return b;
    }
    
    public static List<IDeskCookie> getiDeskCookies() {

        // Returns null unless more than one cookie is stored, so a single cookie also yields null.
        // Otherwise it refills the shared list with the same objects, and a later call clears that
        // list under earlier callers.
        if (sessionCookies != null && 1 < sessionCookies.size()) {
            sessionExternalCookies.clear();
            Iterator<iDeskCookie> it = sessionCookies.iterator();
            while (it.hasNext()) {
                iDeskCookie next = it.next();
                try {
                    sessionExternalCookies.add(next);
                } catch (UnsatisfiedLinkError ex) {
                    ex.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            return null;
        }
        return sessionExternalCookies;
    }
            
    /**
     * if is last login fail account
     */
    private static boolean isLastLoginFailAccount(String account, String password) {

        // True only when both arguments equal the recorded pair exactly (case-sensitive) and its
        // status is "failed". Null arguments or no record give false.
        boolean isLastLoginFailAccount = false;
        if (account == null || password == null) {
            return isLastLoginFailAccount;
        }
        if (lastFailedLoginResult == null) {
            return isLastLoginFailAccount;
        }

        if (account.equals(lastFailedLoginResult.getAccount())
                && password.equals(lastFailedLoginResult.getPassword())) {
            if ("failed".equals(lastFailedLoginResult.getStatus())) {
                isLastLoginFailAccount = true;

            }

        }

        return isLastLoginFailAccount;
    }

    private static void recordSSOLoginFail(String account, String password) {

        // Replaces any earlier record. The status "failed" is what isLastLoginFailAccount tests
        // for.
        lastFailedLoginResult = new iDeskSSOLoginResult();
        lastFailedLoginResult.setStatus("failed");
        lastFailedLoginResult.setAccount(account);
        lastFailedLoginResult.setPassword(password);
    }

    private static boolean setW3Cookies(String str, String str2) {

        // Returns false and clears all SSO state when no more than one cookie is stored or an
        // exception escapes the loop. Failures on single cookies are only printed, so true can
        // come back even if no cookie reached the CookieManager.
        boolean b = true;

        Log.d("iDesk-SSO", "marlo test setW3Cookies Entered!");

        try {
            if (sessionCookies != null && 1 < sessionCookies.size()) {

                CookieManager cm = CookieManager.getInstance();

                cm.setAcceptCookie(true);

                Iterator<iDeskCookie> it = sessionCookies.iterator();

                while (it.hasNext()) {

                    iDeskCookie next = it.next();

                    String nameStr = next.getName();

                    String valueStr = next.getValue();

                    String domainStr = next.getDomain();

                    
                    // For example, name "a", value "b" and domain ".x" give "a=b;domain=.x", which
                    // is then set for both given URLs and one fixed host.
                    String cookieStr = nameStr + "=" + valueStr + ";domain=" + domainStr;
                    
                    try {
						cm.setCookie(str, cookieStr);
						cm.setCookie(str2, cookieStr);
						cm.setCookie("w3m.corp.example", cookieStr);
					} catch (UnsatisfiedLinkError ex) {
						ex.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

                }

                // createInstance must run before CookieSyncManager.getInstance, which throws
                // IllegalStateException otherwise. startSync then starts writing cookies to
                // storage.
                CookieSyncManager.createInstance(mContext);

                CookieSyncManager.getInstance().startSync();

            } else {
                w3ClearSSO();
                b = false;
                Log.d("iDesk-SSO",
                        "marlo test setW3Cookies sessionCookies = null???");
            }

        } catch (Exception ex) {
            w3ClearSSO();
            b = false;
        }
        
        Log.d("iDesk-SSO",
                "marlo test setW3Cookies Finish!");

        return b;
    }

    /**
     * clear w3 sso
     */
    public static void w3ClearSSO() {

        // Only the in-memory cookies are cleared here. lastFailedLoginResult and the stored
        // credentials are kept.
        if (sessionCookies != null) {
            sessionCookies.clear();
        }

        if (hwssoLoginCookie != null) {
            hwssoLoginCookie = null;
        }

        if (hwssot3 != null) {
            hwssot3 = null;
        }

        try {
            CookieSyncManager.createInstance(mContext);

            // The CookieManager instance is fetched but its result is discarded, so no WebView
            // cookie is removed here. Any exception from these calls is logged and swallowed.
            CookieManager.getInstance();

            CookieSyncManager.getInstance().startSync();

        } catch (IllegalStateException ex) {
            Log.e("iDesk-SSO", " " + ex);
        } catch (Exception ex) {
            Log.e("iDesk-SSO", " " + ex);
        }

    }

    private static boolean w3CookiesAvail() {
        // True only when w3CookiesExist holds and hwssot3 has a non-blank value that
        // w3CookiesExpiry accepts.
        boolean b = false;

        if (w3CookiesExist()) {
            try {
                if (hwssot3 != null) {
                    String value = hwssot3.getValue();
                    if (value != null && !"".equals(value.trim())) {
                        if (w3CookiesExpiry(value)) {
                            b = true;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return b;
    }

    private static boolean w3CookiesExist() {

        // True exactly when a hwsso_login cookie is stored with a non-blank value.
        boolean b = false;

        try {
            if (hwssoLoginCookie != null) {
                String value = hwssoLoginCookie.getValue();
                if (value != null && !"".equals(value.trim())) {
                    b = true;
                } else {
                    b = false;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    private static boolean w3CookiesExpiry(String value) {

        // Callers pass a non-null value; a non-numeric value throws NumberFormatException, which
        // is caught, so the result is false.
        boolean b = false;

        if ("".equals(value.trim())) {
            return b;
        }

        try {

            String currentTime = get8Time8Zone();

            // The octal-digit string is parsed as a decimal number, e.g. 8 ms becomes "10" and
            // then 10.
            Long currentTimeLong = Long.parseLong(currentTime);

            Long xskLong = Long.parseLong(value);

            Long timeElapsed = currentTimeLong - xskLong;

            // 1800000 - 300000 = 1500000, written in octal as "5561540" and parsed as 5561540.
            Long validTimes = Long.parseLong(Long.toOctalString(1800000 - 300000));

            // For example, if value equals the current octal-digit string, the elapsed time is 0,
            // which is below 5561540, so the result is true. A value larger than the current one
            // gives a negative elapsed time, which also passes.
            if (timeElapsed < validTimes) {
                b = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return b;
    }
    
    /**
     * Stores the application context, so the stored context is not tied to the caller's lifetime,
     * and returns 0 without sending any request.
     */
    public static int w3LoginSSO(Context context, String str) {

        if (context != null) {
            mContext = context.getApplicationContext();
        }

        int errCode = 0;
        
        return errCode;
    }
    
    
    public static void w3SSOSetPwd(String account, String hwpwd, String adpwd) {

        // A null or empty account returns early and leaves all stored credentials unchanged.
        if (null == account || "".equalsIgnoreCase(account)) {
            return;
        }

        UserAccount = account;

        if (hwpwd != null && hwpwd.length() > 0) {
            W3Pwd = hwpwd;
        }

        if (adpwd != null && adpwd.length() > 0) {
            ADPwd = adpwd;
        }
    }
    
    
    public static boolean w3SSOready() {
        
        // Readiness comes only from the in-memory cookies and the clock; no request is sent.
        boolean b = false;

        if (w3CookiesAvail()) {
            Log.i("~","marlo test w3SSO is Ready !");
            b = true;
        }

        return b;
    }

}
