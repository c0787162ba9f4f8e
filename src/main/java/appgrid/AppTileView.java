/*
 * Draws one app row: the cached bitmap in a square starting half a cell from the left and top,
 * with the label to its right on one line, left aligned and ellipsized to the remaining width.
 * Paints, rects and sizes are assigned from outside and must be set before drawing.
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

public final class AppTileView extends BaseAppView
{
	public static final int gapPx = WidgetUtils.dpToPx(5f);

	public int cellSize;

	public int width;
	public int height;
	public RectF iconRect;
	public RectF iconBounds;
	public Paint bitmapPaint;
	public TextPaint labelPaint;
	public int iconSize;

	public float touchX;
	public float touchY;
	public LauncherItem app;
	public boolean selected;

	public AppTileView(Context context)
	{
		super(context);
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		TextPaint textPaint = labelPaint;

		textPaint.setTypeface(Launcher.instance.typeface = Typeface.DEFAULT);

		// The size is 15 dp plus the launcher's font size offset, larger than the grid cell's 11
		// dp.
		final float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15 + Launcher.instance.fontSize, getResources().getDisplayMetrics());
		textPaint.setTextSize((int)fontSize);

		final RectF tileBounds = this.iconBounds;
		// top (half a cell) serves as both the x and y of the icon. bottom (the whole cell) is
		// added to iconSize to give the label's x.
		int top = cellSize / 2;
		int bottom = this.cellSize;
		tileBounds.set(top, top, (float)(iconSize + top), (float)(iconSize + top));

		final Paint bitmapPaint = this.bitmapPaint;
		applyDefaultPaint(bitmapPaint);

		IconLoader iconLoader = DataStore.getInstance().appWidgets;
		String key = app.getComponentKey();
		iconLoader.getClass();
		Bitmap bitmap = IconLoader.getCachedBitmap(key);

		if (bitmap != null)
		{
			float v = padding / 2f;
			RectF iconRect = this.iconRect;
			float v1 = v + top;
			iconRect.left = v1;
			iconRect.top = v1;
			// The image is a square inset by half the padding: cellSize 40, iconSize 48 and
			// padding 8 give left and top 24 and right and bottom 64.
			iconRect.bottom = iconRect.right = (float)(iconSize - padding + v1);

			canvas.drawBitmap(bitmap, null, this.iconRect, bitmapPaint);
		}

		Paint.Align align = Paint.Align.LEFT;
		textPaint.setTextAlign(align);

		String label = app.label;
		// The room left for text is width minus (cellSize + iconSize) minus gapPx; for example,
		// 300 - 88 - gapPx with cellSize 40 and iconSize 48.
		label = TextUtils.ellipsize(label, textPaint, this.width - (bottom + this.iconSize) - gapPx, TextUtils.TruncateAt.END).toString();

		// The label sits to the right of the icon, vertically centred on it.
		canvas.drawText(label,
				 bottom + this.iconSize, textPaint.descent() + (this.iconSize / 2 + top),
				 textPaint);
	}

	public void setConfiguredApp(LauncherItem launcherItem)
	{
		app = launcherItem;

		ViewGroup.LayoutParams layoutParams = getLayoutParams();

		layoutParams.width = this.width;
		layoutParams.height = this.height;

		invalidate();
	}

	public void setOnClickListener(TileClickListener listener)
	{
	}
}
