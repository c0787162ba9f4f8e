/*
 * Handles the buttons of a rating popup by mode. Mode 0 just closes the popup. Mode 1 records
 * rating state 0, 1 and closes. Any other mode opens the store details page through the static
 * launcher instance, records state 0, 3 and closes.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.WidgetUtils;

import host.LauncherHost;

public final class MarketClickListener implements View.OnClickListener {

    public final int mode;
    public final LauncherHost host;

    public MarketClickListener(LauncherHost host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> WidgetUtils.closePopup();
            case 1 -> {
                WidgetUtils.updateRatingState(0, 1);
                WidgetUtils.closePopup();
            }
            default -> {
                Context context = Launcher.instance;
                try {
                    Uri uri = Uri.parse("market://details?id=com.example.homescreen");
                    context.startActivity(new Intent("android.intent.action.VIEW", uri));
                    // State 3 is recorded only if startActivity returned without throwing; the
                    // popup closes either way.
                    WidgetUtils.updateRatingState(0, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WidgetUtils.closePopup();
            }
        }
    }
}
