package app.task;

import android.view.View;

import app.launcher.grid.AppGridViewHolder;

/**
 * Click listener built as (holder, id). 16: a drawer grid block opens the app under the touch.
 */
public final class TaskClickListener implements View.OnClickListener {

    public final Object holder;
    public final int id;

    public TaskClickListener(Object holder, int id) {
        this.holder = holder;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 16) {
            ((AppGridViewHolder) holder).gridView.openTouchedApp();
        }
    }
}
