package appbase;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.DataStore;
import app.launcher.WidgetUtils;
import folder.ThemeManager;

/**
 * Click dispatcher built as new ClickAction(target, id). Id 6 is the terms dialog's continue
 * button (target: the dialog's LauncherHost back handler), id 9 the folder name editor's done
 * button (target: the folder overlay).
 */
public final class ClickAction implements View.OnClickListener {
    public final Object target;
    public final int id;

    public ClickAction(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 6:
                // Accepting the terms ends the first-run dialog for good: onResume and back read
                // this flag.
                DataStore.getInstance().settings.putBoolean(R.string.pref_key__is_term_condition_dialog_open, false);
                // The dialog is the only screen open while the flag is set, so closing the panels
                // closes it.
                Launcher.instance.closeFragments();
                break;
            case 9: {
                ThemeManager folder = (ThemeManager) target;
                folder.saveLabel();
                if (folder.item != null) {
                    folder.folderName = folder.item.label;
                }
                folder.showTitle();
                WidgetUtils.hideKeyboard();
                break;
            }
            default:
                break;
        }
    }
}
