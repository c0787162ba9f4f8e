/*
 * Callback contract with a prepare step, a Typeface apply step, and release.
 */
package fonts;

import android.graphics.Typeface;

public interface TypefaceResetListener {

    void prepare();

    void apply(Typeface typeface);

    void release();
}
