/*
 * Stores and reads typed values as JSON text under string keys in one private preferences file.
 */
package com.huawei.hiresearch.common.storage.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps values as JSON strings in one private SharedPreferences file, one key per value.
 */
public class SharedPreferencesJsonDAO {
    /**
     * A plain Gson without the DateTime adapter that GsonUtils registers.
     */
    private static final Gson GSON = new Gson();
    private final SharedPreferences preferences;

    public SharedPreferencesJsonDAO(Context context, String preferencesName) {
        this.preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key is absent.
     */
    protected <T> T getValue(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        // Gson fails on stored text that does not match clazz.
        return json == null ? null : GSON.fromJson(json, clazz);
    }

    /**
     * A null value removes the key.
     */
    protected <T> void setValue(String key, T value, Class<? super T> clazz) {
        if (value == null) {
            // commit writes synchronously and blocks the calling thread until the write finishes.
            preferences.edit().remove(key).commit();
        } else {
            // Serializes as clazz, so a subclass value is written using only the fields of the
            // declared type.
            preferences.edit().putString(key, GSON.toJson(value, clazz)).commit();
        }
    }
}
