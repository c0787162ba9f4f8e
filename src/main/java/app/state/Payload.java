/*
 * Copies a flag, a title and a Snapshot from an r_2 source into final fields at construction.
 */
package app.state;

import com.bumptech.glide.manager.r_2;

public final class Payload {
    public final boolean active;
    public final String title;
    public final Snapshot snapshot;

    public Payload(r_2 source) {
        this.active = source.c;
        this.title = (String) source.d;
        this.snapshot = (Snapshot) (Object) source.b;
    }
}
