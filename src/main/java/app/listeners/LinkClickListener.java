/*
 * Click handler that turns a payload held by the running launcher into a URI and starts an
 * ACTION_VIEW intent through the launcher given at construction. Any failure while decoding,
 * parsing or starting an activity is only printed, so the click then has no visible effect.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.AppState;

/**
 * Opens one of two links decoded from launcher fields. Mode 0 uses secondaryPayload and every other
 * mode uses tertiaryPayload.
 */
public final class LinkClickListener implements View.OnClickListener {

    public final int mode;
    public final Context context;

    public LinkClickListener(Launcher launcher, int mode) {
        this.mode = mode;
        this.context = launcher;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        switch (mode) {
            case 0 -> {
                try {
                    // The payload is read at click time from the static Launcher.instance, not
                    // from the launcher passed to the constructor.
                    Uri uri = Uri.parse(AppState.decodeLink(Launcher.instance.secondaryPayload));
                    context.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default -> {
                try {
                    Uri uri2 = Uri.parse(AppState.decodeLink(Launcher.instance.tertiaryPayload));
                    context.startActivity(new Intent("android.intent.action.VIEW", uri2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
