/*
 * Wraps the default SharedPreferences in one shared instance. It stores primitives directly and
 * stores objects or lists as Gson JSON strings. Every put opens an editor and calls apply(), so
 * the write reaches disk asynchronously while reads see it at once. Objects round-trip through
 * putObject and getObject. Lists round-trip through putCollections and getCollections, which
 * decode each element separately against the given class.
 */
package com.dalreno.bfenglish.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PreferenceHelper {
    private static final String TAG = "PreferenceHelper";
    private static PreferenceHelper sInstance;
    private final SharedPreferences mPreferences;


    private PreferenceHelper(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferenceHelper getInstance(Context context) {
        if (sInstance == null) {
            // The singleton is built from the application context, so it never keeps an Activity
            // or another short-lived context alive.
            sInstance = new PreferenceHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public void registerOnSharedPreferenceChangedListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences holds listeners only weakly, so callers must keep their own strong
        // reference or the listener may be collected and stop firing.
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangedListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public <T> void putObject(String key, T object) {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        // A plain Gson is used here while reads use create(). HTML-escaped JSON still parses
        // normally, so the two stay compatible.
        mEditor.putString(key, new Gson().toJson(object));
        mEditor.apply();
    }

    public final <T> T getObject(String key, Class<T> clazz) {
        String value = mPreferences.getString(key, "");
        // A missing key yields an empty string, which Gson turns into null, so callers get null
        // rather than an exception when nothing is stored.
        return create().fromJson(value, clazz);
    }

    public <T> void putCollections(String key, List<T> list) {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        // T is erased at runtime, so Gson sees a list of unknown element type and serializes each
        // element by its runtime class.
        String strJson = create().toJson(list, new TypeToken<ArrayList<T>>() {
        }.getType());
        mEditor.putString(key, strJson);
        mEditor.apply();
    }

    public final <T> List<T> getCollections(String key, Class<T> clazz) {
        String strVal = mPreferences.getString(key, "");
        Gson gson = create();
        // Reading the elements as JsonObject first and converting each one with clazz gets around
        // that erased type. Because of this, the stored elements must be JSON objects: lists of
        // strings or numbers cannot be read back this way.
        ArrayList<JsonObject> jsonObjects = gson.fromJson(strVal, new TypeToken<ArrayList<JsonObject>>() {
        }.getType());
        List<T> arrayList = new ArrayList<>();

        // A missing key or an empty array yields a new empty list, never null.
        if (null != jsonObjects && jsonObjects.size() > 0) {
            for (JsonObject jsonElement : jsonObjects) {
                arrayList.add(gson.fromJson(jsonElement, clazz));
            }
        }
        return arrayList;
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putInt(key, value);
        mEditor.apply();
    }

    public final int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putString(key, value);
        mEditor.apply();
    }

    public final String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putLong(key, value);
        mEditor.apply();
    }

    public final long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putFloat(key, value);
        mEditor.apply();
    }

    public final float getFloat(String key, float defaultValue) {
        return mPreferences.getFloat(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putBoolean(key, value);
        mEditor.apply();
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void putStringSet(String key, Set<String> values) {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putStringSet(key, values);
        mEditor.apply();
    }

    public final Set<String> getStringSet(String key) {
        // Each call that finds no key gets a fresh empty set. A set returned from storage belongs
        // to SharedPreferences and must not be modified.
        return mPreferences.getStringSet(key, new HashSet<>());
    }

    private static Gson create() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .create();
    }
}
