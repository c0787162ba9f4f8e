package gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import com.obvonia.animalauralauncher.R;

import app.tile.Theme;
import app.tile.TileTapListener;
import drawing.BaseGauge;

/**
 * Auto-rotate tile of the control centre. A tap goes to TileTapListener code 1, which flips the
 * system setting and tints the icon red while rotation is on and white while it is off.
 */
public final class RotationToggle extends BaseGauge {

    public boolean rotationEnabled;
    public Drawable icon;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public RotationToggle(Context context) {
        super(context);
        rotationEnabled = Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        icon = context.getDrawable(R.drawable.cc_rotation).mutate();
        icon.setTint(rotationEnabled ? Color.RED : Color.WHITE);
        setOnTouchListener(new TileTapListener(this, this, false, 1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#" + Theme.overlayColor));
        drawBackground(canvas, paint, bounds, icon);
        drawLabel(canvas, paint, bounds, getResources().getString(R.string.cc_rotation));
    }
}
