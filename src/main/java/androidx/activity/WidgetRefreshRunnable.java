package androidx.activity;

import android.os.SystemClock;

/**
 * The refresh Runnable of twelve home-screen widgets, built as {@code new WidgetRefreshRunnable(widget, id)}.
 * The tick ids (11, 14, 18, 23, 28) refresh, redraw and post themselves again at the next whole
 * second until the widget is detached; the others run once, 350 ms after attach, and refresh
 * only while the widget's live flag is still set.
 */
public final class WidgetRefreshRunnable implements Runnable {
    public final int id;
    public final Object target;

    public WidgetRefreshRunnable(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    /** The next whole second on the uptime clock, so ticks stay in step with the wall clock. */
    public static long nextSecond() {
        // Uptime is the time base Handler.postAtTime expects, so the deadline must come from this
        // clock, not the wall clock.
        long now = SystemClock.uptimeMillis();
        // For now = 12345 this gives 12345 + 655 = 13000; at exactly 13000 it gives 14000, so the
        // result is always after now and at most one second away.
        return now + (1000 - (now % 1000));
    }

    @Override
    public final void run() {
        // Any id without a case falls to default and does nothing. Each id must come with a target
        // of the class cast in its case, or the cast throws ClassCastException.
        switch (id) {
            case 10: {
                app.widget.clock.CalendarView view = (app.widget.clock.CalendarView) target;
                if (view.attached) {
                    // Ids 10 and 26 tear the view down (release, finish) instead of refreshing it,
                    // and only while it is attached.
                    view.release();
                }
                return;
            }
            case 11: {
                app.widget.clock.DigitalClockView view = (app.widget.clock.DigitalClockView) target;
                if (!view.detached) {
                    view.refreshData();
                    view.invalidate();
                    // The tick is posted again only while the view is not detached, so setting
                    // detached ends the loop after at most one more run.
                    view.handler.postAtTime(view.tickTask, nextSecond());
                }
                return;
            }
            case 12: {
                app.widgets.BatteryClockView view = (app.widgets.BatteryClockView) target;
                if (view.isAttached) {
                    view.updateDate();
                    view.updateBattery();
                    view.invalidate();
                }
                return;
            }
            case 13: {
                app.widgets.WeatherWidgetView view = (app.widgets.WeatherWidgetView) target;
                // Ids 13 and 22 share this class but check different flags: 13 waits for revealed,
                // 22 for attached.
                if (view.revealed) {
                    view.updateFromData();
                    view.invalidate();
                }
                return;
            }
            case 14: {
                app.widget.CalendarWidget view = (app.widget.CalendarWidget) target;
                if (!view.detached) {
                    view.updateDate();
                    view.invalidate();
                    view.handler.postAtTime(view.refreshTask, nextSecond());
                }
                return;
            }
            case 15: {
                app.widget.WeatherWidget view = (app.widget.WeatherWidget) target;
                if (view.attached) {
                    view.updateWeather();
                    view.invalidate();
                }
                return;
            }
            case 16: {
                app.widgets2.DateWidget view = (app.widgets2.DateWidget) target;
                if (view.attached) {
                    view.updateDate();
                    view.invalidate();
                }
                return;
            }
            case 17: {
                app.widgets2.WeatherWidget view = (app.widgets2.WeatherWidget) target;
                // Ids 17 and 25 run on the same class, gated by activeOrPreview and
                // previewOrActive respectively.
                if (view.activeOrPreview) {
                    view.updateWeather();
                    view.invalidate();
                }
                return;
            }
            case 18: {
                app.widgets3.CalendarWidget view = (app.widgets3.CalendarWidget) target;
                if (!view.detached) {
                    view.updateDate();
                    view.invalidate();
                    view.handler.postAtTime(view.refreshTask, nextSecond());
                }
                return;
            }
            case 19: {
                app.widgets3.WeatherWidget view = (app.widgets3.WeatherWidget) target;
                if (view.attached) {
                    view.updateWeather();
                    view.invalidate();
                }
                return;
            }
            case 22: {
                app.widgets.WeatherWidgetView view = (app.widgets.WeatherWidgetView) target;
                if (view.attached) {
                    view.updateFromData();
                    view.invalidate();
                }
                return;
            }
            case 23: {
                app.widget2.AnalogClockView view = (app.widget2.AnalogClockView) target;
                if (!view.detached) {
                    // The hands stay at their fixed angles until the formats exist.
                    if (view.hourFormat == null) {
                        // initFormats runs only on a tick that finds no format; later ticks just
                        // redraw.
                        view.initFormats();
                    }
                    view.invalidate();
                    view.handler.postAtTime(view.ticker, nextSecond());
                }
                return;
            }
            case 25: {
                app.widgets2.WeatherWidget view = (app.widgets2.WeatherWidget) target;
                if (view.previewOrActive) {
                    view.updateWeather();
                    view.invalidate();
                }
                return;
            }
            case 26: {
                app.widget3.BatteryWidget view = (app.widget3.BatteryWidget) target;
                if (view.attached) {
                    view.finish();
                }
                return;
            }
            case 27: {
                app.widget3.CalendarWidget view = (app.widget3.CalendarWidget) target;
                if (view.attached) {
                    view.updateDate();
                    view.invalidate();
                }
                return;
            }
            case 28: {
                app.widget.ui.DigitalClockView view = (app.widget.ui.DigitalClockView) target;
                if (!view.detached) {
                    // All three values are refreshed before invalidate, so the next draw uses one
                    // matching set.
                    view.updateTime();
                    view.updateDate();
                    view.updateBattery();
                    view.invalidate();
                    view.handler.postAtTime(view.refreshTask, nextSecond());
                }
                return;
            }
            case 29: {
                app.widget.ui.WeatherView view = (app.widget.ui.WeatherView) target;
                if (view.attached) {
                    view.loadWeather();
                    view.invalidate();
                }
                return;
            }
            default:
                return;
        }
    }
}
