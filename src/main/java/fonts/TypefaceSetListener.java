/*
 * Callback contract with a prepare step, a Typeface apply step, and finish.
 */
package fonts;

import android.graphics.Typeface;

public interface TypefaceSetListener {

    void prepare();
    void apply(Typeface typeface);
    void finish();
}
