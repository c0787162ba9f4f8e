package appbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.IconLoader;
import app.launcher2.ActivityResultHandler;

/**
 * Receiver the launcher registers for package changes (kind 3). An app added or removed changes
 * the app list, so the list is loaded again; a removed app's icons also leave the pages, folders
 * and dock.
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
        // an app removed outside the launcher sends no uninstall result: its icons go the same way
        if ("android.intent.action.PACKAGE_FULLY_REMOVED".equals(action)) {
            new ActivityResultHandler(launcher).removePackage(intent.getData().getSchemeSpecificPart());
        }
    }
}
