/*
 * Shows a preview of the home screen's top edge, with a clock drawn in black or white, and a Light
 * and a Dark option row under it. buildView runs init first, because every size, the root and the
 * text style come from it. It then places the preview and the options at fixed Y offsets below the
 * title bar. addOptions restyles the clock and rebuilds both rows from the launcher's current
 * setting. onClick saves the tapped choice, updates the window's status bar appearance and calls
 * addOptions again, so the dot, the bold label and the clock follow the choice.
 */
package app.preview;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.view.WindowInsetsControllerCompat;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.WidgetUtils;
import app.settings.SelectionTarget;

/**
 * The status bar icon page ("STATUS_BAR_ICON_COLOR"): a preview of the top of the home screen
 * with a status bar drawn in light or dark icons, and the two choices. The choice is stored as
 * pref_key__is_statusbar_icon_color_dark and applied to the window at once.
 */
public final class ThemePreviewPage extends SelectionTarget implements View.OnClickListener {
    /**
     * Created in buildView before addOptions runs; addOptions restyles it on every call.
     */
    public TextClock previewClock;
    /**
     * Emptied and refilled by each addOptions call.
     */
    public LinearLayout options;

    @Override
    public final View buildView() {
        init();
        Launcher.instance.activeFragment = this;
        setTitle(launcher.getResources().getString(R.string.status_bar_icon_color));

        RelativeLayout preview = new RelativeLayout(launcher);
        // On a 1080 px wide screen the preview is 432 px tall and 1000 px wide (padding 20, times
        // 4).
        int previewHeight = screenWidth * 40 / 100;
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(screenWidth - padding * 4, previewHeight);
        previewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        preview.setLayoutParams(previewParams);
        // Placed under the status bar, the title bar and the content gap, in that order.
        preview.setY(statusBarInset + titleHeight + contentTop);
        preview.setBackground(new BitmapDrawable(launcher.getResources(), launcher.getBlurredWallpaper()));
        root.addView(preview);
        previewClock = new TextClock(launcher);
        RelativeLayout.LayoutParams clockParams = new RelativeLayout.LayoutParams(-2, -2);
        clockParams.setMargins(padding * 2, padding, 0, 0);
        previewClock.setLayoutParams(clockParams);
        preview.addView(previewClock);

        options = new LinearLayout(launcher);
        options.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        // Starts one preview height plus two paddings below the preview's top. With width 1080 and
        // no inset this is 180 + 20 + 432 + 40 = 672 px.
        options.setY(statusBarInset + titleHeight + contentTop + previewHeight + padding * 2);
        options.setOrientation(LinearLayout.VERTICAL);
        options.setPadding(padding * 2, 0, padding * 2, 0);
        root.addView(options);
        // Needs previewClock and options to exist, so it comes last.
        addOptions();
        return root;
    }

    private void addOptions() {
        boolean dark = launcher.isStatusbarIconColorDark();
        // Black clock text stands for dark status bar icons and white for light ones.
        WidgetUtils.styleText(previewClock, 14, primaryColor, dark ? "000000" : "FFFFFF", accentColor, 1);
        // Clearing first keeps repeated calls from stacking duplicate rows.
        options.removeAllViews();
        addOption(R.string.light, !dark, false);
        addOption(R.string.dark, dark, true);
    }

    private void addOption(int labelRes, boolean selected, boolean dark) {
        TextView option = createOptionRow(labelRes, selected);
        ((LinearLayout.LayoutParams) option.getLayoutParams()).topMargin = padding;
        // The tag is the boolean that onClick stores: false for Light, true for Dark.
        option.setTag(dark);
        option.setOnClickListener(this);
        options.addView(option);
    }

    @Override
    public final void onClick(View view) {
        // Only rows tagged by addOption get this listener, so the tag is always a Boolean.
        boolean dark = (Boolean) view.getTag();
        prefs.putBoolean(R.string.pref_key__is_statusbar_icon_color_dark, dark);
        // Dark icons are the "light status bar" appearance of the window.
        new WindowInsetsControllerCompat(launcher.getWindow(), launcher.getWindow().getDecorView())
                .setAppearanceLightStatusBars(dark);
        // Rebuilds the rows and restyles the clock from the launcher's setting after the save.
        addOptions();
    }
}
