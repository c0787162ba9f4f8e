/*
 * Gathers the launcher's live views into typed lists so later passes can push updates to them.
 * collectViews scans the desktop pages, the dock and the widget layout. It sorts icons, the
 * shortcut bar and widgets by widget type ordinal, detaching some widget kinds and keeping only a
 * marker for them. It also empties and refills entries in the shared gesture, folder and player
 * stores. resumeIcons, clear, refresh and refreshGroups then walk the lists from the latest scan;
 * before the first scan the lists are null and are skipped.
 */
package app.launcher;

import android.view.ViewGroup;

import com.obvonia.animalauralauncher.Launcher;

import app.contract.ActionCallback;
import app.folder.FolderEntry;
import app.folder.FolderStore;
import app.gesture.GestureStore;
import shortcut.ShortcutView;
import app.indicator.PageIndicatorController;
import app.launcher2.AppIconView;
import app.launcher2.DesktopView;
import app.launcher2.FolderIconView;
import app.launcher2.PageLayout;
import app.music.PlayerListener;
import drawing.PathHelper;
import widget.BaseWidget;
import app.widget2.AnalogClockView;
import fonts.AnimatedItem;
import fonts.GadgetItem;
import fonts.SpinnerItem;
import fonts.TypefaceChangeListener;
import fonts.TypefaceResetListener;
import fonts.TypefaceSetListener;
import fonts.TypefaceUpdateListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewCollector {
    /**
     * The one shared collector; its lists hold whatever the latest collectViews found.
     */
    public static final ViewCollector INSTANCE = new ViewCollector();
    /**
     * One null per type-5 widget; the widget itself is detached, not kept.
     */
    public ArrayList appListViews;
    /**
     * Type-3 widgets, each disposed by refreshGroups.
     */
    public ArrayList dockViews;
    /**
     * The last ShortcutView seen. The dock is scanned after the pages, so a dock bar replaces one
     * found on a page. A scan that finds none leaves the old value in place.
     */
    public ActionCallback dockBar;
    /**
     * Type-1 widgets. refresh casts each one to AnalogClockView, so any other class here makes it
     * throw ClassCastException.
     */
    public ArrayList folderViews;
    /**
     * Type-10 widgets, which are also registered as listeners on DataStore's iconStore.
     */
    public ArrayList gadgetViews;
    public ArrayList groupViews;
    /**
     * AppIconView and FolderIconView children of the pages and then of the dock, in child order.
     */
    public ArrayList iconViews;
    /**
     * Not set by collectViews; resumeIcons and clear skip it while it is null.
     */
    public PageIndicatorController pageIndicator;
    /**
     * After collectViews, holds one null per type-13 widget.
     */
    public ArrayList placeholderViews;
    /**
     * Type-0 widgets, reset by refresh.
     */
    public ArrayList shortcutViews;
    public ArrayList spinnerViews;
    public ArrayList widgetViews;

    /**
     * Resets each icon, then resumes the page indicator. reset must not lead to collectViews,
     * which would clear the list being walked and throw ConcurrentModificationException.
     */
    public final void resumeIcons() {
        ArrayList arrayList = this.iconViews;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((ActionCallback) it.next()).reset();
            }
        }
        PageIndicatorController pageIndicatorController = this.pageIndicator;
        if (pageIndicatorController != null) {
            pageIndicatorController.resume();
        }
    }

    /**
     * Re-applies every icon (each loads its bitmap again), then the dock bar, then releases the page
     * indicator, then placeholders. resumeIcons reaches only the icons and the indicator.
     */
    public final void clear() {
        ArrayList arrayList = this.iconViews;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((ActionCallback) it.next()).apply();
            }
        }
        // dockBar is the single ShortcutView from the last scan, so only one bar is re-applied.
        ActionCallback actionCallback = this.dockBar;
        if (actionCallback != null) {
            actionCallback.apply();
        }
        PageIndicatorController pageIndicatorController = this.pageIndicator;
        if (pageIndicatorController != null) {
            pageIndicatorController.release();
        }
        detachPlaceholders();
    }

    /** Placeholder entries are stored as nulls, so only non-null entries are passed on. */
    public final void detachPlaceholders() {
        ArrayList arrayList2 = this.placeholderViews;
        if (arrayList2 != null) {
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                if (next != null) {
                    PathHelper.detachView(next);
                }
            }
        }
    }

    /**
     * Each call empties the lists before refilling them, so repeated calls don't duplicate
     * entries. dockBar and pageIndicator are not reset.
     */
    public final void collectViews() {
        // Lists are cleared in place rather than replaced, so any other holder of one of these
        // list objects sees the new contents.
        ArrayList arrayList = this.iconViews;
        if (arrayList == null) {
            this.iconViews = new ArrayList();
        } else {
            arrayList.clear();
        }
        ArrayList arrayList2 = this.shortcutViews;
        if (arrayList2 == null) {
            this.shortcutViews = new ArrayList();
        } else {
            arrayList2.clear();
        }
        ArrayList arrayList3 = this.folderViews;
        if (arrayList3 == null) {
            this.folderViews = new ArrayList();
        } else {
            arrayList3.clear();
        }
        ArrayList arrayList4 = this.widgetViews;
        if (arrayList4 == null) {
            this.widgetViews = new ArrayList();
        } else {
            arrayList4.clear();
        }
        ArrayList arrayList5 = this.dockViews;
        if (arrayList5 == null) {
            this.dockViews = new ArrayList();
        } else {
            arrayList5.clear();
        }
        ArrayList arrayList6 = this.appListViews;
        if (arrayList6 == null) {
            this.appListViews = new ArrayList();
        } else {
            arrayList6.clear();
        }
        ArrayList arrayList7 = this.groupViews;
        if (arrayList7 == null) {
            this.groupViews = new ArrayList();
        } else {
            arrayList7.clear();
        }
        ArrayList arrayList8 = this.gadgetViews;
        if (arrayList8 == null) {
            this.gadgetViews = new ArrayList();
        } else {
            arrayList8.clear();
        }
        ArrayList arrayList9 = this.spinnerViews;
        if (arrayList9 == null) {
            this.spinnerViews = new ArrayList();
        } else {
            arrayList9.clear();
        }
        ArrayList arrayList10 = this.placeholderViews;
        if (arrayList10 == null) {
            this.placeholderViews = new ArrayList();
        } else {
            arrayList10.clear();
        }
        // The shared store lists are emptied so the type-9 and type-12 widgets found below are
        // counted afresh. getInstance throws RuntimeException if DataStore.current is unset.
        if (DataStore.getInstance().gestureStore.entries != null) {
            DataStore.getInstance().gestureStore.entries.clear();
        }
        if (DataStore.getInstance().folderStore.entries != null) {
            DataStore.getInstance().folderStore.entries.clear();
        }
        // Drops player listeners from earlier passes before the type-10 widgets add themselves
        // again below.
        if (DataStore.getInstance().iconStore.listeners != null) {
            DataStore.getInstance().iconStore.listeners.clear();
        }
        // Launcher.instance must be set. appPager is used without a null check, unlike dock and
        // widgetLayout below.
        Launcher.launcherLock.getClass();
        DesktopView desktopView = Launcher.instance.appPager;
        for (int i = 0; i < desktopView.getPageViewList().size(); i++) {
            // Each page entry is cast to PageLayout; any other type throws ClassCastException.
            PageLayout pageLayout = (PageLayout) desktopView.getPageViewList().get(i);
            for (int i2 = 0; i2 < pageLayout.getChildCount(); i2++) {
                // Children that are none of these four kinds are skipped.
                if (pageLayout.getChildAt(i2) instanceof AppIconView) {
                    this.iconViews.add((AppIconView) pageLayout.getChildAt(i2));
                } else if (pageLayout.getChildAt(i2) instanceof FolderIconView) {
                    this.iconViews.add((FolderIconView) pageLayout.getChildAt(i2));
                } else if (pageLayout.getChildAt(i2) instanceof ShortcutView) {
                    this.dockBar = (ActionCallback) pageLayout.getChildAt(i2);
                } else if (pageLayout.getChildAt(i2) instanceof BaseWidget) {
                    // Dispatch uses the enum ordinal, which follows declaration order, so
                    // reordering the widget type constants moves widgets between lists. Ordinals
                    // 6, 8, 11 and above 13 hit default and are ignored. Example: a widget with
                    // type ordinal 2 goes into widgetViews.
                    switch (((BaseWidget) pageLayout.getChildAt(i2)).getWidgetType().ordinal()) {
                        case 0:
                            // Each cast assumes the widget implements the matching interface. A
                            // mismatch throws ClassCastException and leaves the lists half filled.
                            this.shortcutViews.add((TypefaceUpdateListener) pageLayout.getChildAt(i2));
                            break;
                        case 1:
                            this.folderViews.add((AnimatedItem) pageLayout.getChildAt(i2));
                            break;
                        case 2:
                            this.widgetViews.add((TypefaceSetListener) pageLayout.getChildAt(i2));
                            break;
                        case 3:
                            this.dockViews.add((TypefaceChangeListener) pageLayout.getChildAt(i2));
                            break;
                        case 4:
                            this.groupViews.add((TypefaceResetListener) pageLayout.getChildAt(i2));
                            break;
                        case 5:
                            // The type-5 view is handed to PathHelper.detachView, and only a null
                            // marker is kept.
                            PathHelper.detachView(pageLayout.getChildAt(i2));
                            this.appListViews.add(null);
                            break;
                        case 7:
                            this.spinnerViews.add((SpinnerItem) pageLayout.getChildAt(i2));
                            break;
                        case 9:
                            // Each type-9 widget adds one fresh FolderEntry; the entries list is
                            // created here if it is still null.
                            FolderStore folderStore = DataStore.getInstance().folderStore;
                            PathHelper.detachView(pageLayout.getChildAt(i2));
                            int i3 = ((BaseWidget) pageLayout.getChildAt(i2)).getItem().rows;
                            int i4 = ((BaseWidget) pageLayout.getChildAt(i2)).getItem().columns;
                            ((BaseWidget) pageLayout.getChildAt(i2)).getViewRect();
                            if (folderStore.entries == null) {
                                folderStore.entries = new ArrayList();
                            }
                            folderStore.entries.add(new FolderEntry());
                            break;
                        case 10:
                            this.gadgetViews.add((GadgetItem) pageLayout.getChildAt(i2));
                            // The same view goes into gadgetViews and is added as a
                            // PlayerListener, so it must implement both GadgetItem and
                            // PlayerListener.
                            DataStore.getInstance().iconStore.addListener((PlayerListener) pageLayout.getChildAt(i2));
                            break;
                        case 12:
                            GestureStore gestureStore = DataStore.getInstance().gestureStore;
                            PathHelper.detachView(pageLayout.getChildAt(i2));
                            if (gestureStore.entries == null) {
                                gestureStore.entries = new ArrayList();
                            }
                            // Only a null marker is recorded for each type-12 widget after it is
                            // detached.
                            gestureStore.entries.add(null);
                            break;
                        case 13:
                            PathHelper.detachView(pageLayout.getChildAt(i2));
                            // These nulls are the entries that detachPlaceholders later skips.
                            this.placeholderViews.add(null);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // The dock contributes only icons and the shortcut bar; widgets placed in it are not
        // collected. A null dock is skipped.
        Launcher.launcherLock.getClass();
        ViewGroup viewGroup = Launcher.instance.dock;
        if (viewGroup != null) {
            for (int i5 = 0; i5 < viewGroup.getChildCount(); i5++) {
                if (viewGroup.getChildAt(i5) instanceof AppIconView) {
                    this.iconViews.add((AppIconView) viewGroup.getChildAt(i5));
                } else if (viewGroup.getChildAt(i5) instanceof FolderIconView) {
                    this.iconViews.add((FolderIconView) viewGroup.getChildAt(i5));
                } else if (viewGroup.getChildAt(i5) instanceof ShortcutView) {
                    this.dockBar = (ActionCallback) viewGroup.getChildAt(i5);
                }
            }
        }
        Launcher.launcherLock.getClass();
        // Only widgets are taken from widgetLayout; icons in it are ignored. A null layout is
        // skipped.
        ViewGroup viewGroup2 = Launcher.instance.widgetLayout;
        if (viewGroup2 != null) {
            for (int i6 = 0; i6 < viewGroup2.getChildCount(); i6++) {
                if (viewGroup2.getChildAt(i6) instanceof BaseWidget) {
                    // Same ordinal mapping as the page loop above. A change to one switch must be
                    // mirrored in the other, or page and layout widgets land in different lists.
                    switch (((BaseWidget) viewGroup2.getChildAt(i6)).getWidgetType().ordinal()) {
                        case 0:
                            this.shortcutViews.add((TypefaceUpdateListener) viewGroup2.getChildAt(i6));
                            break;
                        case 1:
                            this.folderViews.add((AnimatedItem) viewGroup2.getChildAt(i6));
                            break;
                        case 2:
                            this.widgetViews.add((TypefaceSetListener) viewGroup2.getChildAt(i6));
                            break;
                        case 3:
                            this.dockViews.add((TypefaceChangeListener) viewGroup2.getChildAt(i6));
                            break;
                        case 4:
                            this.groupViews.add((TypefaceResetListener) viewGroup2.getChildAt(i6));
                            break;
                        case 5:
                            PathHelper.detachView(viewGroup2.getChildAt(i6));
                            this.appListViews.add(null);
                            break;
                        case 7:
                            this.spinnerViews.add((SpinnerItem) viewGroup2.getChildAt(i6));
                            break;
                        case 9:
                            FolderStore folderStore2 = DataStore.getInstance().folderStore;
                            PathHelper.detachView(viewGroup2.getChildAt(i6));
                            int i7 = ((BaseWidget) viewGroup2.getChildAt(i6)).getItem().rows;
                            int i8 = ((BaseWidget) viewGroup2.getChildAt(i6)).getItem().columns;
                            ((BaseWidget) viewGroup2.getChildAt(i6)).getViewRect();
                            if (folderStore2.entries == null) {
                                folderStore2.entries = new ArrayList();
                            }
                            folderStore2.entries.add(new FolderEntry());
                            break;
                        case 10:
                            this.gadgetViews.add((GadgetItem) viewGroup2.getChildAt(i6));
                            DataStore.getInstance().iconStore.addListener((PlayerListener) viewGroup2.getChildAt(i6));
                            break;
                        case 12:
                            GestureStore gestureStore2 = DataStore.getInstance().gestureStore;
                            PathHelper.detachView(viewGroup2.getChildAt(i6));
                            if (gestureStore2.entries == null) {
                                gestureStore2.entries = new ArrayList();
                            }
                            gestureStore2.entries.add(null);
                            break;
                        case 13:
                            PathHelper.detachView(viewGroup2.getChildAt(i6));
                            this.placeholderViews.add(null);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Resets the type-0 widgets, then makes each type-1 clock rebuild its formats.
     */
    public final void refresh() {
        ArrayList arrayList = this.shortcutViews;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((TypefaceUpdateListener) it.next()).reset();
            }
        }
        ArrayList arrayList2 = this.folderViews;
        if (arrayList2 != null) {
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                AnimatedItem animatedItem = (AnimatedItem) it2.next();
                ((AnalogClockView) animatedItem).initFormats();
                // Only a ticking clock is asked to redraw here.
                if (((AnalogClockView) animatedItem).ticking) {
                    ((AnalogClockView) animatedItem).invalidate();
                }
            }
        }
    }

    /**
     * Disposes each type-3 widget. The list is not emptied, so a second call reaches the same
     * views until collectViews runs again.
     */
    public final void refreshGroups() {
        ArrayList arrayList = this.dockViews;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((TypefaceChangeListener) it.next()).dispose();
            }
        }
    }
}
