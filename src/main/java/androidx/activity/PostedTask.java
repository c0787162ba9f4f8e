/*
 * Runs one of several small deferred jobs for a launcher home screen. The job is chosen by an
 * integer task id and applied to one target object given at construction. An instance is handed to
 * an Android Handler, and when it runs, run() casts target to the type that id expects and acts on
 * it. The jobs redraw drawables and widgets, step pagers forward or back, push tiles aside on the
 * desktop, dock or widget bar to make room for a dragged item, close a folder after a drag, and
 * reload weather text from preferences. Tasks 18 and 19 post the same instance again after 800 ms
 * until a pager edge is reached, and task 20 posts itself again on every run.
 */
package androidx.activity;

import android.os.Handler;
import android.util.Log;


import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher2.DesktopView;
import app.launcher2.DockView;
import app.launcher2.LauncherPager;
import app.launcher2.PageLayout;
import app.launcher2.PagerTileView;
import app.launcher2.ViewUtils;
import app.launcher2.WidgetBar;

import app.launcher.AppPrefs;
import app.launcher.HandlerHolder;
import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher.WidgetUtils;

import app.drag.DragHandleListener;
import app.drag.DesktopDragOptions;
import app.drag.WidgetDragOptions;


import widgets.CalendarWidget;
import widgets.DigitalClockWidget;
import weather.WeatherWidget;

import drawable.ProgressDrawable;
import touch.ScreenHolder;
import util.BitUtils;
import carousel.CarouselHost;


/**
 * Runnable whose behaviour is chosen by taskId, acting on target. Each task id expects the target
 * to be one specific type, so pairing an id with the wrong target fails with a ClassCastException.
 */
public final class PostedTask implements Runnable {
    /**
     * Selects the branch in run(). An id with no case, such as 2, 4 to 8 or 22, makes run() return
     * at once without touching target.
     */
    public final int taskId;
    /**
     * The object the job acts on, cast in run() to the type the id needs: a ProgressDrawable for
     * 1, a DesktopView for 9, a DockView for 10, a WidgetBar for 13, a drag options object for 18
     * to 21. Task 12 ignores it. Because the field is final, every run of a re-posted instance
     * acts on the same object.
     */
    public final Object target;

    /**
     * taskId is fixed at construction. The same instance can re-post itself, and it keeps the same task
     * on every run.
     */
    public PostedTask(Object target, int taskId) {
        // Nothing checks the id against the target here, so a mismatched pair only fails later,
        // when run() executes on the handler's thread.
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Every case ends in return, so one call runs exactly one job and no case falls through into
     * the next.
     */
    @Override
    public void run() {
        // The task id selects which piece of work this runnable performs on its target.
        switch (taskId) {
            case 1: {
                // The progress is refreshed, passing true, before invalidateSelf(), so the redraw
                // that invalidateSelf asks for reads the new value.
                ProgressDrawable progressDrawable = (ProgressDrawable) target;
                progressDrawable.refreshProgress(true);
                progressDrawable.invalidateSelf();
                return;
            }
            // Sets the carousel to position 0 whatever its current position is.
            case 3: {
                ((CarouselHost) target).setPosition(0);
                return;
            }
            case 9: {
                // shiftDesktopTiles casts target to DesktopView at every access, so this id needs
                // a DesktopView target.
                shiftDesktopTiles();
                return;
            }
            case 10: {
                // shiftDockTiles reads everything from target as a DockView, so this id needs a
                // DockView target.
                shiftDockTiles();
                return;
            }
            case 11: {
                PagerTileView tileView = (PagerTileView) target;
                // pendingRedraw is cleared before invalidate(), so the flag already reads false
                // when the new draw is requested.
                tileView.pendingRedraw = false;
                tileView.invalidate();
                return;
            }
            case 12: {
                // target is not used. The activity is recreated through the static
                // Launcher.instance, which must be non-null when this runs, or the call throws a
                // NullPointerException.
                Launcher.instance.recreate();
                return;
            }
            case 13: {
                // shiftWidgetBarTiles casts target to WidgetBar on every access, so this id needs
                // a WidgetBar target.
                shiftWidgetBarTiles();
                return;
            }
            case 14: {
                ScreenHolder holder = (ScreenHolder) target;
                // The holder's view is detached first, and only then is the holder marked done and
                // finished, so finish() runs after the view has been detached.
                WidgetUtils.detach(holder.view);
                // done is set before finish() so that code run by finish sees the holder as
                // complete.
                holder.done = true;
                holder.finish();
                return;
            }
            case 15: {
                // Runs the same three steps as task 14, in the same order, on a ScreenHolder
                // target.
                ScreenHolder holder = (ScreenHolder) target;
                WidgetUtils.detach(holder.view);
                holder.done = true;
                holder.finish();
                return;
            }
            case 16: {
                DragHandleListener appScreen = (DragHandleListener) target;
                // Example: with 3 pages the last index is 2. From page 1 the pager snaps to 2.
                // From page 2 the test 2 < 2 fails and nothing moves. This task uses snapToPage,
                // while task 17 uses setCurrentItem.
                int currentItem = appScreen.pager.getCurrentItem();
                // The pager moves forward only when a next page exists. On the last page this does
                // nothing.
                if (currentItem < appScreen.pager.getPageViewList().size() - 1) {
                    appScreen.pager.snapToPage(currentItem + 1);
                }
                return;
            }
            case 17: {
                DragHandleListener appScreen = (DragHandleListener) target;
                // Example: from page 2 the pager is set to 1, and from page 0 nothing happens.
                // Only the current index is read, so the size of the page list plays no part in
                // this direction.
                int currentItem = appScreen.pager.getCurrentItem();
                // The pager moves back only when not already on the first page.
                if (currentItem > 0) {
                    appScreen.pager.setCurrentItem(currentItem - 1);
                }
                return;
            }
            case 18: {
                // Auto-advances the desktop during a drag. While more pages remain, it snaps
                // forward and checks again every 800 ms.
                DesktopDragOptions dragOptions = (DesktopDragOptions) target;
                // subject must be a DesktopView, and it is cast again at each use. Example with 3
                // pages: from page 0 it snaps to 1 and posts again, from 1 it snaps to 2 and posts
                // again, and the run on page 2 stops the loop.
                int currentItem = ((DesktopView) dragOptions.subject).getCurrentItem();
                // On the last page, a page is added only when that page already holds at least one
                // child, so no page is appended after an empty last page. Neither the add nor the
                // do-nothing outcome posts again, so the loop ends there.
                if (currentItem < ((DesktopView) dragOptions.subject).getPageViewList().size() - 1) {
                    ((DesktopView) dragOptions.subject).snapToPage(currentItem + 1);
                    Handler handler = dragOptions.handler;
                    // Posting this same instance on the drag options' handler is what makes the
                    // advance repeat. This is the only branch that posts again.
                    handler.postDelayed(this, 800L);
                } else if (currentItem == ((DesktopView) dragOptions.subject).getPageViewList().size() - 1
                        && ((PageLayout) ((DesktopView) dragOptions.subject).getPageViewList().get(currentItem)).getChildCount() != 0) {
                    ((DesktopView) dragOptions.subject).addPage();
                }
                return;
            }
            case 19: {
                // Moves back one page every 800 ms during a drag. On page 0 with an item of mode
                // 6, the main pager is switched to its first page instead.
                WidgetDragOptions dragId = (WidgetDragOptions) target;
                // dragInfo is the pager being stepped back. Example: from page 2 it goes to 1 and
                // posts again, then to 0 and posts once more. The run on page 0 takes the else
                // branch and ends the loop.
                int currentItem = dragId.dragInfo.getCurrentItem();
                if (currentItem > 0) {
                    dragId.dragInfo.setCurrentItem(currentItem - 1);
                    // Each step back schedules the next check 800 ms later on the drag options'
                    // handler, in the same way as the forward case in task 18.
                    Handler handler = dragId.handler;
                    handler.postDelayed(this, 800L);
                } else {
                    // For this task pendingItem must be null or a LauncherItem, or the cast
                    // throws. A null item skips the main pager switch, and the loop simply ends.
                    LauncherItem draggedItem = (LauncherItem) dragId.pendingItem;
                    if (draggedItem != null && BitUtils.matches(draggedItem.type, 6) && currentItem == 0) {
                        // This switches the outer pager reached through the static
                        // Launcher.instance, not dragInfo, and it does not post again.
                        Launcher.instance.mainPager.setCurrentItem(0);
                    }
                }
                return;
            }
            case 20: {
                // Here pendingItem must be a LauncherPager, while task 19 reads the same field as
                // a LauncherItem.
                final WidgetDragOptions dragId = (WidgetDragOptions) target;
                // Resets the inner pager to 0 and the outer pager to 1, then posts this same task
                // again on the gesture handler after 800 ms, as the other edges do.
                dragId.dragInfo.setCurrentItem(0);
                ((LauncherPager) dragId.pendingItem).setCurrentItem(1);
                // No condition guards this post, so each run sets both pages again and schedules
                // itself again 800 ms later. The repeat goes on for as long as the instance stays
                // queued on that handler.
                dragId.handler.postDelayed(this, 800L);
                return;
            }
            case 21: {
                final DesktopDragOptions dragOptions = (DesktopDragOptions) target;
                // subject holds the dragged LauncherItem, the object that is taken out of the open
                // folder's item list below.
                LauncherItem launcherItem = (LauncherItem) dragOptions.subject;
                Log.d("Corwin", "============= Group Desktop onExitFromFolderUI");
                // Handles leaving the folder UI after an item is dragged out. With more than two
                // items the item is only removed. With exactly two, the remaining item replaces
                // the folder as a single 1x1 shortcut. With fewer than two, the folder contents
                // are left unchanged.
                if (dragOptions.launcher.folderOverlay.getItem().items.size() > 2) {
                    // Example: a folder of 3 items drops to 2 and stays a folder, with no view
                    // changes beyond the refresh at the end. List.remove(Object) matches by
                    // equals, so the dragged item must be in the list for the size to fall.
                    dragOptions.launcher.folderOverlay.getItem().items.remove(launcherItem);
                } else if (dragOptions.launcher.folderOverlay.getItem().items.size() == 2) {
                    // Example: with 2 items, removing the dragged one leaves 1, so each get(0)
                    // below reads the one remaining item.
                    dragOptions.launcher.folderOverlay.getItem().items.remove(launcherItem);
                    // The new shortcut copies the remaining item's key, label and colour, and
                    // takes the folder's rotation and alpha, so it looks like the folder it
                    // replaces.
                    LauncherItem item = LauncherItem.createShortcut(((LauncherItem) dragOptions.launcher.folderOverlay.getItem().items.get(0)).getComponentKey(),
                            ((LauncherItem) dragOptions.launcher.folderOverlay.getItem().items.get(0)).label,
                            ((LauncherItem) dragOptions.launcher.folderOverlay.getItem().items.get(0)).color);
                    item.rotation = dragOptions.launcher.folderOverlay.getItem().rotation;
                    item.alpha = dragOptions.launcher.folderOverlay.getItem().alpha;
                    // The shortcut is set to 1 by 1 whatever size the folder it replaces had.
                    item.rows = 1;
                    item.columns = 1;
                    // The folder view is removed from whichever area holds it, dock or desktop,
                    // and the shortcut is added at the current page. Areas other than these two
                    // get no replacement.
                    if (dragOptions.launcher.folderOverlay.getItem().area.equals(ScreenArea.Dock)) {
                        // Any running animation on the folder view is stopped before the view is
                        // removed from the dock.
                        dragOptions.launcher.folderOverlay.getItemViewGrp().clearAnimation();
                        dragOptions.launcher.dock.removeView(dragOptions.launcher.folderOverlay.getItemViewGrp());
                        // The dock index passed here is the app pager's current page. The dock's
                        // draggedItem is then cleared through the static launcher instance rather
                        // than dragOptions.launcher.
                        dragOptions.launcher.dock.addDockItem(dragOptions.launcher.appPager.getCurrentItem(), item);
                        Launcher.instance.dock.draggedItem = null;
                    } else if (dragOptions.launcher.folderOverlay.getItem().area.equals(ScreenArea.Desktop)) {
                        dragOptions.launcher.folderOverlay.getItemViewGrp().clearAnimation();
                        // On the desktop, the folder view is removed from the current page and the
                        // shortcut is added at the same page index. That page then restarts its
                        // edit animations, with a null argument.
                        dragOptions.launcher.appPager.getCurrentPageView().removeView(dragOptions.launcher.folderOverlay.getItemViewGrp());
                        dragOptions.launcher.appPager.addItemToPage(dragOptions.launcher.appPager.getCurrentItem(), item);
                        Launcher.instance.appPager.getCurrentPageView().startEditAnimations(null);
                    }
                }
                // The steps from here on run for every item count, including a folder with fewer
                // than two items where nothing was changed: the dragged view is cleared, the drop
                // targets are reset and the overlay is refreshed.
                dragOptions.launcher.appPager.clearDraggedView();
                // After the drop, the dock layer is disabled as a drag target and the group,
                // desktop and list layers are re-enabled.
                dragOptions.launcher.getLauncherBaseView().setDropTargetActive(dragOptions.owner.folderTarget, false);
                // Only the folder target is switched off. The dock, desktop and both edge targets
                // are switched on, so later drops go back to the main screen areas.
                dragOptions.launcher.getLauncherBaseView().setDropTargetActive(dragOptions.owner.dockTarget, true);
                dragOptions.launcher.getLauncherBaseView().setDropTargetActive(dragOptions.owner.desktopTarget, true);
                dragOptions.launcher.getLauncherBaseView().setDropTargetActive(dragOptions.owner.rightEdgeTarget, true);
                dragOptions.launcher.getLauncherBaseView().setDropTargetActive(dragOptions.owner.leftEdgeTarget, true);
                // The overlay is refreshed last, after its item list and the drop targets have
                // changed.
                Launcher.instance.folderOverlay.refresh();
                return;
            }
            case 23: {
                // The target is the weather.WeatherWidget imported above. Task 26 uses a different
                // class with the same simple name, from the widgets package.
                WeatherWidget weather = (WeatherWidget) target;
                // Stored temperatures are treated as Celsius. In Celsius mode they are shown as
                // stored, and in any other unit each value goes through toFahrenheit.
                AppPrefs prefs = weather.prefs;
                String unit = prefs.getTempUnit();
                int temperature = prefs.getTempCurrent();
                // condition and description come straight from preferences and are set before the
                // unit branch, so both branches give them the same value. description takes the
                // stored city.
                weather.condition = prefs.getTempCondition();
                weather.description = prefs.getTempCity();
                int maxTemperature = prefs.getTempMax();
                int minTemperature = prefs.getTempMin();
                // The day names and icons for offsets 1 to 6 are also filled before the branch, so
                // the chosen unit never affects them.
                weather.day1Name = WidgetUtils.getDayName(1);
                weather.day2Name = WidgetUtils.getDayName(2);
                weather.day3Name = WidgetUtils.getDayName(3);
                weather.day4Name = WidgetUtils.getDayName(4);
                weather.day5Name = WidgetUtils.getDayName(5);
                weather.day6Name = WidgetUtils.getDayName(6);
                weather.day1Icon = WeatherWidget.getDayIcon(1);
                weather.day2Icon = WeatherWidget.getDayIcon(2);
                weather.day3Icon = WeatherWidget.getDayIcon(3);
                weather.day4Icon = WeatherWidget.getDayIcon(4);
                weather.day5Icon = WeatherWidget.getDayIcon(5);
                weather.day6Icon = WeatherWidget.getDayIcon(6);
                // The day*MaxValue and day*MinValue fields always hold the raw stored values,
                // whatever display unit is chosen.
                weather.day1MaxValue = prefs.getInt(R.string.pref_key__day1_max, WidgetUtils.defaultMax(7));
                weather.day2MaxValue = prefs.getInt(R.string.pref_key__day2_max, WidgetUtils.defaultMax(7));
                weather.day3MaxValue = prefs.getInt(R.string.pref_key__day3_max, WidgetUtils.defaultMax(7));
                weather.day4MaxValue = prefs.getInt(R.string.pref_key__day4_max, WidgetUtils.defaultMax(7));
                weather.day5MaxValue = prefs.getInt(R.string.pref_key__day5_max, WidgetUtils.defaultMax(7));
                weather.day6MaxValue = prefs.getInt(R.string.pref_key__day6_max, WidgetUtils.defaultMax(7));
                // Each read falls back to defaultMax(7) or defaultMin(7) when the key is absent.
                // The branches below read the same keys with the same defaults again.
                weather.day1MinValue = prefs.getInt(R.string.pref_key__day1_min, WidgetUtils.defaultMin(7));
                weather.day2MinValue = prefs.getInt(R.string.pref_key__day2_min, WidgetUtils.defaultMin(7));
                weather.day3MinValue = prefs.getInt(R.string.pref_key__day3_min, WidgetUtils.defaultMin(7));
                weather.day4MinValue = prefs.getInt(R.string.pref_key__day4_min, WidgetUtils.defaultMin(7));
                weather.day5MinValue = prefs.getInt(R.string.pref_key__day5_min, WidgetUtils.defaultMin(7));
                weather.day6MinValue = prefs.getInt(R.string.pref_key__day6_min, WidgetUtils.defaultMin(7));
                // The unit comparison ignores case, so "c" also counts as Celsius. Any other
                // string, including an empty one, takes the converted path.
                if ("C".equalsIgnoreCase(unit)) {
                    weather.temperatureText = temperature + "\u00b0" + unit;
                    // In this branch each day*Min and day*Max ends up equal to the matching
                    // day*MinValue or day*MaxValue set above, because the keys and defaults are
                    // the same.
                    weather.day1Min = prefs.getInt(R.string.pref_key__day1_min, WidgetUtils.defaultMin(7));
                    weather.day1Max = prefs.getInt(R.string.pref_key__day1_max, WidgetUtils.defaultMax(7));
                    weather.day2Min = prefs.getInt(R.string.pref_key__day2_min, WidgetUtils.defaultMin(7));
                    weather.day2Max = prefs.getInt(R.string.pref_key__day2_max, WidgetUtils.defaultMax(7));
                    weather.day3Min = prefs.getInt(R.string.pref_key__day3_min, WidgetUtils.defaultMin(7));
                    weather.day3Max = prefs.getInt(R.string.pref_key__day3_max, WidgetUtils.defaultMax(7));
                    weather.day4Min = prefs.getInt(R.string.pref_key__day4_min, WidgetUtils.defaultMin(7));
                    weather.day4Max = prefs.getInt(R.string.pref_key__day4_max, WidgetUtils.defaultMax(7));
                    weather.day5Min = prefs.getInt(R.string.pref_key__day5_min, WidgetUtils.defaultMin(7));
                    weather.day5Max = prefs.getInt(R.string.pref_key__day5_max, WidgetUtils.defaultMax(7));
                    weather.day6Min = prefs.getInt(R.string.pref_key__day6_min, WidgetUtils.defaultMin(7));
                    weather.day6Max = prefs.getInt(R.string.pref_key__day6_max, WidgetUtils.defaultMax(7));
                    // A range reads min-max followed by the degree sign and the unit. For example,
                    // min 12 and max 20 with unit "C" give "12-20°C".
                    weather.day1Range = weather.day1Min + "-" + weather.day1Max + "\u00b0" + unit;
                    weather.day2Range = weather.day2Min + "-" + weather.day2Max + "\u00b0" + unit;
                    weather.day3Range = weather.day3Min + "-" + weather.day3Max + "\u00b0" + unit;
                    weather.day4Range = weather.day4Min + "-" + weather.day4Max + "\u00b0" + unit;
                    weather.day5Range = weather.day5Min + "-" + weather.day5Max + "\u00b0" + unit;
                    weather.day6Range = weather.day6Min + "-" + weather.day6Max + "\u00b0" + unit;
                    // maxText carries no degree or unit suffix, but minText does.
                    weather.maxText = String.valueOf(maxTemperature);
                    // Example: a stored min of 9 with unit "C" gives minText "9°C", while a max of
                    // 18 gives maxText "18".
                    weather.minText = minTemperature + "\u00b0" + unit;
                } else {
                    // Here the current, max and min values and all twelve daily values go through
                    // toFahrenheit before formatting, and the unit string is appended as stored.
                    // An empty unit leaves just the degree sign after the number.
                    weather.temperatureText = WidgetUtils.toFahrenheit(temperature) + "\u00b0" + unit;
                    // As in the Celsius branch, maxText has no suffix while minText has the degree
                    // sign and unit.
                    weather.maxText = String.valueOf(WidgetUtils.toFahrenheit(maxTemperature));
                    weather.minText = WidgetUtils.toFahrenheit(minTemperature) + "\u00b0" + unit;
                    // Each daily value is read from preferences and converted in one step.
                    // day*MaxValue and day*MinValue above keep the raw stored numbers.
                    weather.day1Max = WidgetUtils.toFahrenheit(prefs.getInt(R.string.pref_key__day1_max, WidgetUtils.defaultMax(7)));
                    weather.day2Max = WidgetUtils.toFahrenheit(prefs.getInt(R.string.pref_key__day2_max, WidgetUtils.defaultMax(7)));
                    weather.day3Max = WidgetUtils.toFahrenheit(prefs.getInt(R.string.pref_key__day3_max, WidgetUtils.defaultMax(7)));
                    weather.day4Max = WidgetUtils.toFahrenheit(prefs.getInt(R.string.pref_key__day4_max, WidgetUtils.defaultMax(7)));
                    weather.day5Max = WidgetUtils.toFahrenheit(prefs.getInt(R.string.pref_key__day5_max, WidgetUtils.defaultMax(7)));
                    weather.day6Max = WidgetUtils.toFahrenheit(prefs.getInt(R.string.pref_key__day6_max, WidgetUtils.defaultMax(7)));
                    weather.day1Min = WidgetUtils.toFahrenheit(prefs.getInt(R.string.pref_key__day1_min, WidgetUtils.defaultMin(7)));
                    weather.day2Min = WidgetUtils.toFahrenheit(prefs.getInt(R.string.pref_key__day2_min, WidgetUtils.defaultMin(7)));
                    weather.day3Min = WidgetUtils.toFahrenheit(prefs.getInt(R.string.pref_key__day3_min, WidgetUtils.defaultMin(7)));
                    weather.day4Min = WidgetUtils.toFahrenheit(prefs.getInt(R.string.pref_key__day4_min, WidgetUtils.defaultMin(7)));
                    weather.day5Min = WidgetUtils.toFahrenheit(prefs.getInt(R.string.pref_key__day5_min, WidgetUtils.defaultMin(7)));
                    weather.day6Min = WidgetUtils.toFahrenheit(prefs.getInt(R.string.pref_key__day6_min, WidgetUtils.defaultMin(7)));
                    // The ranges are built only after all twelve daily values are converted,
                    // because each range reads the day*Min and day*Max fields just assigned.
                    weather.day1Range = weather.day1Min + "-" + weather.day1Max + "\u00b0" + unit;
                    weather.day2Range = weather.day2Min + "-" + weather.day2Max + "\u00b0" + unit;
                    weather.day3Range = weather.day3Min + "-" + weather.day3Max + "\u00b0" + unit;
                    weather.day4Range = weather.day4Min + "-" + weather.day4Max + "\u00b0" + unit;
                    weather.day5Range = weather.day5Min + "-" + weather.day5Max + "\u00b0" + unit;
                    weather.day6Range = weather.day6Min + "-" + weather.day6Max + "\u00b0" + unit;
                }
                // One invalidate is requested after every field is set, so the redraw it schedules
                // reads the complete set of fields.
                weather.invalidate();
                return;
            }
            case 24: {
                // Tasks 24 to 27 share one pattern: check attached, update the widget's state,
                // then invalidate.
                CalendarWidget calendarWidget = (CalendarWidget) target;
                // Refreshes only while the widget is attached, so work queued after detaching
                // changes nothing.
                if (calendarWidget.attached) {
                    // updateDate runs before invalidate, so the redraw reads the new date.
                    calendarWidget.updateDate();
                    calendarWidget.invalidate();
                }
                return;
            }
            case 25: {
                DigitalClockWidget clockWidget = (DigitalClockWidget) target;
                // While the widget is detached this is skipped, so a tick queued before detaching
                // leaves timeText unchanged.
                if (clockWidget.attached) {
                    // The time is formatted as 24-hour hours and minutes. For example, 14:05.
                    clockWidget.timeText = WidgetUtils.formatTime("HH:mm");
                    // The redraw is requested only after timeText holds the new string.
                    clockWidget.invalidate();
                }
                return;
            }
            case 26: {
                // The name is fully qualified because weather.WeatherWidget is already imported
                // under the same simple name, and Java allows only one single-type import per
                // simple name.
                widgets.WeatherWidget refreshWidget = (widgets.WeatherWidget) target;
                if (refreshWidget.attached) {
                    // dispose() runs before invalidate(), so the requested redraw comes after the
                    // dispose step. Both are skipped while detached.
                    refreshWidget.dispose();
                    refreshWidget.invalidate();
                }
                return;
            }
            case 27: {
                // Fully qualified for the same reason: widgets.CalendarWidget is already imported.
                // The steps match task 24.
                app.widget3.CalendarWidget clockView = (app.widget3.CalendarWidget) target;
                if (clockView.attached) {
                    clockView.updateDate();
                    clockView.invalidate();
                }
                return;
            }
            case 28: {
                ((HandlerHolder) target).generation = 0;
                return;
            }
        }
    }

    /**
     * Tries to make room on the current desktop page at the last drop point. The mode of
     * previousOffscreenLimit sets the order of directions, and the first shift that succeeds ends
     * the attempt.
     */
    private void shiftDesktopTiles() {
        // Each attempt reads the current page view again and passes it the last drop point, the
        // touch-down coordinates and the pending item. A true return means that shift took place.
        Log.d("Corwin", "shiftTilesRunnable : " + ViewUtils.gravityName((((DesktopView) target).previousOffscreenLimit)));
        // Mode 1 and mode 5 try right, left, down, up, then random. Mode 2 starts with left. Mode
        // 3 tries up, down, right, left. Mode 4 tries down, up, right, left. Any other mode shifts
        // nothing.
        switch (BitUtils.ordinal(((DesktopView) target).previousOffscreenLimit)) {
            // Example: in mode 1, if shiftRight returns false and shiftLeft returns true, the
            // method returns after two calls and down, up and random are never tried.
            case 1:
                if (((DesktopView) target).getCurrentPageView().shiftRight(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftLeft(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftDown(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftUp(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                // shiftRandom is the last attempt in every mode. If it also returns false, the
                // page is left as it was.
                if (((DesktopView) target).getCurrentPageView().shiftRandom(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                return;
            case 2:
                if (((DesktopView) target).getCurrentPageView().shiftLeft(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftRight(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftDown(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftUp(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftRandom(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                return;
            case 3:
                // Example: in mode 3, if up and down both fail and right succeeds, three calls are
                // made and left and random are skipped.
                if (((DesktopView) target).getCurrentPageView().shiftUp(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftDown(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftRight(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftLeft(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftRandom(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                return;
            case 4:
                // Example: in mode 4, down is tried first, and a true result there ends the method
                // after a single call.
                if (((DesktopView) target).getCurrentPageView().shiftDown(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftUp(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftRight(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftLeft(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftRandom(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                return;
            // Mode 5 has no closing return after shiftRandom. Leaving the switch ends the method
            // anyway, so the result is the same as in mode 1.
            case 5:
                if (((DesktopView) target).getCurrentPageView().shiftRight(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftLeft(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftDown(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftUp(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
                if (((DesktopView) target).getCurrentPageView().shiftRandom(((DesktopView) target).lastDropPoint.x, ((DesktopView) target).lastDropPoint.y, ((DesktopView) target).touchDownX, ((DesktopView) target).touchDownY, ((DesktopView) target).pendingItem)) {
                    return;
                }
        }
    }

    /**
     * The same direction-priority search as for the desktop, applied to the dock using its own
     * mode, touch point, page, drop index and hovered item.
     */
    private void shiftDockTiles() {
        Log.d("Corwin", "shiftTilesRunnable : " + ViewUtils.gravityName((((DockView) target).previousPage)));
        // Per mode, the order is the same as the desktop version. If no shift succeeds, or the
        // mode has no case, the dock is left unchanged.
        switch (BitUtils.ordinal(((DockView) target).previousPage)) {
            case 1:
                // Each call gets the same five arguments, read fresh from the dock, and a true
                // return ends the search at once. Unlike the desktop version, the shifts are
                // called on the dock itself, not on a page view.
                if (((DockView) target).shiftRight(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftLeft(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftDown(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftUp(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                // As with the desktop, shiftRandom is the final attempt in each of the five modes.
                if (((DockView) target).shiftRandom(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                return;
            case 2:
                if (((DockView) target).shiftLeft(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftRight(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftDown(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftUp(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftRandom(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                return;
            case 3:
                if (((DockView) target).shiftUp(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftDown(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftRight(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftLeft(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftRandom(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                return;
            case 4:
                // Example: in mode 4, if down and up fail and right succeeds, the search stops
                // after three calls.
                if (((DockView) target).shiftDown(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftUp(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftRight(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftLeft(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftRandom(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                return;
            case 5:
                if (((DockView) target).shiftRight(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftLeft(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftDown(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftUp(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    return;
                }
                if (((DockView) target).shiftRandom(((DockView) target).touchDownPoint.x, ((DockView) target).touchDownPoint.y, ((DockView) target).pendingPage, ((DockView) target).dropIndex, ((DockView) target).hoverItem)) {
                    // No return follows this last attempt, and falling out of the switch ends the
                    // method in the same way.
                    return;
                }
        }
    }

    /**
     * The same direction-priority search, applied to the widget bar. The first direction whose
     * shift succeeds wins.
     */
    private void shiftWidgetBarTiles() {
        // The widget bar's mode field picks the order, mapped through BitUtils.ordinal in the same
        // way as the desktop and dock fields.
        Log.d("Corwin", "shiftTilesRunnable : " + ViewUtils.gravityName((((WidgetBar) target).mode)));
        // Modes 1 and 5 try right, left, down, up, random. Mode 2 swaps the first two. Mode 3
        // tries up, down, right, left, random. Mode 4 tries down, up, right, left, random. Any
        // other ordinal matches no case and leaves the bar unchanged.
        switch (BitUtils.ordinal(((WidgetBar) target).mode)) {
            case 1:
                // Every call receives the bar's touch-down point, pendingPage, dropIndex and
                // hoverItem, read again for each attempt, and the first true return ends the
                // search.
                if (((WidgetBar) target).shiftRight(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftLeft(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftDown(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftUp(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                // If shiftRandom also returns false, no tile on the bar moves.
                if (((WidgetBar) target).shiftRandom(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                return;
            case 2:
                if (((WidgetBar) target).shiftLeft(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftRight(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftDown(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftUp(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftRandom(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                return;
            case 3:
                // Example: in mode 3, if up fails and down succeeds, the search stops after two
                // calls.
                if (((WidgetBar) target).shiftUp(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftDown(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftRight(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftLeft(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftRandom(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                return;
            case 4:
                if (((WidgetBar) target).shiftDown(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftUp(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftRight(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftLeft(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftRandom(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                return;
            // Mode 5 ends without a return, and because the switch is the method's last statement,
            // leaving it ends the method.
            case 5:
                if (((WidgetBar) target).shiftRight(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftLeft(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftDown(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftUp(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
                if (((WidgetBar) target).shiftRandom(((WidgetBar) target).touchDownPoint.x, ((WidgetBar) target).touchDownPoint.y, ((WidgetBar) target).pendingPage, ((WidgetBar) target).dropIndex, ((WidgetBar) target).hoverItem)) {
                    return;
                }
        }
    }

}
