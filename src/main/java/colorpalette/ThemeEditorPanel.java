/*
 * Edits the color and font shade of one launcher widget. addControl builds a ColorPaletteView
 * (type 0) or a FontColorToggleView (type 1), sizes it from the screen width and links it back to
 * the panel through listeners. applyColor writes a color string into both the preview widget and
 * the matching widget on screen, then saves the layout. Palette alpha is kept in alphaHex and
 * joined with savedColor before applyColor is called, and both back callbacks close the settings.
 */
package colorpalette;

import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher.WidgetUtils;
import appbase.BaseActivity;
import widget.BaseWidget;
import app.contract.BackHandler;
import app.settings.SelectionTarget;
import app.launcher.view.TouchListener;

public final class ThemeEditorPanel extends SelectionTarget implements BackHandler {
    /**
     * The item being edited; its area picks the container, and its rotation and alpha go to
     * getChildAtOrigin to find its on-screen view.
     */
    public LauncherItem itemInfo;
    public BaseWidget preview;
    public TabToggleView colorHelper;
    /**
     * Two hex alpha digits written by ColorPaletteView.setValue.
     */
    public String alphaHex;
    public String savedColor;
    public LinearLayout sideLayout;
    public View rootView;

    /**
     * The preview is invalidated on every call, even when its color is unchanged.
     */
    public static void applyColor(ThemeEditorPanel panel, String color) {
        BaseWidget preview = panel.preview;
        if (!preview.item.color.equals(color)) {
            preview.item.color = String.valueOf(color);
        }
        preview.invalidate();
        View targetView;
        // Items in the widget area are looked up in widgetLayout; every other item is looked up
        // only on the app pager's current page.
        if (panel.itemInfo.area == ScreenArea.Widget) {
            targetView = Launcher.instance.widgetLayout.getChildAtOrigin(panel.itemInfo.rotation, panel.itemInfo.alpha);
        } else {
            targetView = Launcher.instance.appPager.getCurrentPageView().getChildAtOrigin(panel.itemInfo.rotation, panel.itemInfo.alpha);
        }
        // When no BaseWidget is found there, only the preview changes and nothing is saved.
        if (targetView instanceof BaseWidget) {
            BaseWidget widget = (BaseWidget) targetView;
            if (!widget.item.color.equals(color)) {
                widget.item.color = String.valueOf(color);
            }
            widget.invalidate();
            Launcher launcher = Launcher.instance;
            // Runs on every call that finds the widget, so each distinct alpha step from the
            // palette triggers one save.
            WidgetUtils.saveLayout(launcher.appPager, launcher.dock);
        }
    }

    public final void addControl(LinearLayout layoutView, int type) {
        float paddingValue;
        int widthValue;
        int width;
        int buttonSize;
        int totalHeight;

        if (type == 0) {
            width = Launcher.instance.screenWidth;

            // Example: a 1080-pixel screen gives padding 54, width 972 and buttonSize (972 - 216)
            // / 5 = 151, so five cells and four gaps fill about the whole width.
            paddingValue = width * 0.05F;
            widthValue = (int) (width - 2.0F * paddingValue);
            buttonSize = (int) ((widthValue - (4.0F * paddingValue)) / 5.0F);

            Launcher launcher = this.launcher;
            ColorPaletteView paletteView = new ColorPaletteView(launcher, buttonSize, paddingValue);

            // Continuing the example, totalHeight is 151 * 10 + 11 * 54 = 2104 and the palette
            // takes 40 percent of it, 841 pixels, which leaves room for the button whose bottom is
            // at 3 * 54 + 4 * 151 = 766.
            totalHeight = (int) ((buttonSize * 10) + (11.0F * paddingValue));
            int paletteHeight = (totalHeight * 40) / 100;

            paletteView.setLayoutParams(new RelativeLayout.LayoutParams(widthValue, paletteHeight));
            this.sideLayout.setX(paddingValue);
            // Drops any control left in sideLayout from an earlier call.
            this.sideLayout.removeAllViews();
            layoutView.addView(paletteView);

            if (this.savedColor.length() > 2) {
                paletteView.setColorCode(this.itemInfo.color);
            }

            // ColorPaletteView.setValue unwraps this listener back to the panel, so this wrapper
            // is what routes alpha changes to applyColor.
            paletteView.setOnColorSelectListener(new TypedWrapper(this, 0));

        } else if (type == 1) {
            width = Launcher.instance.screenWidth;

            paddingValue = width * 0.05F;
            widthValue = (int) (width - 2.0F * paddingValue);
            float widthForHeight = widthValue - (4.0F * paddingValue);

            // Same height as the color palette, based on its cell size
            buttonSize = (int) (widthForHeight / 5.0F);
            // Same formula as the palette height; the toggle gets 30 percent of it, 631 pixels on
            // a 1080-pixel screen.
            int heightCalculation = buttonSize * 10;

            heightCalculation = (int) (heightCalculation + (11.0F * paddingValue));

            BaseActivity appContainer = this.launcher;
            FontColorToggleView fontView = new FontColorToggleView(appContainer);
            // Every field the toggle draws with is assigned here, since its constructor sets none.
            fontView.darkFont = 0;
            fontView.darkLabel = "";
            fontView.lightLabel = "";
            fontView.circleRadius = 0.8F * paddingValue;
            fontView.padding = paddingValue;
            fontView.selectRadius = fontView.circleRadius * 0.5F;

            fontView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fontView.paint.setStyle(Paint.Style.FILL);

            new RectF();
            fontView.topRect = new RectF();
            fontView.bottomRect = new RectF();

            // 17 dp converted to pixels for the current display and truncated to an int.
            fontView.paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, fontView.getResources().getDisplayMetrics()));
            fontView.paint.setTextAlign(Paint.Align.LEFT);

            fontView.darkLabel = appContainer.getResources().getString(R.string.dark_fonts);
            fontView.lightLabel = appContainer.getResources().getString(R.string.light_fonts);

            fontView.setOnTouchListener(new TouchListener(appContainer, fontView, 20));
            fontView.setLayoutParams(new RelativeLayout.LayoutParams(widthValue, heightCalculation * 30 / 100));

            this.sideLayout.setX(paddingValue);
            this.sideLayout.removeAllViews();
            layoutView.addView(fontView);

            // The item's spanY holds the dark-font choice: 1 selects the dark (top) option and 0
            // the light one.
            fontView.setDarkFontSelected(this.itemInfo.spanY);
            fontView.setOnFontColorListener(new DarknessChangeListener(this));
        }
    }

    @Override
    public final boolean canGoBack() {
        // Returns true in every case after closing the settings.
        WidgetUtils.closeSettings();
        return true;
    }

    @Override
    public final boolean handleBack() {
        WidgetUtils.closeSettings();
        // Unlike canGoBack, this back action also shows the settings interstitial.
        Launcher.instance.showSettingsInterstitial();
        return true;
    }
}
