/*
 * Builds the icon pack page and applies a choice. buildView gathers the pack names: a system
 * entry, the launcher's own package, then each package that answers one of the pack intent
 * actions. It then puts a scrolling list of rows below the title. Each row carries its package
 * name as a tag. A tap stores that name, clears IconPackSettings so the new pack's map is read,
 * reloads the icons and rebuilds the rows so the selection mark moves.
 */
package iconpack;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.launcher.IconLoader;
import app.launcher.WidgetUtils;
import app.settings.SelectionTarget;

/**
 * The icon pack page ("ICON_PACK"): system icons, the launcher's own icons and every installed
 * icon pack (apps that answer the usual icon pack intents and carry an appfilter). A choice is
 * stored as pref_key__icon_pack_name and the icons are loaded again from it.
 */
public final class IconPackPage extends SelectionTarget implements View.OnClickListener {
    /**
     * A marker, not a package name. Its row gets no icon and it is stored like any other choice.
     */
    public static final String SYSTEM = "SYSTEM";
    public static final String[] PACK_ACTIONS = {"org.adw.launcher.THEMES", "com.gau.go.launcherex.theme",
            "com.novalauncher.THEME"};

    public LinearLayout list;
    /**
     * Index-aligned with packLabels: entry i of each describes the same row.
     */
    public final ArrayList<String> packNames = new ArrayList<>();
    public final ArrayList<String> packLabels = new ArrayList<>();

    @Override
    public final View buildView() {
        // init must run before the launcher, prefs and layout sizes used below are read.
        init();
        Launcher.instance.activeFragment = this;
        setTitle(launcher.getResources().getString(R.string.icon_pack));
        packNames.add(SYSTEM);
        packLabels.add("System");
        packNames.add(launcher.getPackageName());
        packLabels.add(launcher.getResources().getString(R.string.app_name));
        PackageManager pm = launcher.getPackageManager();
        for (String action : PACK_ACTIONS) {
            List<ResolveInfo> found = pm.queryIntentActivities(new Intent(action), 0);
            for (ResolveInfo info : found) {
                String name = info.activityInfo.packageName;
                // A pack that answers more than one action is listed once, at its first position
                // and with the label found then.
                if (!packNames.contains(name)) {
                    packNames.add(name);
                    packLabels.add(info.loadLabel(pm).toString());
                }
            }
        }

        ScrollView scroll = new ScrollView(launcher);
        // -1 is MATCH_PARENT; the scroll fills the page height and starts below the status bar and
        // title.
        scroll.setLayoutParams(new RelativeLayout.LayoutParams(-1, pageHeight));
        scroll.setY(statusBarInset + titleHeight);
        root.addView(scroll);
        list = new LinearLayout(launcher);
        // -2 is WRAP_CONTENT, so the list grows with its rows and the scroll view can scroll it.
        list.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding * 2, contentTop, padding * 2, padding * 4);
        scroll.addView(list);
        addRows();
        return root;
    }

    private void addRows() {
        // Clearing first lets onClick call this again without doubling the rows.
        list.removeAllViews();
        String current = launcher.getIconPackName();
        PackageManager pm = launcher.getPackageManager();
        // Worked with a 1080-pixel screen: rows 162 pixels high, icons 97 pixels square.
        int rowHeight = screenWidth * 15 / 100;
        for (int i = 0; i < packNames.size(); i++) {
            String name = packNames.get(i);
            LinearLayout row = new LinearLayout(launcher);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, rowHeight);
            rowParams.topMargin = padding;
            row.setLayoutParams(rowParams);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding * 2, 0, padding * 2, 0);
            WidgetUtils.setRoundedBackground(row, com.bumptech.glide.ThemeStatics.surfaceColor, "00000000", 0, padding * 2);
            ImageView icon = new ImageView(launcher);
            icon.setLayoutParams(new LinearLayout.LayoutParams(rowHeight * 60 / 100, rowHeight * 60 / 100));
            Drawable drawable = null;
            // Only real packages are looked up. A package that cannot be found leaves the drawable
            // null, and the empty ImageView still keeps its space.
            if (!SYSTEM.equals(name)) {
                try {
                    drawable = pm.getApplicationIcon(name);
                } catch (Exception ignored) {
                    // no icon: the row keeps its label only
                }
            }
            icon.setImageDrawable(drawable);
            row.addView(icon);
            TextView label = new TextView(launcher);
            // Zero width with weight 1 makes the label take the rest of the row after the icon.
            label.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
            label.setGravity(Gravity.CENTER_VERTICAL);
            label.setPadding(padding * 2, 0, 0, 0);
            // The row matching the launcher's current pack gets a filled circle and the last
            // styleText argument 1; the others get a hollow circle and 0.
            boolean selected = name.equals(current);
            label.setText((selected ? "\u25CF  " : "\u25CB  ") + packLabels.get(i));
            WidgetUtils.styleText(label, 16, primaryColor, secondaryColor, accentColor, selected ? 1 : 0);
            row.addView(label);
            row.setTag(name);
            row.setOnClickListener(this);
            list.addView(row);
        }
    }

    /** A pack row: the pack is stored and the icons are loaded again from it. */
    @Override
    public final void onClick(View view) {
        // The tag is the package name, or SYSTEM, that addRows set on the row.
        String name = (String) view.getTag();
        prefs.putString(R.string.pref_key__icon_pack_name, name);
        launcher.iconPackName = name;
        // The appfilter map of the old pack must be read again for the new one.
        IconPackSettings.loaded = false;
        IconPackSettings.resources = null;
        // Runs after the reset above, so the reload reads the newly stored pack.
        IconLoader.getInstance(launcher).reloadIcons();
        // Rebuilding the rows moves the filled circle to the chosen pack.
        addRows();
    }
}
