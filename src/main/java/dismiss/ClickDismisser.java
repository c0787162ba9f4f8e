package dismiss;

import android.view.View;

import app.launcher.WidgetUtils;

/**
 * Click listener of an overlay's background. Kind 2 (the music-player list) closes the overlay;
 * kind 6 (the world-clock card) only takes the tap, so it does not reach the pages below.
 */
public final class ClickDismisser implements View.OnClickListener {

    public final int kind;

    public ClickDismisser(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kinds other than 2 do nothing here, but the listener still takes the tap.
        if (kind == 2) {
            WidgetUtils.dismissOverlay();
        }
    }
}
