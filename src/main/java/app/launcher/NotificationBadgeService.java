package app.launcher;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.obvonia.animalauralauncher.Launcher;

/**
 * The launcher's notification listener: keeps AppState.badgeCounts, the count of active
 * notifications per package that the icons draw as badges. A user allows it on the system's
 * notification-access screen.
 */
public final class NotificationBadgeService extends NotificationListenerService {

    @Override
    public final void onListenerConnected() {
        // Counts once on connect, so badges show before the next notification arrives.
        recount();
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification notification) {
        recount();
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification notification) {
        recount();
    }

    /**
     * Counts the active list again, so an update posted under a shown notification's key is not
     * counted twice. The system calls the listener on the main thread, where the icons draw.
     */
    private void recount() {
        StatusBarNotification[] active = getActiveNotifications();
        // null while the listener is not bound
        if (active == null) {
            return;
        }
        // Cleared only after a non-null list arrives, so an unbound listener keeps the last
        // counts.
        AppState.badgeCounts.clear();
        for (StatusBarNotification notification : active) {
            Integer count = AppState.badgeCounts.get(notification.getPackageName());
            // Each active notification adds one, e.g. three notifications of one package give a
            // badge of 3.
            AppState.badgeCounts.put(notification.getPackageName(), count == null ? 1 : count + 1);
        }
        if (Launcher.instance != null) {
            // The icons are gathered again first: folders and icons made since the last layout
            // are not in the lists yet.
            Launcher.instance.getIconPackCache().collectViews();
            // Runs only while the launcher exists; the counts are kept even when no launcher is
            // there to draw them.
            WidgetUtils.onScreenResumed();
        }
    }
}
