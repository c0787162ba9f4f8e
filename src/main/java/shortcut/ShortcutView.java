/*
 * Draws the launcher's settings shortcut as a rounded tile in the dock colour, with the settings
 * drawable inset on it and its label below where labels are shown. The constructor sizes the item
 * from the grid and fixes the tile rectangle once. apply reloads the drawable, and onDraw paints
 * from these fields.
 */
package shortcut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.contract.ActionCallback;
import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher2.ItemView;

/**
 * The fixed icon (item type 7, "Launcher Settings"): the launcher's own settings icon on a rounded
 * tile, with its label. A tap opens the item like any other.
 */
public final class ShortcutView extends ItemView implements ActionCallback {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public boolean showLabel;
    public int labelGap;
    public Drawable icon;

    public ShortcutView(Context context, LauncherItem item, boolean showLabel) {
        super(context);
        this.item = item;
        this.showLabel = showLabel;
        this.labelPaint.setColor(Color.WHITE);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setShadowLayer(5.0f, 1.0f, 1.0f, Color.BLACK);
        // Label size is 11 dp plus the launcher's fontSize, converted to pixels for this display.
        this.labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11 + Launcher.instance.fontSize, getResources().getDisplayMetrics()));
        Launcher launcher = Launcher.instance;
        // Width scales with item.rows and height with item.columns, each multiplied by
        // columnWidth.
        this.itemWidth = launcher.columnWidth * item.rows;
        this.itemHeight = launcher.columnWidth * item.columns;
        this.labelGap = launcher.leftPadding;
        int iconSize = launcher.iconAreaSize * item.rows;
        float left = (this.itemWidth - iconSize) / 2.0f;
        // With a label the tile sits labelGap from the top; without one it is centred, for example
        // a height of 200 and an icon of 120 give a top of 40.
        float top = showsLabel() ? this.labelGap : (this.itemHeight - iconSize) / 2.0f;
        this.iconRect.set(left, top, left + iconSize, top + iconSize);
        apply();
    }

    // ActionCallback.apply: loads the icon again (the theme may have changed).
    @Override
    public final void apply() {
        this.icon = getResources().getDrawable(R.drawable.icon_settings, null);
        invalidate();
    }

    private boolean showsLabel() {
        // A label needs app names turned on and an area other than the dock; a null area counts as
        // no label.
        return Launcher.instance.isAppNameVisible && this.item.area != null && !this.item.area.equals(ScreenArea.Dock);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Corner radius is 22.37 percent of the tile width, for example about 26.8 for a width of
        // 120.
        float radius = this.iconRect.width() * 0.2237f;
        this.paint.setColor(Color.parseColor(com.bumptech.glide.ThemeStatics.dockColor));
        canvas.drawRoundRect(this.iconRect, radius, radius, this.paint);
        if (this.icon != null) {
            // The drawable is inset 20 percent on each side, so it covers the middle 60 percent: a
            // tile of 120 gets an icon of 72.
            int inset = (int) (this.iconRect.width() * 0.2f);
            this.icon.setBounds((int) this.iconRect.left + inset, (int) this.iconRect.top + inset, (int) this.iconRect.right - inset, (int) this.iconRect.bottom - inset);
            this.icon.draw(canvas);
        }
        if (this.showLabel && showsLabel()) {
            // The label is cut with an ellipsis to the view width less 10, and its baseline sits
            // 1.5 labelGap plus the descent below the tile.
            String label = TextUtils.ellipsize(this.item.label, this.labelPaint, (float) (getWidth() - 10), TextUtils.TruncateAt.END).toString();
            canvas.drawText(label, this.iconRect.centerX(), this.labelGap * 1.5f + this.iconRect.bottom + this.labelPaint.descent(), this.labelPaint);
        }
    }
}
