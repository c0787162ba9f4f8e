/*
 * Handles a tap on a theme card by building and showing a full-screen apply dialog for that theme.
 * The theme number comes from the tag that ThemeAdapter set at bind time. A ThemeDialog is
 * created, given the number, and init() is called before any of its other fields are read. The
 * dialog becomes the launcher's active fragment, and its views are then assembled inside a new
 * overlay. That overlay holds a panel with a larger copy of the preview, a divider and an apply
 * button. The back button and the apply button share ThemeClickListener, told apart by modes 0 and
 * 1.
 */
package app.themes;

import android.graphics.Color;
import android.view.Gravity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.AppState;
import app.launcher.WidgetUtils;

import recycler.BaseViewHolder;

import java.io.IOException;
import java.io.InputStream;

public final class ThemeItemHolder extends BaseViewHolder implements View.OnClickListener {
  public ImageView thumbnailView;
  public TextView titleView;

  @Override
  public final void onClick(final View themeView) {
    Launcher.instance.showSettingsInterstitial();
    // Unboxes the Integer tag set in ThemeAdapter.onBindViewHolder, so a card that was never bound
    // would fail here.
    final int themeNumber = (int) themeView.getTag(R.string.TAG_THEME_NUMBER);
    final ThemeDialog dialog = new ThemeDialog();
    dialog.themeNumber = themeNumber;
    // Called after themeNumber is assigned and before launcher, root, the sizes and backButton are
    // used below.
    dialog.init();
    AppState.themeDirty = false;
    Launcher.instance.activeFragment = dialog;
    dialog.overlay = new RelativeLayout(dialog.launcher);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    dialog.overlay.setLayoutParams(params);
    // The top padding keeps the dialog content below both the status bar inset and the title bar.
    dialog.overlay.setPadding(0, dialog.statusBarInset + dialog.titleHeight, 0, 0);
    dialog.root.addView(dialog.overlay);
    dialog.setTitle(dialog.launcher.getResources().getString(R.string.apply) + " " + dialog.launcher.getResources().getString(R.string.themes));
    // Mode 0 goes to the back button, and mode 1 is used for the apply button further down.
    dialog.backButton.setOnClickListener(new ThemeClickListener(dialog, 0));
    ViewGroup overlay = dialog.overlay;
    LinearLayout panel = new LinearLayout(dialog.launcher);
    ViewGroup.LayoutParams panelParams = new ViewGroup.LayoutParams(-1, -2);
    // The panel takes 70% of screen height; for example 1920 gives 1344.
    panelParams.height = (70 * dialog.screenHeight) / 100;
    panel.setLayoutParams(panelParams);
    panel.setOrientation(LinearLayout.VERTICAL);
    panel.setY(3 * dialog.padding);
    int imageWidth = dialog.screenWidth * 40 / 100;
    // The wrapper uses a 2.37 ratio against the thumbnail's 2.16, so on a 1080-wide screen it is
    // 1023 tall around a 933-tall image, leaving room for the image's vertical offset.
    int imageHeight = imageWidth * 237 / 100;
    RelativeLayout wrapperLayout = new RelativeLayout(dialog.launcher);
    RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(dialog.screenWidth, imageHeight);
    wrapperLayout.setLayoutParams(wrapperParams);
    panel.addView(wrapperLayout);
    ImageView thumb = new ImageView(dialog.launcher);
    int thumbWidth = dialog.screenWidth * 40 / 100;
    int thumbHeight = thumbWidth * 216 / 100;
    RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(thumbWidth, thumbHeight);
    thumb.setLayoutParams(thumbParams);
    String path = "ss/theme" + dialog.themeNumber + ".jpg";
    Context context = dialog.launcher;
    Drawable drawable = null;
    try {
      InputStream stream = context.getAssets().open(path);
      Drawable loaded = Drawable.createFromStream(stream, null);
      stream.close();
      drawable = loaded;
    } catch (IOException e) {
      // a missing preview asset leaves the thumbnail empty
    }
    thumb.setImageDrawable(drawable);
    // Rule 14 is RelativeLayout.CENTER_HORIZONTAL, which centres the thumbnail inside the
    // full-width wrapper.
    thumbParams.addRule(14);
    thumb.setY(2 * dialog.padding);
    int thumbPadding = dialog.padding / 4;
    thumb.setPadding(0, thumbPadding, 0, thumbPadding);
    WidgetUtils.setRoundedBackground(thumb, "00000000", "ffffff", 1, 5);
    wrapperLayout.addView(thumb);
    View divider = dialog.createColoredDivider(dialog.screenWidth);
    panel.addView(divider);
    String themeNo = " " + dialog.themeNumber;
    String title = dialog.launcher.getResources().getString(R.string.apply) + " " + dialog.launcher.getResources().getString(R.string.themes) + themeNo;
    LinearLayout themeLayout = new LinearLayout(dialog.launcher);
    themeLayout.setLayoutParams(new LinearLayout.LayoutParams((dialog.screenWidth * 37) / 100, (dialog.screenHeight * 5) / 100));
    themeLayout.setOrientation(LinearLayout.HORIZONTAL);
    themeLayout.setBackgroundColor(Color.RED);
    themeLayout.setGravity(Gravity.CENTER);
    // The button starts at 60% of screen width and is 37% wide, so it ends at 97% of the width.
    themeLayout.setX((60 * dialog.screenWidth) / 100.0F);
    themeLayout.setY(3 * dialog.padding);
    // This resource replaces the red color set just above as the visible background.
    themeLayout.setBackgroundResource(R.drawable.rounded_corner_green);
    themeLayout.setOnClickListener(new ThemeClickListener(dialog, 1));
    TextView themeText = new TextView(dialog.launcher);
    RelativeLayout.LayoutParams themeParams = new RelativeLayout.LayoutParams((dialog.screenWidth * 35) / 100, -1);
    themeParams.setMargins(dialog.padding / 2, 0, 0, 0);
    themeText.setLayoutParams(themeParams);
    themeText.setText(title);
    themeText.setGravity(Gravity.CENTER);
    WidgetUtils.styleText(themeText, 14, dialog.primaryColor, "ffffff", dialog.accentColor, 1);
    themeLayout.addView(themeText);
    panel.addView(themeLayout);
    overlay.addView(panel);
    Launcher.instance.showSettingsInterstitial();
    // Only shows the root once overlay, panel and button are fully attached.
    WidgetUtils.showPanel(dialog.root, "APPLY_THEME");
  }

  public ThemeItemHolder(final View themeView) {
    super(themeView);
  }
}
