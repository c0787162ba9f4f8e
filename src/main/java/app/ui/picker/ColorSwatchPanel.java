/*
 * Edits the background colour of the dock and of folders. The stored "#AARRGGBB" value is split
 * into a two-digit transparency and a six-digit selectedColor, and these two fields are the state
 * the page shares. Swatch taps, the colour dialog and the slider change them, and both SwatchView
 * previews read them in onDraw, so every change ends in setBgColor or invalidate. buildView lays
 * out a scrolling column that holds the wallpaper-backed previews, a grid of 11 palette swatches
 * plus a "+" swatch, the slider and the apply button. Back and close pop the screen without
 * saving; saving is left to FolderActionClickListener mode 2.
 */
package app.ui.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import java.util.ArrayList;

import app.launcher.WidgetUtils;
import app.settings.SelectionTarget;
import cache.BitmapCacheHolder;

/**
 * Dock and folder background colour page ("DOCK_FOLDER_COLOR"): a dock and a folder preview, 11
 * colour swatches plus "more colour" (OptionClickListener mode 0), the transparency slider and a
 * save button (FolderActionClickListener, which stores "#" + transparency + selectedColor).
 */
public final class ColorSwatchPanel extends SelectionTarget implements ValueChangeListener {
    /** Alpha as two hex digits. */
    public String transparency;
    /** Colour as six hex digits. */
    public String selectedColor;
    /**
     * Palette hex strings in grid order; a swatch's position here is the index its listener
     * receives.
     */
    public ArrayList<String> colors = new ArrayList<>();
    public SwatchView colorPreview;
    public SwatchView folderPreview;

    @Override
    public final View buildView() {
        init();
        Launcher.instance.activeFragment = this;
        setTitle(launcher.getResources().getString(R.string.dock_folder_color));
        // Replaces the base class's back listener with FolderActionClickListener mode 0.
        backButton.setOnClickListener(new FolderActionClickListener(this, 0));
        // The stored colour is "#AARRGGBB".
        String stored = launcher.getDockFolderBgColor();
        // Only a string of exactly nine characters that starts with "#" is split. For example,
        // "#80FF0000" gives transparency "80" and selectedColor "FF0000". Null or a six-digit
        // "#FF0000" falls back to the defaults.
        if (stored != null && stored.startsWith("#") && stored.length() == 9) {
            transparency = stored.substring(1, 3);
            selectedColor = stored.substring(3);
        } else {
            transparency = "66";
            selectedColor = "F5F5F5";
        }
        String[] palette = {"F5F5F5", "000000", "808080", "FF3B30", "FF9500", "FFCC00",
                "34C759", "00C7BE", "007AFF", "5856D6", "AF52DE"};
        for (String color : palette) {
            colors.add(color);
        }

        ScrollView scroll = new ScrollView(launcher);
        // The scroll view fills the height left below the title bar.
        scroll.setLayoutParams(new RelativeLayout.LayoutParams(-1, pageHeight));
        scroll.setY(statusBarInset + titleHeight);
        root.addView(scroll);
        LinearLayout content = new LinearLayout(launcher);
        content.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // The bottom padding adds the navigation bar height, so the apply button can scroll clear
        // of it.
        content.setPadding(padding * 2, contentTop, padding * 2, padding * 4 + launcher.navBarHeight);
        scroll.addView(content);

        // The previews stand on a copy of the wallpaper so the transparency shows.
        RelativeLayout previewArea = new RelativeLayout(launcher);
        // At width 1080 the preview is 486 px tall. The folder is a 340 px square, 70% of that,
        // and the dock bar is 97 px tall, 20% of it.
        int previewHeight = screenWidth * 45 / 100;
        previewArea.setLayoutParams(new LinearLayout.LayoutParams(-1, previewHeight));
        previewArea.setBackground(new android.graphics.drawable.BitmapDrawable(launcher.getResources(),
                launcher.getBlurredWallpaper()));
        content.addView(previewArea);
        // selectedColor is set above this line because SwatchView copies it in its constructor.
        folderPreview = new SwatchView(launcher, this, true);
        RelativeLayout.LayoutParams folderParams = new RelativeLayout.LayoutParams(previewHeight * 70 / 100, previewHeight * 70 / 100);
        folderParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        folderParams.topMargin = padding;
        folderPreview.setLayoutParams(folderParams);
        previewArea.addView(folderPreview);
        colorPreview = new SwatchView(launcher, this, false);
        RelativeLayout.LayoutParams dockParams = new RelativeLayout.LayoutParams(-1, previewHeight * 20 / 100);
        dockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dockParams.setMargins(padding, 0, padding, padding / 2);
        colorPreview.setLayoutParams(dockParams);
        previewArea.addView(colorPreview);

        // With width 1080 and padding 20, gridWidth is 1000 and cell is 166. A 146 px swatch plus
        // 10 px margin on each side takes exactly 166 px, so six swatches fit in a row.
        int gridWidth = screenWidth - padding * 4;
        int cell = gridWidth / 6;
        LinearLayout row = null;
        // The <= bound adds one pass for the "+" swatch. That gives indices 0 to 11, and a new row
        // starts at 0 and at 6, so row is set before its first use.
        for (int index = 0; index <= colors.size(); index++) {
            if (index % 6 == 0) {
                row = new LinearLayout(launcher);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(gridWidth, cell);
                rowParams.topMargin = padding;
                row.setLayoutParams(rowParams);
                content.addView(row);
            }
            RelativeLayout swatch = new RelativeLayout(launcher);
            LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(cell - padding, cell - padding);
            swatchParams.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
            swatch.setLayoutParams(swatchParams);
            if (index < colors.size()) {
                WidgetUtils.setRoundedBackground(swatch, colors.get(index), secondaryColor, 1, cell);
            } else {
                // Index 11 opens the colour dialog.
                makeMoreColorsSwatch(swatch, cell);
            }
            // Every swatch, the "+" one included, gets mode 0 and its own index.
            swatch.setOnClickListener(new OptionClickListener(this, index, 0));
            row.addView(swatch);
        }

        TransparencySlider slider = new TransparencySlider(launcher);
        LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(gridWidth, gridWidth * 25 / 100);
        sliderParams.topMargin = padding * 3;
        slider.setLayoutParams(sliderParams);
        // The slider starts at the transparency parsed from the stored colour.
        slider.setIconShapeValue(transparency);
        // The slider hands its value to a BitmapCacheHolder, which passes it to onValueChange.
        slider.setOnDarknessChange(new BitmapCacheHolder(this, 25));
        content.addView(slider);

        TextView save = new TextView(launcher);
        LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(screenWidth * 60 / 100, screenWidth / 8);
        saveParams.topMargin = padding * 3;
        save.setLayoutParams(saveParams);
        save.setGravity(Gravity.CENTER);
        save.setText(launcher.getResources().getString(R.string.apply));
        WidgetUtils.styleText(save, 16, primaryColor, "FFFFFF", accentColor, 1);
        save.setBackgroundResource(R.drawable.rounded_corner_green);
        save.setOnClickListener(new FolderActionClickListener(this, 2));
        content.addView(save);
        return root;
    }

    @Override
    public final void onValueChange(String value) {
        // onDraw joins this value in front of the six colour digits, so it must be two hex digits
        // to form a valid "#AARRGGBB".
        transparency = value;
        colorPreview.invalidate();
        folderPreview.invalidate();
    }

    /** Leaves the page without saving. */
    public final void close() {
        // Pops this page; transparency and selectedColor are dropped unsaved.
        Launcher.instance.popScreen();
    }

    @Override
    public final boolean handleBack() {
        close();
        // Returning true stops ActionClickListener from also calling popScreen after close has
        // already popped.
        return true;
    }

    /** A dock bar or a folder drawn in the page's transparency and colour. */
    public static final class SwatchView extends View {
        public final ColorSwatchPanel panel;
        public final boolean folder;
        /**
         * A copy taken from panel.selectedColor at construction and changed only by setBgColor,
         * whereas transparency is read from the panel on every draw.
         */
        public String bgColor;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF rect = new RectF();

        public SwatchView(Context context, ColorSwatchPanel panel, boolean folder) {
            super(context);
            this.panel = panel;
            this.folder = folder;
            this.bgColor = panel.selectedColor;
            // Makes sure onDraw runs for this custom-drawn view.
            setWillNotDraw(false);
        }

        public final void setBgColor(String color) {
            bgColor = color;
            invalidate();
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            rect.set(0, 0, getWidth(), getHeight());
            // Folders get corners at 15% of the shorter side and the dock bar at 30%; a 97 px tall
            // bar gets radius 29.1.
            float radius = Math.min(getWidth(), getHeight()) * (folder ? 0.15F : 0.3F);
            // For example, "#" + "66" + "F5F5F5" gives the default light grey at the default
            // alpha.
            paint.setColor(Color.parseColor("#" + panel.transparency + bgColor));
            canvas.drawRoundRect(rect, radius, radius, paint);
            // A few icon places show how icons sit on the colour.
            paint.setColor(Color.parseColor("#CCFFFFFF"));
            int count = folder ? 3 : 5;
            // The folder is split into a 3 by 3 grid with cell = width / 3. The dock is split into
            // five slots with cell = width / 5.
            float cell = (folder ? getWidth() : getWidth() / (float) count) / (folder ? 3.0F : 1.0F);
            // In the dock the dot is also limited by the bar's height. A 1000 x 97 bar gives cell
            // 200 and dot min(200, 97) × 0.6 = 58.2. A 340 px folder gives cell 113.3 and dot 68.
            float dot = Math.min(cell, folder ? cell : getHeight()) * 0.6F;
            for (int i = 0; i < (folder ? 9 : count); i++) {
                // A folder uses i % 3 for the column and i / 3 for the row; the dock centres its
                // five dots vertically.
                float cx = (folder ? (i % 3) : i) * cell + cell / 2;
                float cy = folder ? (i / 3) * cell + cell / 2 : getHeight() / 2.0F;
                canvas.drawRoundRect(cx - dot / 2, cy - dot / 2, cx + dot / 2, cy + dot / 2, dot * 0.25F, dot * 0.25F, paint);
            }
        }
    }
}
