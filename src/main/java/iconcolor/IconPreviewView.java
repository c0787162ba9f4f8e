/*
 * Draws the icon colour panel's preview by hand. setBackColor stores a colour and asks for a
 * redraw. onDraw places the icon square at the top centre, fills it with rounded corners when a
 * colour is set, draws the bitmap inset within it, and writes the item's label below, cut to the
 * view's width. The rect and paints come from outside, and nothing is drawn until they are set.
 */
package iconcolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;

/**
 * Preview of one icon on the icon colour panel: the item's icon on a rounded square of the
 * chosen background colour, with its label below.
 */
public final class IconPreviewView extends View {
    public Bitmap iconBitmap;
    public Launcher hostContext;
    public LauncherItem item;
    /** Background colour as six hex digits, or null for none. */
    public String color;
    /**
     * Zero or less means no size is known, and the square then takes two thirds of the width.
     */
    public int iconSize;
    public Typeface labelTypeface;
    public RectF iconRect;
    public Paint iconPaint;
    public TextPaint labelPaint;
    public RectF labelRect;

    public IconPreviewView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public final void setBackColor(String color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without the rect and paint the view stays blank; the panel must assign them first.
        if (iconRect == null || iconPaint == null) {
            return;
        }
        int width = getWidth();
        // The icon takes the cell's icon size when known, else two thirds of the view.
        float size = iconSize > 0 ? Math.min(iconSize, width) : width * 2 / 3.0F;
        // Worked with width 300 and no icon size: size 200, left 50, corner radius 44, bitmap
        // inset 30, giving a 140-pixel bitmap square.
        float left = (width - size) / 2.0F;
        float top = getHeight() * 0.08F;
        iconRect.set(left, top, left + size, top + size);
        // Shorter strings draw no background. Only the last six characters are parsed, so for an
        // eight-digit string the first two are dropped.
        if (color != null && color.length() >= 6) {
            iconPaint.setStyle(Paint.Style.FILL);
            iconPaint.setColor(Color.parseColor("#" + color.substring(color.length() - 6)));
            canvas.drawRoundRect(iconRect, size * 0.22F, size * 0.22F, iconPaint);
        }
        if (iconBitmap != null) {
            float inset = size * 0.15F;
            RectF bitmapRect = new RectF(iconRect.left + inset, iconRect.top + inset,
                    iconRect.right - inset, iconRect.bottom - inset);
            canvas.drawBitmap(iconBitmap, null, bitmapRect, iconPaint);
        }
        if (labelPaint != null && item != null && item.label != null) {
            if (labelTypeface != null) {
                labelPaint.setTypeface(labelTypeface);
            }
            // The baseline sits 1.4 text sizes below the icon, and labelRect is set to the band
            // between the icon and that line.
            float baseline = iconRect.bottom + labelPaint.getTextSize() * 1.4F;
            if (labelRect != null) {
                labelRect.set(0, iconRect.bottom, width, baseline);
            }
            // The label is cut to the view's full width with a trailing ellipsis and drawn with
            // the view's midpoint as its x.
            CharSequence label = android.text.TextUtils.ellipsize(item.label, labelPaint, width, android.text.TextUtils.TruncateAt.END);
            canvas.drawText(label, 0, label.length(), width / 2.0F, baseline, labelPaint);
        }
    }
}
