package app.themes;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.AppState;
import app.launcher.DataStore;

/**
 * Buttons of the apply-theme page, built as (dialog, id): 0 goes back to the theme list, 1 applies
 * theme dialog.themeNumber.
 */
public final class ThemeClickListener implements View.OnClickListener {
    public final ThemeDialog dialog;
    public final int id;

    public ThemeClickListener(ThemeDialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        Launcher launcher = Launcher.instance;
        switch (id) {
            case 0:
                launcher.popScreen();
                return;
            default:
                // The number is the stored theme that Launcher builds its ThemeData from. With the
                // home and widget tables emptied, the launcher that resetScreen recreates seeds
                // them again from that theme's preset layout (as on a first start).
                DataStore.getInstance().settings.putInt(R.string.pref_key__theme_number, dialog.themeNumber);
                AppState.themeDirty = true;
                Launcher.dbHelper.db().delete("home", null, null);
                Launcher.dbHelper.db().delete("widget", null, null);
                launcher.resetScreen();
        }
    }
}
