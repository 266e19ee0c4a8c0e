/*
 * Stores strings, booleans, longs, string sets and okhttp cookie lists in one private preferences
 * file named by mTAG. getInstance returns a lazily created shared instance, but all state lives in
 * static fields. Every constructor call rebinds those fields, so all instances read and write
 * through the most recently created SharedPreferences and Editor. Each put method writes through
 * that one shared Editor and commits synchronously before returning.
 */
package com.synolin.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesUtil {
    private static SharedPreferencesUtil mSharedPreferencesUtil;
    private static SharedPreferences mPreferences;
    private static SharedPreferences.Editor mEditor;

    public static final String mTAG = "test";


    /**
     * Java-serializes the object and Base64-encodes the bytes. The object must be Serializable;
     * any failure is printed and gives null.
     */
    private String Object2String( Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            String strObject = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));
            oos.close();

            return strObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverses Object2String. Malformed Base64 makes decode throw IllegalArgumentException outside
     * the try, so it propagates, while stream or class errors give null.
     */
    private Object String2Object(String str){
        byte[] data = Base64.decode(str.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public SharedPreferencesUtil(Context context) {
        //实例化SharedPreferences对象（参数1：存储文件的名称，参数2：文件的打开方式，当文件不存在时，直接创建，如果存在，则使用）
        mPreferences = context.getSharedPreferences(mTAG, Context.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        mEditor = mPreferences.edit();
    }

    /**
     * The context passed on the first call is the one kept; later contexts are ignored unless the
     * constructor is called directly.
     */
    public static SharedPreferencesUtil getInstance(Context context) {
        if (mSharedPreferencesUtil == null) {
            mSharedPreferencesUtil = new SharedPreferencesUtil(context);
        }
        return mSharedPreferencesUtil;
    }
    public void putSP(String key, String value) {
        mEditor.putString(key, value);
        //提交当前数据
        mEditor.commit();
    }

    public void putBooleanSP(String key, boolean value) {
        //使用SharedPreferences.Editor来保存应用程序的数据
        mEditor.putBoolean(key, value);
        //提交当前数据
        mEditor.commit();
    }

    /**
     * value is unboxed, so passing null throws NullPointerException.
     */
    public void putLongSP(String key, Long value) {
        //使用SharedPreferences.Editor来保存应用程序的数据
        mEditor.putLong(key, value);
        //提交当前数据
        mEditor.commit();
    }

    /**
     * Gson writes each cookie's fields as a JSON object. getCookieListSP reads them back by key,
     * so the two stay compatible only while those keys appear in Gson's output.
     */
    public void putCookieListSP(String key, List<Cookie> cookies){
        Gson gson = new Gson();
        String jsonString = gson.toJson(cookies);
        mEditor.putString(key, jsonString);
        Log.d("devtag","数据保存:"+key);
        //提交当前数据
        mEditor.commit();
    }


    /**
     * Returns null when the key is absent or when any element lacks domain, expiresAt, name, path
     * or value; a stored empty array gives an empty list. Only those five attributes are restored,
     * so flags such as secure or httpOnly come back as the builder's defaults.
     */
    public List<Cookie> getCookieListSP(String key) {
        String jsonString = mPreferences.getString(key, null);
        List<Cookie> value = new ArrayList<>();
        if (jsonString==null){
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                value.add(new Cookie.Builder()
                        .domain(jsonObject.getString("domain"))
                        .expiresAt(jsonObject.getLong("expiresAt"))
                        .name(jsonObject.getString("name"))
                        .path(jsonObject.getString("path"))
                        .value(jsonObject.getString("value"))
                        .build());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return value;
    }


    /**
     * Defaults differ by getter: empty string here, true for getBooleanSP, false for
     * getBooleanSPDefFalse, 0 for getLongSP and a new empty set for getStringSet.
     */
    public String getSP(String key) {
        return mPreferences.getString(key, "");
    }

    public boolean getBooleanSP(String key) {
        return mPreferences.getBoolean(key, true);
    }

    public boolean getBooleanSPDefFalse(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public long getLongSP(String key) {
        return mPreferences.getLong(key, 0);
    }

    public void putStringSet(String key, Set<String> value) {
        mEditor.putStringSet(key, value);
        mEditor.commit();
    }

    public Set<String>  getStringSet(String key) {
        return mPreferences.getStringSet(key, new HashSet<String>());
    }

    /**
     * Removes the key through the shared Editor and commits at once; removing an absent key still
     * commits.
     */
    public void removeSP(String key) {
        Log.d("devtag","数据移除:"+key);
        mEditor.remove(key);
        mEditor.commit();
    }
}
