package hiddenapps;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.launcher.LauncherItem;
import app.settings.SelectionTarget;
import applist.AppListAdapter;

/**
 * The hidden-apps page (settings HIDDEN_APPS; ActionClickListener builds its views). It lists the
 * hidden apps with a tick each; untick one and it shows again in the drawer when the page closes.
 * "+" opens the picker of all apps. LoadHiddenAppsTask fills it, behind the device lock once that
 * is set up.
 */
public final class HiddenAppsPage extends SelectionTarget {

    public String searchQuery;
    // every installed app, for the picker
    public ArrayList<LauncherItem> apps;
    public ArrayList<LauncherItem> hiddenApps = new ArrayList<>();
    public RelativeLayout container;
    public String backgroundColor;
    public String iconColor;
    public ImageView addButton;
    public TextView emptyView;
    public RecyclerView appsRecycler;
    public View progressView;
    public RecyclerView pickerRecycler;
    public Activity activity;

    @Override
    public void init() {
        super.init();
        backgroundColor = com.bumptech.glide.ThemeStatics.backgroundColor;
        iconColor = secondaryColor;
        activity = launcher;
    }

    public final View createSeparator() {
        return createColoredDivider(screenWidth);
    }

    /** Shows the hidden apps, or the empty text when there are none. */
    public final void showHiddenApps(ArrayList<LauncherItem> hidden) {
        hiddenApps = hidden;
        progressView.setVisibility(View.INVISIBLE);
        if (hidden.isEmpty()) {
            appsRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        if (appsRecycler.getLayoutManager() == null) {
            appsRecycler.setLayoutManager(new LinearLayoutManager(launcher, RecyclerView.VERTICAL, false));
        }
        appsRecycler.setAdapter(new AppListAdapter(launcher, hidden, screenWidth, secondaryColor));
        appsRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Unhides the apps whose tick was taken off. The picker hides apps at once, so either way the
     * drawer's app list is built again.
     */
    public final void saveChanges() {
        for (LauncherItem app : hiddenApps) {
            if (app.visible) {
                if (launcher.hiddenApps != null) {
                    launcher.hiddenApps.remove(app.getComponentKey());
                }
                com.obvonia.animalauralauncher.Launcher.dbHelper.setHiddenApp(app.getComponentKey(), false);
            }
        }
        app.launcher.WidgetUtils.reloadApps();
    }

    @Override
    public boolean handleBack() {
        saveChanges();
        return false;
    }
}
