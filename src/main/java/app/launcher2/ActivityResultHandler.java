/*
 * Handles an activity result tied to the launcher's pending uninstall item. On an OK result it
 * removes that item's own view from the page now shown or from the dock, then sweeps every page
 * and the dock for other entries of the same package. Each container is swept in two passes. The
 * first pass collects the matching views and trims the package's children out of folders. The
 * second pass removes views, redraws folders, or turns a one-child folder back into a single
 * shortcut, deleting database rows as it goes, before the layout is saved once at the end.
 */
package app.launcher2;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher.WidgetUtils;
import app.ui.swipe.SwipeOpeningListener;
import folder.ThemeManager;
import util.BitUtils;

import com.obvonia.animalauralauncher.Launcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActivityResultHandler implements SwipeOpeningListener, ActivityResultCallback<ActivityResult>, ResultListener {
    /**
     * The page and dock sweeps read appPager, dock and pendingUninstallItem from this instance,
     * while the folder overlay and the final save go through Launcher.instance.
     */
    public final Launcher launcher;

    public ActivityResultHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        ScreenArea screenArea;
        int resultCode = result.getResultCode();
        Launcher launcher = this.launcher;
        // -1 is Activity.RESULT_OK. Any other code, such as a cancel, clears the pending item, so
        // a later OK result finds nothing and returns early.
        if (resultCode != -1) {
            launcher.pendingUninstallItem = null;
            return;
        }
        LauncherItem pendingItem = launcher.pendingUninstallItem;
        // With no pending item or no area there is nothing to locate, so the method returns before
        // the package sweep and leaves the pending item as it is.
        if (pendingItem == null || (screenArea = pendingItem.area) == null) {
            return;
        }
        ScreenArea desktopArea = ScreenArea.Desktop;
        // The item's own view is found by the cell held in its rotation and alpha fields. On the
        // desktop only the page now shown is searched, and the later sweep covers the other pages.
        if (screenArea.equals(desktopArea)) {
            PageLayout currentPageView = launcher.appPager.getCurrentPageView();
            LauncherItem removedItem = launcher.pendingUninstallItem;
            View childAtCell = currentPageView.getChildAtCell(removedItem.rotation, removedItem.alpha);
            DesktopView appPager = launcher.appPager;
            appPager.removeDraggedItem(childAtCell, launcher.pendingUninstallItem);
        } else if (launcher.pendingUninstallItem.area.equals(ScreenArea.Dock)) {
            PageLayout dock = launcher.dock;
            LauncherItem removedItem = launcher.pendingUninstallItem;
            View childAtCell = dock.getChildAtCell(removedItem.rotation, removedItem.alpha);
            launcher.dock.removeDockView(childAtCell, launcher.pendingUninstallItem);
        }
        // Every other icon or folder entry of the same package is then removed, so duplicates
        // vanish too.
        removePackage(launcher.pendingUninstallItem.packageName);
    }

    /**
     * Removes every icon and folder entry of the package from the pages and the dock, then saves
     * the layout: after an uninstall result, and when the package is removed outside the launcher
     * (PackageReceiver).
     */
    public final void removePackage(String packageName) {
        // getClass on launcherLock throws NullPointerException when the lock is null, so the sweep
        // does not start without it.
        Launcher.launcherLock.getClass();
        ThemeManager folderOverlay = Launcher.instance.folderOverlay;
        // An open folder overlay is closed before any folder's children are changed below.
        if (folderOverlay.isOpen) {
            folderOverlay.close();
        }
        // Holds the matched views of one container at a time; it is cleared at the start of each
        // page and again before the dock.
        ArrayList matches = new ArrayList();
        // The page count is read again on every pass rather than cached.
        for (int page = 0; page < launcher.appPager.getPageViewList().size(); page++) {
            PageLayout pageView = (PageLayout) launcher.appPager.getPageViewList().get(page);
            int childCount = pageView.getChildCount();
            matches.clear();
            // Views are only collected in this loop and removed in the next one. Removing them
            // while walking by child index would shift the later children down and skip some of
            // them.
            for (int child = 0; child < childCount; child++) {
                if (pageView.getChildAt(child) instanceof ItemView) {
                    ItemView iconView = (ItemView) pageView.getChildAt(child);
                    LauncherItem item = iconView.getItem();
                    // Type 2 entries match on their own package name. Type 3 entries match when
                    // any of their children has the package.
                    if (BitUtils.matches(item.type, 2)) {
                        if (packageName.equals(item.packageName)) {
                            matches.add(iconView);
                        }
                    } else if (BitUtils.matches(item.type, 3)) {
                        // Example: children [A, B, B] where B is the package. The first B triggers
                        // the rebuild, remaining becomes [A], both B rows are deleted, and the
                        // folder view is added to matches once.
                        for (int index = 0; index < item.items.size(); index++) {
                            if (packageName.equals(((LauncherItem) item.items.get(index)).packageName)) {
                                // All children of the package are dropped at once, then the scan of
                                // this folder stops.
                                ArrayList remaining = new ArrayList();
                                for (LauncherItem folderChild : (List<LauncherItem>) item.items) {
                                    if (!packageName.equals(folderChild.packageName)) {
                                        remaining.add(folderChild);
                                    }
                                }
                                deleteRows(item.items, remaining);
                                item.items = remaining;
                                iconView.setItem(item);
                                matches.add(iconView);
                                break;
                            }
                        }
                    }
                }
            }
            // The counts tested below are taken after trimming, so they show what is left in each
            // matched folder.
            Iterator it = matches.iterator();
            while (it.hasNext()) {
                ItemView iconView = (ItemView) it.next();
                // A single entry frees its cells, leaves the page and loses its row.
                if (BitUtils.matches(iconView.getItem().type, 2)) {
                    pageView.setOccupied(false, (CellLayoutParams) iconView.getLayoutParams());
                    pageView.removeView(iconView);
                    Launcher.dbHelper.deleteItem(iconView.getItem(), true);
                } else if (BitUtils.matches(iconView.getItem().type, 3)) {
                    // Two or more children left: the folder stays in its cell and only its icon is
                    // rebuilt.
                    if (iconView.getItem().items.size() > 1) {
                        iconView.loadIcon();
                    } else if (iconView.getItem().items.size() == 1) {
                        LauncherItem onlyChild = (LauncherItem) iconView.getItem().items.get(0);
                        LauncherItem shortcut = LauncherItem.createShortcut(onlyChild.getComponentKey(), onlyChild.label, onlyChild.color);
                        shortcut.area = ScreenArea.Desktop;
                        shortcut.rotation = iconView.getItem().rotation;
                        shortcut.alpha = iconView.getItem().alpha;
                        pageView.setOccupied(false, (CellLayoutParams) iconView.getLayoutParams());
                        pageView.removeView(iconView);
                        Launcher.dbHelper.deleteItem(iconView.getItem(), true);
                        launcher.appPager.addItemToPage(page, shortcut);
                    } else if (iconView.getItem().items.size() == 0) {
                        pageView.setOccupied(false, (CellLayoutParams) iconView.getLayoutParams());
                        pageView.removeView(iconView);
                        Launcher.dbHelper.deleteItem(iconView.getItem(), true);
                    }
                }
            }
        }
        matches.clear();
        // With no dock, only the pages are swept before the save.
        if (launcher.dock != null) {
            int child = 0;
            // Nothing is removed inside this loop, so the child count stays the same while it
            // runs.
            while (child < launcher.dock.getChildCount()) {
                if (launcher.dock.getChildAt(child) instanceof ItemView) {
                    ItemView iconView = (ItemView) launcher.dock.getChildAt(child);
                    LauncherItem item = iconView.getItem();
                    if (BitUtils.matches(item.type, 2)) {
                        if (packageName.equals(item.packageName)) {
                            matches.add(iconView);
                        }
                    } else if (BitUtils.matches(item.type, 3)) {
                        for (int index = 0; index < item.items.size(); index++) {
                            if (packageName.equals(((LauncherItem) item.items.get(index)).packageName)) {
                                ArrayList remaining = new ArrayList();
                                for (LauncherItem folderChild : (List<LauncherItem>) item.items) {
                                    if (!packageName.equals(folderChild.packageName)) {
                                        remaining.add(folderChild);
                                    }
                                }
                                deleteRows(item.items, remaining);
                                item.items = remaining;
                                iconView.setItem(item);
                                matches.add(iconView);
                                break;
                            }
                        }
                    }
                }
                child++;
            }
            // Same handling as for a page; only the container is the dock.
            Iterator it = matches.iterator();
            while (it.hasNext()) {
                ItemView iconView = (ItemView) it.next();
                if (BitUtils.matches(iconView.getItem().type, 2)) {
                    launcher.dock.setOccupied(false, (CellLayoutParams) iconView.getLayoutParams());
                    launcher.dock.removeView(iconView);
                    Launcher.dbHelper.deleteItem(iconView.getItem(), true);
                } else if (BitUtils.matches(iconView.getItem().type, 3)) {
                    if (iconView.getItem().items.size() > 1) {
                        iconView.loadIcon();
                    } else if (iconView.getItem().items.size() == 1) {
                        LauncherItem onlyChild = (LauncherItem) iconView.getItem().items.get(0);
                        LauncherItem shortcut = LauncherItem.createShortcut(onlyChild.getComponentKey(), onlyChild.label, onlyChild.color);
                        // The replacement shortcut copies the folder's rotation and alpha and is
                        // handed to addDockItem with 0 as its first argument.
                        shortcut.area = ScreenArea.Dock;
                        shortcut.rotation = iconView.getItem().rotation;
                        shortcut.alpha = iconView.getItem().alpha;
                        launcher.dock.setOccupied(false, (CellLayoutParams) iconView.getLayoutParams());
                        launcher.dock.removeView(iconView);
                        Launcher.dbHelper.deleteItem(iconView.getItem(), true);
                        launcher.dock.addDockItem(0, shortcut);
                    } else if (iconView.getItem().items.size() == 0) {
                        launcher.dock.setOccupied(false, (CellLayoutParams) iconView.getLayoutParams());
                        launcher.dock.removeView(iconView);
                        Launcher.dbHelper.deleteItem(iconView.getItem(), true);
                    }
                }
            }
        }
        // Taken from Launcher.instance, not from this handler's launcher field.
        Launcher current = Launcher.instance;
        // saveLayout stores the views still shown; the rows of the views and folder children
        // removed above were deleted where they went.
        // Layout is saved once after both passes so the removals persist.
        WidgetUtils.saveLayout(current.appPager, current.dock);
    }

    /** Deletes the rows of the folder children that the uninstall drops (in before, not in after). */
    private static void deleteRows(List before, List after) {
        // contains compares with equals, so a child equal to a kept one is not deleted. The work
        // grows as the product of the two list sizes.
        for (Object child : before) {
            if (!after.contains(child)) {
                Launcher.dbHelper.deleteItem((LauncherItem) child, false);
            }
        }
    }
}
