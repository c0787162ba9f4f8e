/*
 * Draws a launcher widget that combines a digital time readout, a small two-hand analog dial, and
 * rows for the date, weather, battery, weekday and city. Taps on those areas open related apps or
 * settings. refreshData loads the current time, date, battery state and stored weather values into
 * string and formatter fields. onDraw rebuilds layout rectangles from the view size on each frame
 * and paints from those fields. The four listener callbacks all refresh and then redraw only while
 * the view is attached outside preview mode. onTouch hit-tests against the rectangles from the
 * last onDraw, so taps match nothing before the first draw.
 */
package app.widget.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.WidgetRefreshRunnable;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.AppPrefs;
import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;

import drawing.PathHelper;
import geometry.RectMath;

import widget.BaseWidget;
import widget.WidgetType;

import fonts.TypefaceChangeListener;
import fonts.TypefaceResetListener;
import fonts.TypefaceSetListener;
import fonts.TypefaceUpdateListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DigitalClockView extends BaseWidget implements TypefaceUpdateListener, TypefaceResetListener, TypefaceChangeListener, TypefaceSetListener {
   public final RectF timeRect;
   public final RectF faceRect;
   public final RectF monthRect;
   public final RectF weatherRect;
   public final RectF batteryRect;
   public final RectF weekdayRect;
   public final RectF cityRect;
   public final Paint handPaint;
   public final TextPaint datePaint;
   public final TextPaint timePaint;
   public final Drawable chargeIcon;
   public final Drawable dischargeIcon;
   public final Typeface digitalFont;
   /**
    * Kept as a hex string and parsed with Color.parseColor on every use in onDraw: the time
    * outline, the date text and the icon tint.
    */
   public final String textColor;
   public final Typeface boldFont;
   public final CornerPathEffect cornerEffect;
   public final boolean preview;
   public final Path textPath;
   /**
    * Settings object that refreshData reads the temperature unit, city, condition and current
    * temperature from.
    */
   public final AppPrefs weatherSource;
   /**
    * Scratch points reused by onDraw for both hands in turn. The end points are where a hand
    * reaches, and the tip points sit on the opposite side of the center; the minute hand
    * overwrites the hour hand's values.
    */
   public float handTipX;
   public float handTipY;
   public float handEndX;
   public float handEndY;
   public final Context context;
   public Handler handler;
   public boolean detached;
   public String hourText;
   public String minuteText;
   public String hourPattern;
   public String ampmText;
   public String monthText;
   public String dayText;
   public String weekdayText;
   public int batteryPercent;
   public boolean charging;
   /**
    * True only between attach and detach of a non-preview view; it gates invalidate in the refresh
    * callbacks.
    */
   public boolean running;
   public String weatherText;
   public String cityText;
   public String temperatureText;
   public String temperatureUnit;
   public WidgetRefreshRunnable tickTask;
   /**
    * Angles in degrees for seconds, minutes and hours. getSecondsInDegree fills and returns this
    * same array, so handAngles refers to it rather than to a copy.
    */
   public final float[] degrees;
   public Date now;
   public Calendar calendar;
   public float[] handAngles;
   public double handRadians;
   public float touchDownX;
   public float touchDownY;
   public int secondValue;
   public int minuteValue;
   /**
    * Created by refreshData; while any of the three is null, getSecondsInDegree leaves degrees
    * unchanged.
    */
   public SimpleDateFormat secondFormat;
   public SimpleDateFormat minuteFormat;
   public SimpleDateFormat hourFormat;

   @Override
   public final void prepare() {
   }

   @Override
   public final void apply(Typeface typeface) {
   }

   @Override
   public final void release() {
      // Same body as dispose, finish and reset: reload every displayed value, then request a
      // redraw only while running, so a detached or preview view is not invalidated.
      this.refreshData();
      if (this.running) {
         this.invalidate();
      }

   }

   // Index 0: seconds, 1: minutes, 2: hours, each as an angle in degrees.
   public float[] getSecondsInDegree() {
      // Created lazily, here or in refreshData, whichever runs first.
      if (this.calendar == null) {
         this.calendar = Calendar.getInstance();
      }

      // Reads the calendar's stored time, not the clock, so the angles reflect the moment
      // refreshData last set it, and the dial only advances when refreshData runs again.
      this.now = this.calendar.getTime();
      SimpleDateFormat format = this.secondFormat;
      float[] d = this.degrees;
      // Until refreshData has created the three formatters, the array keeps what it already holds:
      // zeros for a fresh view, or the sample angles set for a preview.
      if (format != null && this.minuteFormat != null && this.hourFormat != null) {
         this.secondValue = Integer.parseInt(format.format(this.now));
         this.minuteValue = Integer.parseInt(this.minuteFormat.format(this.now));
         // The hour formatter is always 12-hour "hh", so values run from 01 to 12 even when the
         // text readout uses 24-hour HH; an hour of 12 gives 360 degrees, which draws the same as
         // 0.
         int hourValue = Integer.parseInt(this.hourFormat.format(this.now));
         float sec = this.secondValue;
         float min = this.minuteValue;
         float hr = hourValue;
         // Seconds move 6 degrees each, the minute angle adds 0.1 degree per second, and the hour
         // angle adds 0.5 degree per minute. For example, 10:20:30 gives 180, 120 + 3 = 123 and
         // 300 + 10 = 310.
         d[0] = sec * 6;
         d[1] = min * 6 + sec * 0.1F;
         d[2] = 30 * hr + min * 0.5F;
      }

      return d;
   }

   @Override
   public final void dispose() {
      this.refreshData();
      if (this.running) {
         this.invalidate();
      }

   }

   @Override
   public final void finish() {
      this.refreshData();
      if (this.running) {
         this.invalidate();
      }

   }

   @Override
   public final void reset() {
      this.refreshData();
      if (this.running) {
         this.invalidate();
      }

   }

   @Override
   public final void initWidgetType() {
      this.widgetType = WidgetType.DIGITAL_CLOCK;
   }

   /**
    * Every display string starts empty so onDraw can join them before the first refresh. The
    * rectangles, paints, path and degrees array are allocated once here and reused on each draw.
    */
   public DigitalClockView(Context context, LauncherItem item, boolean editable, boolean preview) {
      super(context, item);
      this.context = context;
      this.preview = preview;
      this.hourText = "";
      this.minuteText = "";
      this.hourPattern = "";
      this.ampmText = "";
      this.monthText = "";
      this.dayText = "";
      this.weekdayText = "";
      this.detached = false;
      this.running = false;
      this.timeRect = new RectF();
      this.faceRect = new RectF();
      this.monthRect = new RectF();
      this.weatherRect = new RectF();
      this.batteryRect = new RectF();
      this.weekdayRect = new RectF();
      this.cityRect = new RectF();
      this.weatherText = "";
      this.cityText = "";
      this.temperatureText = "";
      this.temperatureUnit = "";
      this.weatherSource = DataStore.getInstance().settings;
      this.degrees = new float[3];
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.handPaint = paint;
      TextPaint fillText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      this.datePaint = fillText;
      TextPaint outlineText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      this.timePaint = outlineText;
      this.textPath = new Path();
      Drawable icon = context.getResources().getDrawable(R.drawable.battery_charge_90degree_rotated);
      this.chargeIcon = icon;
      icon = context.getResources().getDrawable(R.drawable.battery_discharge_90degree_rotated);
      this.dischargeIcon = icon;
      // Both typefaces come from app assets; boldFont applies style 1, which is Typeface.BOLD, to
      // the second asset font.
      Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/tp5.ttf");
      this.digitalFont = font;
      this.textColor = "#b3b3b3";
      font = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
      this.boldFont = Typeface.create(font, 1);
      // Rounds the corners of the stroked outline text drawn with timePaint.
      this.cornerEffect = new CornerPathEffect(7.0F);
      // Previews show fixed sample values and do not react to touches.
      if (preview) {
         this.hourText = "09";
         this.minuteText = "15";
         this.ampmText = "am";
         // A preview never calls refreshData, so the dial angles are written directly: 120, 60 and
         // 305 degrees for seconds, minutes and hours.
         this.degrees[0] = 120.0F;
         this.degrees[1] = 60.0F;
         this.degrees[2] = 305.0F;
         this.dayText = "15";
         this.weekdayText = "Monday";
         this.monthText = "Dec";
         this.temperatureUnit = "C";
         this.temperatureText = "7\u00b0" + this.temperatureUnit;
         this.cityText = "New York";
         this.weatherText = "Clear";
         this.batteryPercent = 75;
      } else {
         this.setOnTouchListener(this);
      }

   }

   /**
    * Loads every displayed value for the current moment. The dial only moves after this runs,
    * since getSecondsInDegree reads just the calendar time and the formatters set here.
    */
   public final void refreshData() {
      if (this.calendar == null) {
         this.calendar = Calendar.getInstance();
      }

      this.calendar.setTimeInMillis(System.currentTimeMillis());
      Context context = this.context;
      // AM/PM comes from the calendar but is kept only when the system uses 12-hour time. In
      // 24-hour mode ampmText is empty, so the third line of the readout draws nothing.
      String text = this.calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
      String suffix;
      if (android.text.format.DateFormat.is24HourFormat(context)) {
         this.hourPattern = "HH";
         suffix = "";
         this.ampmText = suffix;
      } else {
         this.hourPattern = "hh";
         suffix = text;
         this.ampmText = suffix;
      }

      String formatted = WidgetUtils.formatTime(this.hourPattern);
      this.hourText = formatted;
      text = WidgetUtils.formatTime("mm");
      this.minuteText = text;
      // New formatter objects are built on every refresh; getSecondsInDegree computes angles only
      // once all three exist.
      SimpleDateFormat seconds = new SimpleDateFormat("ss", Locale.getDefault());
      this.secondFormat = seconds;
      SimpleDateFormat minutes = new SimpleDateFormat("mm", Locale.getDefault());
      this.minuteFormat = minutes;
      SimpleDateFormat hours = new SimpleDateFormat("hh", Locale.getDefault());
      this.hourFormat = hours;
      formatted = WidgetUtils.formatDate("MMM");
      this.monthText = formatted;
      String dateText = WidgetUtils.formatDate("EEEE");
      this.weekdayText = dateText;
      dateText = WidgetUtils.formatDate("dd");
      this.dayText = dateText;
      // The battery level is truncated to an int for the percentage text.
      this.batteryPercent = (int) WidgetUtils.getBatteryLevel(context);
      this.charging = WidgetUtils.isCharging(context);
      AppPrefs src = this.weatherSource;
      this.temperatureUnit = src.getTempUnit();
      this.cityText = src.getTempCity();
      this.weatherText = src.getTempCondition();
      int temp = src.getTempCurrent();
      // A stored unit of C, in any letter case, shows the stored temperature as it is. Any other
      // unit, including an empty one, passes the value through convertTemperature first and then
      // appends that unit.
      if ("C".equalsIgnoreCase(this.temperatureUnit)) {
         this.temperatureText = temp + "\u00b0" + this.temperatureUnit;
      } else {
         this.temperatureText = WidgetUtils.convertTemperature(temp) + "\u00b0" + this.temperatureUnit;
      }
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      if (!this.preview) {
         // A fresh Handler is made on each attach. running is set before the tick task's first
         // run, which happens at once rather than being posted.
         this.handler = new Handler();
         this.detached = false;
         this.running = true;
         this.tickTask = new WidgetRefreshRunnable(this, 11);
         this.tickTask.run();
      }

   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Clearing running makes later refresh callbacks skip invalidate.
      this.detached = true;
      this.running = false;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Every rectangle is recomputed from the current view size on each draw, and onTouch reuses
      // them for hit testing.
      RectF bounds = this.bounds;
      bounds.set(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight());
      RectF time = this.timeRect;
      time.left = bounds.width() * 0.01F;
      time.top = 0.0F;
      // The time block starts at 1% of the width on the top edge and is sized by 42 and 47 percent
      // of the view.
      time.right = RectMath.widthPercentOffset(bounds, 42.0F, (float)100, time.left);
      time.bottom = RectMath.heightPercentOffset(bounds, 47.0F, 100.0F, time.top);
      RectF dial = this.faceRect;
      dial.left = bounds.width() * 0.36F;
      // The dial starts at 36% of the width. Its bottom uses the same width-based call as its
      // right edge, offset from the top instead of the left.
      dial.top = ViewUtils.heightScaledDivide(bounds, 27.0F, (float)100);
      dial.right = RectMath.widthPercentOffset(bounds, 30.0F, (float)100, dial.left);
      dial.bottom = RectMath.widthPercentOffset(bounds, 30.0F, (float)100, dial.top);
      RectF month = this.monthRect;
      month.left = bounds.width() * 0.8F;
      month.top = bounds.height() * 0.57F;
      month.right = ViewUtils.widthScaledOffset(bounds, 0.19F, month.left);
      month.bottom = RectMath.heightPercentOffset(bounds, 6.0F, 100.0F, month.top);
      RectF weather = this.weatherRect;
      weather.left = bounds.width() * 0.6F;
      // The month, weather, battery, weekday and city rows stack downward: each row's top is the
      // previous row's bottom, starting at 57% of the height.
      weather.top = month.bottom;
      weather.right = ViewUtils.widthScaledOffset(bounds, 0.39F, weather.left);
      weather.bottom = RectMath.heightPercentOffset(bounds, 6.0F, 100.0F, weather.top);
      RectF battery = this.batteryRect;
      battery.left = bounds.width() * 0.75F;
      battery.top = weather.bottom;
      battery.right = ViewUtils.widthScaledOffset(bounds, 0.24F, battery.left);
      battery.bottom = RectMath.heightPercentOffset(bounds, 6.0F, 100.0F, battery.top);
      RectF day = this.weekdayRect;
      day.left = bounds.width() * 0.26F;
      day.top = battery.bottom;
      day.right = ViewUtils.widthScaledOffset(bounds, 0.73F, day.left);
      day.bottom = RectMath.heightPercentOffset(bounds, 14.0F, 100.0F, day.top);
      RectF city = this.cityRect;
      city.left = bounds.width() * 0.6F;
      city.top = day.bottom;
      city.right = ViewUtils.widthScaledOffset(bounds, 0.39F, city.left);
      city.bottom = RectMath.heightPercentOffset(bounds, 6.0F, 100.0F, city.top);
      // timePaint draws outlined, not filled, text in the digital font. Its stroke width and text
      // sizes are fractions of the time block's height.
      Paint paint = this.timePaint;
      paint.setLetterSpacing(0.0F);
      paint.setPathEffect(this.cornerEffect);
      paint.setStyle(android.graphics.Paint.Style.STROKE);
      float size = time.height() * 0.015F;
      paint.setStrokeWidth(size);
      size = time.height() * 22.0F / (float)100;
      paint.setTextSize(size);
      paint.setTypeface(this.digitalFont);
      paint.setColor(Color.parseColor(this.textColor));
      paint.setTextAlign(android.graphics.Paint.Align.LEFT);
      // Text is drawn along a horizontal path at the block's top edge, and vOffset moves each line
      // down: 22%, 57% and 94% of the block height for the label, the time and AM/PM.
      Path path = this.textPath;
      path.reset();
      float startX = time.left;
      startX += time.width() * 0.04F;
      path.moveTo(startX, time.top);
      path.lineTo(time.right, time.top);
      float offset = time.height() * 22.0F / (float)100;
      canvas.drawTextOnPath("IT'S", path, 0.0F, offset, paint);
      size = time.height() * 0.015F;
      paint.setStrokeWidth(size);
      size = time.height() * 40.0F / (float)100;
      paint.setTextSize(size);
      offset = time.height() * 57.0F / (float)100;
      // Hours and minutes are joined with a period, giving "09.15" in preview.
      String text = this.hourText + '.' + this.minuteText;
      canvas.drawTextOnPath(text, path, 0.0F, offset, paint);
      offset = time.height() * 94.0F / (float)100;
      text = this.ampmText.toUpperCase();
      canvas.drawTextOnPath(text, path, 0.0F, offset, paint);
      // unit is one thirtieth of the dial width. The ring radius is 12 units, the hour hand 6
      // units and the tail 2 units. The minute hand is a quarter of the dial width truncated to
      // whole pixels, about 7.5 units. For a 300-pixel dial: unit 10, ring 120, hour hand 60, tail
      // 20, minute hand 75.
      this.unit = dial.width() / 30.0F;
      float centerX = dial.centerX();
      float centerY = dial.centerY();
      float unit = this.unit;
      float rc = unit * (float)2;
      float rm = (float)((int)dial.width()) * 0.25F;
      float hr = this.unit * (float)12;
      // Taken from the calendar as last refreshed, not from the clock at draw time.
      this.handAngles = this.getSecondsInDegree();
      paint = this.handPaint;
      paint.setStyle(android.graphics.Paint.Style.STROKE);
      paint.setStrokeWidth(this.unit * (float)2);
      paint.setColor(Color.parseColor("#d5d5d5"));
      // Ring around the dial center, in the same stroke color as the hands.
      canvas.drawCircle(centerX, centerY, hr, paint);
      // Hour hand
      this.handRadians = (180.0F - this.handAngles[2]) * 3.141592653589793 / 180.0;
      double cx = centerX;
      double hourLength = unit * 6.0F;
      this.handEndX = (float)PathHelper.sinOffset(this.handRadians, hourLength, cx);
      double cy = centerY;
      this.handEndY = (float)ViewUtils.cosOffset(this.handRadians, hourLength, cy);
      double tipLength = rc;
      this.handTipX = (float)(cx - Math.sin(this.handRadians) * tipLength);
      this.handTipY = (float)(cy - Math.cos(this.handRadians) * tipLength);
      paint.setStrokeCap(Paint.Cap.ROUND);
      paint.setStrokeJoin(Paint.Join.ROUND);
      paint.setColor(Color.parseColor("#d5d5d5"));
      // Each hand is two lines, tail to end and center to end, drawn with round caps and joins.
      canvas.drawLine(this.handTipX, this.handTipY, this.handEndX, this.handEndY, paint);
      canvas.drawLine(centerX, centerY, this.handEndX, this.handEndY, paint);
      // Minute hand
      this.handRadians = (180.0F - this.handAngles[1]) * 3.141592653589793 / 180.0;
      double minuteLength = rm;
      this.handEndX = (float)PathHelper.sinOffset(this.handRadians, minuteLength, cx);
      this.handEndY = (float)ViewUtils.cosOffset(this.handRadians, minuteLength, cy);
      this.handTipX = (float)(cx - Math.sin(this.handRadians) * tipLength);
      this.handTipY = (float)(cy - Math.cos(this.handRadians) * tipLength);
      canvas.drawLine(this.handTipX, this.handTipY, this.handEndX, this.handEndY, paint);
      canvas.drawLine(centerX, centerY, this.handEndX, this.handEndY, paint);
      // datePaint fills bold, right-aligned text along each row path. Each line ends 10% of the
      // row height in from the row's right edge and grows leftward.
      paint = this.datePaint;
      paint.setStyle(android.graphics.Paint.Style.FILL);
      size = month.height() * 0.85F;
      paint.setTextSize(size);
      paint.setTypeface(this.boldFont);
      paint.setTextAlign(android.graphics.Paint.Align.RIGHT);
      paint.setColor(Color.parseColor(this.textColor));
      path.reset();
      path.moveTo(month.left, month.centerY());
      float inset = month.height() * 0.1F;
      path.lineTo(month.right - inset, month.centerY());
      offset = month.height() * 0.35F;
      text = this.monthText + ' ' + this.dayText;
      canvas.drawTextOnPath(text, path, 0.0F, offset, paint);
      path.reset();
      path.moveTo(weather.left, weather.centerY());
      inset = weather.height() * 0.1F;
      path.lineTo(weather.right - inset, weather.centerY());
      offset = weather.height() * 0.35F;
      text = this.weatherText + ' ' + this.temperatureText;
      canvas.drawTextOnPath(text, path, 0.0F, offset, paint);
      path.reset();
      path.moveTo(battery.left, battery.centerY());
      inset = battery.height() * 0.1F;
      path.lineTo(battery.right - inset, battery.centerY());
      offset = battery.height() * 0.39F;
      // Battery percentage text, followed by an icon chosen by the charging state.
      text = this.batteryPercent + "%";
      canvas.drawTextOnPath(text, path, 0.0F, offset, paint);
      if (this.charging) {
         Drawable icon = this.chargeIcon;
         if (icon != null) {
            // Icon bounds: left at 35% into the row width, top at 20% into its height, and bottom
            // at the row bottom. The right edge comes from a height-based call started at the same
            // left position. All four values are cast to int for setBounds.
            float edge = ViewUtils.widthScaledOffset(battery, 0.35F, battery.left);
            int newLeft = (int)edge;
            float top = ViewUtils.heightScaledOffset(battery, 0.2F, battery.top);
            int newTop = (int)top;
            edge = ViewUtils.widthScaledOffset(battery, 0.35F, battery.left);
            edge = ViewUtils.heightScaledOffset(battery, 0.8F, edge);
            int newRight = (int)edge;
            int newBottom = (int)battery.bottom;
            icon.setBounds(newLeft, newTop, newRight, newBottom);
            // The icon is tinted to textColor on every draw.
            Drawable tinted = WidgetUtils.tint(icon, Color.parseColor(this.textColor));
            tinted.draw(canvas);
         }
      } else {
         // Same bounds and tint as the charging icon, but with the discharge drawable.
         Drawable icon = this.dischargeIcon;
         if (icon != null) {
            float left = ViewUtils.widthScaledOffset(battery, 0.35F, battery.left);
            int boundLeft = (int)left;
            float value = ViewUtils.heightScaledOffset(battery, 0.2F, battery.top);
            int boundTop = (int)value;
            float start = ViewUtils.widthScaledOffset(battery, 0.35F, battery.left);
            value = ViewUtils.heightScaledOffset(battery, 0.8F, start);
            icon.setBounds(boundLeft, boundTop, (int)value, (int)battery.bottom);
            Drawable tinted = WidgetUtils.tint(icon, Color.parseColor(this.textColor));
            tinted.draw(canvas);
         }
      }

      // The weekday goes back to upper-cased, outlined digital text with slight letter spacing;
      // the "IT'S" step resets that spacing to zero at the start of the next draw.
      paint = this.timePaint;
      paint.setStyle(android.graphics.Paint.Style.STROKE);
      size = day.height() * 0.04F;
      paint.setStrokeWidth(size);
      size = day.height() * 0.95F;
      paint.setTextSize(size);
      paint.setColor(Color.parseColor(this.textColor));
      paint.setTypeface(this.digitalFont);
      paint.setLetterSpacing(0.05F);
      paint.setTextAlign(android.graphics.Paint.Align.RIGHT);
      path.reset();
      path.moveTo(day.left, day.centerY());
      float endX = ViewUtils.heightOffsetFrom(day, 0.05F, day.right);
      float endY = day.centerY();
      path.lineTo(endX, endY);
      offset = day.height() * 0.33F;
      text = this.weekdayText.toUpperCase();
      canvas.drawTextOnPath(text, path, 0.0F, offset, paint);
      path.reset();
      path.moveTo(city.left, city.centerY());
      endX = ViewUtils.heightOffsetFrom(city, 0.1F, city.right);
      endY = city.centerY();
      path.lineTo(endX, endY);
      offset = city.height() * 0.3F;
      // City text reuses datePaint as the battery row left it: bold, filled and right-aligned.
      canvas.drawTextOnPath(this.cityText, path, 0.0F, offset, this.datePaint);
      drawOverlay(canvas);
      paint = this.handPaint;
      paint.setStyle(android.graphics.Paint.Style.STROKE);
      paint.setColor(Color.RED);
      paint.setStrokeWidth(6.0F);
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
         return super.onTouch(view, event);
      } else {
         handled: {
            int action = event.getAction();
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP; all other actions are ignored.
            if (action != 0) {
               if (action == 1) {
                  float x = event.getX();
                  float y = event.getY();
                  boolean tapped = WidgetUtils.isTap(this.touchDownX, x, this.touchDownY, y, false, false);
                  RectF time = this.timeRect;
                  RectF face = this.faceRect;
                  RectF month = this.monthRect;
                  RectF week = this.weekdayRect;
                  RectF weather = this.weatherRect;
                  RectF city = this.cityRect;
                  RectF battery = this.batteryRect;
                  // Hit tests use the down point with strict bounds, so a touch exactly on an edge
                  // matches nothing. The first matching area wins, in this order: time, dial,
                  // month, weekday, weather, city, battery.
                  if (tapped && this.touchDownX > time.left && this.touchDownX < time.right && this.touchDownY > time.top && this.touchDownY < time.bottom) {
                     WidgetUtils.openClock(this.context);
                     break handled;
                  }

                  if (tapped && this.touchDownX > face.left && this.touchDownX < face.right && this.touchDownY > face.top && this.touchDownY < face.bottom) {
                     WidgetUtils.openClock(this.context);
                     break handled;
                  }

                  if (tapped && this.touchDownX > month.left && this.touchDownX < month.right && this.touchDownY > month.top && this.touchDownY < month.bottom) {
                     WidgetUtils.openCalendar();
                     break handled;
                  }

                  if (tapped && this.touchDownX > week.left && this.touchDownX < week.right && this.touchDownY > week.top && this.touchDownY < week.bottom) {
                     WidgetUtils.openCalendar();
                     break handled;
                  }

                  if (tapped && this.touchDownX > weather.left && this.touchDownX < weather.right && this.touchDownY > weather.top && this.touchDownY < weather.bottom) {
                     WidgetUtils.openWeather();
                     break handled;
                  }

                  if (tapped && this.touchDownX > city.left && this.touchDownX < city.right && this.touchDownY > city.top && this.touchDownY < city.bottom) {
                     WidgetUtils.openWeather();
                     break handled;
                  }

                  if (tapped && this.touchDownX > battery.left && this.touchDownX < battery.right && this.touchDownY > battery.top && this.touchDownY < battery.bottom) {
                     WidgetUtils.openBatterySettings(this.context);
                     break handled;
                  }
               }
            } else {
               this.touchDownX = event.getX();
               this.touchDownY = event.getY();
            }

         }

         // Always false outside edit mode, whether or not a tap opened something.
         return false;
      }
   }

}
