/*
 * Connects the theme editor's tab pill and value control to a ThemeEditorPanel. A tab change
 * rebuilds the panel's side controls for that tab. A darkness value is written into spanY of the
 * editor's preview widget and of the placed widget that matches the edited item; the launcher
 * layout is then saved.
 */
package colorpalette;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher.WidgetUtils;

import widget.BaseWidget;

import app.launcher2.PageLayout;

public final class DarknessChangeListener implements TabChangeListener, ValueChangeListener {
    public final ThemeEditorPanel target;

    public DarknessChangeListener(ThemeEditorPanel target) {
        this.target = target;
    }

    /**
     * The editor's tab pill: tab 0 shows the colour palette, tab 1 the dark/light font toggle.
     */
    @Override
    public final void onTabChanged(int index) {
        target.addControl(target.sideLayout, index);
    }

    public final void applyDarkness(int darkness) {
        ThemeEditorPanel panel = this.target;
        BaseWidget previewWidget = panel.preview;
        // The darkness value is stored in the item's spanY field, and invalidate() redraws the
        // preview with it.
        previewWidget.item.spanY = darkness;
        previewWidget.invalidate();

        // Find the placed widget that the editor is bound to
        View targetView;
        if (panel.itemInfo.area == ScreenArea.Widget) {
            // getClass() on the lock throws NullPointerException when the lock is null, before the
            // static instance is read.
            Launcher.launcherLock.getClass();
            PageLayout widgetLayout = Launcher.instance.widgetLayout;
            LauncherItem item = panel.itemInfo;
            // The placed view is looked up by treating the item's rotation and alpha fields as its
            // origin cell.
            targetView = widgetLayout.getChildAtOrigin(item.rotation, item.alpha);
        } else {
            Launcher.launcherLock.getClass();
            PageLayout appPager = Launcher.instance.appPager.getCurrentPageView();
            LauncherItem item = panel.itemInfo;
            targetView = appPager.getChildAtOrigin(item.rotation, item.alpha);
        }

        // If the lookup finds null or a view that is not a BaseWidget, nothing is updated and no
        // layout is saved.
        if (targetView instanceof BaseWidget) {
            BaseWidget bw = (BaseWidget) targetView;
            bw.item.spanY = darkness;
            bw.invalidate();

            Launcher.launcherLock.getClass();
            Launcher instance = Launcher.instance;
            WidgetUtils.saveLayout(instance.appPager, instance.dock);
        }
    }
}
