/*
 * Builds the theme colour page as rows of five round swatches, one for each entry of COLORS plus a
 * last one that opens ColorDialog. A swatch tap and a colour picked in the dialog both go through
 * applyColor. applyColor stores the hex string, parses launcher.themeData again from the stored
 * theme, redraws the home screen and redraws the swatches so the ring moves.
 */
package themecolor;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.WidgetUtils;
import app.settings.SelectionTarget;
import colorpalette.ColorPickerCallback;
import dialog.ColorDialog;
import host.LauncherHost;

/**
 * The theme colour page ("THEME_COLOR"): swatches and "more colour" for the colour the theme is
 * drawn in (pref_key__theme_color, part of the stored theme that Launcher.themeData holds).
 */
public final class ThemeColorPage extends SelectionTarget implements View.OnClickListener, ColorPickerCallback {
    /**
     * Six-digit hex strings without a hash; the first equals the default used when no theme colour
     * is stored.
     */
    public static final String[] COLORS = {"008080", "FF3B30", "FF9500", "FFCC00", "34C759", "00C7BE",
            "007AFF", "5856D6", "AF52DE", "FF2D55", "A2845E", "8E8E93", "000000", "FFFFFF"};

    public LinearLayout grid;

    @Override
    public final View buildView() {
        init();
        Launcher.instance.activeFragment = this;
        setTitle(launcher.getResources().getString(R.string.theme_color));
        ScrollView scroll = new ScrollView(launcher);
        scroll.setLayoutParams(new RelativeLayout.LayoutParams(-1, pageHeight));
        scroll.setY(statusBarInset + titleHeight);
        root.addView(scroll);
        grid = new LinearLayout(launcher);
        grid.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(padding * 2, contentTop, padding * 2, padding * 4);
        scroll.addView(grid);
        addSwatches();
        return root;
    }

    private void addSwatches() {
        grid.removeAllViews();
        String current = prefs.getString(R.string.pref_key__theme_color, "008080");
        int gridWidth = screenWidth - padding * 4;
        // Five cells per row: with screenWidth 1080 and padding 20 the grid is 1000 wide, each
        // cell 200, and each swatch 160 with 20 of margin around it.
        int cell = gridWidth / 5;
        LinearLayout row = null;
        // The bound is inclusive, so there is one cell more than COLORS has entries: 14 colours
        // plus the extra make 15 cells, three full rows.
        for (int index = 0; index <= COLORS.length; index++) {
            // Index 0 always opens a row, so row is set before its first use.
            if (index % 5 == 0) {
                row = new LinearLayout(launcher);
                row.setLayoutParams(new LinearLayout.LayoutParams(gridWidth, cell));
                grid.addView(row);
            }
            RelativeLayout swatch = new RelativeLayout(launcher);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cell - padding * 2, cell - padding * 2);
            params.setMargins(padding, padding, padding, padding);
            swatch.setLayoutParams(params);
            if (index < COLORS.length) {
                boolean selected = COLORS[index].equalsIgnoreCase(current);
                WidgetUtils.setRoundedBackground(swatch, COLORS[index], selected ? secondaryColor : "00000000",
                        selected ? padding / 3 : 0, cell);
                swatch.setTag(COLORS[index]);
            } else {
                // The last swatch opens the colour dialog.
                makeMoreColorsSwatch(swatch, cell);
            }
            swatch.setOnClickListener(this);
            row.addView(swatch);
        }
    }

    @Override
    public final void onClick(View view) {
        String color = (String) view.getTag();
        // Only the extra swatch has no tag, so a null tag opens the dialog, which starts at the
        // stored colour.
        if (color == null) {
            launcher.hideBannerAd();
            new ColorDialog(launcher, Color.parseColor("#" + prefs.getString(R.string.pref_key__theme_color, "008080")),
                    this).dialog.show();
            return;
        }
        applyColor(color);
    }

    @Override
    public final void onColorSelected(int color) {
        // The mask drops the alpha byte and the format keeps six upper-case hex digits, for
        // example 0xFF00ABCD gives 00ABCD.
        applyColor(String.format("%06X", color & 0xFFFFFF));
    }

    /** Stores the colour, rebuilds the theme from it and redraws the home screen. */
    public final void applyColor(String color) {
        prefs.putString(R.string.pref_key__theme_color, color);
        // The preference is written first and themeData is then parsed again from prefs, so the
        // parse runs after the change.
        launcher.themeData = LauncherHost.parseTheme(prefs.getThemeJson());
        WidgetUtils.refreshHomeScreen(launcher.appPager, launcher.dock);
        // Redrawn last so the ring moves to the chosen swatch; a colour from the dialog that is
        // not in COLORS leaves no swatch ringed.
        addSwatches();
    }
}
