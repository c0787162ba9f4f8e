/*
 * Bundles the launcher's shared stores and opens the app database. Each constructor call builds a
 * new database helper. It reuses the MusicPlayer, FolderStore and GestureStore singletons when
 * they already exist, so several DataStore objects share them. The constructor never assigns
 * current itself.
 */
package app.launcher;

import com.obvonia.animalauralauncher.Launcher;

import database.AppDatabaseHelper;
import app.folder.FolderStore;
import app.gesture.GestureStore;
import app.music.MusicPlayer;

import java.util.ArrayList;

/**
 * Holds the shared stores. current must be assigned by the caller before getInstance is used.
 */
public final class DataStore {
    public static DataStore current;
    public final AppDatabaseHelper database;
    public final IconLoader appWidgets;
    public final FolderStore folderStore;
    public final MusicPlayer iconStore;
    public final AppPrefs settings;
    public final GestureStore gestureStore;

    public DataStore(Launcher launcher) {
        AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper(launcher, "lwsipl_scifi_nextronlauncher.db", null, 101);
        // The writable database is opened right away on the calling thread, so construction can
        // block while the database is created or upgraded.
        appDatabaseHelper.database = appDatabaseHelper.getWritableDatabase();
        this.database = appDatabaseHelper;
        this.appWidgets = IconLoader.getInstance(launcher);
        this.settings = AppPrefs.getInstance(launcher);
        if (MusicPlayer.instance == null) {
            MusicPlayer.instance = new MusicPlayer(launcher);
        }
        this.iconStore = MusicPlayer.instance;
        if (FolderStore.instance == null) {
            FolderStore folderStore = new FolderStore();
            // Gallery images are read only when the FolderStore is first created; later DataStore
            // instances keep that earlier list.
            folderStore.entries = new ArrayList();
            // The photo widgets' images, so the slideshow runs from the start.
            folderStore.photos = appDatabaseHelper.getGalleryImages();
            FolderStore.instance = folderStore;
        }
        this.folderStore = FolderStore.instance;
        if (GestureStore.instance == null) {
            GestureStore.instance = new GestureStore();
        }
        this.gestureStore = GestureStore.instance;
    }

    /**
     * Returns the assigned instance, or throws RuntimeException while current is null.
     */
    public static DataStore getInstance() {
        DataStore dataStore = current;
        if (dataStore != null) {
            return dataStore;
        }
        throw new RuntimeException("Setup has not been initialised!");
    }
}
