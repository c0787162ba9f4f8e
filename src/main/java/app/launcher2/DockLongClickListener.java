package app.launcher2;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import folder.ThemeManager;

/**
 * Long presses: id 1 on the dock's empty space turns edit mode on; id 4 on an open folder's title
 * starts renaming it.
 */
public final class DockLongClickListener implements View.OnLongClickListener {
    public final Object target;
    public final int id;

    public DockLongClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (this.id) {
            case 4:
                ((ThemeManager) this.target).startEditing();
                return true;
            // Any id other than 4 (the dock uses 1) turns edit mode on; target is not read.
            default:
                Launcher.instance.enableEditMode(null);
                return true;
        }
    }
}
