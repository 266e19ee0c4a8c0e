package com.huawei.byod.sdk.server;

import android.content.Context;

import com.huawei.byod.util.AccessSourceUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and caches, once, a map from each top-level JSON key (an ip) to its AccessEntry.
 */
public class AccessEntryFactory {
    
    /**
     * Cached access entries keyed by ip.
     */
    private static Map<String, AccessEntry> accessEntryMap;

    /**
     * Gets the access entry.
     *
     * @param context the context
     * @param ip the ip the entry is keyed by
     * @return the access entry
     */
    public static AccessEntry getAccessEntry(Context context, String ip) {
        // Parsed only on first use. If a later entry fails to parse, the entries read so far stay
        // cached.
        if (null == accessEntryMap) {
            accessEntryMap = parseEntry(context);
            if (accessEntryMap == null) {
                return null;
            }
        }
        return accessEntryMap.get(ip);
    }

    /**
     * Reads the ip array stored under the given key.
     *
     * @param jo the json object
     * @param key the array key
     * @return the ips, or null if the array is empty or missing
     */
    private static String[] getIpArray(JSONObject jo,String key) {
        // A missing key or an empty array yields null, never an empty array.
        String[] res = null;
        try {
            JSONArray ja = jo.getJSONArray(key);
            int len = ja.length();
            if (len > 0) {
                res = new String[len];
            }
            for (int i = 0; i < len; i++) {
                res[i] = ja.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

   
    /**
     * Each value must hold "domain" and "desc". "backips" and "backarea" are optional. A missing
     * required field throws and ends the loop.
     */
    public static Map<String, AccessEntry> parseEntry(Context context) {
        String jsonStr = AccessSourceUtil.loadAccess(context);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The static cache is replaced here as a side effect, even when this method is called
            // directly.
            accessEntryMap = new HashMap<String, AccessEntry>();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String ip = it.next();
                JSONObject jobj = jsonObject.getJSONObject(ip);
                String[] backips = getIpArray(jobj,"backips");
                String[] areas = getIpArray(jobj,"backarea");
                String domain = jobj.getString("domain");
                String desc = jobj.getString("desc");
                
                AccessEntry entry = new AccessEntry(ip,domain,backips,areas,desc);
                
                accessEntryMap.put(ip, entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return accessEntryMap;
    }
}
