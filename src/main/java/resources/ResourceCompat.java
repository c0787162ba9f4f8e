package resources;

import androidx.core.content.ContextCompat;

/**
 * androidx ContextCompat under the name Launcher imports; getDrawable(Context, int) is the
 * library's own.
 */
public class ResourceCompat extends ContextCompat {
    /**
     * Protected like ContextCompat's own constructor; its static methods are what is used.
     */
    protected ResourceCompat() {
    }
}
