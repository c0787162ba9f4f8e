package panel;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

import gauge.GaugeView;

/**
 * Slides the volume of one audio stream (Launcher passes STREAM_MUSIC) along the gauge: the
 * finger's height over the gauge's card sets the level, from 0 at the bottom to the stream's
 * maximum at the top.
 */
public final class VolumeTouchListener implements View.OnTouchListener {

    public final Context context;
    public final GaugeView gauge;
    public final int stream;

    public VolumeTouchListener(Context context, GaugeView gauge, int stream) {
        this.context = context;
        this.gauge = gauge;
        this.stream = stream;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Cancel and pointer events are consumed without changing the volume.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return true;
        }
        // the control centre takes upward drags for closing, but not those of a slider
        view.getParent().requestDisallowInterceptTouchEvent(true);
        GaugeView gauge = this.gauge;
        AudioManager audioManager = gauge.audioManager;
        float top = gauge.bounds.top;
        float height = gauge.bounds.height();
        // Zero height would divide by zero below; without an AudioManager nothing is set.
        if (audioManager == null || height <= 0) {
            return true;
        }
        // Measured up from the bottom: bounds 100..300 and y = 150 give (300 - 150) / 200 = 0.75.
        float fraction = (gauge.bounds.bottom - event.getY()) / height;
        // Drags above or below the card pin the level at the maximum or 0.
        fraction = Math.max(0f, Math.min(1f, fraction));
        // With 15 segments, 0.75 rounds 11.25 to level 11.
        int level = Math.round(fraction * gauge.segments);
        if (level != (int) gauge.level) {
            // Flags 0: no system volume panel or sound.
            audioManager.setStreamVolume(stream, level, 0);
            // Reads back the level the system kept rather than assuming the requested one.
            gauge.level = audioManager.getStreamVolume(stream);
            gauge.invalidate();
        }
        return true;
    }
}
