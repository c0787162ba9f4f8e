/*
 * Runs about once a second on the launcher's main handler and reschedules itself at the start of
 * the next uptime second. On each tick it compares the minute, hour and day with values cached in
 * Launcher statics. Every fifth tick it samples wifi, airplane mode, Bluetooth and mobile data. It
 * posts PeriodicTask in mode 0 when any of this needs UI work. Two more tick counters gate a
 * folder-store refresh (mode 1, at most every 10 seconds) and a quote change (mode 2, once the
 * saved interval has passed). Results reach the task through this object's three flags and
 * Launcher's static fields.
 */
package app.launcher2;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.DataStore;
import app.launcher.WidgetUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class PeriodicUpdater implements Runnable {
    public final Launcher launcher;
    public boolean dayChanged;
    public boolean hourChanged;
    public boolean minuteChanged;

    public PeriodicUpdater(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // The next run is posted only at the end of this method, so returning here stops the chain
        // for good.
        if (launcher.isDetached) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int minute = calendar.get(Calendar.MINUTE);

        // The flags are reset on every tick, so each change is reported for a single tick only.
        minuteChanged = false;
        dayChanged = false;
        hourChanged = false;

        // cachedRowCount, cachedPageCount and cachedSlotCount hold the last seen minute, hour and
        // day of month. Hour and day are checked only when the minute has changed. Example: going
        // from 13:59 to 14:00 flags both the minute change (59 to 0) and the hour change (13 to
        // 14).
        if (minute != Launcher.cachedRowCount) {
            Launcher.cachedRowCount = minute;
            minuteChanged = true;

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (Launcher.cachedPageCount != hour) {
                Launcher.cachedPageCount = hour;
                hourChanged = true;
            }
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (Launcher.cachedSlotCount != day) {
                Launcher.cachedSlotCount = day;
                dayChanged = true;
            }
        }

        // Counts ticks since PeriodicTask mode 0 last reset the counter to 0.
        Launcher.initialValue++;

        if (Launcher.initialValue >= 5) {
            // The samples go into static fields that PeriodicTask later reads on the UI thread.
            // targetHomeVisible takes wifi, isSwipeEnabled takes airplane mode, isAppDrawerOpen
            // takes Bluetooth and isWidgetScreenOpen takes mobile data.
            Launcher.targetHomeVisible = WidgetUtils.isWifiEnabled(Launcher.instance);
            Context context = Launcher.instance;

            boolean isAirplaneMode = false;
            // A missing setting counts as off through the default 0, and so does any exception
            // while reading it.
            try {
                isAirplaneMode = Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
            } catch (Exception ignored) {
                isAirplaneMode = false;
            }
            Launcher.isSwipeEnabled = isAirplaneMode;

            boolean isBluetoothOn = false;
            try {
                // getDefaultAdapter returns null on a device without Bluetooth. That case, like
                // any exception, counts as off.
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null) {
                    isBluetoothOn = bluetoothAdapter.isEnabled();
                }
            } catch (Exception ignored) {
                isBluetoothOn = false;
            }
            Launcher.isAppDrawerOpen = isBluetoothOn;
            Launcher.isWidgetScreenOpen = WidgetUtils.isMobileDataEnabled(Launcher.instance);
        }

        // The task is posted on every tick while the counter stays at 5 or above, because only the
        // task resets it.
        if (minuteChanged || hourChanged || dayChanged || Launcher.initialValue >= 5) {
            Launcher.instance.runOnUiThread(new PeriodicTask(this, 0));
        }

        // maxItems is reset only when photos exist. With no photos it keeps growing and the check
        // is retried on every tick.
        Launcher.maxItems++;
        if (Launcher.maxItems >= 5) {
            if (
                    DataStore.getInstance().folderStore.photos != null &&
                            DataStore.getInstance().folderStore.photos.size() > 0
            ) {
                Launcher.maxItems = 0;

                long photosLastTimestamp =
                        DataStore.getInstance().settings.getLong(R.string.pref_key__photos_last_timestamp, 0L);
                // Example: a saved timestamp 12,500 ms old gives 12 seconds, which is at least 10,
                // so the timestamp is renewed and mode 1 is posted. With no saved timestamp the
                // default of 0 gives a huge difference, so the first check passes.
                long seconds =
                        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - photosLastTimestamp);

                if (seconds >= 10L) {
                    DataStore.getInstance().settings.putLong(
                            R.string.pref_key__photos_last_timestamp,
                            System.currentTimeMillis()
                    );
                    Launcher.instance.runOnUiThread(new PeriodicTask(this, 1));
                }
            }
        }

        Launcher.defaultCount++;
        // defaultCount is reset only when gestures exist. Both the elapsed time and the interval
        // are truncated to whole minutes before they are compared.
        if (Launcher.defaultCount >= 5 &&
                DataStore.getInstance().gestureStore.gestures != null && DataStore.getInstance().gestureStore.gestures.size() > 0) {

            Launcher.defaultCount = 0;
            long lastDefaultTime =  DataStore.getInstance().settings.getLong(R.string.pref_key__quotes_last_timestamp, 0L);
            long defaultMillis = System.currentTimeMillis() - lastDefaultTime;
            long minutes = TimeUnit.MILLISECONDS.toMinutes(defaultMillis);
            // The default of 120000 ms gives a 2-minute threshold.
            long minutesToUpdate = TimeUnit.MILLISECONDS.toMinutes(DataStore.getInstance().settings.getLong(R.string.pref_key__quote_change_time, 120000L));
            Log.d("Quotes", "minutes: " + minutes);
            // Example: a change 2 min 50 s ago gives minutes = 2, which meets the default
            // threshold of 2, so the quote advances.
            if (minutes >= minutesToUpdate) {
                 DataStore.getInstance().settings.putLong(R.string.pref_key__quotes_last_timestamp, System.currentTimeMillis());

                Launcher.instance.runOnUiThread(new PeriodicTask(this,2));
            }
        }

        // Schedule the next run at the start of the next full second
        long elapsed = SystemClock.uptimeMillis();
        // Example: uptime 12,345 ms gives 12,000 + 1,000 = 13,000. The launcher's periodicUpdater
        // field is posted, not this object directly.
        long target = elapsed - (elapsed % 1000L) + 1000L;
        Launcher.mainHandler.postAtTime(launcher.periodicUpdater, target);
    }
}
