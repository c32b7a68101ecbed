/*
 * Wraps one named SharedPreferences file opened from the application context. Reads go straight to
 * the stored preferences, while the put calls chain and stage values on a single editor created in
 * the constructor. Staged values are written, and seen by the getters, only after commit is
 * called.
 */
package com.renvenia.provider.dal.prefs;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.renvenia.provider.core.app.AppConfig;

public class PrefsWrapper {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public PrefsWrapper(String name, int mode) {
        super();
        this.prefs = AppConfig.getInstance().getApplication()
                .getSharedPreferences(name, mode);
        // The editor is made once and reused, so every put on this instance adds to the same
        // pending batch until commit writes it.
        this.editor = prefs.edit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public PrefsWrapper putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public PrefsWrapper putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public PrefsWrapper putLong(String key, long value) {
        editor.putLong(key, value);
        return this;
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void commit() {
        editor.commit();
    }
}
