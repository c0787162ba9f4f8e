package app.task;

/** The launcher whose pages a FragmentEntry clears. */
public final class LauncherHolder {

    public final Object launcher;

    public LauncherHolder(Object launcher) {
        this.launcher = launcher;
    }
}
