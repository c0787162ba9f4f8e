/*
 * Abstract View base that makes setSelected abstract, so every subclass must supply its own
 * selection handling.
 */
package app.iconsettings;

import android.content.Context;
import android.view.View;

public abstract class SelectableView extends View {
    protected SelectableView(Context context) {
        super(context);
    }

    @Override
    public abstract void setSelected(boolean selected);
}
