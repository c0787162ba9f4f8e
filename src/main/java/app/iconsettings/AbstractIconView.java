/*
 * Abstract View base adding public fields for a pressed flag and an x and y position, for
 * subclasses to read and set.
 */
package app.iconsettings;

import android.content.Context;
import android.view.View;

public abstract class AbstractIconView extends View {
    public boolean pressed;
    public float touchX;
    public float touchY;

    protected AbstractIconView(Context context) {
        super(context);
    }
}
