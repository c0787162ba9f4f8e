package host;

import org.json.JSONException;
import org.json.JSONObject;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.LauncherBaseView;

import app.contract.BackHandler;
import theme.ThemeData;

/**
 * Launcher-wide helper in two roles. new LauncherHost(null) is the launcher's companion
 * (Launcher.launcherLock): callers reach the home screen and the theme parser through it.
 * new LauncherHost(11, 0) is the back handler of the first-run terms dialog, which only its
 * continue button closes.
 */
public final class LauncherHost implements BackHandler {
    public final Object target;
    public final int kind;

    public LauncherHost(Object target) {
        this.target = target;
        this.kind = -1;
    }

    public LauncherHost(int kind, int unused) {
        this.target = null;
        this.kind = kind;
    }

    /**
     * Reads the theme JSON that AppPrefs.getThemeJson writes; missing values take the stored
     * defaults (theme 16, colour 008080).
     */
    public static ThemeData parseTheme(String json) {
        int number = 16;
        String color = "008080";
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                number = object.optInt("number", number);
                color = object.optString("color", color);
            } catch (JSONException ignored) {
            }
        }
        return new ThemeData(number, color);
    }

    public LauncherBaseView getWorkspace() {
        return Launcher.instance.getLauncherBaseView();
    }

    @Override
    public boolean handleBack() {
        // The terms dialog consumes back: it stays until its continue button is pressed.
        return kind == 11;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }
}
