/*
 * Draws a search bar as a ViewGroup with two states chosen by searchOpen. When closed it draws a
 * rounded field with a search icon and hint text, next to three toggle buttons in the right 30% of
 * the width. When open it draws a full-width field with back and clear icons and hosts
 * searchEditText. onDraw recomputes every rect from the current size on each pass, and onLayout
 * places the edit text using the bounds and leftIconRect left by the latest draw. The constructor
 * sets no fields, so the paints, rects, drawables and strings onDraw uses must be assigned before
 * the first draw.
 */
package app.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.WidgetUtils;

import app.launcher2.ViewUtils;

import app.launcher.dock.DockHolder;
import app.launcher.dock.DockPanel;

public final class SearchBox extends ViewGroup {
	/**
	 * Compared with "GRID_TYPE" and "LIST_TYPE" to pick the highlighted toggle icons; must be
	 * non-null whenever the closed state is drawn.
	 */
	public String viewType;
	public TextPaint textPaint;
	public float toggleSize;
	/**
	 * Outside onDraw this keeps the values from the last drawn state, which onLayout reads.
	 */
	public RectF bounds;
	public RectF gridButtonRect;
	public RectF listButtonRect;
	public RectF rightIconRect;
	public RectF leftIconRect;
	public RectF thirdButtonRect;
	public Drawable gridIcon;
	public Drawable gridSelectedIcon;
	public Drawable listIcon;
	public Drawable listSelectedIcon;
	public Drawable backIcon;
	public Drawable clearIcon;
	public Drawable thirdIcon;
	public String hintText;
	public int iconSize;
	public int verticalPadding;
	public int horizontalPadding;
	public Context context;
	public Paint paint;
	public Drawable searchIcon;
	public float sideWidth;
	public EditText searchEditText;
	public boolean searchOpen;
	/**
	 * close() casts this to DockHolder, so only a DockHolder works here.
	 */
	public SearchBoxButtonsListener searchListener;

	public SearchBox(Context context) {
		super(context);
	}

	/**
	 * Does nothing unless the search is open, so repeated calls are harmless.
	 */
	public final void close() {
		if (searchOpen) {
			// The text is cleared before the view is removed, so a reopened field starts empty.
			searchEditText.setText("");
			searchOpen = false;
			removeView(searchEditText);
			WidgetUtils.hideKeyboard();
			invalidate();
			// Throws ClassCastException if the listener is not a DockHolder, and fails if none was
			// set.
			DockHolder dockHolder = (DockHolder) searchListener;
			Log.d("Alex", "Search box searchBoxClose");
			DockPanel panel = dockHolder.panel;
			panel.appListView.setVisibility(View.VISIBLE);
			panel.searchResultView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For a 1000 by 150 view: verticalPadding 21, horizontalPadding 50.
		this.verticalPadding = getHeight() * 14 / 100;
		this.horizontalPadding = getWidth() * 5 / 100;
		// Only these filter calls check for null; the draw calls below do not, so each icon drawn
		// in the current state must exist.
		if (this.searchIcon != null)
			this.searchIcon.setColorFilter(Color.parseColor("#E8E8E8"), PorterDuff.Mode.MULTIPLY);
		if (this.clearIcon != null)
			this.clearIcon.setColorFilter(Color.parseColor("#E8E8E8"), PorterDuff.Mode.MULTIPLY);
		if (this.backIcon != null)
			this.backIcon.setColorFilter(Color.parseColor("#E8E8E8"), PorterDuff.Mode.MULTIPLY);
		if (this.gridSelectedIcon != null)
			this.gridSelectedIcon.setColorFilter(Color.parseColor("#" + Launcher.instance.getThemeName()), PorterDuff.Mode.MULTIPLY);
		if (this.gridIcon != null)
			this.gridIcon.setColorFilter(Color.parseColor("#" + Launcher.instance.getThemeName()), PorterDuff.Mode.MULTIPLY);
		if (this.listSelectedIcon != null)
			this.listSelectedIcon.setColorFilter(Color.parseColor("#" + Launcher.instance.getThemeName()), PorterDuff.Mode.MULTIPLY);
		if (this.listIcon != null)
			this.listIcon.setColorFilter(Color.parseColor("#" + Launcher.instance.getThemeName()), PorterDuff.Mode.MULTIPLY);
		if (this.thirdIcon != null)
			this.thirdIcon.setColorFilter(Color.parseColor("#" + Launcher.instance.getThemeName()), PorterDuff.Mode.MULTIPLY);
		// Also writes Typeface.DEFAULT into the launcher's shared typeface field on every draw.
		textPaint.setTypeface(Launcher.instance.typeface = Typeface.DEFAULT);
		if (searchOpen) {
			RectF rect = bounds;
			rect.set(horizontalPadding, verticalPadding, getWidth() - horizontalPadding, getHeight() - verticalPadding);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.parseColor("#80" + Launcher.instance.getThemeName()));
			// The same rect is filled first with the theme colour at alpha 0x80, then outlined at
			// full opacity with a 4 px stroke.
			canvas.drawRoundRect(rect, rect.width() / 2, rect.width() / 2, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4f);
			paint.setColor(Color.parseColor("#" + Launcher.instance.getThemeName()));
			canvas.drawRoundRect(rect, rect.width() / 2, rect.width() / 2, paint);
			RectF rect2 = leftIconRect;
			rect2.set(rect.left, rect.top, rect.left + horizontalPadding * 2.2F, rect.bottom);
			iconSize = (int) (rect.height() * 0.5F);
			canvas.save();
			// Each icon has bounds starting at 0,0, so the translate alone places it, offset by
			// half its size from the point ViewUtils returns; save and restore undo the shift for
			// the next icon.
			canvas.translate((ViewUtils.widthDivideOffset(rect2, 2f, rect2.left)) - iconSize / 2,
					(ViewUtils.heightDivideOffset(rect2, 2f, rect2.top)) - iconSize / 2);
			backIcon.setBounds(0, 0, iconSize, iconSize);
			backIcon.draw(canvas);
			canvas.restore();
			RectF rect3 = rightIconRect;
			rect3.set(rect.right - horizontalPadding * 2.2F, rect.top, rect.right, rect.bottom);
			// The clear icon uses 60% of the field height, against 50% for the back icon.
			iconSize = (int) (rect.height() * 0.6F);
			canvas.save();
			canvas.translate((ViewUtils.widthDivideOffset(rect3, 2f, rect3.left)) - iconSize / 2,
					(ViewUtils.heightDivideOffset(rect3, 2f, rect3.top)) - iconSize / 2);
			clearIcon.setBounds(0, 0, iconSize, iconSize);
			clearIcon.draw(canvas);
			canvas.restore();
		} else {
			// With 1000 by 150: sideWidth 300, bounds 50..650, and the three button rects span
			// 675..775, 775..875 and 875..975.
			sideWidth = getWidth() * 0.3F;
			bounds.set(horizontalPadding, verticalPadding, getWidth() - sideWidth - horizontalPadding, getHeight() - verticalPadding);
			gridButtonRect.set(bounds.right + horizontalPadding * 0.5F, verticalPadding, bounds.right + horizontalPadding * 0.5F + sideWidth / 3, getHeight() - verticalPadding);
			listButtonRect.set(gridButtonRect.right, verticalPadding, gridButtonRect.right + (sideWidth / 3), getHeight() - verticalPadding);
			thirdButtonRect.set(listButtonRect.right, verticalPadding, listButtonRect.right + (sideWidth / 3), getHeight() - verticalPadding);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.parseColor("#80" + Launcher.instance.getThemeName()));
			canvas.drawRoundRect(bounds, bounds.width() / 2, bounds.width() / 2, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4f);
			paint.setColor(Color.parseColor("#" + Launcher.instance.getThemeName()));
			canvas.drawRoundRect(bounds, bounds.width() / 2, bounds.width() / 2, paint);
			leftIconRect.set(bounds.left, bounds.top, bounds.left + horizontalPadding * 2.2F, bounds.bottom);
			iconSize = (int) (bounds.height() * 0.5F);
			canvas.save();
			canvas.translate((ViewUtils.widthDivideOffset(leftIconRect, 2f, leftIconRect.left)) - iconSize / 2,
					(ViewUtils.heightDivideOffset(leftIconRect, 2f, leftIconRect.top)) - iconSize / 2);
			searchIcon.setBounds(0, 0, iconSize, iconSize);
			searchIcon.draw(canvas);
			canvas.restore();
			// Baseline is the centre plus half the text height minus descent; with ascent -30 and
			// descent 8 on a 150-high view it is 75 + 19 - 8 = 86.
			canvas.drawText(hintText, leftIconRect.right, (getHeight() / 2) + ((textPaint.descent() - textPaint.ascent()) / 2) - textPaint.descent(), textPaint);
			// A 100-wide button rect gives icons 78 px square.
			toggleSize = gridButtonRect.width() * 0.78F;
			paint.setColor(Color.WHITE);
			canvas.save();
			canvas.translate((ViewUtils.widthDivideOffset(gridButtonRect, 2f, gridButtonRect.left)) - toggleSize / 2,
					(ViewUtils.heightDivideOffset(gridButtonRect, 2f, gridButtonRect.top)) - toggleSize / 2);
			if (viewType.equals("GRID_TYPE")) {
				gridSelectedIcon.setBounds(0, 0, (int) toggleSize, (int) toggleSize);
				gridSelectedIcon.draw(canvas);
			} else {
				gridIcon.setBounds(0, 0, (int) toggleSize, (int) toggleSize);
				gridIcon.draw(canvas);
			}
			canvas.restore();
			paint.setColor(Color.WHITE);
			canvas.save();
			canvas.translate((ViewUtils.widthDivideOffset(listButtonRect, 2f, listButtonRect.left)) - toggleSize / 2,
					(ViewUtils.heightDivideOffset(listButtonRect, 2f, listButtonRect.top)) - toggleSize / 2);
			if (viewType.equals("LIST_TYPE")) {
				listSelectedIcon.setBounds(0, 0, (int) toggleSize, (int) toggleSize);
				listSelectedIcon.draw(canvas);
			} else {
				listIcon.setBounds(0, 0, (int) toggleSize, (int) toggleSize);
				listIcon.draw(canvas);
			}
			canvas.restore();

			paint.setColor(Color.WHITE);
			canvas.save();
			canvas.translate((ViewUtils.widthDivideOffset(thirdButtonRect, 2f, thirdButtonRect.left)) - toggleSize / 2,
					(ViewUtils.heightDivideOffset(thirdButtonRect, 2f, thirdButtonRect.top)) - toggleSize / 2);
			// The third button has one icon and no selected variant.
			thirdIcon.setBounds(0, 0, (int) toggleSize, (int) toggleSize);
			thirdIcon.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		Log.d("TOUCH_LEARNING", "onInterceptTouchEvent, " + SearchBox.class.getSimpleName());
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		if (searchOpen) {
			if (searchEditText != null) {
				// These pixel sizes are passed as exact MeasureSpec values.
				searchEditText.measure(View.MeasureSpec.makeMeasureSpec((int)bounds.width()- horizontalPadding * 3, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec((int)bounds.height(), View.MeasureSpec.EXACTLY));
				// With open bounds 50..950 on a 1000-wide view, the field is measured 750 wide and
				// laid out from 160 (after the back icon) to 835.
				searchEditText.layout((int) leftIconRect.right, (int) bounds.top, (int)(bounds.width()- horizontalPadding * 1.3F), (int)bounds.bottom);
			}
		}
	}

	public void setOnSearchBoxButtonsListener(SearchBoxButtonsListener searchBoxButtonsListener) {
		this.searchListener = searchBoxButtonsListener;
	}

}
