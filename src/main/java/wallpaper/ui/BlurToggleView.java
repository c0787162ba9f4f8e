/*
 * Draws a two-option radio control under a title: a blurred-wallpaper choice on the left and a
 * plain-wallpaper choice on the right, each an outlined ring followed by its label. All geometry
 * is recomputed on every onDraw from the current view width, and the colours are re-read from
 * ThemeStatics.textColor on each draw. The blurEffect flag decides which ring gets a filled inner
 * dot; setBlur changes it and requests a redraw. Touch input is handed to a TouchListener built
 * with this view and the number 18, and blurListener only holds whatever listener
 * setOnBlurEffectChange was given.
 */
package wallpaper.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.view.TouchListener;

public final class BlurToggleView extends View {

  public final Paint menuItemFilled;
  public final Context context;
  public final TextPaint textFill;
  public final TextPaint subtextFill;

  public final RectF rect;
  public float radius;
  public float headerHeight;
  public int margin;
  /**
   * Selects which option gets the filled dot; it starts true, so the blurred option is shown as
   * chosen.
   */
  public boolean blurEffect = true;
  public BlurListener blurListener;
  public float marginValue;
  public float spacingValue;
  public BlurToggleView(Launcher launcher) {
    super(launcher);
    // Clears the skip-drawing flag so onDraw is invoked for this view.
    setWillNotDraw(false);
    this.context = launcher;

    menuItemFilled = new Paint(Paint.ANTI_ALIAS_FLAG);
    menuItemFilled.setColor(Color.WHITE);
    menuItemFilled.setStyle(Paint.Style.STROKE);
    menuItemFilled.setStrokeWidth(3f);
    rect = new RectF();

    textFill = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    int textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f,
        getResources().getDisplayMetrics());
    textFill.setColor(Color.WHITE);
    textFill.setTextSize(textPadding);
    textFill.setTextAlign(Paint.Align.LEFT);

    subtextFill = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    int handlePadding =
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f,
            getResources().getDisplayMetrics());
    subtextFill.setColor(Color.WHITE);
    subtextFill.setTextSize(handlePadding);
    subtextFill.setTextAlign(Paint.Align.LEFT);

    setOnTouchListener(new TouchListener(launcher, this, 18));
  }

  @Override public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Example for a width of 1000: margin 50, headerHeight 85, radius 25, rect spans x 25 to 975
    // and y 85 to 160, so centerY is 122.5 and the title baseline is 122.5 - 80 = 42.5.
    margin = (int) (0.05f * getWidth());
    headerHeight = margin * 1.7f;
    radius = margin * 0.5f;
    rect.set(
        margin * 0.5f,
        headerHeight,
        getWidth() - (margin * 0.5f),
        headerHeight + (radius * 3f));
    
    // The style must be reset to STROKE here because the previous draw left it at FILL for the
    // selection dot.
    menuItemFilled.setStyle(Paint.Style.STROKE);
    // Color.parseColor needs the "#" prefix plus six or eight hex digits, so textColor must hold
    // bare hex digits or this throws IllegalArgumentException.
    menuItemFilled.setColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.textColor));

    textFill.setTextAlign(Paint.Align.LEFT);
    textFill.setColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.textColor));
    canvas.drawText(context.getResources().getString(R.string.wallpaper_blur_effect), 0f,
        rect.centerY() - (3.2f * radius), textFill);

    subtextFill.setColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.textColor));

    // Left option: blurred wallpaper
    menuItemFilled.setStyle(Paint.Style.STROKE);
    // The ring centre sits half the rect height in from the left edge; with the example numbers
    // that is x 62.5, and the label starts 1.5 radii further right at 100.
    canvas.drawCircle(rect.left + (rect.height() / 2f), rect.centerY(), radius, menuItemFilled);
    canvas.drawText(context.getResources().getString(R.string.blur_wallapaper),
        rect.left + (rect.height() / 2f) + (radius * 1.5f), rect.centerY() + subtextFill.descent(), subtextFill);

    // Right option: plain wallpaper
    menuItemFilled.setStyle(Paint.Style.STROKE);
    // The right option repeats the left layout but starts from rect.centerX; with the example
    // numbers its ring is at x 537.5.
    canvas.drawCircle(rect.centerX() + (rect.height() / 2f), rect.centerY(), radius, menuItemFilled);
    canvas.drawText(context.getResources().getString(R.string.non_blur_wallapaper),
        rect.centerX() + (rect.height() / 2f) + (radius * 1.5f), rect.centerY() + subtextFill.descent(), subtextFill);


    // A half-radius filled dot goes inside the chosen ring. Drawing it after both outlines keeps
    // it on top.
    if (blurEffect) {
      menuItemFilled.setStyle(Paint.Style.FILL);
      canvas.drawCircle(rect.left + (rect.height() / 2f), rect.centerY(), radius * 0.5f, menuItemFilled);
    }else {
      menuItemFilled.setStyle(Paint.Style.FILL);
      canvas.drawCircle(rect.centerX() + (rect.height() / 2f), rect.centerY(), radius * 0.5f, menuItemFilled);
    }
  }


  /**
   * Only updates the state and requests a redraw.
   */
  public void setBlur(boolean value) {
    blurEffect = value;
    invalidate();
  }

  public void setOnBlurEffectChange(BlurListener listener) {
    blurListener = listener;
  }

}
