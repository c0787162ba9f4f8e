package appbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.IconLoader;

/**
 * Receiver the launcher registers for package changes (kind 3). An app added or removed changes
 * the app list, so the list is loaded again.
 */
public final class PackageReceiver extends BroadcastReceiver {
    public final Launcher launcher;
    public final int kind;

    public PackageReceiver(Launcher launcher, int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if ("android.intent.action.PACKAGE_ADDED".equals(action)
                || "android.intent.action.PACKAGE_FULLY_REMOVED".equals(action)) {
            IconLoader.getInstance(launcher).reloadIcons();
        }
    }
}
