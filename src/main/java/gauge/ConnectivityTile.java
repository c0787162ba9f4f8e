package gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.tile.Theme;
import drawing.BaseGauge;

/**
 * Connectivity tile of the control centre, in four quadrants as TileTapListener code 7 reads
 * them: flight mode top left, mobile data top right, Wi-Fi bottom left, Bluetooth bottom right.
 * Each icon sits on a disc that is the accent colour while its radio is on. Launcher builds the
 * paint, the icons and the states.
 */
public final class ConnectivityTile extends BaseGauge {

    public String iconColor;
    public RectF bounds;
    public Paint backgroundPaint;
    public Drawable wifiIcon;
    public Drawable bluetoothIcon;
    public Drawable cellularIcon;
    public Drawable flightModeIcon;
    public boolean isWifiOn;
    public boolean isBluetoothOn;
    public boolean isMobileDataOn;
    public boolean isAirplaneModeOn;
    public final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ConnectivityTile(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas, backgroundPaint, bounds, null);
        float halfW = bounds.width() / 2;
        float halfH = bounds.height() / 2;
        drawQuadrant(canvas, flightModeIcon, isAirplaneModeOn, bounds.left + halfW / 2, bounds.top + halfH / 2);
        drawQuadrant(canvas, cellularIcon, isMobileDataOn, bounds.centerX() + halfW / 2, bounds.top + halfH / 2);
        drawQuadrant(canvas, wifiIcon, isWifiOn, bounds.left + halfW / 2, bounds.centerY() + halfH / 2);
        drawQuadrant(canvas, bluetoothIcon, isBluetoothOn, bounds.centerX() + halfW / 2, bounds.centerY() + halfH / 2);
    }

    public final void drawQuadrant(Canvas canvas, Drawable icon, boolean on, float cx, float cy) {
        float radius = Math.min(bounds.width(), bounds.height()) * 0.17f;
        discPaint.setColor(Color.parseColor("#" + (on ? Theme.accentColor : iconColor)));
        canvas.drawCircle(cx, cy, radius, discPaint);
        if (icon != null) {
            int half = (int) (radius * 0.6f);
            icon.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            icon.draw(canvas);
        }
    }
}
