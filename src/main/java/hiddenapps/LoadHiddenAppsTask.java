/*
 * Loads the hidden-apps page off the main thread. Before the load it shows the page's progress
 * view. In the background it sorts every installed app by label, marks each one visible or hidden
 * from the database's hidden set, and refills the page's list of all apps. The hidden ones go back
 * to the main thread, where showHiddenApps shows them.
 */
package hiddenapps;

import android.os.AsyncTask;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

/**
 * Loads the hidden-apps page (id 0): every installed app for its picker, and those of them that
 * are hidden for its list. Launcher starts it once the device lock is passed (request 241).
 */
public final class LoadHiddenAppsTask extends AsyncTask<String, Void, ArrayList<LauncherItem>> {

    public final HiddenAppsPage page;
    public final int id;

    public LoadHiddenAppsTask(HiddenAppsPage page, int id) {
        this.page = page;
        this.id = id;
    }

    @Override
    protected void onPreExecute() {
        // The page's views may not be built yet, so the progress view is skipped when null.
        if (page.progressView != null) {
            page.progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ArrayList<LauncherItem> doInBackground(String... args) {
        ArrayList<LauncherItem> all = WidgetUtils.queryLauncherApps(page.launcher);
        // Sorted by label ignoring case; String.valueOf turns a null label into text rather than
        // failing.
        Collections.sort(all, (a, b) -> String.valueOf(a.label).compareToIgnoreCase(String.valueOf(b.label)));
        HashSet hidden = Launcher.dbHelper.getHiddenApps();
        ArrayList<LauncherItem> result = new ArrayList<>();
        for (LauncherItem app : all) {
            // With no hidden set every app counts as visible. The visible flag is also what
            // saveChanges later reads to find unticked apps.
            app.visible = hidden == null || !hidden.contains(app.getComponentKey());
            if (!app.visible) {
                result.add(app);
            }
        }
        page.apps.clear();
        page.apps.addAll(all);
        return result;
    }

    @Override
    protected void onPostExecute(ArrayList<LauncherItem> hidden) {
        // Runs on the main thread, so the page's views can be changed here.
        page.showHiddenApps(hidden);
    }
}
