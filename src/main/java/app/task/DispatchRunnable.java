/*
 * Carries a type code and two untyped arguments and, when run, acts on the code. Code 1 hands a
 * retrieved Typeface to a ResourcesCompat.FontCallback. Any other code treats the pair as an
 * IconLoader and a newly loaded list of LauncherItem. That list is stored on the loader and then
 * passed to whichever consumers the loader holds: a dock holder, a completion callback, a pending
 * reconciliation of pages and dock, and a data holder listener. The reconciliation checks every
 * desktop page and then the dock against the data store's appWidgets lock check, shrinks,
 * collapses or removes folders, and saves the resulting layout.
 */
package app.task;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import data.DataHolder;
import app.launcher.ActionCallback;
import app.launcher.dock.DockHolder;
import app.launcher.DataStore;
import app.launcher.IconLoader;
import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher.WidgetUtils;
import folder.ThemeManager;
import util.BitUtils;
import app.launcher2.AppIconView;
import app.launcher2.CellLayoutParams;
import app.launcher2.FolderIconView;
import app.launcher2.ItemView;
import app.launcher2.PageLayout;

import com.obvonia.animalauralauncher.Launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing checks the casts at construction, so a wrong pairing of type and arguments only fails
 * with a ClassCastException once run() executes.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(): 1 for the font callback, any other value for the icon loader
     * path.
     */
    public final int type;
    /**
     * Either a ResourcesCompat.FontCallback or an IconLoader, depending on type.
     */
    public final Object first;
    /**
     * Either the Typeface to deliver or the List of LauncherItem that was loaded.
     */
    public final Object second;

    public DispatchRunnable(final int type, final Object first, final Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        final int type = this.type;
        final Object second = this.second;
        final Object first = this.first;
        // The meaning of first and second depends on the type
        switch (type) {
            case 1: {
                ((ResourcesCompat.FontCallback)first).onFontRetrieved((Typeface)second);
                return;
            }
            default: {
                // Every type but 1 lands here (the app-list task posts 6), so first must be an
                // IconLoader and second a list of LauncherItem.
                IconLoader loader = (IconLoader) first;
                List<LauncherItem> list = (List<LauncherItem>) second;
                // If the launcher instance is destroyed, the whole branch is skipped: the list is
                // not even stored on the loader and no consumer is notified.
                if (!Launcher.instance.isDestroyed()) {
                    loader.pendingLists = list;
                    final List<LauncherItem> launcherItems = list;
                    // Each consumer below is read from a loader field and used only when it is
                    // non-null, so any subset of them can be pending at once.
                    final DockHolder dockHolder = (DockHolder)loader.iconPaddingMin;
                    if (dockHolder != null) {
                        // The list is written to the database and saved only while the launcher
                        // has no pending actions; the dock holder still receives the items either
                        // way.
                        if (Launcher.instance.pendingActions.size() == 0) {
                            Launcher.dbHelper.setItems(launcherItems);
                            Launcher.dbHelper.save();
                        }
                        // The icon pack cache is cleared before the dock gets the new items.
                        if (Launcher.instance.getIconPackCache() != null) {
                            Launcher.instance.getIconPackCache().clear();
                        }
                        dockHolder.submitItems(launcherItems);
                    }
                    final ActionCallback actionCallback = (ActionCallback)loader.iconPaddingScale;
                    if (actionCallback != null) {
                        actionCallback.onDone();
                    }
                    final FragmentEntry iconPackSettingsState = (FragmentEntry)loader.iconPackSettingsState;
                    if (iconPackSettingsState != null) {
                        final ThemeManager folderOverlay = Launcher.instance.folderOverlay;
                        // An open folder overlay is closed before any page or dock view is removed
                        // or replaced.
                        if (folderOverlay.isOpen) {
                            folderOverlay.close();
                        }
                        // Views are first collected and only changed after the child scan, because
                        // removing a child inside the index loop over getChildCount() would shift
                        // later indices and skip views. The list is reused for every page and then
                        // for the dock.
                        final ArrayList<ItemView> list2 = new ArrayList<>();
                        // Check the items on every desktop page against the data store
                        for (int i = 0; i < ((Launcher) ((LauncherHolder) iconPackSettingsState.holder).launcher).appPager.getPageViewList().size(); ++i) {
                            final PageLayout pageLayout = (PageLayout) ((Launcher) ((LauncherHolder) iconPackSettingsState.holder).launcher).appPager.getPageViewList().get(i);
                            final int childCount = pageLayout.getChildCount();
                            // Cleared per page so views found on an earlier page are not handled
                            // again against this page.
                            list2.clear();
                            for (int j = 0; j < childCount; ++j) {
                                if (pageLayout.getChildAt(j) instanceof AppIconView || pageLayout.getChildAt(j) instanceof FolderIconView) {
                                    final ItemView view = (ItemView) pageLayout.getChildAt(j);
                                    final LauncherItem item = view.getItem();
                                    // A type-2 item is queued for removal when the lock check
                                    // reports false for its component key.
                                    if (item != null && BitUtils.matches(item.type, 2)) {
                                        if (!DataStore.getInstance().appWidgets.isLocked(item.getComponentKey())) {
                                            list2.add(view);
                                        }
                                    } else if (item != null && BitUtils.matches(item.type, 3)) {
                                        // For a type-3 item, the first child for which the lock
                                        // check reports false triggers a rebuild. The break then
                                        // ensures the folder view is queued at most once. A folder
                                        // whose children all pass the check is never queued and
                                        // stays as it is.
                                        for (int k = 0; k < item.items.size(); ++k) {
                                            if (!DataStore.getInstance().appWidgets.isLocked(((LauncherItem) item.items.get(k)).getComponentKey())) {
                                                final ArrayList<LauncherItem> items = new ArrayList<>();
                                                // The child list is rebuilt from only the children
                                                // the lock check reports true for. Example: children
                                                // A(true), B(false), C(true) become [A, C].
                                                for (final LauncherItem folderChild : (List<LauncherItem>) item.items) {
                                                    if (DataStore.getInstance().appWidgets.isLocked(folderChild.getComponentKey())) {
                                                        items.add(folderChild);
                                                    }
                                                }
                                                // The new list replaces item.items on the same item
                                                // object, and setItem pushes it back onto the folder
                                                // view.
                                                item.items = items;
                                                ((FolderIconView) view).setItem(item);
                                                list2.add(view);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            for (final ItemView itemView : list2) {
                                // Each queued view has its cell marked free before it is removed,
                                // so the page's occupancy stays in step with its children.
                                if (BitUtils.matches(itemView.getItem().type, 2)) {
                                    pageLayout.setOccupied(false, (CellLayoutParams)itemView.getLayoutParams());
                                    pageLayout.removeView(itemView);
                                }
                                else if (BitUtils.matches(itemView.getItem().type, 3)) {
                                    // The folder's outcome depends on how many children are left.
                                    // In the A, B, C example two are left, so only the preview is
                                    // refreshed. If only A had passed, the folder would be
                                    // collapsed into A. If none had passed, the folder would be
                                    // removed.
                                    if (itemView.getItem().items.size() > 1) {
                                        ((FolderIconView)itemView).refreshPreview();
                                    }
                                    else if (itemView.getItem().items.size() == 1) {
                                        // A folder with one entry left is replaced by that entry
                                        final LauncherItem child = (LauncherItem) itemView.getItem().items.get(0);
                                        // The replacement shortcut is built from the remaining
                                        // child's key, label and color. It keeps the folder's
                                        // rotation and alpha and is added back to the same page
                                        // index i.
                                        final LauncherItem shortcut = LauncherItem.createShortcut(child.getComponentKey(), child.label, child.color);
                                        shortcut.area = ScreenArea.Desktop;
                                        shortcut.rotation = itemView.getItem().rotation;
                                        shortcut.alpha = itemView.getItem().alpha;
                                        pageLayout.setOccupied(false, (CellLayoutParams)itemView.getLayoutParams());
                                        pageLayout.removeView(itemView);
                                        ((Launcher) ((LauncherHolder) iconPackSettingsState.holder).launcher).appPager.addItemToPage(i, shortcut);
                                    }
                                    else if (itemView.getItem().items.size() == 0) {
                                        pageLayout.setOccupied(false, (CellLayoutParams)itemView.getLayoutParams());
                                        pageLayout.removeView(itemView);
                                    }
                                }
                            }
                        }
                        // Emptied before the dock pass so desktop views are not processed against
                        // the dock.
                        list2.clear();
                        // Same check for the dock
                        if (((Launcher) ((LauncherHolder) iconPackSettingsState.holder).launcher).dock != null) {
                            // The dock scan only looks at AppIconView children. Otherwise it
                            // applies the same lock filtering and folder handling as the page
                            // scan.
                            for (int l = 0; l < ((Launcher) ((LauncherHolder) iconPackSettingsState.holder).launcher).dock.getChildCount(); ++l) {
                                if (((Launcher) ((LauncherHolder) iconPackSettingsState.holder).launcher).dock.getChildAt(l) instanceof AppIconView) {
                                    final AppIconView view2 = (AppIconView) ((Launcher) ((LauncherHolder) iconPackSettingsState.holder).launcher).dock.getChildAt(l);
                                    final LauncherItem item2 = view2.getItem();
                                    if (BitUtils.matches(item2.type, 2)) {
                                        if (!DataStore.getInstance().appWidgets.isLocked(item2.getComponentKey())) {
                                            list2.add(view2);
                                        }
                                    } else if (BitUtils.matches(item2.type, 3)) {
                                        for (int n = 0; n < item2.items.size(); ++n) {
                                            if (!DataStore.getInstance().appWidgets.isLocked(((LauncherItem) item2.items.get(n)).getComponentKey())) {
                                                final ArrayList<LauncherItem> items2 = new ArrayList<>();
                                                for (final LauncherItem dockFolderChild : (List<LauncherItem>) item2.items) {
                                                    if (DataStore.getInstance().appWidgets.isLocked(dockFolderChild.getComponentKey())) {
                                                        items2.add(dockFolderChild);
                                                    }
                                                }
                                                item2.items = items2;
                                                view2.setItem(item2);
                                                list2.add(view2);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            for (final ItemView dockItemView : list2) {
                                if (BitUtils.matches(dockItemView.getItem().type, 2)) {
                                    ((Launcher) ((LauncherHolder) iconPackSettingsState.holder).launcher).dock.setOccupied(false, (CellLayoutParams)dockItemView.getLayoutParams());
                                    ((Launcher) ((LauncherHolder) iconPackSettingsState.holder).launcher).dock.removeView(dockItemView);
                                }
                                else if (BitUtils.matches(dockItemView.getItem().type, 3)) {
                                    if (dockItemView.getItem().items.size() > 1) {
                                        ((FolderIconView)dockItemView).refreshPreview();
                                    }
                                    else if (dockItemView.getItem().items.size() == 1) {
                                        // A one-child folder in the dock is replaced by a shortcut
                                        // marked for the dock area, inserted at dock position 0.
                                        final LauncherItem child2 = (LauncherItem) dockItemView.getItem().items.get(0);
                                        final LauncherItem shortcut2 = LauncherItem.createShortcut(child2.getComponentKey(), child2.label, child2.color);
                                        shortcut2.area = ScreenArea.Dock;
                                        shortcut2.rotation = dockItemView.getItem().rotation;
                                        shortcut2.alpha = dockItemView.getItem().alpha;
                                        ((Launcher) ((LauncherHolder) iconPackSettingsState.holder).launcher).dock.setOccupied(false, (CellLayoutParams)dockItemView.getLayoutParams());
                                        ((Launcher) ((LauncherHolder) iconPackSettingsState.holder).launcher).dock.removeView(dockItemView);
                                        ((Launcher) ((LauncherHolder) iconPackSettingsState.holder).launcher).dock.addDockItem(0, shortcut2);
                                    }
                                    else if (dockItemView.getItem().items.size() == 0) {
                                        ((Launcher) ((LauncherHolder) iconPackSettingsState.holder).launcher).dock.setOccupied(false, (CellLayoutParams)dockItemView.getLayoutParams());
                                        ((Launcher) ((LauncherHolder) iconPackSettingsState.holder).launcher).dock.removeView(dockItemView);
                                    }
                                }
                            }
                        }
                        // The layout of both pages and dock is saved once, after all views have
                        // been changed.
                        WidgetUtils.saveLayout(Launcher.instance.appPager, Launcher.instance.dock);
                        // Clearing the field makes this reconciliation run only once for each
                        // state the loader is given.
                        loader.iconPackSettingsState = null;
                    }
                    final DataHolder dataHolder = (DataHolder)loader.iconPaddingMax;
                    if (dataHolder != null) {
                        // The listener receives the same list that was stored on the loader. The
                        // field is then cleared so the listener is notified once.
                        dataHolder.listener.onItemsLoaded(launcherItems);
                        loader.iconPaddingMax = null;
                    }
                }
                return;
            }
        }
    }
}
