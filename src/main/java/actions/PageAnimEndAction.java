package actions;

import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.CellLayoutParams;
import app.launcher2.PageLayout;
import desktop.DesktopPager;

/**
 * Runs when a removed item's shrink animation ends: the view leaves its page (10 desktop, 11 dock,
 * 13 open folder), the item leaves the database, and the layout is saved.
 */
public final class PageAnimEndAction implements Runnable {
    public final Object owner;
    public final View view;
    public final LauncherItem item;
    public final int kind;

    public PageAnimEndAction(Object owner, View view, LauncherItem item, int kind) {
        this.owner = owner;
        this.view = view;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.view.getParent() instanceof PageLayout) {
            PageLayout page = (PageLayout) this.view.getParent();
            page.setOccupied(false, (CellLayoutParams) this.view.getLayoutParams());
            page.removeView(this.view);
        }
        Launcher.dbHelper.deleteItem(this.item, true);
        Launcher launcher = Launcher.instance;
        if (this.kind == 13) {
            // The folder takes its children again from its pages, then everything is saved.
            WidgetUtils.addToDesktop((DesktopPager) this.owner);
        } else {
            WidgetUtils.saveLayout(launcher.appPager, launcher.dock);
        }
    }
}
