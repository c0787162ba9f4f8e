package app.settings;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.contract.BackHandler;
import app.launcher.AppPrefs;
import app.launcher.DataStore;
import app.launcher.WidgetUtils;

/**
 * Base of the full-screen settings pages: a root layout over the whole screen with a title bar
 * (back button and title) below the status bar. A page calls init() first, adds its content under
 * statusBarInset + titleHeight, and hands root to WidgetUtils.showPanel.
 * One name per member (callers spelled some several ways): init (initRoot, ifLayout, show),
 * launcher (activity, context), root (rootView, rootLayout, container, parentLayout), backButton
 * (actionButton, closeButton), statusBarInset (topInset, topOffset, statusBarHeight), titleHeight
 * (titleBarHeight, toolbarHeight, headerHeight, actionBarHeight), screenWidth (width),
 * screenHeight (height), padding (spacing, unit), primaryColor (textSize, textSpacing),
 * accentColor (typeface), buildView (createView, build).
 */
public abstract class SelectionTarget implements BackHandler {
    public Launcher launcher;
    public AppPrefs prefs;
    public RelativeLayout root;
    public RelativeLayout titleBar;
    public TextView titleView;
    public ImageView backButton;
    /** The page that handles back for this one; pages built on their own point it at themselves. */
    public BackHandler parentPage;

    public int screenWidth;
    public int screenHeight;
    /** Height of the status bar, the top of the title bar. */
    public int statusBarInset;
    public int titleHeight;
    /** Height left for content below the title bar. */
    public int pageHeight;
    /** Spacing unit of the pages: 20 px on a 1080 px wide screen. */
    public int padding;
    /** Gap between a page's header block and the content below it. */
    public int contentTop;

    // Text style handed to WidgetUtils.styleText: font size offset, colour hex and typeface.
    public int primaryColor;
    public String secondaryColor;
    public Typeface accentColor;

    /**
     * Reads the sizes and text style from the launcher and builds the root with its title bar.
     * The back button pops this page; pages that need another back action set their own listener.
     */
    public void init() {
        Launcher launcher = Launcher.instance;
        this.launcher = launcher;
        this.prefs = DataStore.getInstance().settings;
        // A page opened from another page has to set parentPage after init, which would overwrite
        // it.
        this.parentPage = this;
        screenWidth = launcher.screenWidth;
        screenHeight = launcher.screenHeight;
        // statusBarHeight is -1 until the insets are known.
        statusBarInset = Math.max(0, launcher.statusBarHeight);
        // The title bar is a sixth of the screen width: 180 px on a 1080 px screen.
        titleHeight = screenWidth / 6;
        // For example 2340 - 80 - 180 = 2080 px on a 1080 x 2340 screen with an 80 px status bar.
        pageHeight = screenHeight - statusBarInset - titleHeight;
        // Integer division: a 1000 px wide screen gives 18.
        padding = screenWidth / 54;
        contentTop = padding;
        primaryColor = launcher.fontSize;
        secondaryColor = com.bumptech.glide.ThemeStatics.textColor;
        // Falls back to the default typeface, so styleText always gets one.
        accentColor = launcher.typeface != null ? launcher.typeface : Typeface.DEFAULT;

        root = new RelativeLayout(launcher);
        root.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // ThemeStatics colours are stored without the leading #.
        root.setBackgroundColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.backgroundColor));
        // Touches must not fall through to the home screen under the page.
        root.setClickable(true);

        titleBar = new RelativeLayout(launcher);
        titleBar.setLayoutParams(new RelativeLayout.LayoutParams(-1, titleHeight));
        // The bar is moved below the status bar by y offset, not by margin.
        titleBar.setY(statusBarInset);
        root.addView(titleBar);

        // A third of padding on each side: a 180 px button shows a 60 px icon.
        int iconPadding = titleHeight / 3;
        backButton = new ImageView(launcher);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(titleHeight, titleHeight);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setLayoutParams(backParams);
        backButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setColorFilter(Color.parseColor("#" + secondaryColor));
        // Id 16 takes ActionClickListener's back path: handleBack, then popScreen, then
        // closeFragments.
        backButton.setOnClickListener(new app.task.ActionClickListener(this, 16));
        titleBar.addView(backButton);

        titleView = new TextView(launcher);
        // Leaves a title-height square at both ends, so the centred text stays clear of the back
        // button.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(screenWidth - titleHeight * 2, -1);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        WidgetUtils.styleText(titleView, 18, primaryColor, secondaryColor, accentColor, 1);
        titleBar.addView(titleView);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    /** A thin line in the text colour, width px wide, to separate rows. */
    public final View createColoredDivider(int width) {
        View divider = new View(launcher);
        // At least 1 px; padding / 10 is 2 px on a 1080 px screen.
        divider.setLayoutParams(new android.widget.LinearLayout.LayoutParams(width, Math.max(1, padding / 10)));
        // 33 is the alpha prefix, 51 of 255, so the line is a faint tint of the text colour.
        divider.setBackgroundColor(Color.parseColor("#33" + secondaryColor));
        return divider;
    }

    /**
     * A radio-style option row, full width and 14% of the screen width tall: a filled or an empty
     * dot before the label, bold when selected. The caller adds its margin, tag and listener.
     */
    public final TextView createOptionRow(int labelRes, boolean selected) {
        TextView option = new TextView(launcher);
        // 14% of the width: 151 px on a 1080 px screen.
        option.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, screenWidth * 14 / 100));
        option.setGravity(Gravity.CENTER_VERTICAL);
        option.setPadding(padding * 2, 0, padding * 2, 0);
        option.setText((selected ? "\u25CF  " : "\u25CB  ") + launcher.getResources().getString(labelRes));
        WidgetUtils.setRoundedBackground(option, com.bumptech.glide.ThemeStatics.surfaceColor, "00000000", 0, padding * 2);
        WidgetUtils.styleText(option, 16, primaryColor, secondaryColor, accentColor, selected ? 1 : 0);
        return option;
    }

    /** Marks a colour swatch of cell px as the "+" one that opens the colour dialog. */
    public final void makeMoreColorsSwatch(RelativeLayout swatch, int cell) {
        WidgetUtils.setRoundedBackground(swatch, com.bumptech.glide.ThemeStatics.surfaceColor, secondaryColor, 1, cell);
        TextView more = new TextView(launcher);
        more.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        more.setGravity(Gravity.CENTER);
        more.setText("+");
        WidgetUtils.styleText(more, 20, primaryColor, secondaryColor, accentColor, 1);
        swatch.addView(more);
    }

    /** Builds the page and returns its root; pages override it with their content. */
    public View buildView() {
        // An override has to call init first too, as root and the sizes come from it.
        init();
        Launcher.instance.activeFragment = this;
        return root;
    }

    /** Back is left to Launcher.popScreen, which reopens the screen below this one. */
    @Override
    public boolean handleBack() {
        // false lets the caller go on to popScreen.
        return false;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }
}
