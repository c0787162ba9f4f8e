/*
 * Typed accessors over the launcher's preference store. Each key is a string resource id, and each
 * getter passes a default that is returned when nothing is stored. Reads and writes go through the
 * inherited getString, getInt, setBoolean, setLong and setInt. getThemeJson combines the theme
 * number and colour into one JSON string, and getInstance keeps one shared instance for the
 * process.
 */
package app.launcher;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppPrefs extends AppPrefsBase {
    public static AppPrefs instance;

    public final String getDefaultMusicComponent() {
        // Calling getClass on the two Launcher statics throws NullPointerException if either is
        // unset, so Launcher must already exist before this getter runs.
        Launcher.launcherLock.getClass();
        Launcher.instance.getClass();
        String component = this.getString(R.string.pref_key__cc_default_music_pkgact, "com.obvonia.animalauralauncher/Launcher");
        return component;
    }

    public final String getTempCity() {
        String city = this.getString(R.string.pref_key__temp_city, "New York");
        return city;
    }

    public final String getTempCondition() {
        String condition = this.getString(R.string.pref_key__temp_condition, "Clear");
        return condition;
    }

    public final int getTempCurrent() {
        // The temperature defaults agree with one another: current 7 lies between min 5 and max
        // 10, in unit "C".
        int current = this.getInt(R.string.pref_key__temp_current, 7);
        return current;
    }

    public final int getTempMax() {
        int max = this.getInt(R.string.pref_key__temp_max, 10);
        return max;
    }

    public final int getTempMin() {
        int min = this.getInt(R.string.pref_key__temp_min, 5);
        return min;
    }

    public final String getTempUnit() {
        String unit = this.getString(R.string.pref_key__temp_unit, "C");
        return unit;
    }

    public final String getThemeColor() {
        String color = this.getString(R.string.pref_key__theme_color, "008080");
        return color;
    }

    public final int getThemeNumber() {
        int number = this.getInt(R.string.pref_key__theme_number, 16);
        return number;
    }

    public final void setCanShowAds(boolean canShow) {
        this.setBoolean(R.string.pref_key__can_show_ads, canShow);
    }

    public final void setSeekTimer(long timer) {
        this.setLong(R.string.pref_key__seek_timer, timer);
    }

    public final void setSongIndex(int index) {
        this.setInt(R.string.pref_key__song_index, index);
    }

    /**
     * The stored theme as JSON: its number and colour, the two values the theme is built from.
     */
    public final String getThemeJson() {
        // With the defaults this yields {"number":16,"color":"008080"}. A JSONException is
        // swallowed, so the string holds whatever keys were put before the failure.
        JSONObject json = new JSONObject();
        try {
            json.put("number", getThemeNumber());
            json.put("color", getThemeColor());
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public AppPrefs(Context context) {
        super(context);
    }

    /**
     * One store per process, made on first use with the application context.
     */
    public static AppPrefs getInstance(Context context) {
        // Only the first call builds the store. Later calls return it and ignore their context
        // argument.
        if (instance == null) {
            Launcher.launcherLock.getClass();
            instance = new AppPrefs(context);
        }
        return instance;
    }
}
