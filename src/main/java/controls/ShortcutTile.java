/*
 * Picks an icon, a label and one of two tap paths per kind in the constructor, and onDraw only
 * paints them. Click handling is attached just for weather and messages, so onClick only ever runs
 * for kinds 0 and 1.
 */
package controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.WidgetUtils;
import app.tile.Theme;
import app.tile.TileTapListener;
import drawing.BaseGauge;

/**
 * App shortcut tile of the control centre. Kinds: 0 weather, 1 messages, 2 camera, 3 calculator,
 * 4 alarm. Camera, calculator and alarm go through TileTapListener (codes 3, 2 and 4), which
 * knows the chosen default apps; weather and messages open their apps here.
 */
public final class ShortcutTile extends BaseGauge implements View.OnClickListener {

    public final int kind;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final Drawable icon;
    public final String label;

    public ShortcutTile(Context context, int kind) {
        super(context);
        this.kind = kind;
        int iconRes;
        int labelRes;
        switch (kind) {
            case 0:
                iconRes = R.drawable.cc_weather;
                labelRes = R.string.cc_weather;
                setOnClickListener(this);
                break;
            case 1:
                iconRes = R.drawable.cc_messages;
                labelRes = R.string.cc_messages;
                setOnClickListener(this);
                break;
            case 2:
                iconRes = R.drawable.cc_camera;
                labelRes = R.string.cc_camera;
                setOnTouchListener(new TileTapListener(this, this, false, 3));
                break;
            case 3:
                iconRes = R.drawable.cc_calculator;
                labelRes = R.string.cc_calculator;
                setOnTouchListener(new TileTapListener(this, this, false, 2));
                break;
            // Any kind other than 0 to 3 lands here and becomes the alarm tile.
            default:
                iconRes = R.drawable.cc_alarm;
                labelRes = R.string.cc_alarm;
                setOnTouchListener(new TileTapListener(this, this, false, 4));
                break;
        }
        // These are loaded after the switch, so each final field is set once whichever case ran.
        icon = context.getDrawable(iconRes);
        label = context.getString(labelRes);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while the launcher is in edit mode.
        if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
            return;
        }
        if (kind == 0) {
            WidgetUtils.openWeather();
        } else {
            // For kind 1, a main selector intent for the messaging category opens the default
            // messaging app; NEW_TASK lets it start from a context that may not be an activity.
            Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is the same card as the other tiles: the overlay colour is read on each draw, and
        // the icon and label come from the constructor.
        paint.setColor(Color.parseColor("#" + Theme.overlayColor));
        drawBackground(canvas, paint, bounds, icon);
        drawLabel(canvas, paint, bounds, label);
    }
}
