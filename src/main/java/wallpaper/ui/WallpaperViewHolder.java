/*
 * Opens the apply-wallpaper screen when a wallpaper cell is tapped. It reads the wallpaper number
 * from the cell's tag, creates and initialises a WallpaperSettingsPanel and makes it the
 * launcher's active fragment. It then builds the screen in code: a scrolling column with a preview
 * area, a blur toggle, a darkness slider and an apply button, each wired to a listener that holds
 * the panel. Darkness and blur start from the saved settings only when the tapped wallpaper is the
 * one already applied. The panel is shown last under the tag "APPLY_WALLPAPER".
 */
package wallpaper.ui;

import android.view.Gravity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import cache.BitmapCacheHolder;

import app.icon.CanvasUtils;

import app.launcher.WidgetUtils;

import recycler.BaseViewHolder;

public final class WallpaperViewHolder extends BaseViewHolder implements View.OnClickListener {
    public ImageView thumbnail;
    public TextView title;

    public WallpaperViewHolder(View view) {
        super(view);
    }

    @Override
    public final void onClick(View view) {
        // The tag is set during binding; unboxing throws if it is missing or not an Integer.
        int wallpaperNum = (Integer) view.getTag(R.string.TAG_WALLPAPER_NUMBER);
        WallpaperSettingsPanel panel = new WallpaperSettingsPanel();
        panel.wallpaperApplied = false;
        panel.wallpaperIndex = wallpaperNum;

        // init() runs before any of the panel's launcher, root, size or padding fields are read
        // below.
        panel.init();

        Launcher.launcherLock.getClass();
        Launcher launcher = Launcher.instance;
        launcher.activeFragment = panel;
        launcher.getWallpaperNumber();
        Launcher.instance.showSettingsInterstitial();

        LinearLayout rootLayout = new LinearLayout(panel.launcher);
        CanvasUtils.setupLayout(-1, -1, rootLayout, 1);
        // The top padding keeps the content below both the status bar inset and the panel title.
        rootLayout.setPadding(0, panel.statusBarInset + panel.titleHeight, 0, 0);
        panel.root.addView(rootLayout);

        panel.setTitle(panel.launcher.getResources().getString(R.string.apply_wallpaper) + " " + wallpaperNum);
        // This back-button listener is replaced further down by a role 1 listener, because a view
        // keeps only one click listener.
        panel.backButton.setOnClickListener(new ButtonClickListener(panel, 0));

        ScrollView scrollView = new ScrollView(panel.launcher);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        rootLayout.addView(scrollView);

        LinearLayout mainCol = new LinearLayout(panel.launcher);
        mainCol.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        mainCol.setOrientation(LinearLayout.VERTICAL);
        mainCol.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollView.addView(mainCol);

        // The preview is 32% of each screen dimension, so 1080×2400 gives 345×768.
        int previewWidth = (panel.screenWidth * 32) / 100;
        int previewHeight = (panel.screenHeight * 32) / 100;

        // Only the wallpaper currently applied starts from the saved darkness and blur
        if (Launcher.instance.getWallpaperNumber() == wallpaperNum) {
            panel.wallpaperDarkness = Launcher.instance.getWallpaperDarkness();
            panel.isBlurEnabled = Launcher.instance.isBlurWallpaperApplied();
        } else {
            // Otherwise darkness resets to "00" and blur is off, whatever is saved for the current
            // wallpaper.
            panel.wallpaperDarkness = "00";
            panel.isBlurEnabled = false;
        }

        RelativeLayout previewLayout = new RelativeLayout(panel.launcher);
        previewLayout.setLayoutParams(new RelativeLayout.LayoutParams(panel.screenWidth, previewHeight));
        previewLayout.setBackgroundColor(Color.parseColor("#B3000000"));
        mainCol.addView(previewLayout);

        // The preview spans the full screen width at previewHeight, with the preview view of
        // previewWidth×previewHeight placed inside it.
        previewLayout.addView(panel.createPreview(previewWidth, previewHeight));

        BlurToggleView blurToggle = new BlurToggleView(panel.launcher);
        // The blur toggle is 95% of the screen width wide and 20% of the screen width tall, 20 dp
        // below the preview.
        ViewGroup.MarginLayoutParams blurParams = new RelativeLayout.LayoutParams((panel.screenWidth * 95) / 100, (panel.screenWidth * 20) / 100);
        blurParams.setMargins(0, WidgetUtils.dpToPx(20.0f), 0, 0);
        blurToggle.setLayoutParams(blurParams);
        mainCol.addView(blurToggle);

        // This listener gets the panel, the preview container and the preview size before it is
        // attached to the toggle.
        androidx.activity.result.BlurPreviewListener blurListener = new androidx.activity.result.BlurPreviewListener();
        blurListener.panel = panel;
        blurListener.previewLayout = previewLayout;
        blurListener.previewWidth = previewWidth;
        blurListener.previewHeight = previewHeight;
        blurToggle.setOnBlurEffectChange(blurListener);
        blurToggle.setBlur(panel.isBlurEnabled);

        DarknessSlider darknessSlider = new DarknessSlider(panel.launcher);
        ViewGroup.MarginLayoutParams sliderParams = new RelativeLayout.LayoutParams((panel.screenWidth * 95) / 100, (panel.screenWidth * 20) / 100);
        darknessSlider.setLayoutParams(sliderParams);
        // The margins are set on the same params object already attached, so they still apply at
        // the next layout.
        sliderParams.setMargins(0, (panel.padding * 3) / 2, 0, 0);
        mainCol.addView(darknessSlider);

        darknessSlider.setIconShapeValue(panel.wallpaperDarkness);
        // Slider changes are sent to a BitmapCacheHolder built with the panel and role 27.
        darknessSlider.setOnDarknessChange(new BitmapCacheHolder(panel, 27));

        LinearLayout actionRow = new LinearLayout(panel.launcher);
        actionRow.setLayoutParams(new LinearLayout.LayoutParams(-1, panel.padding * 11));
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setGravity(Gravity.CENTER);
        mainCol.addView(actionRow);

        Launcher context = panel.launcher;
        Typeface typeface = panel.accentColor;
        int spacing = panel.padding;

        panel.optionContainer = new LinearLayout(context);
        // The apply button is 70% of the screen width wide and six padding units tall.
        LinearLayout.LayoutParams optParams = new LinearLayout.LayoutParams(((panel.screenWidth * 70) / 100), spacing * 6);
        optParams.setMargins(spacing, spacing, spacing * 2, spacing);
        panel.optionContainer.setLayoutParams(optParams);
        panel.optionContainer.setGravity(Gravity.CENTER);
        panel.optionContainer.setBackgroundResource(R.drawable.rounded_corner_green);
        panel.optionContainer.setOnClickListener(new ButtonClickListener(panel, 2));
        panel.addOptionRow(context, typeface, spacing, context.getResources().getString(R.string.apply));
        actionRow.addView(panel.optionContainer);

        // From here on, back taps go to the role 1 listener instead of the role 0 one set earlier.
        panel.backButton.setOnClickListener(new ButtonClickListener(panel, 1));

        WidgetUtils.showPanel(panel.root, "APPLY_WALLPAPER");
    }
}
