package settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.WidgetUtils;

/**
 * Clicks inside the dialogs of the settings list, built as (settings, id): 0, 4, 13, 15 and 16
 * close the dialog (outside tap or "no"), 1 and 2 choose dark or light mode, 3 a badge colour,
 * 5 to 9 and 11 open the link a row of the hidden dialog shows, 14 restarts the launcher and 17
 * resets its home screen to the theme's layout and restarts.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsFragment settings;
    public final int id;

    public SettingsClickListener(SettingsFragment settings, int id) {
        this.settings = settings;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        Launcher launcher = Launcher.instance;
        switch (id) {
            case 1:
            case 2: {
                // 1 means dark, 2 light.
                boolean dark = id == 1;
                settings.prefs.putBoolean(R.string.pref_key__dark_mode, dark);
                // applyThemeColors only reads the preference while the field is false.
                launcher.isDarkMode = dark;
                // Colours are recomputed only after both the preference and the field are set.
                Launcher.applyThemeColors();
                settings.hideContent();
                // The list is rebuilt so its rows pick up the new colours.
                settings.reopen();
                return;
            }
            case 3: {
                // The swatch's tag holds the hex colour set in buildNotificationLayout.
                String color = (String) view.getTag();
                settings.prefs.putString(R.string.pref_key__notification_color, color);
                // The launcher field is updated as well before the home screen is redrawn.
                launcher.notificationColor = color;
                settings.hideContent();
                WidgetUtils.refreshHomeScreen(launcher.appPager, launcher.dock);
                return;
            }
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
                // The row's own text is the link; a malformed one or no app to open it is only
                // logged.
                try {
                    launcher.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(((TextView) view).getText().toString())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 14:
                // resetScreen clears the panels and recreates the launcher.
                settings.hideContent();
                launcher.resetScreen();
                return;
            case 17:
                settings.hideContent();
                // The home and widget tables are seeded again from the current theme, as on a first start.
                Launcher.dbHelper.database.delete("home", null, null);
                Launcher.dbHelper.database.delete("widget", null, null);
                WidgetUtils.initialiseTheme(launcher.themeData);
                launcher.resetScreen();
                return;
            case 0:
            case 4:
            case 13:
            case 15:
            case 16:
            default:
                // Unknown ids only close the dialog as well.
                settings.hideContent();
                return;
        }
    }
}
