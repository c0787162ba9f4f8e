/*
 * Turns taps on quick-control tiles into actions chosen by an integer code fixed at construction.
 * onTap switches on that code to do one of several things: close swipe views, toggle
 * auto-rotation, launch the configured calculator, camera or clock app (or a system fallback),
 * drive a music tile according to which of its rectangles holds the tap, open a connectivity
 * settings screen by quadrant, or build a screen-timeout picker overlay. Stored choices come from
 * DataStore settings, and launches and overlays go through WidgetUtils. onTapFailed reports a
 * missing app only for the three launcher codes.
 */
package app.tile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;
import com.bumptech.glide.ThemeStatics;

import app.launcher.DataStore;
import app.launcher.IconLoader;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;

import dismiss.ClickDismisser;
import drawables.DrawableUtils;

import gauge.ConnectivityTile;
import gauge.MusicWidget;
import gauge.RotationToggle;

import java.util.ArrayList;
import java.util.List;

import app.music.MusicPlayer;
import androidx.core.app.ActivityCompat;
import app.launcher2.ViewRemoveAction;
import select.ItemClickListener;
import touch.ScreenHolder;
import androidx.core.content.ContextCompat;

/**
 * Overrides ScreenHolder's onTap and onTapFailed hooks; the superclass receives the touch-source
 * view, the constant 1 and the hover flag.
 */
public final class TileTapListener extends ScreenHolder {
    /**
     * The constructor's int parameter lands here. Codes 0 to 7 each have a case, and any other
     * value falls through to the screen-timeout panel.
     */
    public final int action;
    /**
     * Codes 1, 6 and 7 cast this to RotationToggle, MusicWidget and ConnectivityTile respectively,
     * so passing another view type for those codes throws ClassCastException.
     */
    public final View target;

    /**
     * The View parameter named action goes to the superclass, while the int event becomes the
     * action field.
     */
    public TileTapListener(View target, View action, boolean hover, int event) {
        super(action, 1, hover);
        this.action = event;
        this.target = target;
    }

    /**
     * x and y are compared directly against the target tile's rectangles, so they must be in the
     * same coordinate space as those rectangles.
     */
    @Override
    public final void onTap(float x, float y) {
        switch (action) {
            case 0:
                // Code 0 only collapses the swipe views and opens nothing.
                Launcher.instance.closeSwipeViews();
                break;

            case 1: { // ROTATION TOGGLE
                RotationToggle tile = (RotationToggle) target;

                // The setting is treated as enabled only when it reads exactly 1; a missing value
                // defaults to 0, which counts as disabled.
                boolean rotationEnabled =
                        Settings.System.getInt(
                                Launcher.instance.getContentResolver(),
                                Settings.System.ACCELEROMETER_ROTATION,
                                0
                        ) == 1;

                // Mirrors the state before the change, so the tile holds a correct value even if
                // the write below is skipped.
                tile.rotationEnabled = rotationEnabled;

                // Writes the inverse: enabled becomes 0 and disabled becomes 1.
                int newValue = rotationEnabled ? 0 : 1;

                // canWrite is true only after the user grants the WRITE_SETTINGS permission.
                // Without it, the code opens this package's system grant screen, and the tap
                // changes nothing.
                if (Settings.System.canWrite(Launcher.instance)) {
                    Settings.System.putInt(
                            Launcher.instance.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION,
                            newValue
                    );
                } else {
                    Intent settings = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);

                    settings.setData(Uri.parse(
                            "package:" + Launcher.instance.getPackageName()
                    ));

                    Launcher.instance.startActivity(settings);
                }

                // Re-reads the setting rather than trusting newValue, so the tile shows the real
                // state whether or not the write happened.
                tile.rotationEnabled =
                        Settings.System.getInt(
                                Launcher.instance.getContentResolver(),
                                Settings.System.ACCELEROMETER_ROTATION,
                                0
                        ) == 1;

                // The icon is tinted red while rotation is enabled and white while it is disabled;
                // a tile with no icon is only redrawn.
                if (tile.icon != null) {

                    if (tile.rotationEnabled) {
                        DrawableUtils.tint(
                                tile.icon,
                                android.graphics.Color.RED
                        );
                    } else {
                        DrawableUtils.tint(
                                tile.icon,
                                android.graphics.Color.WHITE
                        );
                    }
                }

                // Forces a redraw so the new tint and state appear immediately.
                tile.invalidate();

                break;
            }

            case 2: { // CALCULATOR
                // Taps are ignored in edit mode. The camera case below has no such guard.
                if (!Launcher.instance.getLauncherBaseView().getInEditMode()) {

                    // "NOTSET" is the default returned when no calculator was ever chosen, so it
                    // serves as the marker for "not configured".
                    String calculatorPackage =
                            DataStore.getInstance().settings.getString(
                                    R.string.pref_key__cc_default_calculator_pkgact,
                                    "NOTSET"
                            );

                    // If no default calculator app found
                    if (calculatorPackage.equals("NOTSET")) {
                        // Without a stored calculator there is no system fallback; the missing-app
                        // handler is called directly.
                        WidgetUtils.handleMissingApp("DEFAULTCALCULATORAPP");
                    } else {
                        final String calcAppName =
                                DataStore.getInstance().settings.getString(
                                        R.string.pref_key__cc_default_calculator_appname,
                                        ""
                                );

                        // Wraps the stored "package/activity" string and its saved label, which
                        // may be empty, in a LauncherItem so the shared launch path can start it.
                        LauncherItem calculator = new LauncherItem();
                        calculator.label = calcAppName;
                        calculator.setComponentName(calculatorPackage);

                        WidgetUtils.launchItem(calculator);
                    }
                }

                break;
            }

            case 3: { // CAMERA
                // When no camera is stored, the code falls back to the system image-capture
                // intent.
                String cameraPackage =
                        DataStore.getInstance().settings.getString(
                                R.string.pref_key__cc_default_camera_pkgact,
                                "NOTSET"
                        );

                // startActivity throws ActivityNotFoundException when nothing handles the capture
                // intent; the catch turns that, or any other failure, into a missing-app report.
                if (cameraPackage.equals("NOTSET")) {
                    try {
                        Intent cameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE
                        );

                        Launcher.instance.startActivity(cameraIntent);

                    } catch (Exception e) {
                        WidgetUtils.handleMissingApp("DEFAULTCAMERAAPP");
                    }

                } else {

                    final String cameraName =
                            DataStore.getInstance().settings.getString(
                                    R.string.pref_key__cc_default_camera_appname,
                                    ""
                            );

                    LauncherItem cameraApp = new LauncherItem();
                    cameraApp.label = cameraName;
                    cameraApp.setComponentName(cameraPackage);

                    WidgetUtils.launchItem(cameraApp);
                }

                break;
            }

            case 4: { // CLOCK
                // Same edit-mode guard as the calculator case.
                if (!Launcher.instance.getLauncherBaseView().getInEditMode()) {

                    String clockPackage =
                            DataStore.getInstance().settings.getString(
                                    R.string.pref_key__cc_default_clock_pkgact,
                                    "NOTSET"
                            );

                    // With no stored clock, the code tries the system alarms screen. It checks
                    // resolveActivity first, so an unhandled intent is reported without relying on
                    // the exception.
                    if (clockPackage.equals("NOTSET")) {
                        try {
                            Intent clockIntent = new Intent(
                                    AlarmClock.ACTION_SHOW_ALARMS
                            );

                            // NEW_TASK lets the alarms activity start in its own task.
                            clockIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                            );

                            if (Launcher.instance.getPackageManager()
                                    .resolveActivity(clockIntent, 0) != null) {

                                Launcher.instance.startActivity(clockIntent);

                            } else {
                                WidgetUtils.handleMissingApp("DEFAULTCLOCKAPP");
                            }

                        } catch (Exception e) {
                            // Covers failures other than "no handler", which the resolveActivity
                            // check above already handles.
                            WidgetUtils.handleMissingApp("DEFAULTCLOCKAPP");
                        }

                    } else {

                        final String clockName =
                                DataStore.getInstance().settings.getString(
                                        R.string.pref_key__cc_default_clock_appname,
                                        ""
                                );

                        LauncherItem clockApp = new LauncherItem();
                        clockApp.label = clockName;
                        clockApp.setComponentName(clockPackage);

                        WidgetUtils.launchItem(clockApp);
                    }
                }

                break;
            }

            case 5:
                // Dismisses the current overlay first, then collapses the swipe views.
                WidgetUtils.dismissOverlay();
                Launcher.instance.closeSwipeViews();
                break;

            case 6: { // MUSIC TILE
                // musicActive is refreshed from the audio manager on every tap, so the branches
                // below use the current playback state.
                MusicWidget musicTile = (MusicWidget) target;
                // Hit tests run in this order: play, previous, next, progress bar, list, and the
                // first match wins. All comparisons are strict, so a tap exactly on a rectangle
                // edge matches none of them.
                musicTile.musicActive = musicTile.audioManager.isMusicActive();
                // Play/PAUSE
                if (x > musicTile.playRect.left && x < musicTile.playRect.right
                    && y > musicTile.playRect.top && y < musicTile.playRect.bottom) {

                    // Takes the package part of the default music component. For example,
                    // "pkg.player/Main" gives "pkg.player", which is compared with the package the
                    // tile last loaded.
                    String fn = DataStore.getInstance().settings.getDefaultMusicComponent().split("/")[0];

                    boolean already_loaded = musicTile.lastPackage.equals(fn);

                    final String activeComponent =
                            DataStore.getInstance().settings.getDefaultMusicComponent();

                    // This exact component string selects the launcher's built-in player, handled
                    // through iconStore instead of a media session.
                    if (activeComponent.equals(
                            "com.obvonia.animalauralauncher/Launcher")
                    ) {
                        // Open the Default Launcher Player
                        DataStore.getInstance().iconStore.openDefaultPlayer();
                    }

                    else if (already_loaded) {

                        // In the already-loaded branch, a tap does nothing when music is inactive
                        // and there is no controller. The other branch opens a music app in that
                        // case.
                        if (musicTile.musicActive || musicTile.mediaController != null) {

                            // A stopped session opens the source app instead of sending play or
                            // pause.
                            if (musicTile.isStopped()) {
                                MusicWidget.openSourceApp();
                            } else {
                                // If music is active but no controller exists, the tap has no
                                // effect.
                                if (musicTile.mediaController != null) {

                                    // A controller with no playback state yet counts as not
                                    // playing.
                                    if (musicTile.mediaController.getPlaybackState() != null
                                            && musicTile.mediaController.getPlaybackState()
                                            .getState()
                                            == PlaybackState.STATE_PLAYING) {

                                        musicTile.mediaController.getTransportControls().pause();

                                    } else if (musicTile.mediaController.getMetadata() != null &&
                                            musicTile.mediaController.getMetadata()
                                                    .getString(
                                                            MediaMetadata.METADATA_KEY_TITLE
                                                    ) != null) {

                                        // Stores the title before sending play. Play is sent only
                                        // when metadata with a title exists, so a controller
                                        // without metadata is neither paused nor played.
                                        musicTile.title =
                                                musicTile.mediaController.getMetadata()
                                                        .getString(
                                                                MediaMetadata.METADATA_KEY_TITLE
                                                        );

                                        musicTile.mediaController.getTransportControls().play();
                                    }

                                    // Refreshes after either outcome, including when neither pause
                                    // nor play was sent.
                                    musicTile.refresh();
                                }
                            }
                        }

                    } else {

                        // For a player other than the last loaded one, with nothing playing and no
                        // controller, the tap opens a music app.
                        if (!musicTile.musicActive && musicTile.mediaController == null) {
                            MusicWidget.openMusicApp();

                        } else {

                            // Same stopped check as the loaded branch, and the same
                            // pause-if-playing, play-if-titled logic follows.
                            if (musicTile.isStopped()) {
                                MusicWidget.openSourceApp();
                            } else {
                                if (musicTile.mediaController != null) {

                                    if (musicTile.mediaController.getPlaybackState() != null
                                            && musicTile.mediaController.getPlaybackState()
                                            .getState()
                                            == PlaybackState.STATE_PLAYING) {

                                        musicTile.mediaController.getTransportControls().pause();

                                    } else if (
                                            musicTile.mediaController.getMetadata() != null &&
                                                    musicTile.mediaController.getMetadata().getString(
                                                            MediaMetadata.METADATA_KEY_TITLE
                                                    ) != null) {

                                        musicTile.mediaController.getTransportControls().play();

                                        // Here the title is read after play is sent.
                                        musicTile.title =
                                                musicTile.mediaController.getMetadata()
                                                        .getString(
                                                                MediaMetadata.METADATA_KEY_TITLE
                                                        );

                                        // Unlike the loaded branch, refresh runs only when play is
                                        // sent.
                                        musicTile.refresh();
                                    }
                                }
                            }
                        }
                    }
                }

                // PREV
                else if (x > musicTile.prevRect.left && x < musicTile.prevRect.right
                    && y > musicTile.prevRect.top && y < musicTile.prevRect.bottom) {

                    // Previous follows the same decision order as play: built-in player, then no
                    // session, then stopped, then the controller.
                    final String activeComponent =
                            DataStore.getInstance().settings.getDefaultMusicComponent();

                    if (activeComponent.equals(
                            "com.obvonia.animalauralauncher/Launcher")
                    ) {
                        // Play Previous for the Default Launcher Player
                        DataStore.getInstance().iconStore.playPrevious();
                    } else {
                        // With neither active music nor a controller, previous opens a music app
                        // instead of skipping.
                        if (!musicTile.musicActive && musicTile.mediaController == null) {
                            MusicWidget.openMusicApp();
                        } else {

                            if (musicTile.isStopped()) {
                                MusicWidget.openSourceApp();
                            } else {
                                if (musicTile.mediaController != null) {

                                    // Skipping needs a controller; when only musicActive is true,
                                    // nothing is sent.
                                    musicTile.mediaController
                                            .getTransportControls()
                                            .skipToPrevious();

                                    musicTile.refresh();
                                }
                            }
                        }
                    }
                }

                // NEXT
                else if (x > musicTile.nextRect.left && x < musicTile.nextRect.right
                    && y > musicTile.nextRect.top && y < musicTile.nextRect.bottom) {

                    // Next mirrors the previous branch exactly, calling skipToNext.
                    final String activeComponent =
                            DataStore.getInstance().settings.getDefaultMusicComponent();

                    if (activeComponent.equals(
                            "com.obvonia.animalauralauncher/Launcher")
                    ) {
                        // Play Next for the Default Launcher Player
                        DataStore.getInstance().iconStore.playNext();
                    } else {
                        if (!musicTile.musicActive && musicTile.mediaController == null) {
                            MusicWidget.openMusicApp();
                        } else {

                            if (musicTile.isStopped()) {
                                MusicWidget.openSourceApp();
                            } else {
                                if (musicTile.mediaController != null) {

                                    musicTile.mediaController
                                            .getTransportControls().skipToNext();
                                    musicTile.refresh();
                                }
                            }
                        }
                    }
                }

                else if (
                        x > musicTile.progressRect.left && x < musicTile.progressRect.right
                        && y > musicTile.progressRect.top && y < musicTile.progressRect.bottom
                ) {
                    // Taps on the bar are ignored unless the tile reports the current media as
                    // seekable.
                    if (musicTile.seekable) {
                        // The offset from the bar's left edge becomes a whole percentage. For
                        // example, a 400 px bar tapped 100 px in gives 100 / 4 = 25. Because the
                        // hit test is strict, results run from 0 to 99.
                        float val = x - musicTile.progressRect.left;
                        float max = musicTile.progressRect.width();
                        // The int cast truncates, so 99.9 becomes 99.
                        int seek_thumb_pos = (int) (val / (max / 100.0f));

                        // The tile's progress updates before any permission check, so the thumb
                        // moves even when the seek below does not happen.
                        musicTile.progress = seek_thumb_pos;

                        final MusicPlayer dispatcher = DataStore.getInstance().iconStore;
                        final int position = musicTile.progress;

                        // In edit mode only the displayed progress changes; no seek is sent.
                        if (!Launcher.instance.getLauncherBaseView().getInEditMode()) {
                            // API 33 and later need READ_MEDIA_AUDIO; earlier versions need
                            // READ_EXTERNAL_STORAGE.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                                // A missing permission triggers a request with code 23 and drops
                                // this seek, so the user has to tap again after granting it.
                                if (ContextCompat.checkSelfPermission(
                                        dispatcher.context,
                                        Manifest.permission.READ_MEDIA_AUDIO
                                ) != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(
                                            Launcher.instance,
                                            new String[]{
                                                    Manifest.permission.READ_MEDIA_AUDIO
                                            },
                                            23
                                    );

                                } else {
                                    // The seek goes to the built-in player through iconStore, with
                                    // the 0 to 99 percentage as the position.
                                    dispatcher.seekTo(position);
                                }
                            } else {

                                if (ContextCompat.checkSelfPermission(
                                        dispatcher.context.getApplicationContext(),
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                ) != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(
                                            Launcher.instance,
                                            new String[]{
                                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                            },
                                            23
                                    );

                                } else {
                                    dispatcher.seekTo(position);
                                }
                            }
                        }
                    }
                }

                // LIST
                else if (x > musicTile.listRect.left && x < musicTile.listRect.right
                    && y > musicTile.listRect.top && y < musicTile.listRect.bottom) {

                    // The list area builds a chooser overlay of music players, and the panel
                    // becomes the launcher's active fragment.
                    ViewRemoveAction panel =
                            new ViewRemoveAction();

                    ArrayList<LauncherItem> appsList =
                            new ArrayList<>();

                    // The panel keeps a reference to this list, so the items added below become
                    // the panel's contents.
                    panel.host = appsList;

                    Launcher.instance.activeFragment = panel;

                    panel.info = Launcher.instance;

                    // cellX is the full screen width; cellY is one sixtieth of it and serves as
                    // row and label padding. For example, 1080 px gives 18.
                    panel.cellX = Launcher.instance.screenWidth;

                    panel.cellY = panel.cellX / 60;

                    final int longEdge = panel.cellY;
                    // gridUnit sizes the panel's rounded background below at three times its
                    // value.
                    final int padding = Launcher.instance.gridUnit;

                    appsList.clear();

                    final PackageManager pm =
                            Launcher.instance.getPackageManager();

                    final Intent musicIntent =
                            new Intent(Intent.ACTION_VIEW).setDataAndType(
                            Uri.withAppendedPath(
                                    MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "1"
                            ),
                            "audio/*"
                    );

                    // Apps with several matching activities can appear more than once here; each
                    // match is processed separately.
                    List<android.content.pm.ResolveInfo> musicApps =
                            pm.queryIntentActivities(musicIntent, 0);

                    for (ResolveInfo info : musicApps) {

                        String packageName = info.activityInfo.packageName;

                        // The activity name comes from the first activity that the package's
                        // launch intent resolves to. A package with no launch intent keeps an
                        // empty name, giving a component like "pkg/".
                        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);

                        String activityName = "";

                        if (launchIntent != null) {

                            List<ResolveInfo> matches = pm.queryIntentActivities(launchIntent, 0);

                            ResolveInfo resolveInfo = matches.get(0);

                            activityName = resolveInfo.activityInfo.name;
                        }

                        // The label is taken from the matched audio activity, not the launcher
                        // activity.
                        String appName = info.activityInfo.loadLabel(pm).toString();

                        if (appName.isEmpty()) {

                            /*
                            Placeholder label for apps without one
                             */
                            appName = "zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss";
                        }

                        // add apps to list
                        LauncherItem app_item = new LauncherItem();
                        app_item.label = appName;
                        app_item.setComponentName(packageName + "/" + activityName);
                        // Every listed app gets type 1. The built-in player entry below keeps the
                        // default type.
                        app_item.type = 1;

                        // Debug log of each candidate, with the category always printed as null.
                        Log.d("Category1",
                                "App_name:" + appName + "-" + packageName + "/" + activityName
                                        + ", "
                                        + "Category:" + null);

                        // Only components that appWidgets reports as locked are shown; other
                        // candidates are queried and then dropped.
                        if (DataStore.getInstance().appWidgets.isLocked(packageName + "/" + activityName)) {
                            appsList.add(app_item);
                        }
                    }

                    // The built-in player is always appended last, so the chooser always has at
                    // least this one row.
                    LauncherItem activeDefaultPlayer = new LauncherItem();
                    activeDefaultPlayer.label = "Default Launcher Player";
                    activeDefaultPlayer.setComponentName(
                            "com.obvonia.animalauralauncher/Launcher"
                    );

                    appsList.add(activeDefaultPlayer);

                    // Full-screen root (-1 is MATCH_PARENT). A tap on it outside the content panel
                    // dismisses the overlay.
                    panel.view = new RelativeLayout(Launcher.instance);

                    RelativeLayout.LayoutParams relativeParams0 =
                            new RelativeLayout.LayoutParams(-1, -1);

                    panel.view.setLayoutParams(relativeParams0);

                    // Dismiss by click outside content panel
                    ((RelativeLayout) panel.view).setOnClickListener(
                            new ClickDismisser(2));

                    // The content panel is 80 percent of screen width; for example, 1080 px gives
                    // 864.
                    final int mmx = Launcher.instance.screenWidth * 80 / 100;
                    final int mmy = Launcher.instance.screenWidth * 60 / 100;

                    final RelativeLayout content_panel =
                            new RelativeLayout(Launcher.instance);

                    // -2 is WRAP_CONTENT, so the panel grows with the number of rows. The
                    // centering rule is added to this same params object after it is attached.
                    final RelativeLayout.LayoutParams relativeParams =
                            new RelativeLayout.LayoutParams(
                            mmx, -2
                    );

                    content_panel.setLayoutParams(relativeParams);

                    relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                    // A plain surface-color background is set first, then the rounded background
                    // using the same surface color with a radius-like value of three grid units.
                    content_panel.setBackgroundColor(Color.parseColor("#"
                            + ThemeStatics.surfaceColor));

                    WidgetUtils.setRoundedBackground(
                            content_panel,
                            ThemeStatics.surfaceColor,
                            "FFFFFF",
                            0,
                            padding * 3
                    );

                    // A vertical LinearLayout stacks one row per item.
                    LinearLayout sortListContainer = new LinearLayout((Context) panel.info);

                    ViewGroup.LayoutParams containerParams =
                            new ViewGroup.LayoutParams(
                            -1, -2
                    );

                    sortListContainer.setLayoutParams(containerParams);
                    sortListContainer.setOrientation(LinearLayout.VERTICAL);

                    content_panel.addView(sortListContainer);

                    // APP LIST

                    for (LauncherItem obj : appsList) {

                        // Each row is 18 percent of screen width tall (194 px on a 1080 px
                        // screen). It holds an icon 10 percent wide and a label 80 percent wide.
                        LinearLayout row = new LinearLayout((Context) panel.info);

                        LinearLayout.LayoutParams row_params =
                                new LinearLayout.LayoutParams(-1, panel.cellX * 18 / 100);

                        row.setLayoutParams(row_params);
                        row.setPadding(longEdge, longEdge, longEdge, longEdge);
                        row.setOrientation(LinearLayout.HORIZONTAL);

                        // Each row gets its own listener bound to the panel and that row's item.
                        row.setOnClickListener(new ItemClickListener(
                                0,
                                panel,
                                obj
                        ));

                        ImageView ico = new ImageView((Context) panel.info);
                        ico.setLayoutParams(
                                new LinearLayout.LayoutParams(panel.cellX * 10 / 100, -1));

                        final String key = obj.getComponentKey();

                        // Icons come from the cache keyed by component. On a miss, including the
                        // built-in player entry if it was never cached, the bundled music drawable
                        // is converted into a bitmap instead.
                        Bitmap b = IconLoader.getCachedBitmap(key);

                        if (b == null) {

                            Drawable icon = ((Context) panel.info).getDrawable(R.drawable.music_new);

                            b = WidgetUtils.createIcon(icon);
                        }

                        ico.setImageBitmap(b);

                        row.addView(ico);

                        TextView label = new TextView((Context) panel.info);

                        label.setLayoutParams(
                                new LinearLayout.LayoutParams(panel.cellX * 80 / 100, -1));

                        label.setText(obj.label);

                        label.setPadding(longEdge, 0, longEdge, 0);
                        label.setGravity(Gravity.CENTER_VERTICAL);

                        // Labels use size 14, color value 0 and the theme text color string.
                        final int size = 14;
                        final int color = 0;
                        final String colortext = ThemeStatics.textColor;

                        // This also writes Typeface.DEFAULT into the launcher's shared typeface
                        // field on every row, which affects anything else that reads it.
                        final Typeface td = Launcher.instance.typeface = Typeface.DEFAULT;

                        final int style = Typeface.NORMAL;

                        WidgetUtils.styleText(
                                label,
                                size,
                                color,
                                colortext,
                                td,
                                style
                        );

                        row.addView(label);

                        sortListContainer.addView(row);
                    }

                    ((RelativeLayout) panel.view).addView(content_panel);

                    // The finished root is handed to the overlay host for display.
                    WidgetUtils.showOverlay(((RelativeLayout) panel.view));
                }

                break;
            }

            case 7: { // CONNECTIVITY
                // The tile's bounds are split into quadrants at the center: top-left for airplane
                // mode, top-right for network operator, bottom-left for Wi-Fi, bottom-right for
                // Bluetooth. Strict comparisons mean taps exactly on a center line match no
                // quadrant.
                ConnectivityTile tile = (ConnectivityTile) target;

                // AIRPLANE MODE
                if (x > tile.bounds.left && x < tile.bounds.centerX()
                    && y > tile.bounds.top && y < tile.bounds.centerY()) {
                    // Each quadrant starts its settings screen only if something resolves the
                    // intent, and any exception is swallowed.
                    try {
                        Intent intent =
                                new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                            Launcher.instance.startActivity(intent);
                        }

                    } catch (Exception e) { }

                    // Swipe views close even when no settings screen could be opened.
                    Launcher.instance.closeSwipeViews();
                }
                // CELL NETWORK
                else if (x > tile.bounds.centerX() && x < tile.bounds.right
                    && y > tile.bounds.top && y < tile.bounds.centerY()) {
                    try {
                        Intent intent =
                                new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                            Launcher.instance.startActivity(intent);
                        }

                    } catch (Exception e) { }

                    // Same close-after-attempt behavior as the airplane quadrant.
                    Launcher.instance.closeSwipeViews();
                }
                // WIFI SETTINGS
                else if (x > tile.bounds.left && x < tile.bounds.centerX()
                    && y > tile.bounds.centerY() && y < tile.bounds.bottom) {
                    try {
                        Intent intent =
                                new Intent(Settings.ACTION_WIFI_SETTINGS);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                            Launcher.instance.startActivity(intent);
                        }

                    } catch (Exception e) { }

                    // Same close-after-attempt behavior for Wi-Fi.
                    Launcher.instance.closeSwipeViews();
                }
                // BLUETOOTH
                else if (x > tile.bounds.centerX() && x < tile.bounds.right
                    && y > tile.bounds.centerY() && y < tile.bounds.bottom) {
                    try {
                        // The action is set after construction here, which is equivalent to the
                        // constructor form used above.
                        Intent intent = new Intent();

                        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                            Launcher.instance.startActivity(intent);
                        }

                    } catch (Exception e) { }

                    // Same close-after-attempt behavior for Bluetooth.
                    Launcher.instance.closeSwipeViews();
                }

                break;
            }

            default: { // SCREEN TIMEOUT

                // Any unlisted code builds the screen-timeout picker. The current timeout is
                // loaded before the options are populated.
                ScreenTimeoutPanel panel = new ScreenTimeoutPanel(0);
                // Loading happens before the panel is registered and its views are built.
                panel.loadCurrentTimeout();
                // Register panel
                Launcher.instance.activeFragment = panel;
                /*
                 *
                 * Container
                 *
                 */
                panel.panel = new RelativeLayout(Launcher.instance);
                // The root spans the screen width and matches the parent's height.
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, -1);
                ((RelativeLayout) panel.panel).setLayoutParams(containerParams);
                // Dismiss by clicking outside content panel
                ((RelativeLayout) panel.panel).setOnClickListener(
                        new DispatchClickListener(
                                panel,
                                0
                        )
                );
                /*
                 *
                 * Content Panel (Centered)
                 *
                 */
                final RelativeLayout contentPanel = new RelativeLayout(panel.launcher);
                // The content panel is full width and wraps its height; it is centered once added
                // to the root.
                RelativeLayout.LayoutParams contentParams =
                        new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, -2);
                contentPanel.setLayoutParams(contentParams);
                // Add content panel to layout
                ((RelativeLayout) panel.panel).addView(contentPanel);
                // Center content panel
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                /*
                 *
                 * ScrollView (fits content)
                 *
                 */
                panel.scrollView = new ScrollView(panel.launcher);
                // The ScrollView wraps its content, so short option lists do not fill the screen,
                // while long ones can scroll.
                ViewGroup.LayoutParams scrollParams =
                        new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                ((ScrollView) panel.scrollView)
                        .setLayoutParams(scrollParams);
                // Add scrollview to content panel
                contentPanel.addView((ScrollView) panel.scrollView);
                /*
                 *
                 * Container LinearLayout (Vertical)
                 *
                 */
                panel.typeface = new LinearLayout(panel.launcher);
                ((LinearLayout) panel.typeface)
                        .setLayoutParams(
                                new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                )
                        );
                // Add linear layout to scrollview
                ((ScrollView) panel.scrollView)
                        .addView((LinearLayout) panel.typeface);
                // Set vertical orientation
                ((LinearLayout) panel.typeface)
                        .setOrientation(LinearLayout.VERTICAL);
                // Center items horizontally
                ((LinearLayout) panel.typeface)
                        .setGravity(Gravity.CENTER_HORIZONTAL);
                /*
                 *
                 * Geometry
                 *
                 */
                panel.screenWidth = Launcher.instance.screenWidth * 80 / 100;

                // Both sizes are set before addTimeoutOptions runs: width is 80 percent of the
                // screen and this value is 12 percent. For example, 1080 px gives 864 and 129
                // (129.6 truncated).
                panel.textSize = Launcher.instance.screenWidth * 12 / 100;
                /*
                 *
                 * Populate timeout options
                 *
                 */
                panel.addTimeoutOptions();
                /*
                 *
                 * Render overlay
                 *
                 */
                WidgetUtils.showOverlay(
                        ((RelativeLayout) panel.panel)
                );
                // The overlay is shown before this break, so the panel is visible once onTap
                // returns.
                break;
            }

        }
    }

    /**
     * Only the calculator, camera and clock codes report a missing app; every other code ignores
     * the failure.
     */
    @Override
    public final void onTapFailed() {
        // Each reported key matches the one onTap uses for the same code.
        switch (action) {

            case 2: // CALCULATOR
                WidgetUtils.handleMissingApp("DEFAULTCALCULATORAPP");
                break;

            case 3: // CAMERA
                WidgetUtils.handleMissingApp("DEFAULTCAMERAAPP");
                break;

            case 4: // CLOCK
                WidgetUtils.handleMissingApp("DEFAULTCLOCKAPP");
                break;

            default:
                break;
        }
    }
}
