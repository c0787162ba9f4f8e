/*
 * Carries out a click for one launcher button according to the action number fixed at
 * construction. Depending on that number it leaves or enters edit mode, shows a widget panel or
 * the settings, or rebuilds and opens the swipe-down widget screen.
 */
package app.launcher2;

import android.view.View;

import app.launcher.WidgetUtils;
import app.tile.ScreenTimeoutPanel;
import app.ui.swipe.SwipeDownView;

import com.obvonia.animalauralauncher.Launcher;

public final class MenuActionListener implements View.OnClickListener {
    public final int action;
    public final Launcher launcher;

    public MenuActionListener(Launcher launcher, int action) {
        this.action = action;
        this.launcher = launcher;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Launcher launcher = this.launcher;
        switch (action) {
            // Action 0 only leaves edit mode; when the base view is not in edit mode the click
            // does nothing.
            case 0:
                Launcher.launcherLock.getClass();
                if (Launcher.instance.getLauncherBaseView().getInEditMode()) {
                    launcher.exitEditMode();
                    break;
                }
                break;
            case 1:
                // Action 1 enters edit mode, passing null.
                launcher.enableEditMode(null);
                break;
            // Actions 2 and 3 leave edit mode first, then show their screen.
            case 2:
                launcher.exitEditMode();
                ScreenTimeoutPanel panel = new ScreenTimeoutPanel(1);
                WidgetUtils.showPanel(panel.createView(), "WIDGET");
                break;
            case 3:
                launcher.exitEditMode();
                WidgetUtils.showSettings();
                break;
            case 4:
                // Action 4 empties the swipe-down panel and builds a new widget screen on every
                // click, so no views from an earlier opening stay in it.
                SwipeDownView swipeDownPanel = launcher.swipeDownPanel;
                swipeDownPanel.removeAllViews();
                View widgetScreen = launcher.createWidgetScreen();
                SwipeDownView swipeDownPanel2 = launcher.swipeDownPanel;
                swipeDownPanel2.addView(widgetScreen);
                swipeDownPanel2.open();
                break;
            // Any action other than 0 to 4 (the dock's settings button) opens the settings.
            default:
                Launcher.launcherLock.getClass();
                WidgetUtils.showSettings();
                break;
        }
    }
}
