/*
 * Draws a vertical level gauge: a background, a white fill rising from the bottom whose height is
 * level out of segments, and an icon chosen by the integer level. followLevel picks the fill's
 * width and corner radii from how full it is. Paint, rects, path and the four drawables are
 * assigned from outside and must be set before drawing.
 */
package gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;

import app.icon.CanvasUtils;
import app.launcher2.ViewUtils;
import app.tile.Theme;

import drawing.BaseGauge;

public final class GaugeView extends BaseGauge
{
	public int segments;

	public Drawable smallIcon;
	public Drawable mediumIcon;
	public Drawable largeIcon;
	public Drawable zeroIcon;

	public float level;
	public float levelHeight;

	public float iconSize;
	public float cornerRadius;
	public float fillHeight;
	public float gap;
	public float inset;

	public Paint paint;
	public RectF bounds;
	public RectF fillBounds;

	public RectF cornerBounds;
	public RectF clipBounds;
	public Path clipPath;

	public AudioManager audioManager;


	// Only the last four radii (the bottom corners) are rounded.
	public static float[] uniformCorners(float radius)
	{
		float r = 0;
		return new float[] { r, r, r, r, radius, radius, radius, radius };
	}


	public GaugeView(Context context)
	{
		super(context);
	}

	/**
	 * Top corners get cornerRadius and bottom corners get largeSpacing, in the same order as
	 * uniformCorners.
	 */
	private float[] getCornerRad()
	{
		return new float[] {
			cornerRadius, cornerRadius, cornerRadius, cornerRadius,
			Theme.largeSpacing, Theme.largeSpacing, Theme.largeSpacing, Theme.largeSpacing
		};
	}

	/**
	 * 0 gives zeroIcon, 1 to 4 smallIcon, 5 to 10 mediumIcon, and above 10 largeIcon. Negative
	 * levels fall back to mediumIcon.
	 */
	public final Drawable getIcon(int level)
	{
		Drawable icon = mediumIcon;
		if (level == 0)
		{
			icon = zeroIcon;
		}
		else if (level > 0 && level < 5)
		{
			icon = smallIcon;
		}
		else if (level >= 5 && level <= 10)
		{
			icon = mediumIcon;
		}
		else if (level > 10)
		{
			icon = largeIcon;
		}

		return icon;
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		CanvasUtils.applyColor(new StringBuilder("#"), Theme.overlayColor, paint);
		drawBackground(canvas, paint, bounds, null);

		fillBounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom);

		paint.setColor(Color.parseColor("#00000000"));
		canvas.drawRoundRect(fillBounds, Theme.largeSpacing, Theme.largeSpacing, paint);

		this.fillHeight = fillBounds.height();

		// Example: fillHeight 300, segments 15 and level 5 give 100. A segments value of zero
		// makes the result infinite, or NaN when level is also zero.
		this.levelHeight = (float)(this.fillHeight / (float)this.segments * level);
		paint.setColor(Color.parseColor("#ffffff"));

		this.inset = (float)(this.fillHeight - this.levelHeight);
		// With the numbers above, inset is 200. cornerRadius is a quarter of the width minus inset
		// and is used only for the top corners near full.
		cornerRadius = (float)(fillBounds.width() / 4f - this.inset);
		// This is a fixed 100 px minus the fill height, used as the bottom radii of a low fill;
		// for example, 90 when the fill is 10 px tall.
		this.gap = (float)100f - this.levelHeight;
		followLevel(canvas, paint, fillBounds);

		iconSize = fillBounds.width() * 0.4f;
		// Truncation picks the icon, so a level of 4.9 counts as 4 and shows smallIcon.
		int l = (int)level;
		Drawable icon = getIcon(l);
		icon.setBounds((int)(fillBounds.centerX() - iconSize / 2f), (int)(ViewUtils.heightScaledDivide(bounds, 80f, 100f) - iconSize / 2f),
					   (int)(fillBounds.centerX() + iconSize / 2f),
					   (int)(ViewUtils.heightScaledDivide(bounds, 80f, 100f) + iconSize / 2f));
		icon = getIcon(l);
		icon.draw(canvas);
	}


	void followLevel(Canvas canvas, Paint paint, RectF fillBounds)
	{
		Path path = clipPath;
		RectF bounds;

		path.reset();

		// A low level is drawn narrower than the full width.
		if (this.levelHeight < ViewUtils.heightScaledDivide(fillBounds, 7f, 100f))
		{
			path.reset();

			// Below the threshold ViewUtils derives with 7 and 100, each side is pulled in by 16%
			// of the width minus the fill height; for example, width 120 and fill 10 give 9.2 px.
			float lineWidth = fillBounds.width() * 16.0f / 100.0f - this.levelHeight;

			bounds = clipBounds;
			bounds.set(fillBounds.left + lineWidth,
					   fillBounds.bottom - this.levelHeight,
					   fillBounds.right - lineWidth,
					   fillBounds.bottom
			);
			drawShape(path, paint, bounds, uniformCorners((float)gap), canvas);
			return;
		}

		// Between the two thresholds, the fill spans the full width with square top corners and
		// bottom radii of largeSpacing.
		if (this.levelHeight < ViewUtils.heightScaledDivide(fillBounds, 92f, 100f))
		{
			bounds = cornerBounds;
			bounds.set(fillBounds.left,
					   fillBounds.bottom - this.levelHeight,
					   fillBounds.right,
					   fillBounds.bottom
			);
			drawShape(path, paint, bounds, uniformCorners(Theme.largeSpacing), canvas);
			return;
		}

		// Near full, the top corners are rounded as well.
		bounds = cornerBounds;
		bounds.set(fillBounds.left,
				   fillBounds.bottom - this.levelHeight,
				   fillBounds.right,
				   fillBounds.bottom
		);
		drawShape(path, paint, bounds, getCornerRad(), canvas);
	}
}
