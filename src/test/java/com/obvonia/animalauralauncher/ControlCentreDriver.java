/*
 * Shared steps for the control-centre tests. start launches the harness into h and gets past the
 * terms dialog, so every other helper here relies on it having run first. The helpers find views
 * by the start of their text, tap at a fraction of a view's on-screen box, and open the panel by a
 * swipe. They can also render the root into a bitmap, read the action of the newest started
 * intent, and make an action resolvable.
 */
package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import tiles.TileGridLayout;

/** What the control centre's tests do the way a person does: start, tap a view, open the panel. */
abstract class ControlCentreDriver {
    // tiles in the order Launcher.createWidgetScreen adds them
    static final int CLOCK = 0, MUSIC = 1, CONNECTIVITY = 2, ROTATION = 3, CALCULATOR = 4, BRIGHTNESS = 5,
            VOLUME = 6, BATTERY = 7, TORCH = 8, CAMERA = 9, WEATHER = 10, MESSAGES = 11, TIMEOUT = 12, CLOSE = 13;

    /**
     * Null until start runs.
     */
    LauncherHarness h;
    final Context context = RuntimeEnvironment.getApplication();
    final ContentResolver resolver = context.getContentResolver();

    /** Starts Launcher and accepts the terms dialog. */
    void start() {
        h = LauncherHarness.start();
        // find returns null when no view shows "Continue", and tapOn would then fail on it.
        tapOn(find(h.root(), "Continue"), .5f, .5f);
    }

    static View find(View view, String text) {
        // A prefix match, searched depth-first in child order with the view itself checked first,
        // so the first match wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    void tapOn(View view, float fx, float fy) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // fx and fy are fractions of the view's size. For a 200 by 80 view at (40, 100), fx .25
        // and fy .75 tap at (90, 160).
        h.tap(at[0] + view.getWidth() * fx, at[1] + view.getHeight() * fy);
    }

    /** A swipe down on the home page, the tiles then drawn once as the screen shows them. */
    TileGridLayout openControlCentre() {
        // A downward stroke in screen pixels, starting on the home page below the top edge.
        h.swipe(360, 300, 360, 1000);
        assertTrue(h.launcher.swipeDownPanel.opened);
        draw();
        return h.launcher.widgetGrid;
    }

    Bitmap draw() {
        // A fresh full-size ARGB bitmap on each call, so two calls can be compared pixel by pixel.
        Bitmap bitmap = Bitmap.createBitmap(h.root().getWidth(), h.root().getHeight(), Bitmap.Config.ARGB_8888);
        h.root().draw(new Canvas(bitmap));
        return bitmap;
    }

    View tile(int index) {
        return h.launcher.widgetGrid.getChildAt(index);
    }

    String lastAction() {
        h.intents();
        // Only the newest intent counts; null when nothing has been started.
        return h.startedIntents.isEmpty() ? null : h.startedIntents.get(h.startedIntents.size() - 1).getAction();
    }

    /**
     * Registers an activity for an Intent that carries only this action. Tests call it before the
     * tap whose launch they check.
     */
    static void resolvable(String action) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "com.android.settings.Screen";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

}
