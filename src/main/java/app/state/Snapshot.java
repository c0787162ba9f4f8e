/*
 * Keeps an enabled flag and the index read from a RawSize at construction.
 */
package app.state;

import app.config.RawSize;

public final class Snapshot {
    public final boolean enabled;
    public final int index;

    public Snapshot(boolean enabled, RawSize size) {
        this.enabled = enabled;
        this.index = size.index;
    }
}
