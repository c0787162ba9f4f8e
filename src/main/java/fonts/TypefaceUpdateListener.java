/*
 * Callback contract with a prepare step, a Typeface apply step, and reset.
 */
package fonts;

import android.graphics.Typeface;

public interface TypefaceUpdateListener {
    void prepare();
    void apply(Typeface typeface);
    void reset();
}
