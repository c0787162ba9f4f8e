/*
 * Drives the control centre end to end through the harness on a 360dp by 760dp xhdpi screen, which
 * is 720 by 1520 pixels, the units of every tap and swipe here. Each test first starts the
 * launcher and clears the terms dialog. It then opens the panel by a swipe and acts on tiles by
 * their index in the grid. Device state such as cameras, app ops, settings, media sessions and the
 * battery is set through Robolectric shadows or the settings provider. Some state is set before
 * start, because the launcher reads it while starting up. Checks read the shadows, the settings,
 * the started intents and the launcher's own fields.
 */
package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.music.MusicPlayer;
import app.tile.ScreenTimeoutPanel;
import controls.BatteryTile;
import controls.FlashlightTile;
import gauge.MusicWidget;

/** The control centre's jobs, driven from the start the way a person does them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ControlCentreJobsTest extends ControlCentreDriver {
    /**
     * Adds camera "0" with a flash, so the torch tile has a camera to switch. The returned manager
     * lets a test read that camera's torch mode.
     */
    CameraManager addCameraWithFlash() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", characteristics);
        return cameras;
    }

    @Test
    public void swipeDownOpensAndBackOrSwipeUpCloses() {
        start();
        openControlCentre();
        assertEquals(1f, h.launcher.swipeDownPanel.getAlpha(), 0f);
        assertEquals(15, h.launcher.widgetGrid.getChildCount());
        // Closing by back also removes the panel's children, so a later open builds its tiles
        // again.
        h.back();
        assertFalse(h.launcher.swipeDownPanel.opened);
        assertEquals(0, h.launcher.swipeDownPanel.getChildCount());
        openControlCentre();
        // an upward swipe, even one that starts on a tile
        h.swipe(200, 700, 200, 100);
        assertFalse(h.launcher.swipeDownPanel.opened);
        // The app pages are fully shown again once the panel shuts.
        assertEquals(1f, h.launcher.appPager.getAlpha(), 0f);
    }

    @Test
    public void dockButtonOpensControlCentre() {
        // Set before start so the launcher comes up with the dock and its next button shown.
        LauncherHarness.setPref(context.getString(R.string.pref_key__is_dock_visible), "true");
        start();
        tapOn(h.launcher.dockNextButton, .5f, .5f);
        assertTrue(h.launcher.swipeDownPanel.opened);
        assertNotNull(h.launcher.widgetGrid.getParent());
    }

    @Test
    public void connectivityQuadrantsStartTheirSettings() {
        String[] actions = {Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_NETWORK_OPERATOR_SETTINGS,
                Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS};
        for (String action : actions) resolvable(action);
        start();
        // The quadrant order matches actions: top-left airplane, top-right network operator,
        // bottom-left Wi-Fi, bottom-right Bluetooth.
        float[][] at = {{.25f, .25f}, {.75f, .25f}, {.25f, .75f}, {.75f, .75f}};
        for (int i = 0; i < 4; i++) {
            // Reopened on each pass because every launch closes the panel, as the last check of
            // the loop shows.
            openControlCentre();
            tapOn(tile(CONNECTIVITY), at[i][0], at[i][1]);
            assertEquals(actions[i], lastAction());
            assertFalse(h.launcher.swipeDownPanel.opened);
        }
    }

    @Test
    public void brightnessAsksForTheGrantOrSlides() {
        start();
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Without the write-settings grant, a tap must send the user to the grant screen instead
        // of moving the slider.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        openControlCentre();
        tapOn(tile(BRIGHTNESS), .5f, .5f);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, lastAction());
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        openControlCentre();
        View slider = tile(BRIGHTNESS);
        int[] at = new int[2];
        slider.getLocationOnScreen(at);
        // Drags upward from 290 px to 20 px below the tile's top, near the top of the slider. That
        // should drive brightness close to the maximum of 255, which is why the check is only that
        // it is above 240.
        h.drag(at[0] + 70, at[1] + 290, at[0] + 70, at[1] + 20);
        assertTrue(Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1) > 240);
        assertTrue(h.launcher.swipeDownPanel.opened);
    }

    @Test
    public void volumeSliderSetsMusicVolume() {
        start();
        openControlCentre();
        // A tap 30% down the gauge. The check allows a band of levels rather than one exact level,
        // because the gauge's card is inset within the tile.
        tapOn(tile(VOLUME), .5f, .3f);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int level = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertTrue("volume " + level, level >= 9 && level <= 12);
    }

    @Test
    public void torchTileTogglesTheTorch() {
        CameraManager cameras = addCameraWithFlash();
        start();
        openControlCentre();
        tapOn(tile(TORCH), .5f, .5f);
        // Both the camera's torch mode and the tile's own flag must agree after the first tap.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(((FlashlightTile) tile(TORCH)).torchOn);
        tapOn(tile(TORCH), .5f, .5f);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void rotationTileFlipsAutoRotate() {
        start();
        openControlCentre();
        tapOn(tile(ROTATION), .5f, .5f);
        // The defaults differ between the two reads (0, then 1), so a missing setting fails either
        // check.
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0));
        tapOn(tile(ROTATION), .5f, .5f);
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1));
    }

    @Test
    public void clockTileOpensAlarms() {
        resolvable(AlarmClock.ACTION_SHOW_ALARMS);
        start();
        openControlCentre();
        tapOn(tile(CLOCK), .5f, .5f);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, lastAction());
    }

    @Test
    public void shortcutAndQuickActionTilesStartTheirApps() {
        start();
        openControlCentre();
        tapOn(tile(CAMERA), .5f, .5f);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, lastAction());
        tapOn(tile(WEATHER), .5f, .5f);
        // The weather tile starts a view intent whose data is a web search address.
        assertEquals(Uri.parse("https://www.google.com/search?q=weather"), h.startedIntents.get(h.startedIntents.size() - 1).getData());
        tapOn(tile(MESSAGES), .5f, .5f);
        // The messages tile points its intent at the messaging app through a selector carrying
        // that category.
        assertTrue(h.startedIntents.get(h.startedIntents.size() - 1).getSelector().hasCategory(Intent.CATEGORY_APP_MESSAGING));
        // no calculator chosen yet: the installed apps are offered and the pick is kept
        tapOn(tile(CALCULATOR), .5f, .5f);
        // Picks item 3 of the offered apps. The pick is stored as package/activity under the
        // calculator pref.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("com.example.music/com.example.music.MainActivity",
                h.prefs().get(context.getString(R.string.pref_key__cc_default_calculator_pkgact)));
        tapOn(tile(CLOSE), .5f, .5f);
        assertFalse(h.launcher.swipeDownPanel.opened);
    }

    @Test
    public void musicTilePlaysAndPausesTheLaunchersPlayer() {
        // Cleared so the player read after start is the one this launch created.
        MusicPlayer.instance = null;
        start();
        MusicPlayer player = MusicPlayer.instance;
        Uri song = Uri.parse("content://media/external/audio/media/1");
        // Robolectric's media player needs info registered for the data source: a 60000 ms song
        // with no prepare delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, song), new ShadowMediaPlayer.MediaInfo(60000, 0));
        player.songs.add(new MusicPlayer.Song(song, "First song", "Someone"));
        MusicWidget tile = (MusicWidget) openControlCentre().getChildAt(MUSIC);
        // nothing loaded: the play button shows the song list; a song picked there plays
        tapOn(tile, tile.playRect.centerX() / tile.getWidth(), tile.playRect.centerY() / tile.getHeight());
        assertEquals("SONG_LIST", Launcher.screenStack.peek());
        tapOn(find(h.launcher.fragmentHolder, "First song"), .5f, .5f);
        assertTrue(player.isPlaying());
        assertTrue(tile.playing);
        assertEquals("First song", tile.title);
        // while it plays, the progress bar moves (6 s of 60 s)
        h.waitMs(6000);
        // 6000 of 60000 ms is 10%, so progress should be at least 10.
        assertTrue("progress " + tile.progress, tile.progress >= 10);
        h.back();
        // Leaving the panel must unregister the tile from the player.
        assertFalse(player.listeners.contains(tile));
        openControlCentre();
        // Fetched again because reopening rebuilds the grid's children.
        tile = (MusicWidget) tile(MUSIC);
        tapOn(tile, tile.playRect.centerX() / tile.getWidth(), tile.playRect.centerY() / tile.getHeight());
        assertFalse(player.isPlaying());
        assertFalse(tile.playing);
        // the list button offers the players; the launcher's own is kept as the choice
        tapOn(tile, tile.listRect.centerX() / tile.getWidth(), tile.listRect.centerY() / tile.getHeight());
        // The grid is hidden while the player chooser is up and shown again once a player is
        // picked.
        assertEquals(View.INVISIBLE, h.launcher.widgetGrid.getVisibility());
        tapOn(find(h.launcher.blurLayout, "Default Launcher Player"), .5f, .5f);
        assertEquals("com.obvonia.animalauralauncher/Launcher",
                h.prefs().get(context.getString(R.string.pref_key__cc_default_music_pkgact)));
        assertEquals(View.VISIBLE, h.launcher.widgetGrid.getVisibility());
        // another app chosen: once its playing session ends, the tile shows nothing playing
        LauncherHarness.setPref(context.getString(R.string.pref_key__cc_default_music_pkgact), "com.example.radio/.Main");
        // A session from another app that reports playing with a title, added to the session
        // manager so the tile's refresh finds it for the chosen package.
        MediaController radio = new MediaController(context, new MediaSession(context, "radio").getSessionToken());
        shadowOf(radio).setPackageName("com.example.radio");
        shadowOf(radio).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        shadowOf(radio).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "News").build());
        MediaSessionManager sessions = context.getSystemService(MediaSessionManager.class);
        shadowOf(sessions).addController(radio);
        tile.refresh();
        assertTrue(tile.playing);
        shadowOf(sessions).clearControllers();
        // Once the sessions are gone, the tile clears its state within a second.
        h.waitMs(1000);
        assertFalse(tile.playing);
        assertNull(tile.title);
    }

    @Test
    public void batteryTileShowsTheLevel() {
        start();
        // Sent as a sticky broadcast before the panel opens, so the tile can read it when built.
        // Level 57 of scale 100 gives 57.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        BatteryTile tile = (BatteryTile) openControlCentre().getChildAt(BATTERY);
        assertEquals(57, tile.level);
        assertTrue(tile.charging);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tilesDrawTheDeviceState() throws Exception {
        addCameraWithFlash();
        start();
        openControlCentre();
        Bitmap off = draw();
        tapOn(tile(ROTATION), .5f, .5f);
        tapOn(tile(TORCH), .5f, .5f);
        Bitmap on = draw();
        h.shot("control-centre");
        // the rotation icon turns red, the torch card lights up
        int[][] probes = {{ROTATION, 2}, {TORCH, 6}};
        for (int[] probe : probes) {
            int[] at = new int[2];
            tile(probe[0]).getLocationOnScreen(at);
            int x = at[0] + tile(probe[0]).getWidth() / probe[1], y = at[1] + tile(probe[0]).getHeight() / 2;
            assertNotEquals("tile " + probe[0], off.getPixel(x, y), on.getPixel(x, y));
        }
        // the torch label stays readable on the lit card: a line through its letters has dark pixels
        View torch = tile(TORCH);
        int[] torchAt = new int[2];
        torch.getLocationOnScreen(torchAt);
        int darkest = 255;
        // Scans the middle half of the torch tile along the line at four fifths of its height and
        // keeps the lowest red value.
        for (int x = torch.getWidth() / 4; x < torch.getWidth() * 3 / 4; x++) {
            darkest = Math.min(darkest, Color.red(on.getPixel(torchAt[0] + x, torchAt[1] + torch.getHeight() * 4 / 5)));
        }
        assertTrue("torch label " + darkest, darkest < 128);
        // every tile is drawn: its card differs from the black behind the grid
        for (int i = 0; i < h.launcher.widgetGrid.getChildCount(); i++) {
            int[] at = new int[2];
            tile(i).getLocationOnScreen(at);
            // Samples 20 px in from each tile's left edge at mid-height, against opaque black.
            assertNotEquals("tile " + i, 0xFF000000, on.getPixel(at[0] + 20, at[1] + tile(i).getHeight() / 2));
        }
    }

    @Test
    public void screenTimeoutPanelOpensSetsAndCloses() {
        // Set before start so the panel has a known value to mark.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        start();
        openControlCentre();
        tapOn(tile(TIMEOUT), .5f, .5f);
        assertTrue(h.launcher.activeFragment instanceof ScreenTimeoutPanel);
        assertEquals(View.INVISIBLE, h.launcher.widgetGrid.getVisibility());
        // "2m" stands for 120000 ms.
        tapOn(find(h.launcher.blurLayout, "2m"), .5f, .5f);
        assertEquals(120000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0));
        // A tap near the top of the screen, outside the timeout choices, closes that panel and
        // shows the grid again.
        h.tap(360, 60);
        assertEquals(View.VISIBLE, h.launcher.widgetGrid.getVisibility());
        assertEquals(2, h.launcher.blurLayout.getChildCount());
        h.back();
        assertFalse(h.launcher.swipeDownPanel.opened);
        assertEquals(View.VISIBLE, h.launcher.appPager.getVisibility());
    }

    @Test
    public void widgetCatalogueOpensAndCloses() {
        start();
        // a long press on an icon, Edit in its menu, then the edit bar's left button
        h.longPress(98, 1417);
        tapOn(find(h.launcher.getLauncherBaseView().popupRecycler, "Edit"), .5f, .5f);
        tapOn(h.launcher.leftEditButton, .5f, .5f);
        // The catalogue pushes "WIDGET" onto the launcher's screen stack. Back then empties the
        // fragment holder.
        assertEquals("WIDGET", Launcher.screenStack.peek());
        assertNotNull(find(h.launcher.fragmentHolder, context.getString(R.string.widget_category)));
        h.back();
        assertEquals(0, h.launcher.fragmentHolder.getChildCount());
    }

    @Test
    public void swipePanelsKeepTheirOpenFlags() {
        start();
        // the drawer, opened by a swipe up, blocks the control centre until it is closed
        h.swipe(360, 1000, 360, 200);
        assertTrue(h.launcher.topPanel.isFullyOpen());
        h.swipe(360, 300, 360, 1000);
        assertFalse(h.launcher.swipeDownPanel.opened);
        h.back();
        // Gives the drawer time to finish closing before its state is read.
        h.waitMs(500);
        assertFalse(h.launcher.topPanel.isFullyOpen());
        openControlCentre();
        // with the control centre open, a swipe up over it closes it and does not open the drawer
        h.swipe(200, 700, 200, 100);
        assertFalse(h.launcher.swipeDownPanel.opened);
        assertFalse(h.launcher.topPanel.isFullyOpen());
    }
}
