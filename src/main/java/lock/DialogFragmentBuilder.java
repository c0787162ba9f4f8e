package lock;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonia.animalauralauncher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import app.applock.ui.LockedAppsAdapter;
import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

/**
 * The app-lock password screen, built for a purpose: "locked_app_fragment" then shows the list of
 * apps with their lock toggles (LockedAppsAdapter), whose choice is saved when the page closes;
 * "uninstall" then uninstalls item, a hidden app; "open" then starts item, a locked app. Without a password set up the list shows at
 * once.
 */
public final class DialogFragmentBuilder extends LockPage {

    public LauncherItem item;
    public String purpose;
    public ArrayList<LauncherItem> apps;

    public final View build(LauncherItem item, String purpose) {
        this.item = item;
        this.purpose = purpose;
        buildColumn(R.string.lock_title);
        launcher.activeFragment = this;
        // An empty value means no password has been set up, so the prompt is skipped.
        final String saved = prefs.getString(R.string.pref_key__app_lock_password, "");
        if (saved.isEmpty()) {
            unlocked();
            return root;
        }
        final EditText field = addPasswordField(R.string.lock_enter_password);
        addButton(R.string.lock_ok).setOnClickListener(view -> {
            // The typed text must match the stored password exactly, case included.
            if (saved.equals(field.getText().toString())) {
                unlocked();
            } else {
                Toast.makeText(launcher, R.string.lock_wrong_password, Toast.LENGTH_SHORT).show();
            }
        });
        return root;
    }

    public final void unlocked() {
        // item is only read for "uninstall" and "open". The list purpose is built with a null
        // item.
        if ("uninstall".equals(purpose)) {
            // The lock page is closed before the action starts.
            launcher.popScreen();
            launcher.uninstallApp(item);
            return;
        }
        if ("open".equals(purpose)) {
            launcher.popScreen();
            WidgetUtils.startApp(item);
            return;
        }
        // This removes the password field and button before the list takes their place.
        column.removeAllViews();
        apps = WidgetUtils.queryLauncherApps(launcher);
        // Apps are sorted case-insensitively by label. String.valueOf turns a null label into
        // "null" instead of throwing.
        Collections.sort(apps, (a, b) -> String.valueOf(a.label).compareToIgnoreCase(String.valueOf(b.label)));
        // The saved keys set each app's toggle. Keys of apps no longer installed match nothing.
        HashSet<String> locked = lockedKeys();
        for (LauncherItem app : apps) {
            app.locked = locked.contains(app.getComponentKey());
        }
        RecyclerView list = new RecyclerView(launcher);
        list.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        list.setLayoutManager(new LinearLayoutManager(launcher, RecyclerView.VERTICAL, false));
        // the rows are laid out for the list's width: the column's, less its padding
        list.setAdapter(new LockedAppsAdapter(launcher, launcher, apps, screenWidth - padding * 6, secondaryColor));
        column.addView(list);
    }

    /** The component keys of the locked apps, kept in the preferences as one string. */
    public static HashSet<String> lockedKeys() {
        String stored = DataStore.getInstance().settings.getString(R.string.pref_key__locked_apps, "");
        HashSet<String> keys = new HashSet<>();
        // "".split(";") would give one empty key, so an empty value yields an empty set.
        if (!stored.isEmpty()) {
            // Component keys must not contain ';', the separator.
            keys.addAll(Arrays.asList(stored.split(";")));
        }
        return keys;
    }

    @Override
    public boolean handleBack() {
        // This saves only when the list was shown. Leaving at the password prompt keeps the stored
        // set as it was.
        if (apps != null) {
            StringBuilder keys = new StringBuilder();
            for (LauncherItem app : apps) {
                if (app.locked) {
                    // The keys are joined with no trailing separator, e.g. "a/b;c/d". Keys of apps
                    // missing from the list are dropped here.
                    if (keys.length() > 0) {
                        keys.append(';');
                    }
                    keys.append(app.getComponentKey());
                }
            }
            prefs.putString(R.string.pref_key__locked_apps, keys.toString());
        }
        return false;
    }
}
