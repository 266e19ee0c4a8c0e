/*
 * Wraps one named SharedPreferences file. Each call looks the file up again through the Context,
 * and each setter commits synchronously and returns the result. Arbitrary Serializable objects are
 * stored as Base64 strings of Java serialization, and string arrays are spread over several keys.
 */
package com.synolin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 本地配置数据缓存帮助类
 */
public class SharePrefsHelper {

    private String prefName;
    private Context context;
    private int mode;
    /**
     * @param context 上下文
     * @param name SharedPreferences名称
     */
    public SharePrefsHelper(Context context, String name) {
        this.context = context;
        this.prefName = name;
        // With no mode given, the file is private to the app.
        mode = Context.MODE_PRIVATE;
    }

    public SharePrefsHelper(Context context, String name, int mode) {
        this.context = context;
        this.prefName = name;
        this.mode = mode;
    }
    /**
     * 将Object对象序列化为字符串
     *
     * @param aObject 需序列化的Object对象
     * @return 序列化后的字符串
     */
    public static String Object2String(Object aObject) {
        // Java-serialises the object and Base64-encodes the bytes. Base64.DEFAULT inserts line
        // breaks, and String2Object decodes with the same flag. Returns null if serialisation
        // throws an IOException, for example NotSerializableException.
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(
                    arrayOutputStream);
            outputStream.writeObject(aObject);
            String objectVal = new String(Base64.encode(arrayOutputStream
                    .toByteArray(), Base64.DEFAULT));
            outputStream.close();
            return objectVal;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 得到一个序列化后的字符串对象
     *
     * @param aString
     * @return 一个Object对象
     */
    public static Object String2Object(String aString) {
        // aString must be non-null, because this call sits outside the try block. Every decode or
        // deserialisation failure inside the try yields null.
        byte[] data = Base64.decode(aString.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(
                    inputStream);
            Object readObject = objectInputStream.readObject();
            objectInputStream.close();
            return readObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获得SharedPreferences的Editor实例
     *
     * @return Editor实例
     */
    public SharedPreferences.Editor getEditor() {
        // Each call creates a fresh Editor, so every setter below commits on its own and returns
        // whether that commit succeeded.
        return getPreferences().edit();
    }

    /**
     * 清空存储信息
     */

    public void clearAllValues(){
        synchronized (this){
            // commit writes to disk synchronously while the instance lock is held.
            getEditor().clear().commit();
        }
    }


    /**
     * @return 是否保存成功
     */
    public boolean setInt(String key, int value) {
        return getEditor().putInt(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public boolean setLong(String key, long value) {
        return getEditor().putLong(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public boolean setFloat(String key, float value) {
        return getEditor().putFloat(key, value).commit();
    }

    public float getFloat(String key, float defaultValue) {
        return getPreferences().getFloat(key, defaultValue);
    }

    public boolean setBoolean(String key, boolean value) {
        return getEditor().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public boolean setString(String key, String value) {
        return getEditor().putString(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public void setStringArray(String key, String[] stringArray) {
        SharedPreferences.Editor editor = getEditor();
        // The length goes under key and each element under key+i. For example, "tabs" with
        // {"a","b"} stores tabs=2, tabs0="a" and tabs1="b". After a shorter array is stored, older
        // extra entries stay on disk but are never read, because the length limits the loop.
        editor.putInt(key, stringArray.length);
        for (int i = 0; i < stringArray.length; i++) {
            editor.putString(key + i, stringArray[i]);
        }
        editor.commit();
    }

    public String[] getStringArray(String key) {
        SharedPreferences sp = getPreferences();
        List<String> strList = new ArrayList<String>();
        // A missing or zero length yields null rather than an empty array, and a missing element
        // reads as "".
        int length = sp.getInt(key, 0);
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                strList.add(sp.getString(key + i, ""));
            }
            return strList.toArray(new String[strList.size()]);
        }
        return null;
    }

    public boolean setStringSet (String key, Set<String> values) {
        return getEditor().putStringSet(key, values).commit();
    }

    public Set<String> getStringSet(String key) {
        // Returns null when the key is absent.
        return getPreferences().getStringSet(key, null);
    }

    public void removeKey(String key) {
        getEditor().remove(key).commit();
    }

    public void saveObject(String key, Object obj) {
        SharedPreferences sp = getPreferences();
        SharedPreferences.Editor sp_editor = sp.edit();
        // Stores whatever Object2String returns, which is null if serialisation failed.
        sp_editor.putString(key, Object2String(obj));
        sp_editor.commit();
    }

    public Object getObject(String key) {
        SharedPreferences sp = getPreferences();
        // Returns null both when the key is absent and when the stored string cannot be
        // deserialised.
        String readStr = sp.getString(key, null);
        if (readStr != null) {
            Object obj = String2Object(readStr);
            return obj;
        } else {
            return null;
        }
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(prefName, mode);
    }
}
