/*
 * Feeds a RecyclerView with one card per theme, each showing a preview image and a numbered title.
 * onCreateViewHolder builds each card's views in code and makes a ThemeItemHolder for it, and that
 * holder is the card's click listener. onBindViewHolder then fills the card for one list position.
 * The preview is read from the app's assets using the item's theme number. The same number is
 * stored as a view tag, which ThemeItemHolder.onClick reads back to open the apply dialog.
 */
package app.themes;

import android.view.Gravity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.AppPrefs;
import app.launcher.WidgetUtils;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

import model.ThemeItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class ThemeAdapter extends BaseAdapter {
  public final Context context;
  /**
   * Raw list whose elements are cast to ThemeItem on every bind, so any other element type fails
   * at bind time.
   */
  public final ArrayList themes;
  public final int screenWidth;
  public final int padding;
  public final int itemHeight;
  public final Typeface typeface;
  public final String textColor;

  public ThemeAdapter(final Launcher activity, final ArrayList themes, final int screenWidth, final int itemHeight, final Typeface typeface, final String textColor, final AppPrefs appPrefs) {
    this.context = activity;
    this.themes = themes;
    this.screenWidth = screenWidth;
    // Shared spacing unit for margins and padding, one sixtieth of the screen width; for example
    // 1080 gives 18.
    this.padding = screenWidth / 60;
    this.itemHeight = itemHeight;
    this.typeface = typeface;
    this.textColor = textColor;
    appPrefs.getThemeNumber();
  }

  @Override
  public final int getItemCount() {
    return this.themes.size();
  }

  @Override
  public final void onBindViewHolder(BaseViewHolder holder, int position) {
    ThemeItemHolder themeItemHolder = (ThemeItemHolder) holder;
    // The asset name is built from the theme number, so number 3 reads "ss/theme3.jpg".
    String path = "ss/theme" + ((ThemeItem) themes.get(position)).number + ".jpg";
    Drawable drawable;
    try {
      InputStream stream = this.context.getAssets().open(path);
      drawable = Drawable.createFromStream(stream, null);
      stream.close();
    } catch (IOException e) {
      // A missing or unreadable asset yields a null drawable, which clears the recycled image
      // instead of leaving the previous theme's preview.
      drawable = null;
    }
    themeItemHolder.thumbnailView.setImageDrawable(drawable);
    String theme = context.getResources().getString(R.string.themes) + " " + ((ThemeItem) themes.get(position)).number;
    themeItemHolder.titleView.setText(theme);
    // ThemeItemHolder.onClick casts this tag back to int, so the number must stay an integer
    // value.
    themeItemHolder.itemView.setTag(R.string.TAG_THEME_NUMBER, ((ThemeItem) themes.get(position)).number);
    // Rows are recycled, so the locked tag is reset on every bind.
    themeItemHolder.itemView.setTag(R.string.TAG_THEME_LOCKED, null);
  }

  @Override
  public final BaseViewHolder onCreateViewHolder(final RecyclerView recyclerView) {
    LinearLayout rootView = new LinearLayout(context);
    // -2 is WRAP_CONTENT in both directions.
    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
    params.setMargins(0, 0, 0, this.padding);
    rootView.setLayoutParams(params);
    rootView.setOrientation(LinearLayout.VERTICAL);
    rootView.setPadding(this.padding, 0, this.padding, this.padding);
    rootView.setGravity(Gravity.LEFT);
    // The thumbnail is 40% of screen width and 2.16 times as tall as wide; 1080 gives 432 by 933.
    int iconWidth = (this.screenWidth * 40) / 100;
    int iconHeight = (iconWidth * 216) / 100;
    ImageView thumbnailView = new ImageView(context);
    thumbnailView.setLayoutParams(new RelativeLayout.LayoutParams(iconWidth, iconHeight));
    thumbnailView.setImageResource(R.drawable.ic_loading);
    thumbnailView.setPadding(0, this.padding / 4, 0, this.padding / 4);
    WidgetUtils.setRoundedBackground(thumbnailView, "00000000", "ffffff", 1, 5);
    rootView.addView(thumbnailView);
    TextView titleView = new TextView(context);
    titleView.setLayoutParams(new LinearLayout.LayoutParams((this.screenWidth * 80) / 100, -1));
    titleView.setPadding(this.padding / 2, this.padding / 2, this.padding / 2, this.padding / 2);
    titleView.setGravity(Gravity.LEFT);
    titleView.setGravity(Gravity.CENTER_VERTICAL);
    WidgetUtils.styleText(titleView, 12, this.itemHeight, this.textColor, this.typeface, 0);
    rootView.addView(titleView);

    ThemeItemHolder themeItemHolder = new ThemeItemHolder(rootView);
    // The child indexes depend on the add order above: thumbnail at 0, title at 1.
    themeItemHolder.titleView = ((TextView) ((ViewGroup) rootView).getChildAt(1));
    themeItemHolder.thumbnailView = ((ImageView) ((ViewGroup) rootView).getChildAt(0));
    // The holder handles clicks on the whole card, not just on the image or text.
    rootView.setOnClickListener(themeItemHolder);

    return themeItemHolder;
  }
}
