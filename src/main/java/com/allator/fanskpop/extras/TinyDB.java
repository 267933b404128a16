/*
 * Wraps the app's SharedPreferences file with typed getters and setters; the file is named after
 * the package and is private to the app. A list is stored as one JSON string through Gson.
 */
package com.allator.fanskpop.extras;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's preferences; lists of objects are kept as JSON.
 */
public class TinyDB {

    private SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * "" when the key is unset.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * An empty list when the key is unset.
     */
    public <T> ArrayList<T> getListObject(String key, Class<T> mClass) {
        // The parameterized type tells Gson the element class, so
        // getListObject(Config.PLAYER_CURRENT_DATA, Song.class) gives Song objects rather than
        // maps; an unset key leaves nothing to parse, and the null check turns that into an empty
        // list.
        ArrayList<T> list = new Gson().fromJson(getString(key), TypeToken.getParameterized(ArrayList.class, mClass).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    public <T> void putListObject(String key, ArrayList<T> list) {
        putString(key, new Gson().toJson(list));
    }
}
