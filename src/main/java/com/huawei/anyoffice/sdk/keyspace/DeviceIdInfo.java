/*
 * Produces and persists a device identifier for the SDK, and reports whether the device matches a
 * large-screen profile from one manufacturer. getDeviceId holds one lock throughout. It prefers an
 * identifier set in the SDK options, otherwise reads a stored one through native code. If that
 * value is missing or rejected, it tries a legacy SharedPreferences file and then up to three
 * fresh derivations, each saved through native code. A value is rejected when it equals a fixed
 * invalid constant, appears in a blocklist loaded from bundled XML assets, or consists only of '0'
 * characters. Fresh derivation tries the telephony device ID, the serial-number property, the
 * Wi-Fi MAC and Android ID below API 23, and finally a random UUID.
 */
package com.huawei.anyoffice.sdk.keyspace;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DeviceIdInfo {
    private static final String TAG = "SDK_DeviceInfo";

    /**
     * Sentinel meaning no usable identifier; getDeviceId returns it instead of null after a failed
     * lookup, and getSysDevieId returns it when even the UUID is rejected.
     */
    private static final String INVALID_DEVICEID = "...";

    /**
     * Fixed placeholder values that are never accepted; each source is checked only against the
     * constants listed in its own condition.
     */
    private static final String INVALID_DEVICEID_IMEI = "111111111111111";

    private static final String INVALID_DEVICEID_ANDROIDID = "9774d56d682e549c";

    private static final String INVALID_DEVICEID_SERIALNO = "0123456789ABCDEF";
    /**
     * Separator removed from MAC addresses by formatMacAddress.
     */
    private static final String NONEED_SYMBOL = ":";
    private static final String UUID_NONEED_SYMBOL = "-";

    private static final String HUAWEI_BRAND = "huawei";

    /**
     * Return codes of isHuaweiCustomizationSystem.
     */
    private static final int CUSTOMIZED_DEVICE = 1;
    private static final int NORMAL_DEVICE = 0;

    private static String CUSTOMIZATION_ROM_ANYOFFICE_FLAG_VALUE = "anyoffice";
    private static String CUSTOMIZATION_ROM_ANYOFFICE_FLAG_KEY = "ro.hw.customization";

    /**
     * Minimum screen diagonal, in inches, for the customized result.
     */
    private static final double PAD_SCREEN_SIZE = 6.5;

    /**
     * A value made only of this character is rejected, detected by comparing its count with the
     * string length.
     */
    private static final char INVALID_DEVICEID_LETTER = '0';

    private static final String EMPTY_STR = "";

    /**
     * Last identifier read, restored or derived; written only inside getDeviceId while LOCK is
     * held.
     */
    private static String savedDeviceId = null;

    private static final Object LOCK = new Object();

    /**
     * Blocklisted identifiers, rebuilt from assets by initRepeatList; getSysDevieId reads it while
     * getDeviceId holds LOCK.
     */
    static volatile List<String> repeatDeviceIDList = new ArrayList<String>();

    /**
     * Reads the identifier previously stored by nativeSaveDeviceID; a null or rejected result
     * starts the recovery path in getDeviceId.
     */
    private native String nativeReadDeviceID();

    private static native int nativeSaveDeviceID(String deviceId);

    /**
     * Example: "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff", and input without colons is returned
     * unchanged. Null, empty or "..." input gives null. String.split drops trailing empty pieces,
     * so "aa:bb:" becomes "aabb".
     */
    private String formatMacAddress(String str) {
        if (null == str || str.equals("") || str.equals(INVALID_DEVICEID)) {
            return null;
        }
        if (!str.contains(NONEED_SYMBOL)) {
            return str;
        } else {
            try {
                String[] macArray = str.split(NONEED_SYMBOL);
                String formatMac = macArray[0];
                for (int i = 1; i < macArray.length; i++) {
                    if (macArray[i] != null) {
                        formatMac = formatMac.concat(macArray[i]);
                    }
                }
                return formatMac;
            } catch (IndexOutOfBoundsException e) {
                Log.e(TAG, "formatMacAddress() IndexOutOfBoundsException");
            }
        }
        return null;
    }

    public static String getDeviceId() {
        synchronized (LOCK) {
            Context context = SDKContext.getInstance().getAppContext();
            if (context == null) {
                Log.e(TAG, "SDK is not initialized!");
                return null;
            }

            // An identifier from the options is returned first and also saved natively; the
            // blocklist and invalid constants are not applied to it.
            String deviceId = SDKContext.getInstance().getOption().deviceID;
            if (!TextUtils.isEmpty(deviceId)) {
                nativeSaveDeviceID(deviceId);
                return deviceId;
            }

            // The blocklist must be loaded before the checks below, which consult it.
            initRepeatList();

            DeviceIdInfo device = new DeviceIdInfo();
            savedDeviceId = device.nativeReadDeviceID();

            // Example of the all-zero rule: "0000" has length 4 and four zeros, so it is rejected;
            // "0A00" has three zeros and is accepted.
            if (savedDeviceId == null
                    || savedDeviceId.equals(INVALID_DEVICEID)
                    || savedDeviceId.equals(INVALID_DEVICEID_IMEI)
                    || savedDeviceId.equals(INVALID_DEVICEID_SERIALNO)
                    || savedDeviceId.equals(INVALID_DEVICEID_ANDROIDID)
                    || repeatDeviceIDList.contains(savedDeviceId)
                    || savedDeviceId.length() == device.getMatchLetterNum(
                    savedDeviceId, INVALID_DEVICEID_LETTER)) {
                // Without a files directory the legacy path cannot be built, so this case returns
                // null, not the sentinel.
                if (context.getFilesDir() == null) {
                    return null;
                }
                // The file's existence is checked first so that getSharedPreferences is only
                // called when legacy data is present.
                String xmlPath = context.getFilesDir().getParentFile()
                        .getAbsolutePath()
                        + "/shared_prefs/" + "DeviceId.xml";
                boolean b = false;
                File file = new File(xmlPath);
                if (file.exists()) {
                    SharedPreferences sp = context.getSharedPreferences(
                            "DeviceId", 0);
                    savedDeviceId = sp.getString("DeviceId", null);
                    if (savedDeviceId == null
                            || savedDeviceId.equals(INVALID_DEVICEID)
                            || savedDeviceId.equals(INVALID_DEVICEID_IMEI)
                            || savedDeviceId.equals(INVALID_DEVICEID_SERIALNO)
                            || savedDeviceId.equals(INVALID_DEVICEID_ANDROIDID)
                            || repeatDeviceIDList.contains(savedDeviceId)
                            || savedDeviceId.length() == device
                            .getMatchLetterNum(savedDeviceId,
                                    INVALID_DEVICEID_LETTER)) {
                        Log.e(TAG, "match exception deviceid!");
                        b = false;
                    } else {
                        Log.i(TAG, "save deviceid!");
                        nativeSaveDeviceID(savedDeviceId);
                        b = true;
                    }
                    // The legacy store is cleared and its file deleted whether or not its value
                    // passed, so this migration runs at most once.
                    sp.edit().clear().commit();
                    boolean flag = file.delete();
                    if (!flag) {
                        Log.i(TAG, "delete error!");
                    }
                }
                if (!b) {
                    // Each attempt calls getSysDevieId again, and its UUID fallback differs each
                    // time; the loop stops at the first non-sentinel value, which has already been
                    // saved natively.
                    for (int i = 0; i < 3; i++) {
                        boolean isGet = device.saveFirstGotDeviceId(context);
                        if (isGet) {
                            break;
                        }
                    }
                    // Re-reading natively makes the returned value the stored one, not the value
                    // held in this method.
                    savedDeviceId = device.nativeReadDeviceID();
                    Log.i("repeat", "deviceid ");
                }
            }
            // Callers get the sentinel, never null, once a native read or legacy lookup has run.
            if (savedDeviceId == null) {
                return INVALID_DEVICEID;
            }
            return savedDeviceId;
        }
    }

    /**
     * Counts occurrences of symbolKey; null gives 0. Example: "1002" with '0' gives 2. Callers
     * compare the count with the length, so an empty string (length 0, count 0) is treated as
     * all-zero.
     */
    private int getMatchLetterNum(String symbolStr, char symbolKey) {
        if (symbolStr == null) {
            return 0;
        }

        int count = 0;
        try {
            char[] characters = symbolStr.toCharArray();
            for (int i = 0; i < characters.length; i++) {
                if (symbolKey == characters[i]) {
                    count++;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "formatMacAddress() IndexOutOfBoundsException");
        }
        return count;
    }

    /**
     * Tries identifier sources in a fixed order and returns the first one that passes its checks.
     * It never returns null: every path ends with a non-null accepted value, a UUID or the
     * sentinel.
     */
    private String getSysDevieId(Context context) {
        String id = null;
        String androidId = null;
        id = SDKContext.getInstance().getOption().deviceID;
        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A SecurityException, such as a missing phone permission, leaves id null, and the
            // code moves on to the serial number.
            id = tm.getDeviceId();
        } catch (SecurityException e) {
            Log.e("DeviceIdInfo", e.getMessage());
            id = null;
        }

        if (id != null
                && id.length() > getMatchLetterNum(id, INVALID_DEVICEID_LETTER)
                && !repeatDeviceIDList.contains(id)
                && !id.equals(INVALID_DEVICEID_IMEI)) {
            Log.i("DeviceIdInfo", "getSysDevieId() get deviceId OK!");
            return id;
        }
        // Reads the serial property through reflection on the hidden SystemProperties.get with
        // "..." as default; if reflection fails, id keeps the telephony value.
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getMethod("get", new Class<?>[]{String.class, String.class});
            Object[] params = new Object[]{"ro.serialno", "..."};
            String serialno = (String) getMethod.invoke(classType, params);
            id = serialno;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getSysDevieId() ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getSysDevieId() NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "getSysDevieId() IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "getSysDevieId() IllegalArgumentException");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "getSysDevieId() InvocationTargetException");
        }
        // When the first serial value is rejected, the property is read once more and accepted if
        // it passes the same checks.
        if (id == null
                || id.equals(INVALID_DEVICEID)
                || id.equals(INVALID_DEVICEID_SERIALNO)
                || repeatDeviceIDList.contains(id)
                || id.length() <= getMatchLetterNum(id, INVALID_DEVICEID_LETTER)) {
            try {
                Class<?> classType = Class.forName("android.os.SystemProperties");
                Method getMethod = classType.getMethod("get", new Class<?>[]{String.class, String.class});
                Object[] params = new Object[]{"ro.serialno", "..."};
                String serialno = (String) getMethod.invoke(classType, params);
                id = serialno;
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "getSysDevieId() ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "getSysDevieId() NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "getSysDevieId() IllegalArgumentException");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "getSysDevieId() IllegalAccessException");
            } catch (InvocationTargetException e) {
                Log.e(TAG, "getSysDevieId() InvocationTargetException");
            }

            if (id != null
                    && !id.equals(INVALID_DEVICEID)
                    && !id.equals(INVALID_DEVICEID_SERIALNO)
                    && !repeatDeviceIDList.contains(id)
                    && id.length() > getMatchLetterNum(id, INVALID_DEVICEID_LETTER)) {
                Log.i(TAG, "getSysDevieId(),serialno2 is not Unknown!");
                return id;
            } else {
                // The Wi-Fi MAC and Android ID are only tried below API 23 (M); on newer versions
                // the code goes straight to the UUID.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    id = SDKContext.getInstance().getWIFIMAC();
                    id = formatMacAddress(id);
                    if (id != null && !id.equals(INVALID_DEVICEID)
                            && !repeatDeviceIDList.contains(id)
                            && id.length() > getMatchLetterNum(id, INVALID_DEVICEID_LETTER)) {
                        Log.i(TAG, "getSysDevieId(),get WifiMac");
                        return id;
                    } else {
                        androidId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        if (androidId != null
                                && !androidId.equals(INVALID_DEVICEID_ANDROIDID)
                                && !repeatDeviceIDList.contains(androidId)
                                && androidId.length() > getMatchLetterNum(androidId,
                                INVALID_DEVICEID_LETTER)) {
                            Log.i(TAG, "getSysDevieId(),get android_id");
                            return androidId;
                        }
                    }
                }

                // Removing the dashes leaves the UUID's 32 hex characters; the result still goes
                // through the blocklist and all-zero check.
                id = String.valueOf(UUID.randomUUID());
                id = id.replace(UUID_NONEED_SYMBOL, EMPTY_STR);
                if (!repeatDeviceIDList.contains(id)
                        && id.length() > getMatchLetterNum(id,
                        INVALID_DEVICEID_LETTER)) {
                    Log.i(TAG, "getSysDevieId(),get uuid");
                } else {
                    id = INVALID_DEVICEID;
                    Log.i(TAG, "getSysDevieId(),end!");
                }
                return id;
            }
        } else {
            // A serial value that passed the first check is returned by the final statement.
            Log.i(TAG, "getSysDevieId(), serialno is not unknown!");
        }
        return id;
    }

    /**
     * Linear exact-match search; a null array or key gives false.
     */
    private static boolean ifExist(String[] filesStr, String key) {
        if (null == filesStr || null == key) {
            return false;
        }
        for (int i = 0; i < filesStr.length; i++) {
            if (key.equals(filesStr[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clearing first stops entries from piling up over repeated getDeviceId calls; a null context
     * leaves the list empty.
     */
    private static void initRepeatList() {
        Log.i("DeviceIdInfo", "begin to init repeat list");

        repeatDeviceIDList.clear();
        Context context = SDKContext.getInstance().getAppContext();
        if (null == context) {
            Log.i("DeviceIdInfo", "Get context error");
            return;
        }

        AssetManager am = context.getResources().getAssets();
        try {
            String[] files = am.list("");
            // device_base.xml and device.xml are read in that order from the asset root, and both
            // add to the same list.
            if (true == ifExist(files, "device_base.xml")) {
                InputStream input = null;
                input = am.open("device_base.xml");
                readRepeatDeviceIDFromFile(input);
                input.close();
            }

            if (true == ifExist(files, "device.xml")) {
                InputStream input = null;
                input = am.open("device.xml");
                readRepeatDeviceIDFromFile(input);
                input.close();
            }
        } catch (IOException e) {
            Log.e("DeviceIdInfo", "initRepeatList" + e.getMessage());
        }
    }

    /**
     * Diagonal in inches is sqrt(w²+h²)/(density*160). Example: 1600x2560 at density 2.0 gives
     * sqrt(9113600)/320 ≈ 9.43, which passes the 6.5 limit. 1080x2340 at density 3.0 gives about
     * 5.37, which is normal. The manufacturer must also contain the brand string after trimming
     * and lower-casing.
     */
    public static int isHuaweiCustomizationSystem() {
        Log.i(TAG, "DeviceIdInfo -> isHuaweiCustomizationSystem manufacturer = " + Build.MANUFACTURER);
        Context context = SDKContext.getInstance().getAppContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        double inch = Math.sqrt(Math.pow(metrics.widthPixels, 2) + Math.pow(metrics.heightPixels, 2)) /
                (metrics.density * 160);
        Log.i(TAG, "DeviceIdInfo -> isHuaweiCustomizationSystem screenSize = " + inch);

        String manufacturer = Build.MANUFACTURER.trim().toLowerCase(Locale.getDefault());
        if (manufacturer.contains(HUAWEI_BRAND) && inch >= PAD_SCREEN_SIZE) {
            return CUSTOMIZED_DEVICE;
        } else {
            return NORMAL_DEVICE;
        }
    }

    /**
     * Adds the text of every item element, at any depth, and keeps duplicates. A parse error stops
     * reading but keeps the entries already added.
     */
    private static void readRepeatDeviceIDFromFile(InputStream input) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(input, "UTF-8");

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (xpp.getName().equals("item")) {
                            // nextText moves the parser to the matching end tag, so the next call
                            // to next() continues after the element.
                            repeatDeviceIDList.add(xpp.nextText());
                        }
                        break;
                    default:
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            Log.e("DeviceIdInfo", "readRepeatDeviceIDFromFile" + e.getMessage());
        } catch (IOException e) {
            Log.e("DeviceIdInfo", "readRepeatDeviceIDFromFile" + e.getMessage());
        }
    }

    /**
     * Returns true only for a non-sentinel value, and saves only such values. Calling equals here
     * is safe because getSysDevieId never returns null.
     */
    private boolean saveFirstGotDeviceId(Context context) {
        String deviceId = getSysDevieId(context);
        if (!deviceId.equals(INVALID_DEVICEID)) {
            nativeSaveDeviceID(deviceId);
            return true;
        }
        Log.e("DeviceIdInfo",
                "saveFirstGotDeviceId() can not get deviceId cause deviceId is null or deviceId is ...");
        return false;
    }
}
