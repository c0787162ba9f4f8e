package widgeteditor;

import android.widget.LinearLayout;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.WidgetUtils;
import app.settings.SelectionTarget;

/**
 * The widget editor ("EDIT_WIDGET" for the icon arrange widget), laid out by
 * app.launcher2.ActionClickListener: a preview of the widget in previewContainer. Back and the
 * close button leave the settings like the colour editor does.
 */
public final class WidgetEditorPage extends SelectionTarget {
    public LinearLayout previewContainer;

    @Override
    public final boolean handleBack() {
        // Consumes Back. It closes the settings, then shows the interstitial.
        WidgetUtils.closeSettings();
        Launcher.instance.showSettingsInterstitial();
        return true;
    }

    @Override
    public final boolean canGoBack() {
        // Checking also closes the settings, and the answer is always true.
        WidgetUtils.closeSettings();
        return true;
    }
}
