/*
 * Records the sequence of touch points for one ItemView, appended in order by addPoint.
 */
package app.launcher2;

import android.graphics.Point;

import java.util.ArrayList;

public final class TouchTrail {
    public final ArrayList points;
    public final ItemView owner;

    public final void addPoint(final int n, final int n2) {
        this.points.add(new Point(n, n2));
    }

    public final ItemView getOwner() {
        return this.owner;
    }

    public final Point getLastPoint() {
        // Throws IndexOutOfBoundsException if no point has been added.
        return (Point)this.points.get(this.points.size() - 1);
    }

    public final ArrayList getPoints() {
        // Returns the live list, so callers see later additions and can change it.
        return this.points;
    }

    public TouchTrail(final ItemView owner) {
        this.owner = owner;
        this.points = new ArrayList();
    }
}
