/*
 * Draws a horizontal track with one filled marker at one of 21 evenly spaced positions, and lets a
 * drag along the track pick that position, each position keyed by a two-character string held in
 * value. onDraw works out padding, radius, bounds and segmentWidth from the current width.
 * setPointerSelected reads those same fields to turn a touch x into a key, so the view must be
 * drawn once before a drag means anything. A changed key goes through setValue, which gives haptic
 * feedback, tells the listener and asks for a redraw, while setIconShapeValue sets the key without
 * any of that.
 */
package app.ui.picker;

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
import app.launcher2.ViewUtils;
import app.icon.CanvasUtils;
import com.bumptech.glide.ThemeStatics;
import cache.BitmapCacheHolder;

public final class TransparencySlider extends View
{
	/**
	 * The current key starts at "00", which onDraw puts at the leftmost marker; a string that
	 * matches none of the 21 cases draws no marker.
	 */
	public String value = "00";

	public final Context context;

	public final Paint strokePaint;

	/**
	 * setValue casts this to BitmapCacheHolder, so what is registered must be that type and must
	 * be set before the first change.
	 */
	public ValueChangeListener listener;

	/**
	 * Recomputed on every onDraw; before the first draw they are 0, and bounds is an empty
	 * rectangle.
	 */
	public float trackTop, radius, segmentWidth;

	public final TextPaint titlePaint, valuePaint;

	/**
	 * A single rectangle reused by every draw and by hit testing, rather than one made per frame.
	 */
	public final RectF bounds;

	/**
	 * Five percent of the view width, set in onDraw; setPointerSelected also uses it to widen the
	 * first marker's hit window to the left.
	 */
	public int padding;

	public TransparencySlider(Launcher context)
	{
		super(context);

		// Makes sure onDraw is called for this view.
		setWillNotDraw(false);

		this.context = context;

		// init stroke paint
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(3.0F);

		// bounds
		bounds = new RectF();

		// title
		int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, getResources().getDisplayMetrics());

		// The title size is 14 dp turned into pixels, so at a density of 2 it is 28 px; the value
		// paint below turns 10 dp the same way.
		titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setColor(Color.WHITE);
		titlePaint.setTextSize(textSize);
		titlePaint.setTextAlign(Paint.Align.LEFT);

		// value
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics());

		valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setColor(Color.WHITE);
		valuePaint.setTextSize(textSize);
		valuePaint.setTextAlign(Paint.Align.CENTER);

		// Sets the starting key quietly, with no haptic feedback, listener call or invalidate.
		setIconShapeValue("00");
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// With a width of 400 px, padding is 20, trackTop 34 and radius 10, so bounds runs from
		// (20, 34) to (380, 64) with centerY 49; the track is three radii tall, and the line runs
		// through its middle.
		padding = (int) (getWidth() * 0.05F);
		trackTop = padding * 1.7F;
		radius = padding * 0.5F;

		bounds.set(padding, trackTop, getWidth() - padding, trackTop + radius * 3.0F);

		Paint stroke = strokePaint;

		// The line and the marker share one paint, so its style and theme color are set again
		// before each use.
		CanvasUtils.applyColor(CanvasUtils.applyStyle(stroke, Paint.Style.STROKE, "#"), ThemeStatics.textColor, stroke);
		canvas.drawLine(bounds.left, bounds.centerY(), bounds.right, bounds.centerY(), stroke);

		// Throws IllegalArgumentException if ThemeStatics.textColor is not a color
		// Color.parseColor accepts.
		stroke.setColor(Color.parseColor("#" + ThemeStatics.textColor));

		// Each step is 5% of the track width, so 20 steps span it exactly and position 20 sits on
		// bounds.right; on the 360 px track above, a step is 18 px.
		segmentWidth = bounds.width() * 0.05F;

		CanvasUtils.applyColor(CanvasUtils.applyStyle(stroke, Paint.Style.FILL, "#"), ThemeStatics.textColor, stroke);

		// Only the marker for the current key is drawn, at bounds.left plus its position times
		// segmentWidth; for example "80" is position 10, giving 20 + 10 × 18 = 200 px in the
		// example above.
		switch (value)
		{
		case "00":

			canvas.drawCircle(bounds.left + segmentWidth * 0.0F, bounds.centerY(), radius, stroke);
			break;

		case "0D":

			canvas.drawCircle(bounds.left + segmentWidth * 1.0F, bounds.centerY(), radius, stroke);
			break;

		case "1A":

			canvas.drawCircle(bounds.left + segmentWidth * 2.0F, bounds.centerY(), radius, stroke);
			break;

		case "26":

			canvas.drawCircle(bounds.left + segmentWidth * 3.0F, bounds.centerY(), radius, stroke);
			break;

		case "33":

			canvas.drawCircle(bounds.left + segmentWidth * 4.0F, bounds.centerY(), radius, stroke);
			break;

		case "40":

			canvas.drawCircle(bounds.left + segmentWidth * 5.0F, bounds.centerY(), radius, stroke);
			break;

		case "4D":

			canvas.drawCircle(bounds.left + segmentWidth * 6.0F, bounds.centerY(), radius, stroke);
			break;

		case "59":

			canvas.drawCircle(bounds.left + segmentWidth * 7.0F, bounds.centerY(), radius, stroke);
			break;

		case "66":

			canvas.drawCircle(bounds.left + segmentWidth * 8.0F, bounds.centerY(), radius, stroke);
			break;

		case "73":

			canvas.drawCircle(bounds.left + segmentWidth * 9.0F, bounds.centerY(), radius, stroke);
			break;

		case "80":

			canvas.drawCircle(bounds.left + segmentWidth * 10.0F, bounds.centerY(), radius, stroke);
			break;

		case "8C":

			canvas.drawCircle(bounds.left + segmentWidth * 11.0F, bounds.centerY(), radius, stroke);
			break;

		case "99":

			canvas.drawCircle(bounds.left + segmentWidth * 12.0F, bounds.centerY(), radius, stroke);
			break;

		case "A6":

			canvas.drawCircle(bounds.left + segmentWidth * 13.0F, bounds.centerY(), radius, stroke);
			break;

		case "B3":

			canvas.drawCircle(bounds.left + segmentWidth * 14.0F, bounds.centerY(), radius, stroke);
			break;

		case "BF":

			canvas.drawCircle(bounds.left + segmentWidth * 15.0F, bounds.centerY(), radius, stroke);
			break;

		case "CC":

			canvas.drawCircle(bounds.left + segmentWidth * 16.0F, bounds.centerY(), radius, stroke);
			break;

		case "D9":

			canvas.drawCircle(bounds.left + segmentWidth * 17.0F, bounds.centerY(), radius, stroke);
			break;

		case "E6":

			canvas.drawCircle(bounds.left + segmentWidth * 18.0F, bounds.centerY(), radius, stroke);
			break;

		case "F2":

			canvas.drawCircle(bounds.left + segmentWidth * 19.0F, bounds.centerY(), radius, stroke);
			break;

		case "FF":

			canvas.drawCircle(bounds.left + segmentWidth * 20.0F, bounds.centerY(), radius, stroke);
			break;
		}

		TextPaint title = titlePaint;

		// The alignment is set to LEFT on each draw, so the title's x of 0 marks its left end.
		title.setTextAlign(Paint.Align.LEFT);
		ViewUtils.setPaintColor(new StringBuilder("#"), ThemeStatics.textColor, title);

		// The title starts at the view's left edge rather than at padding, with its baseline 3.2
		// radii above the track center, 49 − 32 = 17 px in the example.
		canvas.drawText(context.getResources().getString(R.string.color_tranparency), 0.0F, bounds.centerY() - radius * 3.2F, title);

		TextPaint value = valuePaint;

		ViewUtils.setPaintColor(new StringBuilder("#"), ThemeStatics.textColor, value);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		// Only ACTION_MOVE changes the value, so a tap with no movement leaves it as it is.
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			setPointerSelected(event.getX());
		}

		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
		// coming to this view.
		return true;
	}

	/**
	 * Maps a touch x to a key by testing the 21 positions from left to right, each marker at
	 * bounds.left + n × segmentWidth with its window bounded by the ViewUtils helpers and
	 * triggerArea; the first match wins. It reads bounds and padding as the last onDraw left them.
	 */
	private void setPointerSelected(float x)
	{
		// The same 5% step that onDraw uses, so hit positions line up with the drawn markers.
		segmentWidth = bounds.width() * 0.05F;

		float leftCircleX = 0;

		// Half of the 0.05 step fraction.
		float triggerArea = 0.025F;

		// first darkness
		if (x > (leftCircleX = bounds.left + segmentWidth * 0.0F) - padding && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			// The first window starts a full padding to the left of the first marker, so a touch
			// in the left margin still picks position 0.
			setValue("00");
		}

		// second darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 1.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("0D");
		}

		// third darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 2.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("1A");
		}

		// fourth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 3.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("26");
		}
		// fifth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 4.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("33");
		}
		// sixth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 5.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("40");
		}
		// seventh darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 6.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("4D");
		}
		// eighth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 7.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("59");
		}
		// ninth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 8.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("66");
		}
		// tenth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 9.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("73");
		}
		// eleventh darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 10.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("80");
		}
		// twelfth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 11.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("8C");
		}
		// thirteenth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 12.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("99");
		}
		// fourteenth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 13.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("A6");
		}
		// fifteenth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 14.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("B3");
		}
		// sixteenth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 15.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("BF");
		}
		// seventeenth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 16.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("CC");
		}
		// eighteenth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 17.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("D9");
		}
		// nineteenth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 18.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("E6");
		}
		// twentieth darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 19.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("F2");
		}
		// twenty first darkness
		else if (x > ViewUtils.insetFromWidth(bounds, triggerArea, leftCircleX = bounds.left + segmentWidth * 20.0F) && x < ViewUtils.widthScaledOffset(bounds, triggerArea, leftCircleX))
		{
			setValue("FF");
		}
		else if (x > (leftCircleX = bounds.left + segmentWidth * 20.0F))
		{
			// Any x right of the last marker that missed its window still counts as the last
			// position.
			setValue("FF");
		}
		else
		{
			// Any x that no window matched and that is not right of the last marker falls back to
			// "00".
			setValue("00");
		}
	}

	/**
	 * Stores the key with no feedback, notification or redraw; the marker moves only when the view
	 * is next drawn.
	 */
	public void setIconShapeValue(String value)
	{
		this.value = value;
	}

	public void setValue(String _value)
	{
		// Skipping an unchanged key means a drag inside one window gives one haptic pulse and one
		// listener call, not one per move event.
		if (value.equals(_value) == false)
		{
			WidgetUtils.hapticFeedback(this);

			value = _value;

			((BitmapCacheHolder) listener).onValueChange(_value);

			// The redraw moves the marker to the new key's position.
			invalidate();
		}
	}

	/**
	 * Registers the listener that setValue calls; a second call replaces the first listener.
	 */
	public void setOnDarknessChange(ValueChangeListener listener)
	{
		this.listener = listener;
	}
}
