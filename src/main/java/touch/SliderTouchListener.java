package touch;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import controls.BrightnessSlider;

/**
 * Slides the screen brightness along the brightness tile (kind 1): the finger's height over the
 * card sets the system brightness (0 to 255) and the launcher window's own brightness with it.
 * Launcher attaches it only when the write-settings grant is there.
 */
public final class SliderTouchListener implements View.OnTouchListener {

    public final BrightnessSlider slider;
    public final Context context;
    public final Activity activity;
    public final int kind;

    public SliderTouchListener(BrightnessSlider slider, Context context, Activity activity, int kind) {
        this.slider = slider;
        this.context = context;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Other actions, cancel among them, are consumed without changing the brightness.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return true;
        }
        // the control centre takes upward drags for closing, but not those of a slider
        view.getParent().requestDisallowInterceptTouchEvent(true);
        BrightnessSlider slider = this.slider;
        float height = slider.bounds.height();
        // A card that has not been laid out has zero height; returning here avoids dividing by it.
        if (height <= 0) {
            return true;
        }
        // Measured up from the bottom edge, so the top edge is full brightness. On a 400 px card,
        // a finger 100 px above the bottom gives 0.25 and brightness 64.
        float fraction = (slider.bounds.bottom - event.getY()) / height;
        // Drags past either edge pin to 0 or 255.
        fraction = Math.max(0f, Math.min(1f, fraction));
        int brightness = Math.round(fraction * 255);
        // An unchanged value skips the settings writes and the redraw, as many move events
        // produce.
        if (brightness != slider.brightness) {
            slider.brightness = brightness;
            try {
                // manual mode, or the automatic brightness overrides the value at once
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // The window takes 0 to 1, so 64 becomes about 0.25.
            params.screenBrightness = brightness / 255f;
            activity.getWindow().setAttributes(params);
            slider.invalidate();
        }
        return true;
    }
}
