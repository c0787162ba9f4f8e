/*
 * Draws one app cell: the cached bitmap for the app's component key in a square of iconSize,
 * placed half a cell from the left and top pixels down, with the ellipsized label below it. Sizes,
 * paints and rects are assigned from outside and must be set before the first draw. appAt
 * hit-tests the last touch against the same square.
 */
package appgrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.DataStore;
import app.launcher.IconLoader;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import appbase.BaseAppView;

public final class AppIconView extends BaseAppView
{
	public static final int gapPx = WidgetUtils.dpToPx(5f);

	public AppClickListener clickHandler;
	public int cellSize;
	public int iconSize;
	public int width;
	public int height;
	public int top;
	public RectF iconRect;
	public RectF iconBounds;
	public Paint bitmapPaint;
	public TextPaint labelPaint;

	public float touchX;
	public float touchY;
	public LauncherItem app;
	public boolean selected;

	public AppIconView(Context context)
	{
		super(context);
	}

	// Returns the app when the last touch lies inside its icon, else null.
	public static LauncherItem appAt(AppIconView icon)
	{
		float x = icon.touchX;
		int half = icon.cellSize / 2;

		// Bounds are exclusive: with cellSize 40, iconSize 48 and top 10, x must lie between 20
		// and 68 and y between 10 and 58.
		if (x > half && x < half + icon.iconSize)
		{
			final int n = icon.top;
			if (icon.touchY > n && icon.touchY < n + icon.iconSize)
			{
				return icon.app;
			}
		}

		return null;
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		TextPaint textPaint = labelPaint;

		textPaint.setTypeface(Launcher.instance.typeface = Typeface.DEFAULT);

		// The size is 11 dp plus the launcher's font size offset, truncated to whole pixels.
		final float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11 + Launcher.instance.fontSize, getResources().getDisplayMetrics());
		textPaint.setTextSize((int)fontSize);

		final RectF iconBounds = this.iconBounds;
		int half = this.cellSize / 2;
		float x = half;
		float y = this.top;
		iconBounds.set(x, y, half + this.iconSize, y + this.iconSize);

		Paint bitmapPaint = this.bitmapPaint;
		applyDefaultPaint(bitmapPaint);

		IconLoader iconLoader = DataStore.getInstance().appWidgets;
		String key = app.getComponentKey();
		// getClass() only forces a null check on appWidgets. The bitmap comes from IconLoader's
		// static cache, and a missing entry skips the icon.
		iconLoader.getClass();
		Bitmap bitmap = IconLoader.getCachedBitmap(key);

		if (bitmap != null)
		{
			// The bitmap is inset by half the padding on each side; for example, iconSize 48 and
			// padding 8 give a 40 by 40 image starting 4 px inside.
			float inset = this.padding / 2f;
			float left = x + inset;
			RectF iconRect = this.iconRect;
			iconRect.left = left;
			float v = y + inset;
			iconRect.top = v;
			iconRect.right = left + (this.iconSize - this.padding);
			iconRect.bottom = v + (this.iconSize - this.padding);
			canvas.drawBitmap(bitmap, null, this.iconRect, bitmapPaint);
		}

		String label = app.label;

		// The label is cut to the view width minus gapPx and drawn at the icon's horizontal
		// centre. Its baseline is 2.9 times top plus iconSize plus the descent, so top 10 and
		// iconSize 48 give 77 plus the descent.
		canvas.drawText(TextUtils.ellipsize(label,
											textPaint, this.width - gapPx, TextUtils.TruncateAt.END).toString(),
						this.iconSize / 2 + half, textPaint.descent() + (y * 1.9f + (y + this.iconSize)), labelPaint);
	}

	public void setConfiguredApp(LauncherItem launcherItem)
	{
		app = launcherItem;

		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.width = this.width;
		layoutParams.height = this.height;

		invalidate();
	}

	public void setOnClickListener(AppClickListener listener)
	{
		clickHandler = listener;
	}

}
