/*
 * Draws a date card: a "Today's" label, the weekday and month abbreviations, a zigzag line, and
 * the day-of-month for two days ago, yesterday and today, each set on its own circle. onDraw
 * recomputes every position from the current view size on each pass. In live mode, attaching to a
 * window schedules release() 350 ms later. release() refreshes the date strings and repaints only
 * while the refreshing flag set on attach is still true. In preview mode the sample strings stay
 * fixed and no touch listener is set. A tap that starts inside the card calls
 * WidgetUtils.openCalendar(), except in edit mode, where touches go to BaseWidget.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import drawing.PathHelper;
import geometry.RectMath;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;
import widget.BaseWidget;
import widget.WidgetType;
import fonts.TypefaceResetListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class CalendarWidget extends BaseWidget implements TypefaceResetListener {
    public final TextPaint textPaint;
    public final Paint strokePaint;
    public final Path path;
    public final RectF bounds;
    public final Rect textBounds;
    public final Typeface regularFont;
    public final Typeface boldFont;
    public final boolean previewMode;
    public CornerPathEffect cornerEffect;
    public float stepWidth, waveAmplitude;
    /**
     * Sample day numbers shown until updateDates() replaces them.
     */
    public String twoDaysAgoDay = "14", yesterdayDay = "15", todayDay = "16";
    /**
     * Empty until updateDates() or preview mode fills them, so a live card draws no weekday or
     * month text before its first refresh.
     */
    public String weekdayName = "", monthName = "";
    /**
     * Touch-down position in view coordinates, saved on ACTION_DOWN so ACTION_UP can test it.
     */
    public float downX, downY;
    /**
     * True from attach to detach in live mode only, so a release() that fires after detach updates
     * the strings without calling invalidate().
     */
    public boolean refreshing = false;

    public CalendarWidget(Context context, LauncherItem model, boolean registerTypefaceReset, boolean previewMode) {
        super(context, model);
        this.previewMode = previewMode;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.textBounds = new Rect();
        this.bounds = new RectF();
        // Both typefaces are loaded from assets once per instance and reused on every draw.
        this.regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/tp1.ttf");
        this.boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
        if (previewMode) {
            yesterdayDay = "15";
            twoDaysAgoDay = "14";
            todayDay = "16";
            weekdayName = "Tue";
            monthName = "Sep";
        } else {
            setOnTouchListener(this);
        }
    }

    /**
     * Adds the offset to the current date through DAY_OF_MONTH, so month ends roll over: on March
     * 1, -1 gives the last day of February. The "dd" pattern zero-pads, so day 5 becomes "05", and
     * Locale.ENGLISH keeps the output the same under every device locale.
     */
    public static String formatDayOffset(int daysOffset) {
        var calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysOffset);
        return new SimpleDateFormat("dd", Locale.ENGLISH).format(calendar.getTime());
    }

    @Override
    public final void apply(Typeface typeface) {
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.CALENDER;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void release() {
        // Strings are refreshed even when detached; only the repaint depends on refreshing.
        updateDates();
        if (refreshing)
            invalidate();
    }

    public final void updateDates() {
    	this.weekdayName = WidgetUtils.formatCurrentDate("EEE");
    	this.monthName = WidgetUtils.formatCurrentDate("MMM");
        this.twoDaysAgoDay = formatDayOffset(-2);
        this.yesterdayDay = formatDayOffset(-1); 
        this.todayDay = formatDayOffset(0);   
    }
    
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!previewMode) {
        	refreshing = true;
        	Handler h = new Handler();
        	// The no-argument Handler posts to the looper of the calling thread. The refresh runs
        	// once per attach; nothing here repeats it.
        	h.postDelayed(() -> release(), 350);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag keeps a still-pending release() from invalidating a detached view.
        refreshing = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reuses BaseWidget's RectF as the full view rectangle; the local bounds field, which
        // shadows it, holds the inset card.
        var actualBounds = super.bounds;
        actualBounds.set(0, 0, getWidth(), getHeight());
        
        // The card starts 10% in from the left and 1% down, so a 200x100 view gives left 20 and
        // top 1.
        bounds.left   = actualBounds.width() * 0.10f;
        bounds.top    = actualBounds.height() * 0.01f;
        bounds.right  = ViewUtils.widthScaledOffset(actualBounds,0.9f,bounds.left);
        bounds.bottom = ViewUtils.heightScaledOffset(actualBounds,0.98f,bounds.top);

        // A new CornerPathEffect is built on each draw, with a radius scaled to the card height.
        cornerEffect = new CornerPathEffect(ViewUtils.heightScaledDivide(bounds,15f,100f));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(4f);

        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(1f);

        // Colour is set after the fill style and 1px width above, so the badge behind "Today's" is
        // filled.
        strokePaint.setColor(Color.parseColor("#ad857b"));
        canvas.drawRoundRect(bounds.left, bounds.top,
        		RectMath.addWidthPercent(bounds,22f,100f,bounds.left), RectMath.addHeightPercent(bounds,12f,100f,bounds.top),
        		ViewUtils.heightScaledDivide(bounds,7f,100f), ViewUtils.heightScaledDivide(bounds,7f,100f), strokePaint);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#3a372f"));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width is 2% of card height, for example 2 px on a card 100 px tall.
        strokePaint.setStrokeWidth( 2f * bounds.height() / 100f);
        strokePaint.setPathEffect(this.cornerEffect);

        // Ten steps of width/10 span the whole card. On a 180x99 card, step is 18 and amplitude is
        // about 2.83.
        waveAmplitude = bounds.height() / 35f; 
        stepWidth = bounds.width() / 10f;

        // Zigzag line across the middle of the card
        path.reset();
        // Vertices alternate between the odd and even wave helpers at left + k*step for k = 1..9,
        // with the start and end helpers at k = 0 and 10. The corner effect on the paint rounds
        // each vertex.
        PathHelper.moveWaveStart(waveAmplitude,3f,bounds.centerY(),path,bounds.left);
        path.lineTo(bounds.left + stepWidth*1 , RectMath.oddWaveY(waveAmplitude,3f,bounds.centerY(),waveAmplitude));
        path.lineTo(bounds.left + stepWidth*2 , RectMath.evenWaveY(waveAmplitude,3f,bounds.centerY(),waveAmplitude));
        path.lineTo(bounds.left + stepWidth*3 , RectMath.oddWaveY(waveAmplitude,3f,bounds.centerY(),waveAmplitude));
        path.lineTo(bounds.left + stepWidth*4 , RectMath.evenWaveY(waveAmplitude,3f,bounds.centerY(),waveAmplitude));
        path.lineTo(bounds.left + stepWidth*5 , RectMath.oddWaveY(waveAmplitude,3f,bounds.centerY(),waveAmplitude));
        path.lineTo(bounds.left + stepWidth*6 , RectMath.evenWaveY(waveAmplitude,3f,bounds.centerY(),waveAmplitude));
        path.lineTo(bounds.left + stepWidth*7 , RectMath.oddWaveY(waveAmplitude,3f,bounds.centerY(),waveAmplitude));
        path.lineTo(bounds.left + stepWidth*8 , RectMath.evenWaveY(waveAmplitude,3f,bounds.centerY(),waveAmplitude));
        path.lineTo(bounds.left + stepWidth*9 , RectMath.oddWaveY(waveAmplitude,3f,bounds.centerY(),waveAmplitude));
        PathHelper.lineWaveEnd(waveAmplitude,3f,bounds.centerY(),path,bounds.left + stepWidth*10);

        canvas.drawPath(path, strokePaint);

        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeWidth(1f);
        strokePaint.setColor(Color.parseColor("#3a372f"));

        // The three circles share one y. Their x positions are 11% in from the left, the centre,
        // and 11% in from the right, which are the same centres the day-number text paths use
        // below.
        canvas.drawCircle(RectMath.addWidthPercent(bounds,11f,100f,bounds.left),
        		PathHelper.subtractHeightPercent(bounds,15f,100f,bounds.bottom), ViewUtils.heightScaledDivide(bounds,14f,100f), strokePaint);

        canvas.drawCircle(bounds.centerX(), PathHelper.subtractHeightPercent(bounds,15f,100f,bounds.bottom), ViewUtils.heightScaledDivide(bounds,14f,100f), strokePaint);
        strokePaint.setColor(Color.parseColor("#ad857b"));
        canvas.drawCircle(RectMath.subtractWidthPercent(bounds,11f,100f,bounds.right),
        		PathHelper.subtractHeightPercent(bounds,15f,100f,bounds.bottom),ViewUtils.heightScaledDivide(bounds,14f,100f), strokePaint);

        // reset() drops the style, cap and path effect left from the drawing above, and also
        // clears anti-aliasing, which is then set again.
        strokePaint.reset();
        strokePaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#3a372f"));
        textPaint.setTextSize( (7f * bounds.height()) / 100f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(boldFont, Typeface.BOLD));
        path.reset();
        path.moveTo(bounds.left , bounds.top + 6f *  bounds.height()/100f);
        path.lineTo(bounds.left + ((22f * bounds.width()) / 100f) , bounds.top + 6f *  bounds.height()/100f);
        // With CENTER alignment the text is centred along the path length. A vOffset of one third
        // of the text size moves the baseline below the line, so on a 100 px card size 7 gives an
        // offset of about 2.33.
        canvas.drawTextOnPath("Today's", path, 0f, ((7f * bounds.height()) / 100f)/3f, textPaint);

        textPaint.setColor(Color.parseColor("#3a372f"));
        textPaint.setTextSize( (22f * bounds.height()) / 100f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(boldFont);
        int weekdayLength = weekdayName.length();
        // Measures the weekday at the 22% size so the month text can start just past its ink
        // width.
        textPaint.getTextBounds(weekdayName, 0, weekdayLength, textBounds);
        path.reset();
        path.moveTo(bounds.left , bounds.top + 34f *  bounds.height()/100f);
        path.lineTo(bounds.right - 10 , bounds.top + 34f * bounds.height()/100f);
        canvas.drawTextOnPath(weekdayName, path, 0f, 0f, textPaint);

        textPaint.setColor(Color.parseColor("#eae6db"));
        textPaint.setTypeface(regularFont);
        // Drawn on the same left-aligned path, shifted by the weekday width plus a gap of 2% of
        // card height. For 'Tue' measuring 40 px on a 100 px card, the month starts at 42. The
        // month is lowercased and prefixed with "&".
        canvas.drawTextOnPath("&"+monthName.toLowerCase(), path, (textBounds.width()) + ((2f * bounds.height()) / 100f), 0, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize((12f * bounds.height()) / 100f);
        textPaint.setColor(Color.parseColor("#684b40"));
        textPaint.setTypeface(Typeface.create(boldFont, Typeface.BOLD));

        path.reset();
        path.moveTo(bounds.left + ((5f * bounds.width()) / 100f) , bounds.bottom -  ((15f * bounds.height()) / 100f));
        path.lineTo(bounds.left + ((17f * bounds.width()) / 100f) , bounds.bottom -  ((15f * bounds.height()) / 100f));
        // The path runs from 5% to 17% of width, so the centred number sits at 11%, over the left
        // circle.
        canvas.drawTextOnPath(twoDaysAgoDay, path, 0f, ((12f * bounds.height()) / 100f)/3f, textPaint);

        path.reset();
        path.moveTo(bounds.right - ((17f * bounds.width()) / 100f) , bounds.bottom -  ((15f * bounds.height()) / 100f));
        path.lineTo(bounds.right - ((5f * bounds.width()) / 100f) , bounds.bottom -  ((15f * bounds.height()) / 100f));
        // Mirrors the left path from the right edge, so today's number sits over the right circle
        // even though it is drawn before yesterday's.
        canvas.drawTextOnPath(todayDay, path, 0f, ((12f * bounds.height()) / 100f)/3f, textPaint);

        path.reset();
        path.moveTo(bounds.centerX() - ((5f * bounds.width()) / 100f) , bounds.bottom -  ((15f * bounds.height()) / 100f));
        path.lineTo(bounds.centerX() +  ((5f * bounds.width()) / 100f) , bounds.bottom -  ((15f * bounds.height()) / 100f));
        canvas.drawTextOnPath(yesterdayDay,path, 0f, ((12f * bounds.height()) / 100f)/3f, textPaint);

        // Called last, so the overlay is painted over all card content.
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent evt) {
		// In edit mode every event goes to BaseWidget.onTouch and no tap handling runs.
		if (Launcher.instance.getLauncherBaseView().getInEditMode())
			return super.onTouch(v, evt);

		// MOVE, CANCEL and other actions fall through and return false.
		switch (evt.getAction()) {
	        case MotionEvent.ACTION_DOWN: {
	            downX = evt.getX();
	            downY = evt.getY();
	       	}
	        break;

	        case MotionEvent.ACTION_UP: {
	            var upX = evt.getX();
	            var upY = evt.getY();
	            // A tap that started inside the card opens the calendar
	            if (
	            		WidgetUtils.isClick(
	            			downX,upX,downY,upY,
	            			false,false
	        			)
	            		)  {
	            	// Tests the down point, not the up point, against the card from the last
	            	// onDraw. Before the first draw, bounds is all zeros, so no tap can pass.
	            	if ((downX > bounds.left) && (downX < bounds.right) &&
							(downY > bounds.top) && (downY < bounds.bottom)) {
								WidgetUtils.openCalendar();
								return false;
	                    }
	            } 
	       	}
	        break;
		}
		// Returning false lets the view's own touch handling run as well.
		return false;
	}
}
