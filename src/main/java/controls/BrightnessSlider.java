/*
 * Paints the brightness tile only from fields filled in from outside. trackRect, fillRect,
 * iconRect and clipPath must be set before the first draw, since onDraw writes into them without a
 * null check. A null sliderColor falls back to white, and a null icon is skipped.
 */
package controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.tile.Theme;
import drawing.BaseGauge;

/**
 * Brightness tile of the control centre: a vertical card whose fill rises with the screen
 * brightness (0 to 255), with a low, medium or high sun icon. Launcher builds its paints, rects
 * and icons and attaches the touch handling.
 */
public final class BrightnessSlider extends BaseGauge {

    public float cornerRadius;
    public RectF bounds;
    public Paint backgroundPaint;
    public Path clipPath;
    public RectF trackRect;
    public RectF fillRect;
    public RectF iconRect;
    public String sliderColor;
    public Drawable lowIcon;
    public Drawable mediumIcon;
    public Drawable highIcon;
    public int brightness;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrightnessSlider(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas, backgroundPaint, bounds, null);
        trackRect.set(bounds);
        // This is a clamped fraction of 255: brightness 128 gives about 0.502, so on a 400 px
        // track the fill starts 200.8 px above the bottom.
        float level = Math.max(0, Math.min(255, brightness)) / 255f;
        fillRect.set(trackRect.left, trackRect.bottom - trackRect.height() * level, trackRect.right, trackRect.bottom);
        fillPaint.setColor(Color.parseColor("#" + (sliderColor != null ? sliderColor : "FFFFFF")));
        float r = Theme.largeSpacing;
        // The same Theme.largeSpacing radius goes in all eight places, so every corner of the fill
        // is rounded alike.
        drawShape(clipPath, fillPaint, fillRect, new float[] {r, r, r, r, r, r, r, r}, canvas);
        // The unclamped value picks the icon: below 85 low, 85 to 169 medium, 170 and up high.
        Drawable icon = brightness < 85 ? lowIcon : brightness < 170 ? mediumIcon : highIcon;
        if (icon != null) {
            float size = trackRect.width() * 0.4f;
            // The icon is a square 40% of the track width, centred 80% of the way down.
            float cy = trackRect.top + trackRect.height() * 0.8f;
            iconRect.set(trackRect.centerX() - size / 2, cy - size / 2, trackRect.centerX() + size / 2, cy + size / 2);
            icon.setBounds((int) iconRect.left, (int) iconRect.top, (int) iconRect.right, (int) iconRect.bottom);
            icon.draw(canvas);
        }
    }
}
