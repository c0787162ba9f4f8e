/*
 * Builds the settings page as a scrolling column of titled cards, each row carrying a string key
 * in its ActionClickListener, plus a version row that shows the package's version name. The dark
 * mode and badge colour dialogs are built here and put over the list through showContent, which
 * keeps at most one of them in overlay; taps inside them go to SettingsClickListener. The back
 * button first closes that dialog and only then leaves the settings. reopen replaces this instance
 * with a freshly built one, so colours read at build time are taken again.
 */
package settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.HandlerHolder;
import app.launcher.WidgetUtils;
import app.launcher2.ActionClickListener;
import app.settings.SelectionTarget;
import app.tile.DispatchClickListener;

/**
 * The settings list ("SETTING", opened by Launcher.popScreen and WidgetUtils.showSettings). Each
 * row is an ActionClickListener of kind 3 whose key handleSettingsItem maps to its action. Dark
 * mode, badges and the confirm dialogs open over the list through showContent.
 */
public final class SettingsFragment extends SelectionTarget {
    /** Tap counter of the version row: ten quick taps open the hidden dialog. */
    public HandlerHolder themeManager;
    /** Fill of the dialogs shown over the list. */
    public String overlayColor;
    /**
     * Text colour read from ThemeStatics when the page is built; like overlayColor it stays fixed
     * for the life of this instance.
     */
    public String messageColor;
    /** The list of rows; messages are shown on it. */
    public LinearLayout contentLayout;
    /** What showContent put over the list, or null. */
    public View overlay;

    @Override
    public final View buildView() {
        // Runs before anything else here, because the code below reads launcher, root and the size
        // and colour fields that SelectionTarget holds.
        init();
        Launcher.instance.activeFragment = this;
        themeManager = HandlerHolder.instance;
        // Dialog colours are read once per build, so a theme change shows in the dialogs only
        // after reopen builds a new page.
        overlayColor = com.bumptech.glide.ThemeStatics.surfaceColor;
        messageColor = com.bumptech.glide.ThemeStatics.textColor;
        setTitle(launcher.getResources().getString(R.string.settings));
        backButton.setOnClickListener(new DispatchClickListener(this, 3));

        ScrollView scroll = new ScrollView(launcher);
        // The list is pageHeight tall and moved down by the status bar inset plus the title
        // height, so it starts under the title.
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, pageHeight);
        scroll.setLayoutParams(scrollParams);
        scroll.setY(statusBarInset + titleHeight);
        scroll.setVerticalScrollBarEnabled(false);
        root.addView(scroll);

        contentLayout = new LinearLayout(launcher);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding adds the navigation bar height, so the last card can be scrolled
        // clear of it.
        contentLayout.setPadding(padding * 2, 0, padding * 2, padding * 4 + launcher.navBarHeight);
        scroll.addView(contentLayout);

        // Each key string below is what the row's ActionClickListener passes on, so a key renamed
        // here must still match the key that handleSettingsItem looks for.
        LinearLayout group = addGroup(R.string.settings_group_look);
        addRow(group, R.string.wallpaper, "WALLPAPER");
        addRow(group, R.string.gallery_wallpaper, "GALLERY");
        addRow(group, R.string.themes, "THEME");
        addRow(group, R.string.theme_color, "THEME_COLOR");
        addRow(group, R.string.dark_mode, "DARKMODE");
        addRow(group, R.string.icon_pack, "ICONPACK");
        addRow(group, R.string.iconSetting, "ICON_SETTINGS");
        addRow(group, R.string.font_size, "FONT");
        addRow(group, R.string.status_bar_icon_color, "STATUS_BAR_ICON_COLOR");

        group = addGroup(R.string.settings_group_home);
        addRow(group, R.string.gridSize, "GRID_SIZE");
        addRow(group, R.string.widgets, "WIDGET");
        addRow(group, R.string.weather, "WEATHER");
        addRow(group, R.string.dock_folder_color, "DOCK_FOLDER_COLOR");
        addRow(group, R.string.notification_badges, "NOTIFICATION");
        addRow(group, R.string.quick_action_button, "QUICK_ACTION_BUTTON");
        addRow(group, R.string.time_format, "TIME_FORMAT");
        addRow(group, R.string.languageset, "LANGUAGE");

        group = addGroup(R.string.settings_group_apps);
        addRow(group, R.string.hiddenApps, "HIDDEN_APPS");
        addRow(group, R.string.locked_apps, "LOCKED_APPS");
        addRow(group, R.string.default_launcher, "DEFAULT_LAUNCHER");
        addRow(group, R.string.restart_launcher, "RESTART");
        addRow(group, R.string.reset_launcher, "RESET");

        group = addGroup(R.string.settings_group_about);
        addRow(group, R.string.help, "HELP");
        addRow(group, R.string.feedback, "FB");
        addRow(group, R.string.rate_us, "RS");
        addRow(group, R.string.remove_ads, "REMOVE_ADS");
        addRow(group, R.string.privacy_settings, "PRIVACY_SETTINGS");
        addRow(group, R.string.privacy_policy, "PP");
        addRow(group, R.string.terms_and_conditions, "TM");
        // addRow returns the row so its label can be extended: a label Version and a version name
        // X give Version X, and with no version name the label ends in a space.
        TextView version = addRow(group, R.string.version, "VS");
        version.setText(version.getText() + " " + versionName());
        return root;
    }

    /** A titled card that the rows of one group go into. */
    private LinearLayout addGroup(int titleRes) {
        TextView title = new TextView(launcher);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.setMargins(padding, padding * 3, padding, padding);
        title.setLayoutParams(titleParams);
        title.setText(launcher.getResources().getString(titleRes).toUpperCase());
        WidgetUtils.styleText(title, 13, primaryColor, com.bumptech.glide.ThemeStatics.secondaryTextColor, accentColor, 0);
        contentLayout.addView(title);

        LinearLayout group = new LinearLayout(launcher);
        group.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        group.setOrientation(LinearLayout.VERTICAL);
        WidgetUtils.setRoundedBackground(group, com.bumptech.glide.ThemeStatics.surfaceColor, "00000000", 0, padding * 2);
        contentLayout.addView(group);
        return group;
    }

    private TextView addRow(LinearLayout group, int labelRes, String key) {
        // A divider goes in only before the second and later rows, so a card of n rows holds n
        // minus 1 dividers.
        if (group.getChildCount() > 0) {
            group.addView(createColoredDivider(screenWidth));
        }
        TextView row = new TextView(launcher);
        // Row height is 13 percent of the screen width in integer math, for example 1080 * 13 /
        // 100 = 140.
        row.setLayoutParams(new LinearLayout.LayoutParams(-1, screenWidth * 13 / 100));
        row.setPadding(padding * 2, 0, padding * 2, 0);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setText(launcher.getResources().getString(labelRes));
        WidgetUtils.styleText(row, 16, primaryColor, secondaryColor, accentColor, 0);
        row.setOnClickListener(new ActionClickListener(3, this, key));
        group.addView(row);
        return row;
    }

    /**
     * Never returns null: a missing versionName or any failed lookup gives an empty string, so
     * callers can append the result directly.
     */
    private String versionName() {
        try {
            PackageInfo info = launcher.getPackageManager().getPackageInfo(launcher.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Shows a dialog or choice layout over the list; a later call replaces it. */
    public final void showContent(View content) {
        // Any earlier overlay is removed first, so root never holds more than one; the new one is
        // added last and so draws above the list.
        hideContent();
        overlay = content;
        root.addView(content);
    }

    public final void hideContent() {
        // Does nothing when no overlay is shown, so callers can call it without checking first.
        if (overlay != null) {
            root.removeView(overlay);
            overlay = null;
        }
    }

    /** A dimmed layer that closes on an outside tap, holding a card of the given width. */
    private LinearLayout createDialog(RelativeLayout layer, int width) {
        layer.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        layer.setBackgroundColor(Color.parseColor("#80000000"));
        // Id 0 in SettingsClickListener only hides the content, so a tap on the dimmed area around
        // the card closes the dialog.
        layer.setOnClickListener(new SettingsClickListener(this, 0));
        LinearLayout card = new LinearLayout(launcher);
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(width, -2);
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        card.setLayoutParams(cardParams);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        // A clickable card takes the taps inside it, so they do not fall through to the layer and
        // close the dialog.
        card.setClickable(true);
        WidgetUtils.setRoundedBackground(card, overlayColor, "00000000", 0, padding * 2);
        layer.addView(card);
        return card;
    }

    private TextView addChoice(LinearLayout card, String label, boolean selected, int id) {
        TextView choice = new TextView(launcher);
        choice.setLayoutParams(new LinearLayout.LayoutParams(-1, screenWidth * 12 / 100));
        choice.setGravity(Gravity.CENTER_VERTICAL);
        choice.setPadding(padding, 0, padding, 0);
        // A filled circle marks the current choice and an empty circle the others; the last
        // styleText argument also differs for the selected row.
        choice.setText((selected ? "\u25CF  " : "\u25CB  ") + label);
        WidgetUtils.styleText(choice, 16, primaryColor, secondaryColor, accentColor, selected ? 1 : 0);
        choice.setOnClickListener(new SettingsClickListener(this, id));
        card.addView(choice);
        return choice;
    }

    /** Dark or light colours for the launcher and its pages (pref_key__dark_mode). */
    public final View buildDarkModeLayout() {
        RelativeLayout layer = new RelativeLayout(launcher);
        LinearLayout card = createDialog(layer, screenWidth * 80 / 100);
        TextView title = new TextView(launcher);
        title.setText(launcher.getResources().getString(R.string.dark_mode));
        title.setPadding(padding, 0, padding, padding);
        WidgetUtils.styleText(title, 18, primaryColor, secondaryColor, accentColor, 1);
        card.addView(title);
        // With no stored value, dark counts as on, so Dark shows as selected on a first open; ids
        // 1 and 2 make SettingsClickListener store dark or light.
        boolean dark = prefs.getBoolean(R.string.pref_key__dark_mode, true);
        addChoice(card, launcher.getResources().getString(R.string.dark), dark, 1);
        addChoice(card, launcher.getResources().getString(R.string.light), !dark, 2);
        return layer;
    }

    /** Badge colours for the notification counts on icons (pref_key__notification_color). */
    public final View buildNotificationLayout() {
        RelativeLayout layer = new RelativeLayout(launcher);
        int width = screenWidth * 80 / 100;
        LinearLayout card = createDialog(layer, width);
        TextView title = new TextView(launcher);
        title.setText(launcher.getResources().getString(R.string.notification_badges));
        title.setPadding(padding, 0, padding, padding);
        WidgetUtils.styleText(title, 18, primaryColor, secondaryColor, accentColor, 1);
        card.addView(title);
        LinearLayout row = new LinearLayout(launcher);
        row.setOrientation(LinearLayout.HORIZONTAL);
        card.addView(row);
        String current = launcher.getNotificationColor();
        // The card's padding takes padding * 4 of the width and the rest is split into one slot
        // per colour; with width 864 and padding 20, (864 - 80) / 6 = 130, so each swatch is 110
        // with 10 of margin on each side.
        int size = (width - padding * 4) / BADGE_COLORS.length;
        for (int i = 0; i < BADGE_COLORS.length; i++) {
            View swatch = new View(launcher);
            LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(size - padding, size - padding);
            swatchParams.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
            swatch.setLayoutParams(swatchParams);
            // Only the swatch equal to the current badge colour, ignoring case, gets a visible
            // ring.
            String stroke = BADGE_COLORS[i].equalsIgnoreCase(current) ? secondaryColor : "00000000";
            WidgetUtils.setRoundedBackground(swatch, BADGE_COLORS[i], stroke, padding / 4, size);
            // SettingsClickListener id 3 reads this tag and stores it as the badge colour.
            swatch.setTag(BADGE_COLORS[i]);
            swatch.setOnClickListener(new SettingsClickListener(this, 3));
            row.addView(swatch);
        }
        return layer;
    }

    /**
     * Six hex colours without a leading hash, stored as they are when chosen; their count sets the
     * swatch size in buildNotificationLayout.
     */
    public static final String[] BADGE_COLORS = {"FF0000", "FF9500", "34C759", "007AFF", "AF52DE", "8E8E93"};

    /** Opens the mail app to write to the developer about this launcher. */
    public static void sendFeedbackEmail(SettingsFragment settings) {
        Launcher launcher = settings.launcher;
        // ACTION_SENDTO with a bare mailto: URI offers only mail apps; the subject joins the app
        // name, the feedback label and the version name with spaces.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, launcher.getResources().getString(R.string.app_name) + " "
                + launcher.getResources().getString(R.string.feedback) + " " + settings.versionName());
        // When no app can take the intent, startActivity throws; the exception is printed and the
        // page stays as it is.
        try {
            launcher.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reopens the list so that it shows changed colours or values. */
    public final void reopen() {
        // The old entry is dropped first and a new SettingsFragment is built, so the rebuilt list
        // reads the current colours and preferences instead of those this instance captured.
        Launcher.screenStack.remove("SETTING");
        WidgetUtils.showPanel(new SettingsFragment().buildView(), "SETTING");
    }

    /** The back button: closes an open dialog first, else the settings. */
    public final void apply() {
        // Back closes an open dialog and stays on the list; only a back press with no dialog shown
        // leaves the settings.
        if (overlay != null) {
            hideContent();
            return;
        }
        WidgetUtils.hideKeyboard();
        // Leaving hides the keyboard, resets the launcher's screens and then asks the launcher for
        // its settings interstitial.
        Launcher.instance.resetScreen();
        Launcher.instance.showSettingsInterstitial();
    }

    @Override
    public final boolean handleBack() {
        // Returns true to report the back press as handled.
        apply();
        return true;
    }
}
