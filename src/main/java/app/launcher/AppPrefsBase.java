/*
 * Reads and writes one SharedPreferences file, named after the package plus "_preferences", and
 * turns each int resource id into its string key through key(). Each getter returns the supplied
 * default when the key is absent. Each put method saves through apply(), and each set method only
 * forwards to its put twin.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences keyed by string resource ids: the resource's value is the key. Callers use both the
 * put… and the set… names for writes.
 */
public class AppPrefsBase {
    public final Context context;
    public final SharedPreferences preferences;

    public AppPrefsBase(Context context) {
        // Keeps the application context when there is one, so a passed-in Activity is not held for
        // the life of this object; otherwise it uses the given context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // This file name is the default one PreferenceManager uses, so both share one file.
        this.preferences = this.context.getSharedPreferences(this.context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public final String key(int resId) {
        return context.getString(resId);
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException from
     * SharedPreferences.
     */
    public final boolean getBoolean(int resId, boolean defaultValue) {
        return preferences.getBoolean(key(resId), defaultValue);
    }

    public final int getInt(int resId, int defaultValue) {
        return preferences.getInt(key(resId), defaultValue);
    }

    public final long getLong(int resId, long defaultValue) {
        return preferences.getLong(key(resId), defaultValue);
    }

    public final float getFloat(int resId, float defaultValue) {
        return preferences.getFloat(key(resId), defaultValue);
    }

    public final String getString(int resId, String defaultValue) {
        return preferences.getString(key(resId), defaultValue);
    }

    public final void putBoolean(int resId, boolean value) {
        // apply() updates memory at once and writes to disk later, so a read straight after sees
        // the new value.
        preferences.edit().putBoolean(key(resId), value).apply();
    }

    public final void putInt(int resId, int value) {
        preferences.edit().putInt(key(resId), value).apply();
    }

    public final void putLong(int resId, long value) {
        preferences.edit().putLong(key(resId), value).apply();
    }

    public final void putFloat(int resId, float value) {
        preferences.edit().putFloat(key(resId), value).apply();
    }

    public final void putString(int resId, String value) {
        preferences.edit().putString(key(resId), value).apply();
    }

    public final void setBoolean(int resId, boolean value) {
        putBoolean(resId, value);
    }

    public final void setInt(int resId, int value) {
        putInt(resId, value);
    }

    public final void setLong(int resId, long value) {
        putLong(resId, value);
    }

    public final void setFloat(int resId, float value) {
        putFloat(resId, value);
    }

    public final void setString(int resId, String value) {
        putString(resId, value);
    }
}
