/*
 * Does, on the UI thread, the work that PeriodicUpdater posts; the mode is fixed at construction.
 * Mode 0 reacts to the minute, hour and day flags that the updater has just set. On every fifth
 * tick it also copies each sampled status value into its shown counterpart, calls onToggleChanged
 * on the spinner items when a value differs, and finishes the widget typeface listeners. Mode 1
 * refreshes the folder store. Any other mode advances the saved quote index and passes each
 * gesture view to PathHelper.detachView.
 */
package app.launcher2;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.DataStore;
import fonts.SpinnerItem;
import fonts.TypefaceResetListener;
import fonts.TypefaceSetListener;
import app.gesture.GestureStore;
import drawing.PathHelper;
import quotes.Quote;
import quotes.QuoteStore;

import java.util.ArrayList;

public final class PeriodicTask implements Runnable {

    public final PeriodicUpdater owner;
    public final int mode;

    public PeriodicTask(PeriodicUpdater owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                PeriodicUpdater periodicUpdater = owner;
                // The owner's flags are read when this task runs, not when it was posted. If the
                // updater's next tick resets them first, this pass skips that work.
                if (periodicUpdater.minuteChanged) {
                    Launcher activity = periodicUpdater.launcher;
                    activity.getIconPackCache().refresh();
                }
                if (periodicUpdater.hourChanged) {
                    Launcher activity = periodicUpdater.launcher;
                    activity.getIconPackCache().detachPlaceholders();
                }
                // On a day change each group view is released before the groups are rebuilt. A
                // null list is skipped.
                if (periodicUpdater.dayChanged) {
                    Launcher activity = periodicUpdater.launcher;
                    ArrayList<TypefaceResetListener> callbacks = activity.getIconPackCache().groupViews;
                    if (callbacks != null) {
                        for (TypefaceResetListener iconPackCallback : callbacks) {
                            iconPackCallback.release();
                        }
                    }
                    periodicUpdater.launcher.getIconPackCache().refreshGroups();
                }
                // initialValue counts updater ticks. The updater samples the four status values
                // once the count reaches 5, and only this branch resets it to 0, so the samples
                // are copied here roughly every fifth second.
                if (Launcher.initialValue >= 5) {
                    Launcher.initialValue = 0;
                    boolean homeVisible = Launcher.isHomeVisible;
                    boolean targetHomeVisible = Launcher.targetHomeVisible;
                    // Each block below compares a shown value with its sampled target. When they
                    // differ, the shown value is flipped, which for booleans is the same as
                    // copying the target, and every spinner item gets onToggleChanged. Here
                    // targetHomeVisible holds the wifi sample; for example, isHomeVisible false
                    // with target true becomes true.
                    if (homeVisible != targetHomeVisible) {
                        Launcher.isHomeVisible = !homeVisible;
                        Launcher activity = periodicUpdater.launcher;
                        ArrayList<SpinnerItem> flagListeners = activity.getIconPackCache().spinnerViews;
                        if (flagListeners != null) {
                            for (SpinnerItem spinnerItem : flagListeners) {
                                spinnerItem.onToggleChanged();
                            }
                        }
                    }
                    // isSwipeEnabled holds the airplane-mode sample, which is mirrored into
                    // isSearchOpen.
                    if (Launcher.isSearchOpen != Launcher.isSwipeEnabled) {
                        Launcher.isSearchOpen = !Launcher.isSearchOpen;
                        Launcher activity = periodicUpdater.launcher;
                        ArrayList<SpinnerItem> flagListeners = activity.getIconPackCache().spinnerViews;
                        if (flagListeners != null) {
                            for (SpinnerItem spinnerItem : flagListeners) {
                                spinnerItem.onToggleChanged();
                            }
                        }
                    }
                    // isAppDrawerOpen holds the Bluetooth sample, which is mirrored into
                    // isBluetoothOn.
                    boolean bluetoothOn = Launcher.isBluetoothOn;
                    if (bluetoothOn != Launcher.isAppDrawerOpen) {
                        Launcher.isBluetoothOn = !bluetoothOn;
                        Launcher activity = periodicUpdater.launcher;
                        ArrayList<SpinnerItem> flagListeners = activity.getIconPackCache().spinnerViews;
                        if (flagListeners != null) {
                            for (SpinnerItem spinnerItem : flagListeners) {
                                spinnerItem.onToggleChanged();
                            }
                        }
                    }
                    // isWidgetScreenOpen holds the mobile-data sample, which is mirrored into
                    // isLauncherReady.
                    if (Launcher.isLauncherReady != Launcher.isWidgetScreenOpen) {
                        Launcher.isLauncherReady = !Launcher.isLauncherReady;
                        Launcher activity = periodicUpdater.launcher;
                        ArrayList<SpinnerItem> flagListeners = activity.getIconPackCache().spinnerViews;
                        if (flagListeners != null) {
                            for (SpinnerItem spinnerItem : flagListeners) {
                                spinnerItem.onToggleChanged();
                            }
                        }
                    }
                    // Runs on every fifth tick, whether or not any of the four values changed.
                    Launcher activity = periodicUpdater.launcher;
                    ArrayList<TypefaceSetListener> typefaceSetListeners = activity.getIconPackCache().widgetViews;
                    if (typefaceSetListeners != null) {
                        for (TypefaceSetListener typefaceListener : typefaceSetListeners) {
                            typefaceListener.finish();
                        }
                    }
                    return;
                }
                return;
            case 1:
                // The updater posts this mode at most once every 10 seconds, and only while the
                // folder store holds photos.
                DataStore.getInstance().folderStore.refresh();
                return;
            default:
                GestureStore zooperUtils = DataStore.getInstance().gestureStore;
                // The saved index is that of the quote last used. It is advanced with wraparound
                // and saved back. Example: with 3 quotes and index 2, nextIndex is 3, which is not
                // below 3, so it wraps to 0.
                int quoteIndex = DataStore.getInstance().settings.getInt(R.string.pref_key__quotes_index, 0);
                ArrayList<Quote> quotes = QuoteStore.quotes;
                // Quotes are loaded lazily when the static list is null or empty. The static field
                // is then read again after loading.
                if (quotes == null || quotes.size() <= 0) {
                    QuoteStore.load();
                }
                ArrayList<Quote> loadedQuotes = QuoteStore.quotes;
                int nextIndex = quoteIndex + 1;
                if (nextIndex >= loadedQuotes.size()) {
                    nextIndex = 0;
                }
                DataStore.getInstance().settings.putInt(R.string.pref_key__quotes_index, nextIndex);
                String quoteText = loadedQuotes.get(nextIndex).text;
                String quoteAuthor = loadedQuotes.get(nextIndex).author;
                // The updater posts this mode only when the gesture store's list is non-empty.
                for (Object listener : zooperUtils.gestures) {
                    PathHelper.detachView(listener);
                }
        }
    }
}
