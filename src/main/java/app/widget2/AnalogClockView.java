/*
 * Draws an analog clock widget: a twelve-pointed star dial with hour and minute hands inside a box
 * derived from the view size, and opens the clock app when a tap starts and ends in that box.
 * getSecondsInDegree supplies the hand angles from the current time once initFormats has set the
 * three formats, and fixed angles before that. When interactive is false, the view listens to its
 * own touches and starts a WidgetRefreshRunnable on attach; detaching clears ticking and sets
 * detached. All geometry is recomputed on every draw.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.WidgetRefreshRunnable;

import com.obvonia.animalauralauncher.Launcher;

import app.icon.CanvasUtils;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;

import drawing.PathHelper;

import widget.BaseWidget;
import widget.WidgetType;

import fonts.AnimatedItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class AnalogClockView extends BaseWidget implements AnimatedItem
{
	public final RectF clockBounds;
	public final Paint paint;
	public final Path path;
	public final boolean interactive;
	public float[] handAngles;

	public float unitSize;

	public CornerPathEffect cornerEffect;

	public double angle;
	public float pointX;
	public float pointY;
	public float centerX;
	public float centerY;
	public float radius;
	public float clockHeight;
	public float tickInnerRadius;
	public float hourHandLength;
	public float minuteHandLength;

	public boolean detached = false;

	/**
	 * Holds the second, minute and hour angles. getSecondsInDegree writes into and returns this
	 * same array, so real times overwrite the fixed values. The array stays all zero when the view
	 * is not interactive.
	 */
	public final float[] defaultAngles = new float[3];

	public SimpleDateFormat secondFormat;
	public SimpleDateFormat minuteFormat;
	public SimpleDateFormat hourFormat;

	public int seconds;
	public int minutes;

	public Date now;
	public Handler handler;

	public WidgetRefreshRunnable ticker;
	public boolean ticking;

	public float touchX;
	public float touchY;

	public AnalogClockView(Context context, LauncherItem item, boolean needsLayoutSetup, boolean contain)
	{
		super(context, item);

		this.interactive = contain;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
		clockBounds = new RectF();

		if (interactive)
		{
			// fixed hand positions while the clock does not tick
			defaultAngles[0] = 120f;  // second hand
			defaultAngles[1] = 60f;   // minute hand
			defaultAngles[2] = 305f;  // hour hand
		}
		else
		{
			setOnTouchListener(this);
		}
	}

	/**
	 * Example at 03:15:30: second 30*6 = 180, minute 15*6 + 30*0.1 = 93, hour 3*30 + 15*0.5 =
	 * 97.5. The hh pattern yields 01 to 12, so noon gives 360, which draws the same as 0.
	 */
	public float[] getSecondsInDegree()
	{
		now = Calendar.getInstance().getTime();

		SimpleDateFormat secondFormat = this.secondFormat;
		float[] degrees = defaultAngles;

		if (secondFormat != null && minuteFormat != null && hourFormat != null)
		{
			seconds = Integer.parseInt(secondFormat.format(now));
			minutes = Integer.parseInt(minuteFormat.format(now));
			int hours = Integer.parseInt(hourFormat.format(now));

			int sec = seconds;
			int min = minutes;

			degrees[0] = sec * 6;

			degrees[1] = min * 6 + sec * 0.1f;

			degrees[2] = hours * 30 + min * 0.5f;
		}

		return degrees;
	}

	@Override
	public final void initWidgetType()
	{
		this.widgetType = WidgetType.ANALOG_CLOCK;
	}

	public final void initFormats()
	{
		secondFormat = new SimpleDateFormat("ss", Locale.getDefault());
		minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
		hourFormat = new SimpleDateFormat("hh", Locale.getDefault());
	}

	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		if (!interactive)
		{
			ticking = true;
			detached = false;
			handler = new Handler();
			// run() is called directly, so the first tick happens right away on the attaching
			// thread.
			ticker = new WidgetRefreshRunnable(this, 23);
			ticker.run();
		}
	}

	@Override
	public final void onDetachedFromWindow()
	{
		ticking = false;
		detached = true;
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		RectF bounds = this.bounds;
		bounds.set(0f, 0f, (float)this.getWidth(), (float)this.getHeight());

		RectF clockBounds = this.clockBounds;
		// The box starts 15% of the width from the left and 1% of the height from the top.
		// ViewUtils gives its right and bottom edges from the bounds, 0.7 and those edges.
		clockBounds.left = bounds.width() * 0.15f;
		clockBounds.top = bounds.height() * 0.01f;
		clockBounds.right = ViewUtils.widthScaledOffset(bounds, 0.7f, clockBounds.left);
		clockBounds.bottom = ViewUtils.heightScaledOffset(bounds, 0.7f, clockBounds.top);

		Paint paint = this.paint;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.RED);
		paint.setStrokeWidth(4f);

		clockHeight = this.clockBounds.height();
		// Hands are three units wide; for example, a view height of 400 gives a unit of 10 and a
		// stroke of 30.
		unitSize = getViewHeight() / 40f;
		centerX = this.clockBounds.centerX();
		centerY = this.clockBounds.centerY();
		// The radius is half the box height. The inner tick radius is 80% of it, the minute hand
		// 50%, and the hour hand 70% of the minute hand; for example, a box height of 200 gives
		// 100, 80, 50 and 35.
		radius = clockHeight * 50f / 100f;

		tickInnerRadius = radius * 80f / 100f;
		minuteHandLength = radius * 50f / 100f;
		hourHandLength = minuteHandLength * 70f / 100f;

		cornerEffect = new CornerPathEffect(ViewUtils.heightScaledDivide(clockBounds, 15.0F, 100.0F));
		paint.setStrokeWidth(0.0F);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.parseColor("#e1d2cd"));
		paint.setPathEffect(this.cornerEffect);
		angle = 0.0;
		// The star path starts at angle 0 on the outer radius, and the last loop step ends at 360
		// degrees, back on this point.
		pointX = (float)PathHelper.sinOffset(0.0, radius, centerX);
		pointY = (float)ViewUtils.cosOffset(angle, radius, centerY);
		Path path = this.path;
		path.reset();
		path.moveTo(pointX, pointY);

		// twelve-pointed dial: alternate between the inner and outer radius every 15 degrees
		for (int i = 15; i < 360; i += 30)
		{
			angle = (double)i * 3.141592653589793D / 180.0D;
			pointX = (float)PathHelper.sinOffset(angle, tickInnerRadius, centerX);
			pointY = (float)ViewUtils.cosOffset(angle, tickInnerRadius, centerY);
			path.lineTo(pointX, pointY);

			angle = (double)(i + 15) * 3.141592653589793D / 180.0D;
			pointX = (float)PathHelper.sinOffset(angle, radius, centerX);
			pointY = (float)ViewUtils.cosOffset(angle, radius, centerY);
			path.lineTo(pointX, pointY);
		}

		CanvasUtils.drawPathShape(path, canvas, path, paint, true);

		handAngles = getSecondsInDegree();
		paint.setColor(Color.parseColor("#8f7c7b"));
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(unitSize * 3f);

		// Each hand uses 180 minus its clock angle, in radians, with the same helpers as the dial.
		// An hour angle of 97.5 becomes 82.5 degrees, about 1.44 rad.
		angle = (double)(180.0F - handAngles[2]) * 3.141592653589793D / 180.0D;
		pointX = (float)PathHelper.sinOffset(angle, hourHandLength, centerX);
		pointY = (float)ViewUtils.cosOffset(angle, hourHandLength, centerY);

		path.reset();
		path.moveTo(centerX, centerY);
		path.lineTo(pointX, pointY);
		canvas.drawPath(path, paint);

		// The minute hand is drawn after the hour hand, so it covers it where they overlap.
		paint.setColor(Color.BLACK);

		angle = (double)(180.0F - handAngles[1]) * 3.141592653589793D / 180.0D;
		pointX = (float)PathHelper.sinOffset(angle, minuteHandLength, centerX);
		pointY = (float)ViewUtils.cosOffset(angle, minuteHandLength, centerY);
		path.reset();
		path.moveTo(centerX, centerY);
		path.lineTo(pointX, pointY);
		canvas.drawPath(path, paint);

		drawOverlay(canvas);
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		if (Launcher.instance.getLauncherBaseView().getInEditMode())
		{
			return super.onTouch(view, event);
		}

		final int action = event.getAction();

		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				touchX = event.getX();
				touchY = event.getY();
				break;

			case MotionEvent.ACTION_UP:
				float x = event.getX();
				float y = event.getY();

				// Both tests use the press position, not the release position. Box edges are
				// exclusive, so a press exactly on an edge opens nothing.
				if (WidgetUtils.isClick(touchX, x, touchY, y, false, false) && touchX > clockBounds.left && touchX < clockBounds.right)
				{
					if (touchY > clockBounds.top && touchY < clockBounds.bottom)
					{
						// The widget's own item names no app: like the other clocks, it opens the clock app.
						WidgetUtils.openClock(context);
					}
				}
				break;
		}

		// Outside edit mode the event is never consumed.
		return false;
	}
}
