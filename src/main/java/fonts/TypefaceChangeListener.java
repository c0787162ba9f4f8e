/*
 * Callback contract with a prepare step, a Typeface apply step, and dispose.
 */
package fonts;

import android.graphics.Typeface;

public interface TypefaceChangeListener {

    void prepare();

    void apply(Typeface typeface);

    void dispose();
}
