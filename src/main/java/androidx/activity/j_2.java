package androidx.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.LiveData;
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;
import com.bumptech.glide.RequestManager;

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

import drag.AppScreen;
import app.drag.DesktopDragOptions;
import drag.WidgetDragId;

import app.widget3.ClockViewD;

import widgets.AutoRefreshWidget;
import widgets.CalendarWidget;
import widgets.DigitalClockWidget;
import weather.WeatherWidget;

import drawable.ProgressDrawable;
import spec.WorkSpec;
import constraints.WorkConstraintsTracker;
import tracker.InvalidationHost;
import future.ListenableFuture;
import collection.ObserverIterator;
import collection.ObserverRegistry;
import screen.ScreenHolder;
import support.ItemHolder;
import support.ResultListener;
import scroll.FlingScroller;
import scroll.ScrollerState;
import sqlite.TransactionDatabase;
import util.BitUtils;
import carousel.CarouselHost;
import paging.PagedView;
import work.FailureResult;
import work.Logger;
import work.RetryResult;
import work.WorkResult;
import workmanager.WorkManagerImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * Runnable whose behaviour is chosen by d, acting on target e. Each d expects e to be one specific
 * type, so pairing an id with the wrong target fails with a ClassCastException.
 */
public final class j_2 implements Runnable {
    public final int d;
    public final Object e;

    /**
     * d is fixed at construction. The same instance can re-post itself, and it keeps the same task
     * on every run.
     */
    public j_2(Object e, int d) {
        this.d = d;
        this.e = e;
    }

    @Override
    public void run() {
        // The task id selects which piece of work this runnable performs on its target.
        switch (d) {
            // Only these two exact framework messages are ignored, because they come from acting
            // after state was saved or after the host was gone. Any other IllegalStateException or
            // NullPointerException, or one with different wording, is rethrown.
            case 0: {
                try {
                    ComponentActivity.i((ComponentActivity) e);
                } catch (IllegalStateException exception) {
                    if (!TextUtils.equals(exception.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw exception;
                    }
                } catch (NullPointerException exception) {
                    if (!TextUtils.equals(exception.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw exception;
                    }
                }
                return;
            }
            case 1: {
                ProgressDrawable progressDrawable = (ProgressDrawable) e;
                progressDrawable.refreshProgress(true);
                progressDrawable.invalidateSelf();
                return;
            }
            case 2: {
                // Drives one animation frame of the fling-style scroll. The runnable re-posts
                // itself each frame until the stop condition is reached.
                FlingScroller scroller = (FlingScroller) e;
                if (scroller.animating) {
                    // A pending reset restarts the timeline. stopTime -1 means no stop has been
                    // requested. deltaTime is set to the start time so the first frame's elapsed
                    // time is measured from the restart, not from an older frame.
                    if (scroller.needsReset) {
                        scroller.needsReset = false;
                        ScrollerState state = scroller.state;
                        long startTime = state.startTime = AnimationUtils.currentAnimationTimeMillis();
                        state.stopTime = -1L;
                        state.deltaTime = startTime;
                        state.stopValue = 0.5F;
                    }
                    ScrollerState state = scroller.state;
                    // The scroll stops once a requested stop is older than its ramp-down window,
                    // or when the scroller reports it should no longer animate. Either way it is
                    // not re-posted.
                    if (state.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > state.stopTime + state.rampDownDuration || !scroller.shouldAnimate()) {
                        scroller.animating = false;
                    } else {
                        // A synthetic ACTION_CANCEL is sent once, so the target abandons its own
                        // in-progress touch handling before the programmatic scrolling starts. The
                        // event is recycled after use.
                        if (scroller.needsCancel) {
                            scroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                            scroller.target.onTouchEvent(event);
                            event.recycle();
                        }
                        // A deltaTime of zero means start() was never called. There is no previous
                        // frame time to measure from, so this throws instead of scrolling by a
                        // huge delta.
                        if (state.deltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = state.getValueAt(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - state.deltaTime;
                        state.deltaTime = currentAnimationTimeMillis;
                        // 4v - 4v² equals 4v(1-v). It is 0 at v=0 and v=1 and peaks at 1 when
                        // v=0.5. For example, v=0.5, elapsed=16 ms and velocity 2 give 16*1*2 = 32
                        // px. The result is truncated toward zero by the int cast.
                        int deltaY = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * state.targetVelocityY);
                        scroller.listTarget.scrollListBy(deltaY);
                        View target = scroller.target;
                        // The frame is re-posted on the target view, so the animation stays tied
                        // to that view's frame timing.
                        target.postOnAnimation(this);
                    }
                }
                return;
            }
            case 3: {
                ((CarouselHost) e).setPosition(0);
                return;
            }
            case 4: {
                Object obj;
                // The pending value is swapped out under the data lock and reset to NOT_SET, so a
                // value posted later schedules a fresh dispatch. setValue runs outside the lock to
                // avoid holding it while observers execute.
                synchronized (((LiveData) e).mDataLock) {
                    obj = ((LiveData) e).mPendingData;
                    ((LiveData) e).mPendingData = LiveData.NOT_SET;
                }
                ((LiveData) e).setValue(obj);
                return;
            }
            case 5: {
                b();
                return;
            }
            case 6: {
                ((PagedView) e).setScrollState(0);
                ((PagedView) e).onScrollSettled();
                return;
            }
            case 7: {
                try {
                    // Anything thrown by doWork, including Errors, is routed into the future so
                    // that it always completes.
                    WorkResult result = ((Worker) e).doWork();
                    ((Worker) e).mFuture.set(result);
                } catch (Throwable throwable) {
                    ((Worker) e).mFuture.setException(throwable);
                }
                return;
            }
            case 8: {
                // Runs a delegate worker only if its constraints hold. Every path below completes
                // mFuture exactly once, except the path that starts the delegate, where completion
                // is left to the listener.
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) e;
                String className = worker.getInputData()
                        .getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                // An empty or missing class name fails immediately, and nothing is instantiated.
                if (TextUtils.isEmpty(className)) {
                    Logger.get().error(ConstraintTrackingWorker.TAG, "No worker to delegate to.");
                    worker.mFuture.set(new FailureResult());
                } else if ((worker.mDelegate = worker.getWorkerFactory().createWorkerWithDefaultFallback(worker.getApplicationContext(), className, worker.mWorkerParameters)) == null) {
                    Logger.get().debug(ConstraintTrackingWorker.TAG, "No worker to delegate to.");
                    worker.mFuture.set(new FailureResult());
                } else {
                    WorkSpec workSpec = WorkManagerImpl.getInstance(worker.getApplicationContext()).mWorkDatabase.workSpecDao().getWorkSpec(worker.getId().toString());
                    // No work spec is stored for this id, so there are no constraints to check and
                    // the work fails.
                    if (workSpec == null) {
                        worker.mFuture.set(new FailureResult());
                    } else {
                        WorkConstraintsTracker constraintsTracker = new WorkConstraintsTracker(worker.getApplicationContext(), worker.getTaskExecutor(), worker);
                        constraintsTracker.replace(Collections.singletonList(workSpec));
                        // Unmet constraints request a retry instead of failing, so the work can
                        // run later.
                        if (constraintsTracker.areAllConstraintsMet(worker.getId().toString())) {
                            Logger.get().debug(ConstraintTrackingWorker.TAG,
                                    String.format("Constraints met for delegate %s", className));
                            try {
                                ListenableFuture innerFuture = worker.mDelegate.startWork();
                                // The delegate's result is forwarded through a ResultListener of
                                // kind 11 on the background executor.
                                innerFuture.addListener(new ResultListener(11, worker, innerFuture), worker.getBackgroundExecutor());
                            } catch (Throwable throwable) {
                                String tag = ConstraintTrackingWorker.TAG;
                                Logger.get().debug(tag, String.format("Delegated worker %s threw exception in startWork.", className), throwable);
                                // The unmet flag is read under mLock because it can change
                                // concurrently. If constraints dropped while the delegate was
                                // starting, the exception leads to a retry. Otherwise it is a
                                // failure.
                                synchronized (worker.mLock) {
                                    if (worker.mAreConstraintsUnmet) {
                                        Logger.get().debug(tag, "Constraints were unmet, Retrying.");
                                        worker.mFuture.set(new RetryResult());
                                    } else {
                                        worker.mFuture.set(new FailureResult());
                                    }
                                }
                            }
                        } else {
                            Logger.get().debug(ConstraintTrackingWorker.TAG,
                                    String.format("Constraints not met for delegate %s. Requesting retry.", className));
                            worker.mFuture.set(new RetryResult());
                        }
                    }
                }
                return;
            }
            case 9: {
                c();
                return;
            }
            case 10: {
                d();
                return;
            }
            case 11: {
                PagerTileView tileView = (PagerTileView) e;
                tileView.pendingRedraw = false;
                tileView.invalidate();
                return;
            }
            case 12: {
                Launcher.instance.recreate();
                return;
            }
            case 13: {
                e();
                return;
            }
            case 14: {
                ScreenHolder holder = (ScreenHolder) e;
                WidgetUtils.detach(holder.view);
                // done is set before finish() so that code run by finish sees the holder as
                // complete.
                holder.done = true;
                holder.finish();
                return;
            }
            case 15: {
                ScreenHolder holder = (ScreenHolder) e;
                WidgetUtils.detach(holder.view);
                holder.done = true;
                holder.finish();
                return;
            }
            case 16: {
                AppScreen appScreen = (AppScreen) e;
                int currentItem = appScreen.pager.getCurrentItem();
                // The pager moves forward only when a next page exists. On the last page this does
                // nothing.
                if (currentItem < appScreen.pager.getPageViewList().size() - 1) {
                    appScreen.pager.snapToPage(currentItem + 1);
                }
                return;
            }
            case 17: {
                AppScreen appScreen = (AppScreen) e;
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
                DesktopDragOptions dragOptions = (DesktopDragOptions) e;
                int currentItem = ((DesktopView) dragOptions.subject).getCurrentItem();
                if (currentItem < ((DesktopView) dragOptions.subject).getPageViewList().size() - 1) {
                    ((DesktopView) dragOptions.subject).snapToPage(currentItem + 1);
                    Handler handler = dragOptions.handler;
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
                WidgetDragId dragId = (WidgetDragId) e;
                int currentItem = dragId.pager.getCurrentItem();
                if (currentItem > 0) {
                    dragId.pager.setCurrentItem(currentItem - 1);
                    Handler handler = dragId.gestureHandler;
                    handler.postDelayed(this, 800L);
                } else {
                    LauncherItem draggedItem = (LauncherItem) dragId.dragTarget;
                    if (draggedItem != null && BitUtils.sameMode(draggedItem.type, 6) && currentItem == 0) {
                        Launcher.instance.mainPager.setCurrentItem(0);
                    }
                }
                return;
            }
            case 20: {
                final WidgetDragId dragId = (WidgetDragId) e;
                // Resets the inner pager to 0 and the outer pager to 1, then immediately posts
                // this same task again on the gesture handler.
                dragId.pager.setCurrentItem(0);
                ((LauncherPager) dragId.dragTarget).setCurrentItem(1);
                dragId.gestureHandler.postDelayed(this, 0L);
                return;
            }
            case 21: {
                final DesktopDragOptions dragOptions = (DesktopDragOptions) e;
                LauncherItem launcherItem = (LauncherItem) dragOptions.subject;
                Log.d("Corwin", "============= Group Desktop onExitFromFolderUI");
                // Handles leaving the folder UI after an item is dragged out. With more than two
                // items the item is only removed. With exactly two, the remaining item replaces
                // the folder as a single 1x1 shortcut. With fewer than two, the folder contents
                // are left unchanged.
                if (dragOptions.launcher.folderOverlay.getItem().items.size() > 2) {
                    dragOptions.launcher.folderOverlay.getItem().items.remove(launcherItem);
                } else if (dragOptions.launcher.folderOverlay.getItem().items.size() == 2) {
                    dragOptions.launcher.folderOverlay.getItem().items.remove(launcherItem);
                    // The new shortcut copies the remaining item's key, label and colour, and
                    // takes the folder's rotation and alpha, so it looks like the folder it
                    // replaces.
                    LauncherItem item = LauncherItem.createShortcut(((LauncherItem) dragOptions.launcher.folderOverlay.getItem().items.get(0)).getComponentKey(),
                            ((LauncherItem) dragOptions.launcher.folderOverlay.getItem().items.get(0)).label,
                            ((LauncherItem) dragOptions.launcher.folderOverlay.getItem().items.get(0)).color);
                    item.rotation = dragOptions.launcher.folderOverlay.getItem().rotation;
                    item.alpha = dragOptions.launcher.folderOverlay.getItem().alpha;
                    item.rows = 1;
                    item.columns = 1;
                    // The folder view is removed from whichever area holds it, dock or desktop,
                    // and the shortcut is added at the current page. Areas other than these two
                    // get no replacement.
                    if (dragOptions.launcher.folderOverlay.getItem().area.equals(ScreenArea.Dock)) {
                        dragOptions.launcher.folderOverlay.getItemViewGrp().clearAnimation();
                        dragOptions.launcher.dock.removeView(dragOptions.launcher.folderOverlay.getItemViewGrp());
                        dragOptions.launcher.dock.addDockItem(dragOptions.launcher.appPager.getCurrentItem(), item);
                        Launcher.instance.dock.setDraggedItem(null);
                    } else if (dragOptions.launcher.folderOverlay.getItem().area.equals(ScreenArea.Desktop)) {
                        dragOptions.launcher.folderOverlay.getItemViewGrp().clearAnimation();
                        dragOptions.launcher.appPager.getCurrentPageView().removeView(dragOptions.launcher.folderOverlay.getItemViewGrp());
                        dragOptions.launcher.appPager.addItemToPage(dragOptions.launcher.appPager.getCurrentItem(), item);
                        Launcher.instance.appPager.getCurrentPageView().startEditAnimations(null);
                    }
                }
                dragOptions.launcher.appPager.clearDraggedView();
                // After the drop, the dock layer is disabled as a drag target and the group,
                // desktop and list layers are re-enabled.
                dragOptions.launcher.getLauncherBaseView().updateDragTargetState(dragOptions.model.dockLayer, false);
                dragOptions.launcher.getLauncherBaseView().updateDragTargetState(dragOptions.model.groupLayer, true);
                dragOptions.launcher.getLauncherBaseView().updateDragTargetState(dragOptions.model.desktopLayer, true);
                dragOptions.launcher.getLauncherBaseView().updateDragTargetState(dragOptions.model.groupList, true);
                dragOptions.launcher.getLauncherBaseView().updateDragTargetState(dragOptions.model.dockList, true);
                Launcher.instance.folderOverlay.refresh();
                return;
            }
            case 23: {
                WeatherWidget weather = (WeatherWidget) e;
                // Stored temperatures are treated as Celsius. In Celsius mode they are shown as
                // stored, and in any other unit each value goes through toFahrenheit.
                AppPrefs prefs = weather.prefs;
                String unit = prefs.getTemperatureUnit();
                int temperature = prefs.getCurrentTemperature();
                weather.condition = prefs.getCondition();
                weather.description = prefs.getDescription();
                int maxTemperature = prefs.getMaxTemperature();
                int minTemperature = prefs.getMinTemperature();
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
                    weather.minText = minTemperature + "\u00b0" + unit;
                } else {
                    weather.temperatureText = WidgetUtils.toFahrenheit(temperature) + "\u00b0" + unit;
                    weather.maxText = String.valueOf(WidgetUtils.toFahrenheit(maxTemperature));
                    weather.minText = WidgetUtils.toFahrenheit(minTemperature) + "\u00b0" + unit;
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
                    weather.day1Range = weather.day1Min + "-" + weather.day1Max + "\u00b0" + unit;
                    weather.day2Range = weather.day2Min + "-" + weather.day2Max + "\u00b0" + unit;
                    weather.day3Range = weather.day3Min + "-" + weather.day3Max + "\u00b0" + unit;
                    weather.day4Range = weather.day4Min + "-" + weather.day4Max + "\u00b0" + unit;
                    weather.day5Range = weather.day5Min + "-" + weather.day5Max + "\u00b0" + unit;
                    weather.day6Range = weather.day6Min + "-" + weather.day6Max + "\u00b0" + unit;
                }
                weather.invalidate();
                return;
            }
            case 24: {
                CalendarWidget calendarWidget = (CalendarWidget) e;
                // Refreshes only while the widget is attached, so work queued after detaching
                // changes nothing.
                if (calendarWidget.attached) {
                    calendarWidget.updateCalendar();
                    calendarWidget.invalidate();
                }
                return;
            }
            case 25: {
                DigitalClockWidget clockWidget = (DigitalClockWidget) e;
                if (clockWidget.attached) {
                    // The time is formatted as 24-hour hours and minutes. For example, 14:05.
                    clockWidget.timeText = WidgetUtils.formatTime("HH:mm");
                    clockWidget.invalidate();
                }
                return;
            }
            case 26: {
                AutoRefreshWidget refreshWidget = (AutoRefreshWidget) e;
                if (refreshWidget.attached) {
                    refreshWidget.refresh();
                    refreshWidget.invalidate();
                }
                return;
            }
            case 27: {
                ClockViewD clockView = (ClockViewD) e;
                if (clockView.attached) {
                    clockView.updateClock();
                    clockView.invalidate();
                }
                return;
            }
            case 28: {
                ((HandlerHolder) e).state = 0;
                return;
            }
            // Any d not listed above, including 22, treats e as a RequestManager and registers it
            // as a listener on its own lifecycle.
            default: {
                RequestManager requestManager = (RequestManager) e;
                requestManager.lifecycle.addListener(requestManager);
                return;
            }
        }
    }

    /**
     * Collects the ids of invalidated tables under the database read lock. Observers are then
     * examined only after the lock is released.
     */
    private void b() {
        Set invalidatedTableIds = null;
        Lock readLock = ((InvalidationHost) e).database.lock.readLock();
        try {
            readLock.lock();
            if (((InvalidationHost) e).isReady()) {
                // compareAndSet clears the pending flag atomically, so concurrent runs perform
                // only one refresh per request.
                if (((InvalidationHost) e).pendingRefresh.compareAndSet(true, false)) {
                    // If a transaction is already open on this connection, the refresh is skipped.
                    // The pending flag has already been cleared by this point.
                    if (!((TransactionDatabase) ((InvalidationHost) e).database.helperHolder.get()).db.inTransaction()) {
                        // With multiInstance set, the read is wrapped in its own transaction.
                        // endTransaction runs in finally, so the transaction is closed even when
                        // the query throws.
                        if (((InvalidationHost) e).database.multiInstance) {
                            TransactionDatabase supportDatabase = (TransactionDatabase) ((InvalidationHost) e).database.helperHolder.get();
                            supportDatabase.beginTransaction();
                            try {
                                invalidatedTableIds = a();
                                supportDatabase.setTransactionSuccessful();
                            } finally {
                                supportDatabase.endTransaction();
                            }
                        } else {
                            invalidatedTableIds = a();
                        }
                    }
                }
            }
        } catch (SQLiteException | IllegalStateException exception) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", exception);
        } finally {
            readLock.unlock();
        }
        // Observers are examined only when at least one table id was collected. A null or empty
        // result skips them.
        if (invalidatedTableIds != null && !invalidatedTableIds.isEmpty()) {
            ObserverRegistry observer = ((InvalidationHost) e).observers;
            synchronized (observer) {
                ObserverIterator descendingIterator = (ObserverIterator) ((InvalidationHost) e).observers.iterator();
                if (descendingIterator.hasNext()) {
                    ((Map.Entry) descendingIterator.next()).getValue();
                    throw null;
                }
            }
        }
    }

    /**
     * Reads every row flagged invalidated = 1 and collects the int in column 0 of each row as a
     * table id. Duplicate ids collapse in the set.
     */
    public final HashSet a()
    {
        InvalidationHost tracker = (InvalidationHost) e;
        Cursor cursor = tracker.database.query( new ItemHolder( "SELECT * FROM room_table_modification_log WHERE invalidated = 1;" ) );
        HashSet invalidatedTableIds = new HashSet();
        try
        {
            while ( cursor.moveToNext() )
            {
                invalidatedTableIds.add( Integer.valueOf( cursor.getInt( 0 ) ) );
            }
        }
        finally
        {
            // The cursor is closed in finally, even if reading a row throws.
            cursor.close();
        }
        // The notifier runs only when at least one table was invalidated. An empty result returns
        // an empty set with no side effect.
        if ( !invalidatedTableIds.isEmpty() )
        {
            tracker.notifier.execute();
        }
        return invalidatedTableIds;
    }

    /**
     * Tries to make room on the current desktop page at the last drop point. The mode of
     * previousOffscreenLimit sets the order of directions, and the first shift that succeeds ends
     * the attempt.
     */
    private void c() {
        Log.d("Corwin", "shiftTilesRunnable : " + ViewUtils.gravityName((((DesktopView) e).previousOffscreenLimit)));
        // Mode 1 and mode 5 try right, left, down, up, then random. Mode 2 starts with left. Mode
        // 3 tries up, down, right, left. Mode 4 tries down, up, right, left. Any other mode shifts
        // nothing.
        switch (BitUtils.modeOf(((DesktopView) e).previousOffscreenLimit)) {
            case 1:
                if (((DesktopView) e).getCurrentPageView().shiftTileRight(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileLeft(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileDown(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileUp(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileRandom(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                return;
            case 2:
                if (((DesktopView) e).getCurrentPageView().shiftTileLeft(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileRight(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileDown(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileUp(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileRandom(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                return;
            case 3:
                if (((DesktopView) e).getCurrentPageView().shiftTileUp(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileDown(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileRight(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileLeft(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileRandom(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                return;
            case 4:
                if (((DesktopView) e).getCurrentPageView().shiftTileDown(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileUp(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileRight(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileLeft(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileRandom(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                return;
            case 5:
                if (((DesktopView) e).getCurrentPageView().shiftTileRight(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileLeft(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileDown(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileUp(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
                if (((DesktopView) e).getCurrentPageView().shiftTileRandom(((DesktopView) e).lastDropPoint.x, ((DesktopView) e).lastDropPoint.y, ((DesktopView) e).touchDownX, ((DesktopView) e).touchDownY, ((DesktopView) e).pendingItem)) {
                    return;
                }
        }
    }

    /**
     * The same direction-priority search as for the desktop, applied to the dock using its own
     * mode, touch point, page, drop index and hovered item.
     */
    private void d() {
        Log.d("Corwin", "shiftTilesRunnable : " + ViewUtils.gravityName((((DockView) e).mode)));
        // Per mode, the order is the same as the desktop version. If no shift succeeds, or the
        // mode has no case, the dock is left unchanged.
        switch (BitUtils.modeOf(((DockView) e).mode)) {
            case 1:
                if (((DockView) e).shiftRight(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftLeft(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftDown(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftUp(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftRandom(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                return;
            case 2:
                if (((DockView) e).shiftLeft(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftRight(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftDown(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftUp(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftRandom(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                return;
            case 3:
                if (((DockView) e).shiftUp(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftDown(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftRight(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftLeft(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftRandom(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                return;
            case 4:
                if (((DockView) e).shiftDown(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftUp(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftRight(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftLeft(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftRandom(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                return;
            case 5:
                if (((DockView) e).shiftRight(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftLeft(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftDown(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftUp(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
                if (((DockView) e).shiftRandom(((DockView) e).touchDownPoint.x, ((DockView) e).touchDownPoint.y, ((DockView) e).pendingPage, ((DockView) e).dropIndex, ((DockView) e).hoverItem)) {
                    return;
                }
        }
    }

    /**
     * The same direction-priority search, applied to the widget bar. The first direction whose
     * shift succeeds wins.
     */
    private void e() {
        Log.d("Corwin", "shiftTilesRunnable : " + ViewUtils.gravityName((((WidgetBar) e).mode)));
        switch (BitUtils.modeOf(((WidgetBar) e).mode)) {
            case 1:
                if (((WidgetBar) e).shiftRight(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftLeft(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftDown(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftUp(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftRandom(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                return;
            case 2:
                if (((WidgetBar) e).shiftLeft(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftRight(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftDown(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftUp(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftRandom(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                return;
            case 3:
                if (((WidgetBar) e).shiftUp(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftDown(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftRight(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftLeft(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftRandom(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                return;
            case 4:
                if (((WidgetBar) e).shiftDown(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftUp(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftRight(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftLeft(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftRandom(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                return;
            case 5:
                if (((WidgetBar) e).shiftRight(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftLeft(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftDown(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftUp(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
                if (((WidgetBar) e).shiftRandom(((WidgetBar) e).touchDownPoint.x, ((WidgetBar) e).touchDownPoint.y, ((WidgetBar) e).pendingPage, ((WidgetBar) e).dropIndex, ((WidgetBar) e).hoverItem)) {
                    return;
                }
        }
    }

}
