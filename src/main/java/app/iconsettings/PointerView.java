/*
 * Abstract View base whose subclasses must implement setCurrentPage, which takes a page index.
 */
package app.iconsettings;

import android.content.Context;
import android.view.View;

public abstract class PointerView extends View {
    protected PointerView(Context context) {
        super(context);
    }

    private void updatePointer(float x) {
        throw null;
    }

    public abstract void setCurrentPage(int page);
}
