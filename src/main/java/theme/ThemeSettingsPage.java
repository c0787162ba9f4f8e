/*
 * Builds one of two settings pages, chosen by kind. Kind 4 gives a two-column grid of theme
 * previews fed by ThemeAdapter, and any other kind gives a list of two check rows. Each check row
 * flips a launcher flag, stores it in prefs and shows or hides the matching dock button. The rows
 * are then rebuilt so their marks follow the new state.
 */
package theme;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import java.util.ArrayList;

import app.settings.SelectionTarget;
import app.launcher.WidgetUtils;
import app.themes.ThemeAdapter;
import model.ThemeItem;

/**
 * Kind 4: the theme list ("THEME"), two previews a row through ThemeAdapter; a row opens the
 * apply dialog (ThemeItemHolder). Kind 3: the quick action buttons of the dock
 * ("QUICK_ACTION_BUTTON"), the control centre and settings buttons shown or hidden.
 */
public final class ThemeSettingsPage extends SelectionTarget implements View.OnClickListener {
    /** Themes 1 to THEME_COUNT, each with its preview ss/theme<N>.jpg. */
    public static final int THEME_COUNT = 16;

    /**
     * 4 selects the theme grid; every other value builds the quick action toggles.
     */
    public final int kind;
    public RecyclerView list;
    public LinearLayout options;

    public ThemeSettingsPage(int kind) {
        this.kind = kind;
    }

    @Override
    public final View buildView() {
        init();
        Launcher.instance.activeFragment = this;
        if (kind == 4) {
            setTitle(launcher.getResources().getString(R.string.themes));
            ArrayList<ThemeItem> themes = new ArrayList<>();
            // One ThemeItem per number from 1 through THEME_COUNT, in order.
            for (int number = 1; number <= THEME_COUNT; number++) {
                themes.add(new ThemeItem(number));
            }
            list = new RecyclerView(launcher, null);
            list.setLayoutParams(new RelativeLayout.LayoutParams(-1, pageHeight));
            list.setY(statusBarInset + titleHeight);
            // Left padding is 5 percent of the width and the right padding is zero; with
            // clipToPadding off, rows scroll through the top and bottom padding instead of being
            // cut at it.
            list.setPadding(screenWidth * 5 / 100, contentTop, 0, launcher.navBarHeight);
            list.setClipToPadding(false);
            list.setLayoutManager(new GridLayoutManager(launcher, 2));
            list.setAdapter(new ThemeAdapter(launcher, themes, screenWidth, primaryColor, accentColor, secondaryColor, prefs));
            root.addView(list);
        } else {
            setTitle(launcher.getResources().getString(R.string.quick_action_button));
            options = new LinearLayout(launcher);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            options.setLayoutParams(params);
            options.setY(statusBarInset + titleHeight + contentTop);
            options.setOrientation(LinearLayout.VERTICAL);
            options.setPadding(padding * 2, 0, padding * 2, 0);
            root.addView(options);
            addToggles();
        }
        return root;
    }

    private void addToggles() {
        // Cleared first because onClick calls this again after every toggle; without it, each
        // click would append two more rows.
        options.removeAllViews();
        addToggle(R.string.show_cc_button, launcher.isCcActionVisible, 0);
        addToggle(R.string.show_settings_button, launcher.isSettingActionVisible, 1);
    }

    private void addToggle(int labelRes, boolean on, int index) {
        TextView row = new TextView(launcher);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, screenWidth * 14 / 100);
        params.topMargin = padding;
        row.setLayoutParams(params);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding * 2, 0, padding * 2, 0);
        // A checked box marks a button that is shown, and an empty box one that is hidden.
        row.setText((on ? "\u2611  " : "\u2610  ") + launcher.getResources().getString(labelRes));
        WidgetUtils.setRoundedBackground(row, com.bumptech.glide.ThemeStatics.surfaceColor, "00000000", 0, padding * 2);
        WidgetUtils.styleText(row, 16, primaryColor, secondaryColor, accentColor, 0);
        // The tag is the index that onClick reads: 0 for the control centre button, 1 for the
        // settings button.
        row.setTag(index);
        row.setOnClickListener(this);
        options.addView(row);
    }

    /** A quick action toggle: the button is shown or hidden in the dock and the choice stored. */
    @Override
    public final void onClick(View view) {
        // Tag 0 flips the control centre button; any other tag flips the settings button.
        if ((Integer) view.getTag() == 0) {
            boolean on = !launcher.isCcActionVisible;
            launcher.isCcActionVisible = on;
            prefs.putBoolean(R.string.pref_key__is_cc_action_button_visible, on);
            // The dock buttons exist only while the dock is shown.
            if (launcher.dockNextButton != null) launcher.dockNextButton.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        } else {
            boolean on = !launcher.isSettingActionVisible;
            launcher.isSettingActionVisible = on;
            prefs.putBoolean(R.string.pref_key__is_setting_action_button_visible, on);
            // INVISIBLE hides the button but keeps its space in the layout.
            if (launcher.dockPrevButton != null) launcher.dockPrevButton.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        }
        // Rebuilt so the check marks show the flipped values.
        addToggles();
    }
}
