/*
 * Builds an HSV colour picker around one shared hsv array. The constructor fills the array from
 * the starting colour and sets each bar from it. Each bar move writes one component back and
 * repaints the preview. OK turns the array into the colour sent to the callback. Hue is kept in
 * degrees from 0 to 360, and saturation and brightness as fractions on bars of 0 to 100.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import colorpalette.ColorPickerCallback;

/**
 * Colour picker dialog: a preview swatch over hue, saturation and brightness bars. OK hands the
 * colour to the callback, Cancel closes it without a choice. Callers show it through dialog.show().
 */
public final class ColorDialog implements SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {
    public final AlertDialog dialog;
    public final ColorPickerCallback callback;
    public final View preview;
    public final SeekBar hueBar;
    public final SeekBar saturationBar;
    public final SeekBar valueBar;
    public final float[] hsv = new float[3];

    public ColorDialog(Context context, int initialColor, ColorPickerCallback callback) {
        this.callback = callback;
        // Until a bar moves, hsv keeps the unrounded values, and the bars show them rounded.
        Color.colorToHSV(initialColor, hsv);
        // 16 dp in pixels; the preview is four of these tall (64 dp) and as wide as the layout.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        preview = new View(context);
        preview.setLayoutParams(new LinearLayout.LayoutParams(-1, pad * 4));
        layout.addView(preview);
        // For example, 0xFFFF0000 gives hsv 0, 1, 1 and bars at 0, 100, 100.
        hueBar = addBar(context, layout, 360, Math.round(hsv[0]));
        saturationBar = addBar(context, layout, 100, Math.round(hsv[1] * 100));
        valueBar = addBar(context, layout, 100, Math.round(hsv[2] * 100));
        updatePreview();

        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private SeekBar addBar(Context context, LinearLayout layout, int max, int progress) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        // Progress is set before the listener is attached, so no onProgressChanged fires while
        // hueBar is still unassigned; there a bar would not match hueBar and would be written as
        // brightness.
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(this);
        layout.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        return bar;
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    private void updatePreview() {
        preview.setBackgroundColor(getColor());
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (bar == hueBar) {
            hsv[0] = progress;
        } else if (bar == saturationBar) {
            hsv[1] = progress / 100.0F;
        } else {
            // Any bar other than hue and saturation is taken as brightness.
            hsv[2] = progress / 100.0F;
        }
        updatePreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Only the positive button has this listener, so which is not checked.
        callback.onColorSelected(getColor());
    }
}
