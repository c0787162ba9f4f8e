/*
 * Draws a horizontal track with a single filled knob at one of 15 fixed stops, under a title, and
 * lets the user drag the knob between stops. The current stop is kept as a two-character hex
 * string in hexValue, and onDraw maps that string to a stop index. Dragging converts the touch x
 * into a stop string through setPointerSelected. setValue then gives haptic feedback, stores the
 * string, tells darknessListener and redraws. setIconShapeValue stores a string without any of
 * those side effects. Layout values are recomputed on each draw from the view width and are reused
 * by the touch code.
 */
package wallpaper.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.WidgetUtils;
import callbacks.DarknessChangeHandler;

public final class DarknessSlider extends View {

  public final Paint menuItemFilled;
  public final Context context;
  public final TextPaint textFill;
  public final TextPaint subtextFill;

  public final RectF rect;
  /**
   * Only the 15 strings listed in onDraw's switch draw a knob; any other value leaves the track
   * without one.
   */
  public String hexValue = "00";

  public float radius;
  public float headerHeight;
  public int margin;
  /**
   * Seven percent of the track width per stop, so stop 14 sits at 98% of the track, just short of
   * its right end.
   */
  public float stepWidth;
  public DarknessChangeHandler darknessListener;
  /**
   * The stroke paint is shared between the track and the knob, and the text paints are 14dp for
   * the title and 10dp centred for the subtext.
   */
  public DarknessSlider(Launcher launcher) {
    super(launcher);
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
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
            getResources().getDisplayMetrics());
    subtextFill.setColor(Color.WHITE);
    subtextFill.setTextSize(handlePadding);
    subtextFill.setTextAlign(Paint.Align.CENTER);


    hexValue = "00";
  }

  @Override public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Example for a width of 1000: margin 50, headerHeight 85, radius 25, rect spans x 50 to 950
    // (width 900) and y 85 to 160, so centerY is 122.5.
    margin = (int) (0.05f * getWidth());
    headerHeight = margin * 1.7f;
    radius = margin * 0.5f;

    rect.set(
        margin,
        headerHeight,
        getWidth() - margin,
        headerHeight + (radius * 3f));


    menuItemFilled.setStyle(Paint.Style.STROKE);
    menuItemFilled.setColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.textColor));

    // The track runs the full rect width along its vertical centre, drawn with the stroke style.
    canvas.drawLine(rect.left, rect.centerY(), rect.right, rect.centerY(), menuItemFilled);

    menuItemFilled.setColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.textColor));

    // With the 900-wide example this is 63, so stop "33" (index 4) is drawn at x 50 + 252 = 302.
    stepWidth = rect.width() * 0.07f;

    // The knob needs FILL. Because the paint is shared, the next draw must switch back to STROKE
    // before the track, which it does at its start.
    menuItemFilled.setStyle(Paint.Style.FILL);
    menuItemFilled.setColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.textColor));



    // A Java string switch matches with equals. Case matters, so lowercase strings such as "0d"
    // match nothing.
    switch (hexValue) {
      case "00":
        canvas.drawCircle(rect.left + (stepWidth * 0f), rect.centerY(), radius, menuItemFilled);
        break;

      case "0D":
        canvas.drawCircle(rect.left + (stepWidth * 1f), rect.centerY(), radius, menuItemFilled);
        break;

      case "1A":
        canvas.drawCircle(rect.left + (stepWidth * 2f), rect.centerY(), radius, menuItemFilled);
        break;

      case "26":
        canvas.drawCircle(rect.left + (stepWidth * 3f), rect.centerY(), radius, menuItemFilled);
        break;

      case "33":
        canvas.drawCircle(rect.left + (stepWidth * 4f), rect.centerY(), radius, menuItemFilled);
        break;

      case "40":
        canvas.drawCircle(rect.left + (stepWidth * 5f), rect.centerY(), radius, menuItemFilled);
        break;

      case "4D":
        canvas.drawCircle(rect.left + (stepWidth * 6f), rect.centerY(), radius, menuItemFilled);
        break;

      case "59":
        canvas.drawCircle(rect.left + (stepWidth * 7f), rect.centerY(), radius, menuItemFilled);
        break;

      case "66":
        canvas.drawCircle(rect.left + (stepWidth * 8f), rect.centerY(), radius, menuItemFilled);
        break;

      case "73":
        canvas.drawCircle(rect.left + (stepWidth * 9f), rect.centerY(), radius, menuItemFilled);
        break;

      case "80":
        canvas.drawCircle(rect.left + (stepWidth * 10f), rect.centerY(), radius, menuItemFilled);
        break;

      case "8C":
        canvas.drawCircle(rect.left + (stepWidth * 11f), rect.centerY(), radius, menuItemFilled);
        break;

      case "99":
        canvas.drawCircle(rect.left + (stepWidth * 12f), rect.centerY(), radius, menuItemFilled);
        break;

      case "A6":
        canvas.drawCircle(rect.left + (stepWidth * 13f), rect.centerY(), radius, menuItemFilled);
        break;

      case "B3":
        canvas.drawCircle(rect.left + (stepWidth * 14f), rect.centerY(), radius, menuItemFilled);
        break;

    }

    textFill.setTextAlign(Paint.Align.LEFT);
    textFill.setColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.textColor));
    // The title baseline sits 3.2 radii above the track; in the example that is 122.5 - 80 = 42.5.
    canvas.drawText(context.getResources().getString(R.string.wallpaper_darkness), 0f,
        rect.centerY() - (3.2f * radius), textFill);

    subtextFill.setColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.textColor));

  }

  // Snaps the touch position to one of the 15 darkness steps along the line.
  private void setPointerSelected(float x) {
    // Uses the rect from the last onDraw, so touch mapping follows the drawn layout. Each stop i
    // accepts x strictly within 3.5% of the width on either side of rect.left + i * stepWidth,
    // which makes the windows meet edge to edge. Example with width 900 and left 50: x 300 lies in
    // 270.5 to 333.5 and gives "33". The first window also reaches margin pixels left of the
    // track. Anything right of stop 14 gives "B3", and anything further left than the first window
    // gives "00".
    stepWidth = rect.width() * 0.07f;

    if (x > rect.left - margin && x < rect.left + (0.035f * rect.width()))
      setValue("00");

    else if (x > rect.left + (1 * stepWidth) - (0.035f * rect.width()) && x < rect.left + (1 * stepWidth)
        + (0.035f * rect.width()))
      setValue("0D");

    else if (x > rect.left + (2 * stepWidth) - (0.035f * rect.width()) && x < rect.left + (2 * stepWidth)
        + (0.035f * rect.width()))
      setValue("1A");

    else if (x > rect.left + (3 * stepWidth) - (0.035f * rect.width()) && x < rect.left + (3 * stepWidth)
        + (0.035f * rect.width()))
      setValue("26");

    else if (x > rect.left + (4 * stepWidth) - (0.035f * rect.width()) && x < rect.left + (4 * stepWidth)
        + (0.035f * rect.width()))
      setValue("33");

    else if (x > rect.left + (5 * stepWidth) - (0.035f * rect.width()) && x < rect.left + (5 * stepWidth)
        + (0.035f * rect.width()))
      setValue("40");

    else if (x > rect.left + (6 * stepWidth) - (0.035f * rect.width()) && x < rect.left + (6 * stepWidth)
        + (0.035f * rect.width()))
      setValue("4D");

    else if (x > rect.left + (7 * stepWidth) - (0.035f * rect.width()) && x < rect.left + (7 * stepWidth)
        + (0.035f * rect.width()))
      setValue("59");

    else if (x > rect.left + (8 * stepWidth) - (0.035f * rect.width()) && x < rect.left + (8 * stepWidth)
        + (0.035f * rect.width()))
      setValue("66");

    else if (x > rect.left + (9 * stepWidth) - (0.035f * rect.width()) && x < rect.left + (9 * stepWidth)
        + (0.035f * rect.width()))
      setValue("73");
    else if (x > rect.left + (10 * stepWidth) - (0.035f * rect.width()) && x < rect.left + (10 * stepWidth)
        + (0.035f * rect.width()))
      setValue("80");
    else if (x > rect.left + (11 * stepWidth) - (0.035f * rect.width()) && x < rect.left + (11 * stepWidth)
        + (0.035f * rect.width()))
      setValue("8C");
    else if (x > rect.left + (12 * stepWidth) - (0.035f * rect.width()) && x < rect.left + (12 * stepWidth)
        + (0.035f * rect.width()))
      setValue("99");
    else if (x > rect.left + (13 * stepWidth) - (0.035f * rect.width()) && x < rect.left + (13 * stepWidth)
        + (0.035f * rect.width()))
      setValue("A6");
    else if (x > rect.left + (14 * stepWidth) - (0.035f * rect.width()) && x < rect.left + (14 * stepWidth)
        + (0.035f * rect.width()))
      setValue("B3");

    else if (x > rect.left + (14 * stepWidth)) setValue("B3");
    else setValue("00");

  }

  /**
   * Only ACTION_MOVE changes the value, so a tap without movement leaves it unchanged. Returning
   * true for every event, including the initial down, keeps the rest of the gesture coming to this
   * view.
   */
  @Override
  public final boolean onTouchEvent(MotionEvent event) {

    switch (event.getAction()) {

      case MotionEvent.ACTION_MOVE:

        setPointerSelected(event.getX());
        break;
    }

    return true;
  }

  /**
   * Same-value calls do nothing, so haptics and the listener fire once per stop change rather than
   * on every move event. darknessListener is called without a null check, so setOnDarknessChange
   * must run before the first change.
   */
  public void setValue(String value) {
    if (!hexValue.equals(value)) {
      WidgetUtils.hapticFeedback(this);
      hexValue = value;
      ((DarknessChangeHandler) darknessListener).onDarknessChanged(value);
      invalidate();
    }
  }

  /**
   * Sets the stop without haptics, listener call or invalidate; an already drawn slider keeps
   * showing the old knob until something else redraws it.
   */
  public void setIconShapeValue(String value) {
    hexValue = value;
  }

  public void setOnDarknessChange(DarknessChangeHandler listener) {
    darknessListener = listener;
  }

}
