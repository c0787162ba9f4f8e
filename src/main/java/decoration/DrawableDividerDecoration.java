package decoration;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The list divider of the settings lists: androidx's DividerItemDecoration for a vertical list,
 * built from a context alone; callers set the divider drawable.
 */
public final class DrawableDividerDecoration extends DividerItemDecoration {

    public DrawableDividerDecoration(Context context) {
        // The orientation is always vertical, so dividers fall between rows stacked top to bottom.
        super(context, VERTICAL);
    }
}
