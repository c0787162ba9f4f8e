/*
 * Holds one row built by the adapter, whose child 0 is the tile and child 1 the lock icon. Tapping
 * the row flips the lock state of the item at the row's tagged position. It then updates the icon
 * and the tag to match and sets AppState.appsChanged.
 */
package app.applock.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvonia.animalauralauncher.R;

import app.launcher.AppState;
import app.launcher.LauncherItem;

import app.task.DropTask;

import recycler.BaseViewHolder;

public final class LockToggleHolder extends BaseViewHolder implements View.OnClickListener
{
    public final ImageView lockIcon;
    public final AppTileView tile;
    public final LockedAppsAdapter adapter;

    public static final int DEFAULT_FLAG = 0;

    public LockToggleHolder(LockedAppsAdapter adapter, LinearLayout row)
    {
        super(row);
        this.adapter = adapter;

        // The child order must match the adapter's addView order, with the tile first and the icon
        // second.
        tile = (AppTileView) row.getChildAt(0);
        lockIcon = (ImageView) row.getChildAt(1);

        tile.setOnClickListener(new DropTask(this, adapter, row, 16));
        row.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v)
    {
        toggleLock((LinearLayout) v);
    }

    public final void toggleLock(LinearLayout root)
    {
        LockedAppsAdapter adapter = this.adapter;

        int position;
        boolean isLocked;

        try
        {
            // Both tags are set in onBindViewHolder; a missing tag fails the unboxing or the cast,
            // and the activity is closed.
            position = (Integer) root.getTag(R.string.TAG_POSITION);
            isLocked = (Boolean) root.getTag(R.string.TAG_TRUE_FALSE);
        }
        catch (Exception e)
        {
            adapter.activity.finish();
            return;
        }
        ImageView icon = lockIcon;

        try
        {
            if (isLocked)
            {
                icon.setImageResource(R.drawable.ic_unlock);
                icon.setColorFilter(Color.parseColor("#" + adapter.colorHex));
                ((LauncherItem) adapter.apps.get(position)).locked = false;
            }
            else
            {
                icon.setImageResource(R.drawable.ic_lock);
                icon.setColorFilter(Color.parseColor("#" + adapter.colorHex));
                ((LauncherItem) adapter.apps.get(position)).locked = true;
            }

            // Storing the new state in the tag makes the next tap flip it back the other way.
            root.setTag(R.string.TAG_TRUE_FALSE, ((LauncherItem) adapter.apps
                    .get(position)).locked);
            AppState.appsChanged = true;
        }
        catch (Exception e)
        {
            // An out-of-range position or a colorHex that parseColor rejects also ends the
            // activity, and the icon may already have changed by then.
            adapter.activity.finish();
        }
    }
}
