/*
 * Holds a pending wallpaper choice (index, darkness string, blur flag) and turns it into a preview
 * or into the device wallpaper. createPreview decodes the chosen resource at the given size, blurs
 * it when the flag is set, and wraps it in a RoundedImageView that gets the darkness string.
 * applyWallpaper copies the choice into Launcher and DataStore. It then decodes the image at
 * screen size with the darkness colour, stores a blurred copy, and hands the final bitmap to
 * WallpaperManager. While wallpaperApplied is true, handleBack consumes back presses without
 * leaving the screen; addOptionRow appends check-marked labels to optionContainer.
 */
package wallpaper.ui;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import catalog.AnimationConstants;
import app.contract.BackHandler;
import app.launcher.DataStore;
import app.launcher.WidgetUtils;
import app.launcher.RoundedImageView;
import app.settings.SelectionTarget;

public final class WallpaperSettingsPanel extends SelectionTarget implements BackHandler {

  public RoundedImageView roundedImageView;

  /**
   * Holds the last decoded preview, replaced by a blurred, rescaled copy when blur is enabled.
   */
  public Bitmap previewBitmap;

  /**
   * The pending selection below is written to the launcher and settings only by applyWallpaper.
   */
  public int wallpaperIndex;
  public String wallpaperDarkness;
  public boolean isBlurEnabled;

  /**
   * While true, handleBack swallows the press instead of popping the screen; ButtonClickListener's
   * default id sets it back to false.
   */
  public boolean wallpaperApplied;
  /** Covers the panel while ApplyWallpaperTask runs; ButtonClickListener's default id clears it. */
  public ViewGroup overlayContainer;
  public LinearLayout optionContainer;

  /**
   * Adds one row with a check icon and a bold white label to optionContainer; the icon is three
   * times padding square.
   */
  public final void addOptionRow(Launcher ctx, Typeface font, int padding, String label) {
    LinearLayout row = new LinearLayout(ctx);
    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    row.setLayoutParams(rowParams);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setGravity(Gravity.CENTER);
    // The row is attached before its children are added, so optionContainer must be non-null
    // here.
    optionContainer.addView(row);

    ImageView icon = new ImageView(ctx);
    RelativeLayout.LayoutParams iconParams =
        new RelativeLayout.LayoutParams(padding * 3, padding * 3);
    iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
    icon.setLayoutParams(iconParams);
    icon.setImageResource(R.drawable.right_check);
    row.addView(icon);

    TextView option = new TextView(ctx);
    RelativeLayout.LayoutParams optionParams =
        new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // The label sits half a padding right of the icon; with padding 20 the icon is 60 by 60 and
    // the gap is 10.
    optionParams.setMargins(padding / 2, 0, 0, 0);
    option.setLayoutParams(optionParams);
    option.setText(label);
    option.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    WidgetUtils.styleText(
        option,
        12,
        primaryColor,
        "ffffff",
        font,
        Typeface.BOLD);
    row.addView(option);
  }

  /**
   * The wallpaper number must be set first because the resource id is read back from Launcher
   * below. The darkness goes both to the Launcher field and to settings. The blur branch further
   * down reads Launcher.isBlurWallpaperApplied, not this panel's isBlurEnabled.
   */
  public static void applyWallpaper(WallpaperSettingsPanel wallpaperPicker) {
    Launcher.instance.setWallpaperNumber(wallpaperPicker.wallpaperIndex);
    String darkness = Launcher.instance.wallpaperDarkness = wallpaperPicker.wallpaperDarkness;
    DataStore.getInstance().settings.putString(R.string.pref_key__wallpaper_darkness, darkness);
    DataStore.getInstance().settings.putBoolean(R.string.pref_key__is_blur_wallpaper_applied, wallpaperPicker.isBlurEnabled);

    int resourceId = AnimationConstants.toResourceId(Launcher.instance.getWallpaperNumber());
    Launcher launcher = Launcher.instance;
    // The darkness string becomes the first two digits of an eight-digit "#AARRGGBB" colour, so it
    // must be exactly two hex digits; for example "33" gives "#33000000".
    Bitmap bitmap = WidgetUtils.decodeScaled(resourceId, launcher.screenWidth, launcher.screenHeight,
        Color.parseColor("#" + Launcher.instance.getWallpaperDarkness() + "000000"));

    // A failed decode stops here with the preferences already written and the device wallpaper
    // unchanged.
    if (bitmap == null) return;
    // A blurred copy is stored whether or not blur is enabled, before the blur choice is checked.
    WidgetUtils.storeBitmap(WidgetUtils.blurBitmap(bitmap));

    if (Launcher.instance.isBlurWallpaperApplied()) {
      Bitmap blurred = WidgetUtils.blurBitmap(bitmap);
      Launcher current = Launcher.instance;
      // The blurred bitmap is rescaled to the full screen size without filtering before it
      // replaces the sharp one.
      bitmap = Bitmap.createScaledBitmap(blurred, current.screenWidth, current.screenHeight, false);
    }

    WallpaperManager wallpaperManager = WallpaperManager.getInstance(Launcher.instance);
    // Any exception from setBitmap is printed and swallowed, so the caller cannot tell whether the
    // wallpaper changed.
    try {
      wallpaperManager.setBitmap(bitmap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public final boolean canGoBack() {
    return false;
  }

  /**
   * Decodes with a white colour and leaves darkness to the view through darknessColor. If decoding
   * returns null, this returns the previously built view, which is null on a first call.
   */
  public final RoundedImageView createPreview(int width, int height) {
    Bitmap bitmap = WidgetUtils.decodeScaled(AnimationConstants.toResourceId(wallpaperIndex), width, height, Color.WHITE);
    previewBitmap = bitmap;

    if (bitmap != null) {
      if (isBlurEnabled) {
        previewBitmap = WidgetUtils.blurBitmap(bitmap);
        previewBitmap = Bitmap.createScaledBitmap(previewBitmap, width, height, false);
      }

      RoundedImageView preview = new RoundedImageView(launcher);
      preview.source = previewBitmap;
      preview.width = width;
      preview.height = height;
      preview.colorHex = "FFFFFF";
      preview.darknessColor = wallpaperDarkness;
      // Example for a width of 600: inset 18 and corner radius 60.
      preview.inset = width * 3 / 100;
      preview.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      preview.radius = width * 0.1f;
      preview.bounds = new RectF();
      roundedImageView = preview;

      RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, height);
      imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      roundedImageView.setLayoutParams(imageParams);
      roundedImageView.setBackgroundColor(Color.TRANSPARENT);
    }

    return roundedImageView;
  }

  /**
   * Always reports the press as handled; the screen is popped only when no apply is marked as in
   * progress.
   */
  @Override public final boolean handleBack() {
    if (wallpaperApplied) return true;
    Launcher.instance.popScreen();
    return true;
  }

}
