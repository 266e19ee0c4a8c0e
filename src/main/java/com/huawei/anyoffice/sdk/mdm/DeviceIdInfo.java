/*
 * Produces a device identifier that stays the same across calls by storing the first usable value
 * in a private SharedPreferences file named DeviceId. getDeviceId reads the stored value. When
 * that value is missing or rejected, it calls saveFirstGotDeviceId up to three times; each call
 * asks getSysDevieId for a fresh id and commits it. The stored value is then read again. A value
 * is rejected when it equals a known placeholder or consists only of '0' characters, which is
 * tested with getMatchLetterNum.
 */
package com.huawei.anyoffice.sdk.mdm;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.huawei.anyoffice.sdk.SDKContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceIdInfo {
	
	private static final String TAG = "SDK_DeviceInfo";

    private static final String EMPTY_STR = "";

    private static final String NONEED_SYMBOL = ":";

    private static final String UUID_NONEED_SYMBOL = "-";

    /**
     * These placeholder values count as no id at all. getDeviceId rejects a stored value equal to
     * any of them, and getSysDevieId skips a source that returns the matching one.
     */
    private static final String INVALID_DEVICEID_IMEI = "111111111111111";

    private static final String INVALID_DEVICEID_SERIALNO = "0123456789ABCDEF";

    private static final String INVALID_DEVICEID_ANDROIDID = "9774d56d682e549c";

	/**
	 * This is the default for a missing preference. getSysDevieId also returns it when no source
	 * gave anything usable, and saveFirstGotDeviceId refuses to store it.
	 */
	private static final String INVALID_DEVICEID = "...";
    
    /**
     * An id made only of this character is rejected because the checks compare its length with the
     * count of this character. For example, "0000" (4 vs 4) fails while "00a0" (4 vs 3) passes,
     * and an empty string (0 vs 0) also fails.
     */
    private static final char INVALID_DEVICEID_LETTER = '0';
    
    /**
     * Returns null only when the SDK has no application context. Otherwise it returns whatever the
     * preferences hold after at most three store attempts, falling back to INVALID_DEVICEID.
     */
    public static String getDeviceId() {
        String result;
        Context context = SDKContext.getInstance().getAppContext();
        if (context == null) {
            Log.e(TAG, "SDK is not initialized!");
            return null;
        }
        // This throwaway instance exists only to reach the private instance helpers.
        DeviceIdInfo deviceInfo = new DeviceIdInfo();
        SharedPreferences prefs = context.getSharedPreferences("DeviceId",
                Context.MODE_PRIVATE);
        result = prefs.getString("DeviceId", INVALID_DEVICEID);
        // A stored value is replaced when it is absent, a placeholder, empty or all '0'. A valid
        // one is returned without querying the device again, so the first stored id persists.
        if (result == null || result.equals(INVALID_DEVICEID) || result.equals(INVALID_DEVICEID_IMEI) || result.equals(INVALID_DEVICEID_SERIALNO) || result.equals(INVALID_DEVICEID_ANDROIDID) || 
                result.length() == deviceInfo.getMatchLetterNum(result, INVALID_DEVICEID_LETTER)) {
            int i = 0;
            // A retry happens only when the commit failed or getSysDevieId returned the sentinel.
            // Each attempt queries the device again, so a retry that lands on the random UUID path
            // can produce a different value.
            while (i < 3) {
                if(deviceInfo.saveFirstGotDeviceId(context)) {
                    break;
                } else {
                    ++i;
                }
            }
            // The value is re-read even after three failed attempts, in which case the old
            // rejected value or the default comes back.
            result = prefs.getString("DeviceId", INVALID_DEVICEID);
        }
        return result != null ? result : INVALID_DEVICEID;
    }

    /**
     * Removes colon separators, so "AA:BB:CC" becomes "AABBCC". A string without a colon is
     * returned unchanged, while null, empty or "..." give null so the caller moves on to the next
     * source.
     */
    private String formatMacAddress(String macString) {
        if (macString == null || macString.equals(EMPTY_STR) || macString.equals(INVALID_DEVICEID)) {
            return null;
        }
        if (!macString.contains(NONEED_SYMBOL)) {
            return macString;
        }
        // A string of only colons, such as "::", splits into an empty array. Reading index 0 then
        // throws ArrayIndexOutOfBoundsException, a subclass caught below, and null is returned.
        try {
            String[] macStrings = macString.split(NONEED_SYMBOL);
            String result = macStrings[0];
            for (int i = 1; i < macStrings.length; i++) {
                if (macStrings[i] != null) {
                    result = result.concat(macStrings[i]);
                }
            }
            return result;
        } catch (IndexOutOfBoundsException e) {
            Log.i(TAG, "formatMacAddress() IndexOutOfBoundsException");
        }
        return null;
    }

    /**
     * Tries sources in a fixed order and returns the first usable one: telephony device id, serial
     * number via the named get method (tried twice), Wi-Fi MAC, android_id,
     * then a random UUID. It never returns null.
     */
    private String getSysDevieId(Context context) {
        String deviceId = "";
        String str;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // A SecurityException leaves deviceId as the empty string, which the all-'0' test
            // below then rejects.
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            Log.e(TAG, "getSysDevieId(),java.lang.SecurityException");
        }
        // The telephony id is used only if it contains at least one non-'0' character and is not
        // the rejected IMEI value.
        if (deviceId != null && deviceId.length() > getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER) && !deviceId.equals(INVALID_DEVICEID_IMEI)) {
            Log.i("DeviceIdInfo", "getSysDevieId() get deviceId OK!");
            return deviceId;
        }
        try {
            // SystemProperties.get(key, default) is reached through reflection and returns the
            // default when ro.serialno is unset. Any reflection failure leaves deviceId at its
            // previous value.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getDevId = systemProperties.getMethod("get", new Class[] {String.class, String.class});
			Object[] values = new Object[]{"ro.serialno", "..."};
			deviceId = (String) getDevId.invoke(systemProperties, values);
		} catch (IllegalArgumentException e) {
			str = "getSysDevieId(),java.lang.IllegalArgumentException";
			Log.e(TAG, str);
		} catch (ClassNotFoundException e) {
			str = "getSysDevieId(),java.lang.ClassNotFoundException";
			Log.e(TAG, str);
		} catch (NoSuchMethodException e) {
			str = "getSysDevieId(),java.lang.NoSuchMethodException";
			Log.e(TAG, str);
		} catch (IllegalAccessException e) {
			str = "getSysDevieId(),java.lang.IllegalAccessException";
			Log.e(TAG, str);
		} catch (InvocationTargetException e) {
			str = "getSysDevieId(),java.lang.InvocationTargetException";
			Log.e(TAG, str);
		}
        
        // When the first serial lookup already gave a usable value, this whole block is skipped
        // and that value is returned at the end.
        if (!(deviceId != null && !deviceId.equals(INVALID_DEVICEID) && !deviceId.equals(INVALID_DEVICEID_SERIALNO) && deviceId.length() > getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER))) {
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method getDevId = systemProperties.getMethod("get", new Class[] {String.class, String.class});
                Object[] values = new Object[] { "ro.serialno", INVALID_DEVICEID };
                deviceId = (String) getDevId.invoke(systemProperties, values);
            } catch (IllegalArgumentException e) {
                str = "getSysDevieId(),java.lang.IllegalArgumentException";
                Log.e(TAG, str);
            } catch (ClassNotFoundException e) {
                str = "getSysDevieId(),java.lang.ClassNotFoundException";
                Log.e(TAG, str);
            } catch (NoSuchMethodException e) {
                str = "getSysDevieId(),java.lang.NoSuchMethodException";
                Log.e(TAG, str);
            } catch (IllegalAccessException e) {
                str = "getSysDevieId(),java.lang.IllegalAccessException";
                Log.e(TAG, str);
            } catch (InvocationTargetException e) {
                str = "getSysDevieId(),java.lang.InvocationTargetException";
                Log.e(TAG, str);
            }
            if (deviceId != null && !deviceId.equals(INVALID_DEVICEID)) {
                if (!deviceId.equals(INVALID_DEVICEID_SERIALNO)) {
                    if (deviceId.length() > getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER)) {
                        Log.i(TAG, "getSysDevieId(),serialno2 is not Unknown!");
                        return deviceId;
                    }
                }
            }
            // If the second serial lookup is still unusable, the next source is the Wi-Fi MAC with
            // separators removed, and after that Settings.Secure android_id.
            SDKContext.getInstance();
            deviceId = formatMacAddress(SDKContext.getWIFIMAC());
            if (deviceId == null || deviceId.equals(INVALID_DEVICEID) || deviceId.length() <= getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                if (deviceId == null || deviceId.equals(INVALID_DEVICEID_ANDROIDID) || deviceId.length() <= getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER)) {
                    // As a last resort, a random UUID with its four dashes removed leaves 32 hex
                    // characters. It changes on every call, so it stays stable only because
                    // getDeviceId stores it.
                    deviceId = UUID.randomUUID().toString();
                    deviceId = deviceId.replace(UUID_NONEED_SYMBOL, EMPTY_STR);
                    if (deviceId.length() > getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER)) {
                        Log.i(TAG, "getSysDevieId(),get uuid");
                    } else {
                        // This is reached only if the UUID were all '0'. The sentinel makes
                        // saveFirstGotDeviceId skip storing.
                        deviceId = INVALID_DEVICEID;
                        Log.i(TAG, "getSysDevieId(),end!");
                    }
                } else {
                    Log.i(TAG, "getSysDevieId(),get android_id");
                }
            } else {
                Log.i(TAG, "getSysDevieId(),get WifiMac");
            }
        } else {
            Log.i(TAG, "getSysDevieId(), serialno is not unknown!");
        }
        return deviceId;
    }

    /**
     * Counts how often charId occurs in deviceId and returns 0 for null.
     */
    private int getMatchLetterNum(String deviceId, char charId) {
        int countChar = 0;
        if (deviceId == null) {
            return 0;
        }
        char[] deviceIdChar = deviceId.toCharArray();
        for (int i = 0; i < deviceIdChar.length; i++) {
            if (charId == deviceIdChar[i])
                countChar++;
        }
        return countChar;
    }

    /**
     * Returns true only when an id other than the sentinel was obtained and commit() reported a
     * successful write.
     */
    private boolean saveFirstGotDeviceId(Context context) {
        boolean isSaveSucc = false;
        String deviceId = getSysDevieId(context);
        if (!deviceId.equals(INVALID_DEVICEID)) {
            SharedPreferences prefs = context.getSharedPreferences("DeviceId",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // clear() wipes every other key in this preferences file, leaving DeviceId as its only
            // entry. commit() writes synchronously, and its result drives the retry loop in
            // getDeviceId.
            editor.clear();
            editor.putString("DeviceId", deviceId);
            Log.i("DeviceIdInfo", "saveFirstGotDeviceId");
            isSaveSucc = editor.commit();
        } else {
            Log.e("DeviceIdInfo", "saveFirstGotDeviceId() can not get deviceId cause deviceId is null or deviceId is ...");
        }
        return isSaveSucc;
    }
}
