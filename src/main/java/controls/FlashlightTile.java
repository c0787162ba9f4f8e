/*
 * Keeps torchOn in step with the camera service. The constructor picks the flash camera, the torch
 * callback is registered only while the tile is attached, taps flip the torch, and onDraw reads
 * torchOn to choose the card colour and the label tint.
 */
package controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;

import com.obvonia.animalauralauncher.R;

import app.tile.Theme;
import drawing.BaseGauge;

/**
 * Torch tile of the control centre: a tap switches the flash of the first camera that has one;
 * the card is lit while the torch is on, as the camera service reports it.
 */
public final class FlashlightTile extends BaseGauge implements View.OnClickListener {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final Drawable icon;
    public final CameraManager cameraManager;
    public String cameraId;
    public boolean torchOn;

    public final CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String id, boolean enabled) {
            // Reports for other cameras are ignored, so torchOn only follows the chosen flash.
            if (id.equals(cameraId)) {
                torchOn = enabled;
                invalidate();
            }
        }
    };

    public FlashlightTile(Context context) {
        super(context);
        icon = context.getDrawable(R.drawable.cc_torch);
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            if (cameraManager != null) {
                // The loop stops at the first camera whose characteristics report a flash; if none
                // does, or the lookup throws, cameraId stays null and taps do nothing.
                for (String id : cameraManager.getCameraIdList()) {
                    Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    if (flash != null && flash) {
                        cameraId = id;
                        break;
                    }
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            cameraId = null;
        }
        setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cameraManager != null) {
            // A null handler delivers the callbacks on the calling thread's looper, here the
            // thread that attaches the view.
            cameraManager.registerTorchCallback(torchCallback, null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (cameraManager != null) {
            // The callback is unregistered before the detach, so a removed tile gets no more
            // updates.
            cameraManager.unregisterTorchCallback(torchCallback);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        if (cameraManager == null || cameraId == null) {
            return;
        }
        try {
            // the torch callback may report the change before setTorchMode returns
            boolean on = !torchOn;
            cameraManager.setTorchMode(cameraId, on);
            // If setTorchMode throws, torchOn keeps its old value and the redraw below shows the
            // unchanged state.
            torchOn = on;
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When the torch is on, F5 is put in front of Theme.lightColor as alpha, so a six-digit
        // light colour becomes #F5RRGGBB; when it is off, Theme.overlayColor is used as it stands.
        paint.setColor(Color.parseColor("#" + (torchOn ? "F5" + Theme.lightColor : Theme.overlayColor)));
        drawBackground(canvas, paint, bounds, icon);
        // drawLabel's white text is turned dark grey on the lit card
        paint.setColorFilter(torchOn ? new LightingColorFilter(0, Color.DKGRAY) : null);
        drawLabel(canvas, paint, bounds, getResources().getString(R.string.cc_torch));
        // The filter is cleared because the same paint fills the card on the next draw, which
        // would otherwise come out grey.
        paint.setColorFilter(null);
    }
}
