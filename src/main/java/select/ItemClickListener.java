package select;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.DataStore;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

/**
 * A row of a chooser, built as (kind, panel, item). Kind 0: the music player list of the control
 * centre music tile; the chosen player becomes the default one
 * (pref_key__cc_default_music_pkgact) and the list closes.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object panel;
    public final Object item;

    public ItemClickListener(int kind, Object panel, Object item) {
        this.kind = kind;
        this.panel = panel;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Any kind takes the player path.
        switch (kind) {
            case 0:
            default: {
                // For this path item must be a LauncherItem, else the cast throws.
                LauncherItem player = (LauncherItem) item;
                // The player is stored by its component key.
                DataStore.getInstance().settings.putString(R.string.pref_key__cc_default_music_pkgact,
                        player.getComponentKey());
                // The list closes only after the choice is saved.
                WidgetUtils.dismissOverlay();
                return;
            }
        }
    }
}
