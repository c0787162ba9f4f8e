/*
 * Draws a launcher widget with a time line, a date line beside a calendar icon, a "Today's"
 * heading over the weekday name, and a sentence giving temperature and sky condition, and sends
 * taps on those areas to weather, calendar or clock actions. refreshData reads the temperature
 * fields from the shared AppPrefs and formats the date and time into string fields. onDraw then
 * rebuilds four rectangles from the view size and hands each one to a drawing method that reads
 * those strings. All drawing methods share one TextPaint and one Path, so each resets the path
 * before drawing. In preview mode fixed sample values stand in for refreshData and no touch
 * listener or refresh task is set up.
 */
package app.widget4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.AppPrefs;
import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import widget.BaseWidget;
import widget.WidgetType;

import fonts.TypefaceChangeListener;
import fonts.TypefaceResetListener;
import fonts.TypefaceUpdateListener;

import java.util.Calendar;

import androidx.core.content.res.ResourcesCompat;

/**
 * Implements all three typeface listener interfaces; prepare and apply do nothing, while release,
 * dispose and reset each refresh the data and redraw.
 */
public final class WeatherClockView extends BaseWidget 
implements TypefaceChangeListener, TypefaceUpdateListener, TypefaceResetListener {

    /**
     * Shared by every drawing method, so paint settings left by one call carry into the next one
     * drawn.
     */
    public final TextPaint textPaint;
	public String condition = "";
	public Calendar calendar;
	public String dateText;
	/**
	 * Position of the last ACTION_DOWN; onTouch hit-tests with this point, not the release point.
	 */
	public float downX, downY;
	public String dayOfWeek = "";
    public String tempUnit = "";
    public String temperature = "";
	public String monthName = "";
	public float iconSize;
	public String amPm = "";
    /**
     * Reused for every text line; each drawing method resets it and lays a single straight segment
     * to draw along.
     */
    public final Path textPath;
	public String minute = "";
	public String hour = "";
    public int temperatureInt;

    public final boolean isPreview;

	public final AppPrefs prefs;
	/**
	 * These four rects are rewritten on each onDraw and also serve as tap areas in onTouch; until
	 * the first draw they are all zero-sized, so no tap can hit them.
	 */
	public final RectF topRect;
	public final RectF dateRect;
	public final RectF iconRect;
	public final RectF timeRect;

	public final Typeface customFont;
	/**
	 * Can be null if the resource lookup fails; VIEW3 checks for null before drawing it.
	 */
	public final Drawable calwhite;

	public WeatherClockView(Context context, LauncherItem launcherItem, boolean forceRefresh, boolean isPreview) {
		super(context, launcherItem);
		this.context = context;
		this.isPreview = isPreview;

        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPath = new Path();
		this.prefs = DataStore.getInstance().settings;
		this.topRect = new RectF();
		this.dateRect = new RectF();
		this.iconRect = new RectF();
		this.timeRect = new RectF();
		new Paint(Paint.ANTI_ALIAS_FLAG);

		this.customFont = Typeface.createFromAsset(context.getAssets(),"fonts/tp20.ttf");

		calwhite = ResourcesCompat.getDrawable(context.getResources(), R.drawable.calander, context.getTheme());

		dateText = "0";

		// Preview values are fixed here and refreshData is never called for a preview, so a
		// preview always shows this sample weather and time.
		if (isPreview) {
			tempUnit = "C";
			temperatureInt = 7;
			temperature = temperatureInt +"°" + tempUnit;
			condition = "Clear";
			hour = "09";
			minute = "15";
			amPm = "am";
			dateText = "August 20, 2023";

			monthName = "August";
			dayOfWeek = "Sunday";
		} else {
			// Only live widgets listen for touches; a preview ignores taps.
			setOnTouchListener(this);			
		}
	}

    @Override
    public final void prepare() {}

    @Override
    public final void apply(Typeface typeface) {}

    @Override
    public final void release() {
        refreshData();
        // Redraws only while attached and running; after detach the fields are still refreshed but
        // no invalidate is posted.
        if (running) {
        	invalidate();
        }
    }

    @Override
    public final void dispose() {
        refreshData();
        if (running) {
            invalidate();
        }
    }

    @Override
    public final void reset() {
        refreshData();
        if (running) {
            invalidate();
        }
    }

	@Override
	public final void initWidgetType() {
		widgetType = WidgetType.WEATHER;
	}

	public final void refreshData() {
        tempUnit = prefs.getTempUnit();
        temperatureInt = prefs.getTempCurrent();
        condition = prefs.getTempCondition();

	    // The comparison ignores case, so a unit of "c" also keeps the stored value and shows
	    // "7°c". Any other unit is passed through WidgetUtils.toFahrenheit first.
	    if ("C".equalsIgnoreCase(tempUnit)) {
    		this.temperature = temperatureInt + "°"+tempUnit;
	    } else {
	    	this.temperature = WidgetUtils.toFahrenheit(temperatureInt) + "°"+tempUnit;
	    }

	    // Both strings use the default locale, so they are localized, unlike monthName below.
	    dateText = WidgetUtils.formatNow("MMMM dd, yyyy"); 
	    dayOfWeek = WidgetUtils.formatNow("EEEE");
	    // The English name only picks the padding ladder below, so it works in every locale.
	    monthName = new java.text.SimpleDateFormat("MMMM", java.util.Locale.ENGLISH).format(new java.util.Date());

        // Update Date & Time
        if (calendar==null) { calendar = Calendar.getInstance(); }
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Hour
        String HH = "HH";
        // With a 24-hour clock, "HH" gives 00–23 and no marker. Otherwise "hh" gives 01–12 plus a
        // lowercase "am"/"pm" from "aa", so 21:05 becomes "09", "05", "pm".
        if(DateFormat.is24HourFormat(context)) {
            amPm = "";
        } else {
        	HH = "hh";
            amPm = ((String)DateFormat.format("aa", calendar)).toLowerCase();
        }        

        hour = ((String)DateFormat.format(HH, calendar));
        minute = ((String)DateFormat.format("mm", calendar));
	}
	// =======================================================================
	// onAttachedToWindow - called when the widget becomes visible on screen
	// =======================================================================
    public Handler handler;
	public ViewRefreshTask refreshTask;
	/**
	 * Set on attach and cleared on detach; the typeface callbacks use it to decide whether to
	 * invalidate.
	 */
	public boolean running = false;

    @Override
    public final void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();

        if (!isPreview) {
            // Set before the task is created and run, so the task sees the widget as running from
            // its first pass.
            running = true;
            this.handler = new Handler();
            refreshTask = new ViewRefreshTask(WeatherClockView.this,2);
            // Runs the first pass at once on the UI thread instead of waiting for a delay.
            refreshTask.run();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        detached = true;
        running = false;
    }

    public boolean detached = false;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The layout is given as fractions of the view size. For a 600×400 view the rects span
        // these pixel rows: topRect 320–380, dateRect 100–320, iconRect 30–90 (x 0–354) and
        // timeRect 30–90 (x 360–600).
        bounds.set(0, 0, getWidth(), getHeight());

        // Top rect
        topRect.left= 0;
        topRect.top = bounds.height() * 0.80f;
        topRect.right = bounds.width() + topRect.left;
        topRect.bottom = plusHeight(bounds, 0.15f, topRect.top);

        // Center rect
        dateRect.left= 0;
        dateRect.top = bounds.height() * 0.25f;
        dateRect.right = bounds.width() + dateRect.left;
        dateRect.bottom = plusHeight(bounds, 0.55f, dateRect.top);

        // icon rect
        iconRect.left= 0;
        iconRect.top = bounds.height() * 0.075f;
        iconRect.right = plusWidth(bounds, 0.59f, iconRect.left);
        iconRect.bottom = plusHeight(bounds, 0.15f, iconRect.top);

        // Time rect
        timeRect.left= bounds.width() * 0.60f;
        timeRect.top = bounds.height() * 0.075f;
        timeRect.right = plusWidth(bounds, 0.40f, timeRect.left);
        timeRect.bottom = plusHeight(bounds, 0.15f, timeRect.top);

        // Order matters: timeView sets only alignment and size, so it draws with the white colour
        // and custom font that VIEW3 has just set.
        tempView(canvas,topRect);
        dateView(canvas,dateRect);
		VIEW3(canvas,iconRect);
		timeView(canvas,timeRect);
        drawOverlay(canvas);
    }

    void timeView(Canvas canvas,RectF timeRect){

    	textPaint.setTextAlign(Paint.Align.LEFT);
    	// Text size is 45% of the rect height. With a 60 px timeRect that gives 27 px text, with
    	// the baseline shifted down by iconRect.height*0.45/3 = 9 px.
    	textPaint.setTextSize(timeRect.height() * 0.45f);

    	textPath.reset();
     textPath.moveTo(timeRect.left, timeRect.centerY());         
     textPath.lineTo(minusWidth(timeRect, 0.01f, timeRect.right), timeRect.centerY());      

    	// the vertical offset is taken from the icon rect, which has the same height

     	if(monthName.equalsIgnoreCase("November") || monthName.equalsIgnoreCase("December")  || monthName.equalsIgnoreCase("February")){

    	    canvas.drawTextOnPath("  "+hour + ":" + minute+" "+amPm, textPath, 0, heightPart(iconRect, 0.45f, 3), textPaint);

    	   	} else if(monthName.equalsIgnoreCase("March")  || monthName.equalsIgnoreCase("April")){
    	    canvas.drawTextOnPath("          "+hour + ":" + minute+" "+amPm, textPath, 0, heightPart(iconRect, 0.45f, 3), textPaint);
	   	
	    	} else if(monthName.equalsIgnoreCase("June")  || monthName.equalsIgnoreCase("July")){
    	    canvas.drawTextOnPath("             "+hour + ":" + minute+" "+amPm, textPath, 0, heightPart(iconRect, 0.45f, 3), textPaint);
	    	} else if(monthName.equalsIgnoreCase("January")  || monthName.equalsIgnoreCase("October")){
			        
    	    canvas.drawTextOnPath("      "+hour + ":" + minute+" "+amPm, textPath, 0, heightPart(iconRect, 0.45f, 3), textPaint);
		    	
		    } else if(monthName.equalsIgnoreCase("May")  ){
	    	    canvas.drawTextOnPath("              "+hour + ":" + minute+" "+amPm, textPath, 0, heightPart(iconRect, 0.45f, 3), textPaint);
			    	
		    	} else if(monthName.equalsIgnoreCase("August")){
		    	    canvas.drawTextOnPath("          "+hour + ":" + minute+" "+amPm, textPath, 0, heightPart(iconRect, 0.45f, 3), textPaint);
			    	} else if(monthName.equalsIgnoreCase("September")){
			        
		    	    canvas.drawTextOnPath(" "+hour + ":" + minute+" "+amPm, textPath, 0, heightPart(iconRect, 0.45f, 3), textPaint);
			    	}

    }

    // date---------------

    void dateView(Canvas canvas,RectF dateRect){

        // Resets every paint property it uses, because tempView has just drawn with the same
        // paint.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(customFont);
        textPaint.setTextSize(dateRect.height() * 0.4f);

        textPath.reset();
        // The path runs along the top edge of the rect, so each line's position comes from its
        // vertical offset alone.
        textPath.moveTo(plusWidth(dateRect, 0.01f, dateRect.left), dateRect.top);
        textPath.lineTo(minusWidth(dateRect, 0.010f, dateRect.right), dateRect.top);

        // Offset is h*0.25 + h*0.4/3. For h = 220 that is 55 + 29.3 ≈ 84 px below the top, with 88
        // px text.
        canvas.drawTextOnPath("Today's", textPath, 0, plusHeight(dateRect, 0.25f, dateRect.height() * 0.40f /3), textPaint);

        // date--
        textPaint.setColor(Color.parseColor("#f79470"));
        textPaint.setTextSize(dateRect.height() * 0.4f);
        // The weekday goes at h*0.75 + h*0.4/3 ≈ 194 px for h = 220, upper-cased, in the colour
        // set just above.
        canvas.drawTextOnPath(dayOfWeek.toUpperCase(), textPath, 0, plusHeight(dateRect, 0.75f, heightPart(dateRect, 0.40f, 3)), textPaint);

        //end date widget-----------

    }

    void tempView(Canvas canvas,RectF topRect){

    	StringBuilder tempStr = new StringBuilder();

    	this.textPaint.setStyle(Paint.Style.FILL);
    	this.textPaint.setTextSize(topRect.height() * 0.50f);
      	this.textPaint.setTypeface(customFont);
    	this.textPaint.setTextAlign(Paint.Align.LEFT);
    	this.textPaint.setColor(Color.parseColor("#FFFFFF"));

    	textPath.reset();
    	textPath.moveTo(plusWidth(topRect, 0.01f, topRect.left), topRect.centerY());         // a line
    	textPath.lineTo(minusWidth(topRect, 0.01f, topRect.right), topRect.centerY());         // a line

    	 // With the preview values this produces "It's 7°C outside Clear sky".
    	 tempStr.append("It's ").append(temperature).append(" outside ");
    	 tempStr.append(condition).append(" sky");

    	// The baseline sits h*0.5/3 below the centre line, which is 10 px for a 60 px rect.
    	canvas.drawTextOnPath(tempStr.toString(), textPath, 0, heightPart(topRect, 0.5f, 3), textPaint);
    }

    void VIEW3(Canvas canvas,RectF weatherRect){

    	// Icon
    	this.iconSize = weatherRect.height() * 0.45f;
    	if (calwhite != null) {
    		// The icon is a square of side iconSize, centred 5% of the rect width in from the
    		// left. For a 354×60 rect: centre 17.7, side 27, which gives bounds 4..31 after int
    		// truncation.
    		int icLeft = (int) (plusWidth(weatherRect, 0.05f, weatherRect.left) - iconSize / 2);
    		int icTop = (int) (weatherRect.centerY() - iconSize / 2);
    		int icRight =  (int) (plusWidth(weatherRect, 0.05f, weatherRect.left) + iconSize / 2);
    		int icBot =  (int) (weatherRect.centerY() + iconSize / 2); 
    		calwhite.setBounds(icLeft, icTop, icRight, icBot);
    		// The icon is tinted white before drawing.
    		WidgetUtils.tint(calwhite, Color.WHITE).draw(canvas);
    	}
    	textPaint.setStyle(Paint.Style.FILL);
    	textPaint.setColor(Color.WHITE);
    	textPaint.setTextAlign(Paint.Align.LEFT);
    	textPaint.setTypeface(customFont);

    	textPaint.setTextSize(weatherRect.height() * 0.45f);

    	textPath.reset();
    	// The text starts at 12.5% of the width (about 44 px for 354), clear of the icon's right
    	// edge.
    	textPath.moveTo(plusWidth(weatherRect, 0.125f, weatherRect.left), weatherRect.centerY());  
    	textPath.lineTo(minusWidth(weatherRect, 0.01f, weatherRect.right), weatherRect.centerY());   

    	// The date is followed by month-dependent padding and a "|" separator. The padding counts
    	// pair with the leading spaces in timeView; an unmatched monthName draws no date.
    	if (monthName.equalsIgnoreCase("November") || monthName.equalsIgnoreCase("December") || monthName.equalsIgnoreCase("February")) {
    		canvas.drawTextOnPath(dateText + "   |", textPath, 0, heightPart(weatherRect, 0.45f, 3), textPaint);
    	} else if (monthName.equalsIgnoreCase("March") || monthName.equalsIgnoreCase("April")) {
    		canvas.drawTextOnPath(dateText + "           |", textPath, 0, heightPart(weatherRect, 0.45f, 3), textPaint);
    	} else if (monthName.equalsIgnoreCase("June") || monthName.equalsIgnoreCase("July")) {
    		canvas.drawTextOnPath(dateText + "              |", textPath, 0, heightPart(weatherRect, 0.45f, 3), textPaint);
    	} else if (monthName.equalsIgnoreCase("January") || monthName.equalsIgnoreCase("October")) {
    		canvas.drawTextOnPath(dateText + "       |", textPath, 0, heightPart(weatherRect, 0.45f, 3), textPaint);
    	} else if (monthName.equalsIgnoreCase("May")) {
    		
    		canvas.drawTextOnPath(dateText + "               |", textPath, 0, heightPart(weatherRect, 0.45f, 3), textPaint);
    	} else if (monthName.equalsIgnoreCase("August")) {
    		
    		canvas.drawTextOnPath(dateText + "           |", textPath, 0, heightPart(weatherRect, 0.45f, 3), textPaint);
    	} else if (monthName.equalsIgnoreCase("September")) {
    		
    		canvas.drawTextOnPath(dateText + "  |", textPath, 0, heightPart(weatherRect, 0.45f, 3), textPaint);
    	}

    }

    // num plus the given share of the rect's width
    static float plusWidth(RectF rect, float per, float num) {
        // Example: width 354, per 0.05, num 0 gives 17.7.
        return rect.width() * per + num;
    }

    // num plus the given share of the rect's height
    private float plusHeight(RectF rect, float per, float num) {
        return rect.height() * per + num;
    }

    // num minus the given share of the rect's width
    float minusWidth(RectF rect, float per, float num) {
        return num - rect.width() * per;
    }

    // the given share of the rect's height, divided by divisor
    private float heightPart(RectF rect, float per, float divisor) {
        // Example: height 60, per 0.45, divisor 3 gives 9.
        return rect.height() * per / divisor;
    }

	//======================================
	// User Interaction
	//======================================

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		// In edit mode the touch is handed to BaseWidget, so edit gestures take precedence over
		// any tap action.
		if(Launcher.instance.getLauncherBaseView().getInEditMode()){
			return super.onTouch(v,event);
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX = event.getX();
				downY = event.getY();
				break;
			}
			case MotionEvent.ACTION_UP: {
				// Only a movement that WidgetUtils.isTap accepts triggers an action; otherwise the
				// release is ignored.
				if (WidgetUtils.isTap(downX, event.getX(), downY, event.getY(), false, false)) {

					// The bounds use strict inequalities, so a tap exactly on an edge, such as the
					// 80% line shared by topRect and dateRect, matches neither rect. The checks
					// run in order and the first hit wins.
					if (downX > topRect.left && downX < topRect.right && 
							downY > topRect.top && downY < topRect.bottom) {
                        WidgetUtils.openWeather();
						return false;
					}
					
					if (downX > dateRect.left && downX < dateRect.right && 
							downY > dateRect.top && downY < dateRect.bottom) {
						WidgetUtils.openCalendar();
						return false;
					}

					// The icon row and the date block both open the calendar.
					if (downX > iconRect.left && downX < iconRect.right && 
							downY > iconRect.top && downY < iconRect.bottom) {
                        WidgetUtils.openCalendar();
						return false;
					}

					// The gap between 59% and 60% of the width belongs to neither iconRect nor
					// timeRect, so taps there do nothing.
					if (downX > timeRect.left && downX < timeRect.right && 
							downY > timeRect.top && downY < timeRect.bottom) {

						WidgetUtils.openClock(context);
						return false;
					}

				}
				break;
			}
		}
		// Every path through this method returns false, whether or not an action was launched.
		return false;
	}

}
