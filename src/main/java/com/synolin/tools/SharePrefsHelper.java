package com.synolin.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreferences存储帮助类.
 */
public class SharePrefsHelper {

    /**
     * Only the file name and mode are kept. The preferences are fetched from context again on
     * every call.
     */
    private Context context;
    private String prefName;
    private int mode;

    /**
     * Initialize SharePrefsHelper.
     *
     */
    public SharePrefsHelper(Context context,String name, int mode) {
        this.context = context;
        this.prefName = name;
        this.mode = mode;
    }

    /**
     * Retrieve a boolean value from the preferences.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue. Throws ClassCastException if there is a preference with this
     * name that is not a Boolean.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = getPreferences();
        return sp.getBoolean(key, defaultValue);
    }


    /**
     * Returns a new editor on each call; its changes are saved only once the caller commits or
     * applies it.
     */
    public SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    /**
     * Retrieve a float value from the preferences.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue. Throws ClassCastException if there is a preference with this
     * name that is not a Float.
     */
    public float getFloat(String key, float defaultValue) {
        SharedPreferences sp = getPreferences();
        return sp.getFloat(key, defaultValue);
    }

    /**
     * Retrieve a int value from the preferences.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue. Throws ClassCastException if there is a preference with this
     * name that is not a Int.
     */
    public int getInt(String key, int defaultValue) {
        SharedPreferences sp = getPreferences();
        return sp.getInt(key, defaultValue);
    }

    /**
     * Retrieve a long value from the preferences.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue. Throws ClassCastException if there is a preference with this
     * name that is not a Long.
     */
    public long getLong(String key, long defaultValue) {
        SharedPreferences sp = getPreferences();
        return sp.getLong(key, defaultValue);
    }

    /**
     * Retrieve a String value from the preferences.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue. Throws ClassCastException if there is a preference with this
     * name that is not a String.
     */
    public String getString(String key, String defaultValue) {
        SharedPreferences sp = getPreferences();
        return sp.getString(key, defaultValue);
    }

    /**
     * name selects the file and mode is passed straight through, so any other code opening the
     * same name sees the same data.
     */
    public SharedPreferences getPreferences(){
        return context.getSharedPreferences(prefName, mode);
    }



    /**
     * The second argument is the value stored, not a default. Each setter writes one key and
     * commits synchronously on the calling thread, returning false if the disk write failed.
     */
    public boolean setBoolean(String key, boolean defValue) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, defValue);
        return editor.commit();
    }



    public boolean setFloat(String key, float defValue) {
        SharedPreferences.Editor editor = getEditor();
        editor.putFloat(key, defValue);
        return editor.commit();
    }



    public boolean setInt(String key, int defValue) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, defValue);
        return editor.commit();
    }



    public boolean setLong(String key, long defValue) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, defValue);
        return editor.commit();
    }


    /**
     * Storing a null value removes the key, as with Editor.putString.
     */
    public boolean setString(String key, String defValue) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, defValue);
        return editor.commit();
    }

}
