package iconcolor;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import java.util.ArrayList;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.settings.SelectionTarget;
import colorpalette.ColorPickerCallback;

/**
 * Background colour of one icon ("ICON_SETTING" from the icon popup). A swatch tap
 * (app.tile.ActionClickListener kind 1) colours the item and the preview; "more colour" opens the
 * colour dialog with this panel as its callback; the close button (DispatchClickListener 2) and
 * back save the layout and close.
 */
public final class IconColorPanel extends SelectionTarget implements ColorPickerCallback {
    public LauncherItem item;
    /** The icon on the home screen whose item this panel colours. */
    public View itemView;
    public ArrayList colors = new ArrayList<>();
    public IconPreviewView preview;

    @Override
    public final void onColorSelected(int color) {
        String hex = String.format("%06X", color & 0xFFFFFF);
        item.color = hex;
        preview.setBackColor(hex);
    }

    /** Shows the new colour on the home screen, stores it and closes the panel. */
    public final void apply() {
        if (itemView != null) {
            itemView.invalidate();
        }
        Launcher launcher = Launcher.instance;
        WidgetUtils.refreshHomeScreen(launcher.appPager, launcher.dock);
        launcher.popScreen();
    }

    @Override
    public final boolean handleBack() {
        apply();
        return true;
    }
}
