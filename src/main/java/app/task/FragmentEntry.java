package app.task;

/**
 * A request, set as IconLoader.iconPackSettingsState, that the next installed-app list also
 * clears the home screen: DispatchRunnable removes desktop and dock icons of apps that are gone
 * (and such folder children), then drops the request. holder is a LauncherHolder.
 */
public final class FragmentEntry {

    public final Object holder;

    public FragmentEntry(Object holder) {
        this.holder = holder;
    }
}
