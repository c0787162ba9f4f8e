/*
 * Draws an eleven-stop slider for icon padding, from 0% to 50% in 5% steps, where stop n holds
 * value n * 0.05. onDraw derives padding, radius and trackRect from the current width on every
 * draw, then draws the track, ticks, a knob at the matching stop, a title and percent labels.
 * setPointerSelected maps a touch x onto a stop and passes it to setValue. On a change, setValue
 * gives haptic feedback, writes the value to Launcher.instance.iconPadding and the settings store,
 * and invalidates the preview icons in the owning page's grid. setIconPaddingValue sets the value
 * with none of those side effects. The paints, trackRect and context have no defaults here, and
 * the creating page must assign them before the first draw.
 */
package app.iconsettings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import cache.BitmapCacheHolder;
import app.icon.CanvasUtils;
import app.launcher.DataStore;
import app.launcher.WidgetUtils;
import app.launcher2.AppIconView;
import app.launcher2.ViewUtils;
import shortcut.ShortcutView;

public final class IconSizeSlider extends View {
    public Paint linePaint;
    public OnIconPaddingChangeListener listener;
    public TextPaint titlePaint;
    public RectF trackRect;
    public TextPaint valuePaint;
    /**
     * Compared with == in onDraw, so only the eleven literal step values draw a knob.
     */
    public float value;
    public Context context;
    /**
     * Set to 5% of the width in onDraw; trackRect.left equals it, and setPointerSelected uses it
     * as the left touch tolerance.
     */
    public int padding;
    /**
     * Derived in onDraw. For example, a width of 960 gives padding 48, trackTop 81.6, radius 24
     * and tickHalf 12.
     */
    public float radius,trackTop,tickHalf;

    public IconSizeSlider(Context context) {
        super(context);
    }

    // snaps the touch position to one of the 5% steps on the track
    public void setPointerSelected(float touchX) {
        // Each stop covers a band 0.1 of the track width wide, centred on its tick; stop n sits at
        // left + width * n/10 and sets value n * 0.05. The last band runs on past the track's end;
        // touches left of the track's margin fall to the else branch and set 0.
        if (touchX > this.trackRect.left - this.padding && touchX < ViewUtils.widthScaledOffset(this.trackRect, 0.05f, this.trackRect.left)) {
            setValue( 0.0f);
        } else if (touchX >= ViewUtils.insetFromWidth(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.1f, this.trackRect.left)) && touchX < ViewUtils.widthScaledOffset(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.1f, this.trackRect.left))) {
            setValue( 0.05f);
        } else if (touchX >= ViewUtils.insetFromWidth(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.2f, this.trackRect.left)) && touchX < ViewUtils.widthScaledOffset(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.2f, this.trackRect.left))) {
            setValue( 0.1f);
        } else if (touchX >= ViewUtils.insetFromWidth(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.3f, this.trackRect.left)) && touchX < ViewUtils.widthScaledOffset(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.3f, this.trackRect.left))) {
            setValue( 0.15f);
        } else if (touchX >= ViewUtils.insetFromWidth(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.4f, this.trackRect.left)) && touchX < ViewUtils.widthScaledOffset(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.4f, this.trackRect.left))) {
            setValue( 0.2f);
        } else if (touchX >= ViewUtils.insetFromWidth(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.5f, this.trackRect.left)) && touchX < ViewUtils.widthScaledOffset(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.5f, this.trackRect.left))) {
            setValue( 0.25f);
        } else if (touchX >= ViewUtils.insetFromWidth(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.6f, this.trackRect.left)) && touchX < ViewUtils.widthScaledOffset(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.6f, this.trackRect.left))) {
            setValue( 0.3f);
        } else if (touchX >= ViewUtils.insetFromWidth(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.7f, this.trackRect.left)) && touchX < ViewUtils.widthScaledOffset(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.7f, this.trackRect.left))) {
            setValue( 0.35f);
        } else if (touchX >= ViewUtils.insetFromWidth(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.8f, this.trackRect.left)) && touchX < ViewUtils.widthScaledOffset(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.8f, this.trackRect.left))) {
            setValue( 0.4f);
        } else if (touchX >= ViewUtils.insetFromWidth(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.9f, this.trackRect.left)) && touchX < ViewUtils.widthScaledOffset(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.9f, this.trackRect.left))) {
            setValue( 0.45f);
        } else if (touchX >= ViewUtils.widthScaledOffset(this.trackRect, 0.05f, ViewUtils.widthScaledOffset(this.trackRect, 0.9f, this.trackRect.left))) {
            setValue(0.5f);
        } else {
            // trackRect.left equals padding, so the first band's lower bound is 0 and only x at or
            // below 0 reaches this branch.
            setValue(0.0f);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cast truncates: a width of 970 gives 48.5 and then 48.
        this.padding = (int) (((float) getWidth()) * 0.05f);
        this.trackTop = ((float) this.padding) * 1.7f;
        this.radius = ((float) this.padding) * 0.5f;
        // The track spans from padding to width minus padding and is 3 * radius tall, so its
        // centre line lies 1.5 * radius below trackTop, for example 81.6 + 36 = 117.6.
        this.trackRect.set((float) this.padding, this.trackTop, (float) (getWidth() - this.padding), this.trackTop + (this.radius * 3.0f));
        this.tickHalf = this.radius * 0.5f;
        Paint paint = this.linePaint;
        // The paint is restyled from ThemeStatics.textColor before each drawing stage on every
        // draw.
        CanvasUtils.applyColor(CanvasUtils.applyStyle(paint, Paint.Style.STROKE, "#"), com.bumptech.glide.ThemeStatics.textColor, paint);
        canvas.drawLine(this.trackRect.left, this.trackRect.centerY(), this.trackRect.right, this.trackRect.centerY(), paint);
        CanvasUtils.applyColor(new StringBuilder("#"), com.bumptech.glide.ThemeStatics.textColor, paint);
        // Eleven ticks sit at 0, 0.1 and so on up to 1.0 of the track width, each reaching
        // tickHalf above and below the centre line.
        canvas.drawLine(this.trackRect.left, this.trackRect.centerY() - this.tickHalf, this.trackRect.left, this.trackRect.centerY() + this.tickHalf, paint);
        canvas.drawLine(ViewUtils.widthScaledOffset(this.trackRect, 0.1f, this.trackRect.left), this.trackRect.centerY() - this.tickHalf, ViewUtils.widthScaledOffset(this.trackRect, 0.1f, this.trackRect.left), this.trackRect.centerY() + this.tickHalf, paint);
        canvas.drawLine(ViewUtils.widthScaledOffset(this.trackRect, 0.2f, this.trackRect.left), this.trackRect.centerY() - this.tickHalf, ViewUtils.widthScaledOffset(this.trackRect, 0.2f, this.trackRect.left), this.trackRect.centerY() + this.tickHalf, paint);
        canvas.drawLine(ViewUtils.widthScaledOffset(this.trackRect, 0.3f, this.trackRect.left), this.trackRect.centerY() - this.tickHalf, ViewUtils.widthScaledOffset(this.trackRect, 0.3f, this.trackRect.left), this.trackRect.centerY() + this.tickHalf, paint);
        canvas.drawLine(ViewUtils.widthScaledOffset(this.trackRect, 0.4f, this.trackRect.left), this.trackRect.centerY() - this.tickHalf, ViewUtils.widthScaledOffset(this.trackRect, 0.4f, this.trackRect.left), this.trackRect.centerY() + this.tickHalf, paint);
        canvas.drawLine(ViewUtils.widthScaledOffset(this.trackRect, 0.5f, this.trackRect.left), this.trackRect.centerY() - this.tickHalf, ViewUtils.widthScaledOffset(this.trackRect, 0.5f, this.trackRect.left), this.trackRect.centerY() + this.tickHalf, paint);
        canvas.drawLine(ViewUtils.widthScaledOffset(this.trackRect, 0.6f, this.trackRect.left), this.trackRect.centerY() - this.tickHalf, ViewUtils.widthScaledOffset(this.trackRect, 0.6f, this.trackRect.left), this.trackRect.centerY() + this.tickHalf, paint);
        canvas.drawLine(ViewUtils.widthScaledOffset(this.trackRect, 0.7f, this.trackRect.left), this.trackRect.centerY() - this.tickHalf, ViewUtils.widthScaledOffset(this.trackRect, 0.7f, this.trackRect.left), this.trackRect.centerY() + this.tickHalf, paint);
        canvas.drawLine(ViewUtils.widthScaledOffset(this.trackRect, 0.8f, this.trackRect.left), this.trackRect.centerY() - this.tickHalf, ViewUtils.widthScaledOffset(this.trackRect, 0.8f, this.trackRect.left), this.trackRect.centerY() + this.tickHalf, paint);
        canvas.drawLine(ViewUtils.widthScaledOffset(this.trackRect, 0.9f, this.trackRect.left), this.trackRect.centerY() - this.tickHalf, ViewUtils.widthScaledOffset(this.trackRect, 0.9f, this.trackRect.left), this.trackRect.centerY() + this.tickHalf, paint);
        canvas.drawLine(this.trackRect.right, this.trackRect.centerY() - this.tickHalf, this.trackRect.right, this.trackRect.centerY() + this.tickHalf, paint);
        // Switched to fill so the knob is a solid disc.
        CanvasUtils.applyColor(CanvasUtils.applyStyle(paint, Paint.Style.FILL, "#"), com.bumptech.glide.ThemeStatics.textColor, paint);
        // The float literals here are the same ones setPointerSelected passes, so exact equality
        // holds for them. A stored value such as 0.12 draws no knob.
        if (this.value == 0.0f) {
            canvas.drawCircle(this.trackRect.left, this.trackRect.centerY(), this.radius, paint);
        } else if (this.value == 0.05f) {
            canvas.drawCircle(ViewUtils.widthScaledOffset(this.trackRect, 0.1f, this.trackRect.left), this.trackRect.centerY(), this.radius, paint);
        } else if (this.value == 0.1f) {
            canvas.drawCircle(ViewUtils.widthScaledOffset(this.trackRect, 0.2f, this.trackRect.left), this.trackRect.centerY(), this.radius, paint);
        } else if (this.value == 0.15f) {
            canvas.drawCircle(ViewUtils.widthScaledOffset(this.trackRect, 0.3f, this.trackRect.left), this.trackRect.centerY(), this.radius, paint);
        } else if (this.value == 0.2f) {
            canvas.drawCircle(ViewUtils.widthScaledOffset(this.trackRect, 0.4f, this.trackRect.left), this.trackRect.centerY(), this.radius, paint);
        } else if (this.value == 0.25f) {
            canvas.drawCircle(ViewUtils.widthScaledOffset(this.trackRect, 0.5f, this.trackRect.left), this.trackRect.centerY(), this.radius, paint);
        } else if (this.value == 0.3f) {
            canvas.drawCircle(ViewUtils.widthScaledOffset(this.trackRect, 0.6f, this.trackRect.left), this.trackRect.centerY(), this.radius, paint);
        } else if (this.value == 0.35f) {
            canvas.drawCircle(ViewUtils.widthScaledOffset(this.trackRect, 0.7f, this.trackRect.left), this.trackRect.centerY(), this.radius, paint);
        } else if (this.value == 0.4f) {
            canvas.drawCircle(ViewUtils.widthScaledOffset(this.trackRect, 0.8f, this.trackRect.left), this.trackRect.centerY(), this.radius, paint);
        } else if (this.value == 0.45f) {
            canvas.drawCircle(ViewUtils.widthScaledOffset(this.trackRect, 0.9f, this.trackRect.left), this.trackRect.centerY(), this.radius, paint);
        } else if (this.value == 0.5f) {
            // The last stop uses trackRect.right directly, which is the same x as the 1.0 tick.
            canvas.drawCircle(this.trackRect.right, this.trackRect.centerY(), this.radius, paint);
        }
        this.titlePaint.setTextAlign(Paint.Align.LEFT);
        ViewUtils.setPaintColor(new StringBuilder("#"), com.bumptech.glide.ThemeStatics.textColor, this.titlePaint);
        // The title is drawn at x 0, 3.2 radii above the centre line, for example 117.6 - 76.8 =
        // 40.8.
        canvas.drawText(this.context.getResources().getString(R.string.icon_size), 0.0f, this.trackRect.centerY() - (this.radius * 3.2f), this.titlePaint);
        ViewUtils.setPaintColor(new StringBuilder("#"), com.bumptech.glide.ThemeStatics.textColor, this.valuePaint);
        // Labels sit 3 radii below the centre line and are centred under their ticks by the page's
        // centre-aligned valuePaint.
        canvas.drawText("0%", this.trackRect.left, this.trackRect.centerY() + (this.radius * 3.0f), this.valuePaint);
        canvas.drawText("5%", ViewUtils.widthScaledOffset(this.trackRect, 0.1f, this.trackRect.left), this.trackRect.centerY() + (this.radius * 3.0f), this.valuePaint);
        canvas.drawText("10%", ViewUtils.widthScaledOffset(this.trackRect, 0.2f, this.trackRect.left), this.trackRect.centerY() + (this.radius * 3.0f), this.valuePaint);
        canvas.drawText("15%", ViewUtils.widthScaledOffset(this.trackRect, 0.3f, this.trackRect.left), this.trackRect.centerY() + (this.radius * 3.0f), this.valuePaint);
        canvas.drawText("20%", ViewUtils.widthScaledOffset(this.trackRect, 0.4f, this.trackRect.left), this.trackRect.centerY() + (this.radius * 3.0f), this.valuePaint);
        canvas.drawText("25%", ViewUtils.widthScaledOffset(this.trackRect, 0.5f, this.trackRect.left), this.trackRect.centerY() + (this.radius * 3.0f), this.valuePaint);
        canvas.drawText("30%", ViewUtils.widthScaledOffset(this.trackRect, 0.6f, this.trackRect.left), this.trackRect.centerY() + (this.radius * 3.0f), this.valuePaint);
        canvas.drawText("35%", ViewUtils.widthScaledOffset(this.trackRect, 0.7f, this.trackRect.left), this.trackRect.centerY() + (this.radius * 3.0f), this.valuePaint);
        canvas.drawText("40%", ViewUtils.widthScaledOffset(this.trackRect, 0.8f, this.trackRect.left), this.trackRect.centerY() + (this.radius * 3.0f), this.valuePaint);
        canvas.drawText("45%", ViewUtils.widthScaledOffset(this.trackRect, 0.9f, this.trackRect.left), this.trackRect.centerY() + (this.radius * 3.0f), this.valuePaint);
        // left + width equals trackRect.right, the x of the last tick.
        canvas.drawText("50%", this.trackRect.left + this.trackRect.width(), this.trackRect.centerY() + (this.radius * 3.0f), this.valuePaint);
    }

    /**
     * Sets the knob and redraws it without haptics, persistence or preview refresh; the page uses
     * it to show the starting value.
     */
    public final void setIconPaddingValue(float pad) {
        this.value = pad;
        invalidate();
    }

    /**
     * Must be a BitmapCacheHolder whose payload is an IconSettingsPage, because setValue casts to
     * both.
     */
    public final void setOnIconPaddingChange(OnIconPaddingChangeListener listener) {
        this.listener = listener;
    }

    /**
     * An unchanged value does nothing, so repeated touches inside one band do not repeat haptics,
     * writes or redraws.
     */
    public final void setValue(float val) {
        if (this.value != val) {
            WidgetUtils.hapticFeedback(this);
            this.value = val;
            // This local shadows the field and narrows it to BitmapCacheHolder.
            BitmapCacheHolder listener = (BitmapCacheHolder) this.listener;
            // The in-memory launcher value is updated before the previews are invalidated below.
            Launcher.instance.iconPadding=val;
            // Stored too: leaving the page recreates the launcher, which reads it back.
            DataStore.getInstance().settings.putFloat(R.string.pref_key__icon_padding, val);

            // redraw the preview icons with the new padding
            DockLayout iconPanelGridComponent = (DockLayout) ((IconSettingsPage) listener.payload).iconGrid;
            // Needs the page's iconGrid, so buildView must already have run. Only AppIconView and
            // ShortcutView children are redrawn.
            for (int i = 0; i < iconPanelGridComponent.getChildCount(); i++) {
                View iconPanelViewComponent = iconPanelGridComponent.getChildAt(i);
                if ((iconPanelViewComponent instanceof AppIconView) ||  (iconPanelViewComponent instanceof ShortcutView)) {
                    iconPanelViewComponent.invalidate();
                }
            }
            // Redraws the slider itself so the knob moves to the new stop.
            invalidate();
        }
    }
}
