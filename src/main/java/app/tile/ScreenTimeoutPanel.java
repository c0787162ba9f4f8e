/*
 * Builds the launcher's screen-timeout option list and a full-screen widget picker, and handles
 * back presses for both. For the timeout list, addTimeoutOptions appends seven rows built by
 * createOption. The row matching currentTimeout is highlighted. A tap on a row goes to
 * ActionClickListener kind 0, which writes the setting, calls loadCurrentTimeout, clears the list
 * and calls addTimeoutOptions again. createView instead fills in screen metrics and theme values
 * and returns a picker with one preview card per widget spec. Each card's tap is passed on with
 * its widget type.
 */
package app.tile;

import android.view.Gravity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.contract.BackHandler;

import app.gesture.GestureStore;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import widget.WidgetType;

import widgetspec.WidgetSpec;

import java.util.ArrayList;

public final class ScreenTimeoutPanel implements BackHandler {
    /**
     * Timeout in milliseconds, compared with each option's value to choose the highlighted row.
     */
    public int currentTimeout;
    public Object panel;
    public final int kind;
    /**
     * Used to build the views and to reach the content resolver; it is set here for any kind but
     * 1, and again in createView.
     */
    public Launcher launcher;

    public Object textColor;

    public int screenWidth;
    /**
     * addTimeoutOptions passes this as each option row's height.
     */
    public int textSize;
    // kind 0: the option list (a LinearLayout); kind 1: the label typeface
    public Object typeface;
    public Object scrollView;

    /**
     * With kind 1, launcher stays null and currentTimeout stays 0 until createView runs.
     */
    public ScreenTimeoutPanel(int i) {
        this.kind = i;
        if (i != 1) {
            this.currentTimeout = 15000;
            this.launcher = Launcher.instance;
            return;
        }
    }

    /**
     * Options are appended to the option list, which must already be built; each call adds all
     * seven again, so callers clear it first.
     */
    public final void addTimeoutOptions() {
        ((LinearLayout) this.typeface).addView(createOption(this.screenWidth, this.textSize, 15000));
        ((LinearLayout) this.typeface).addView(createOption(this.screenWidth, this.textSize, 30000));
        ((LinearLayout) this.typeface).addView(createOption(this.screenWidth, this.textSize, 60000));
        ((LinearLayout) this.typeface).addView(createOption(this.screenWidth, this.textSize, 120000));
        ((LinearLayout) this.typeface).addView(createOption(this.screenWidth, this.textSize, 300000));
        ((LinearLayout) this.typeface).addView(createOption(this.screenWidth, this.textSize, 600000));
        ((LinearLayout) this.typeface).addView(createOption(this.screenWidth, this.textSize, 1800000));
    }

    /**
     * The panel is removed only when it still has a parent, so a second call only re-shows the
     * widget grid.
     */
    public final void dismiss() {
        ViewGroup panelParent = (RelativeLayout) ((RelativeLayout) this.panel).getParent();
        if (panelParent != null) {
            panelParent.removeView((RelativeLayout) this.panel);
        }
        Launcher.instance.widgetGrid.setVisibility(View.VISIBLE);
    }

    /**
     * A missing setting becomes an unchecked RuntimeException, which leaves the calling click
     * handler uncaught.
     */
    public final void loadCurrentTimeout() {
        try {
            this.currentTimeout = Settings.System.getInt(this.launcher.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The row is width by height pixels, with one grid unit of margin above and below, and is
     * centred horizontally.
     */
    public final RelativeLayout createOption(int width, int height, int timeoutMs) {
        String text;
        int margin = Launcher.instance.gridUnit;

        final RelativeLayout relativeLayout = new RelativeLayout(this.launcher);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        relativeLayout.setLayoutParams(layoutParams);
        layoutParams.setMargins(0, margin, 0, margin);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setBackgroundColor(Color.GRAY);
        // The dim background is applied first and then replaced by the lighter one when this row
        // matches the current timeout.
        WidgetUtils.setRoundedBackground(relativeLayout, "BF5d5e5e", "00000000", 0, (int) Theme.largeSpacing);
        // highlight the option that matches the current timeout
        if (this.currentTimeout == timeoutMs) {
            WidgetUtils.setRoundedBackground(relativeLayout, "BFa6a6a6", "00000000", 0, (int) Theme.largeSpacing);
        }
        // The tap hands timeoutMs to ActionClickListener as its index with kind 0.
        relativeLayout.setOnClickListener(new ActionClickListener(timeoutMs, 0, this));
        TextView textView = new TextView(this.launcher);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        textView.setLayoutParams(params);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Any value not listed, including 15000, gets the "15s" label.
        switch (timeoutMs) {
            case 30000: 
                text = "30s"; 
                break;
            case 60000: 
                text = "1m"; 
                break;
            case 120000: 
                text = "2m"; 
                break;
            case 300000: 
                text = "5m"; 
                break;
            case 600000: 
                text = "10m"; 
                break;
            case 1800000: 
                text = "30m"; 
                break;
            default: 
                text = "15s"; 
                break;
        }
        textView.setText(text);
        Launcher home = Launcher.instance;
        // The assignment also resets the launcher's shared typeface to Typeface.DEFAULT before
        // styling the label.
        WidgetUtils.styleText(textView, 14, 0, "ffffff", home.typeface = Typeface.DEFAULT, 0);
        relativeLayout.addView(textView);

        return relativeLayout;
    }

    /**
     * Builds a full-height layout holding a rounded header bar and a scroll list of widget preview
     * cards below it. It stores the screen width, theme colours and font size in fields, and sets
     * the launcher's activeFragment to this panel.
     */
    public final View createView() {
        Launcher home = Launcher.instance;
        this.launcher = home;
        int i3 = this.screenWidth = home.screenWidth;
        this.panel = com.bumptech.glide.ThemeStatics.backgroundColor;
        this.textColor = com.bumptech.glide.ThemeStatics.textColor;
        this.currentTimeout = i3 / 8;

        // Here the field holds a Typeface, which the styleText calls below cast back; in this
        // state it is not the option list that addTimeoutOptions expects.
        this.typeface = home.typeface = Typeface.DEFAULT;
        Launcher launcher = Launcher.instance;
        this.textSize = launcher.fontSize;
        launcher.activeFragment = this;

        final RelativeLayout relativeLayout = new RelativeLayout(this.launcher);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        relativeLayout.setLayoutParams(layoutParams);
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM.
        layoutParams.addRule(12);
        relativeLayout.setPadding(0, Launcher.instance.statusBarHeight, 0, 0);
        // Taps on the bare background go to app.task.ActionClickListener with kind 25.
        relativeLayout.setOnClickListener(new app.task.ActionClickListener(this, 25));

        // Seven specs are added in this order, which is also the order of the cards in the list.
        GestureStore gestureStore = new GestureStore(0);
        gestureStore.entries = new ArrayList<>();
        gestureStore.add(WidgetType.BATTERY, 3, 1, 1045);
        gestureStore.add(WidgetType.ANALOG_CLOCK, 2, 2, 1243);
        gestureStore.add(WidgetType.DIGITAL_CLOCK, 5, 1, 1142);
        gestureStore.add(WidgetType.WEATHER, 4, 1, 397);
        gestureStore.add(WidgetType.CALENDER, 2, 1, 425);
        gestureStore.add(WidgetType.CUSTOMVIEW, 2, 2, 869);
        gestureStore.add(WidgetType.MUSIC_PLAYER, 5, 2, 983);
        ArrayList<WidgetSpec> widgets = gestureStore.entries;

        int dp = WidgetUtils.dp(65.0f);

        final LinearLayout linearLayout = new LinearLayout(this.launcher);
        final ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(this.screenWidth, dp);
        // The top margin puts the header's bottom edge at a quarter of the screen width: with
        // width 1080 and dp returning 180, the margin is 270 - 180 = 90 px.
        layoutParams2.setMargins(0, (Launcher.instance.screenWidth * 25) / 100 - dp, 0, 0);
        linearLayout.setLayoutParams(layoutParams2);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        relativeLayout.addView(linearLayout);

        WidgetUtils.setRoundedBackground(linearLayout, com.bumptech.glide.ThemeStatics.backgroundColor, dp / 2);
        final TextView textView = new TextView(this.launcher);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        textView.setText(R.string.widget_category);
        int textSize = this.textSize;
        WidgetUtils.styleText(textView, 18, textSize, (String) this.textColor, (Typeface) this.typeface, 1);
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        // Being clickable, the header consumes its own taps, so they do not reach the background's
        // listener.
        linearLayout.setClickable(true);

        final ScrollView scrollView = new ScrollView(this.launcher);
        final RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -1);
        scrollView.setLayoutParams(layoutParams3);
        // Rule 14 is RelativeLayout.CENTER_HORIZONTAL.
        layoutParams3.addRule(14);
        scrollView.setForegroundGravity(1);
        scrollView.setBackgroundColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.surfaceColor));
        // The list starts at the same quarter-width line where the header ends.
        layoutParams3.setMargins(0, (Launcher.instance.screenWidth * 25) / 100, 0, 0);
        scrollView.setVerticalScrollBarEnabled(false);
        relativeLayout.addView(scrollView);

        final LinearLayout linearLayout2 = new LinearLayout(this.launcher);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        int dp2 = WidgetUtils.dp(10.0f);
        linearLayout2.setPadding(0, dp2, 0, 0);
        linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout2);

        int i = 0;
        while (i < widgets.size()) {
            WidgetSpec widgetSpec = widgets.get(i);
            // The spec's fields are copied into a fresh item, which the widget factory renders as
            // a preview.
            LauncherItem launcherItem = new LauncherItem();
            launcherItem.rows = widgetSpec.rows;
            launcherItem.columns = widgetSpec.columns;
            launcherItem.spanX = widgetSpec.spanX;
            launcherItem.label = widgetSpec.label;
            launcherItem.color = widgetSpec.color;
            launcherItem.spanY = widgetSpec.spanY;
            launcherItem.children = widgetSpec.children;

            final LinearLayout linearLayout3 = new LinearLayout(this.launcher);
            final ViewGroup.MarginLayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams4.setMargins(0, 20, 0, 20);
            linearLayout3.setLayoutParams(layoutParams4);
            linearLayout3.setGravity(Gravity.CENTER);
            linearLayout3.setOrientation(LinearLayout.VERTICAL);
            linearLayout3.setBackgroundColor(Color.DKGRAY);
            linearLayout2.addView(linearLayout3);

            // preview of the widget itself
            View widgetView = com.bumptech.glide.WidgetFactory.createWidget(launcherItem.spanX, this.launcher, launcherItem, true, true);

            int i44 = Launcher.instance.columnWidth;
            // The preview is rows × columnWidth wide and columns × columnWidth tall; for example,
            // rows 2, columns 1 and columnWidth 120 give a 240 × 120 box.
            int i5 = launcherItem.rows * i44;
            int i6 = launcherItem.columns * i44;
            final RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(i5, i6);
            widgetView.setLayoutParams(layoutParams5);
            widgetView.setBackgroundColor(Color.parseColor("#1A000000"));
            linearLayout3.addView(widgetView);

            final TextView textView2 = new TextView(this.launcher);
            final ViewGroup.MarginLayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams6.setMargins(0, 8, 0, 0);
            textView2.setLayoutParams(layoutParams6);
            textView2.setText(launcherItem.label);
            textView2.setTextColor(Color.WHITE);
            textView2.setGravity(Gravity.CENTER_HORIZONTAL);
            WidgetUtils.styleText(textView2, 12, this.textSize, (String) this.textColor, (Typeface) this.typeface, 0);
            linearLayout3.addView(textView2);

            WidgetType type = widgetSpec.widgetType;
            // A tap on the card passes this widget's type to app.launcher2.ActionClickListener
            // with kind 6.
            linearLayout3.setOnClickListener(
                    new app.launcher2.ActionClickListener(6, this, type)
            );

            i += 1;
        }
        return relativeLayout;
    }

    @Override
    public final boolean canGoBack() {
        // Always returns false; for any kind but 0 it also closes the popup as a side effect.
        switch (this.kind) {
            case 0:
                return false;
            default:
                WidgetUtils.closePopup();
                return false;
        }
    }

    @Override
    public final boolean handleBack() {
        // Always returns true, consuming the back press: kind 0 dismisses the panel and other
        // kinds close the popup.
        switch (this.kind) {
            case 0:
                dismiss();
                return true;
            default:
                WidgetUtils.closePopup();
                return true;
        }
    }
}
