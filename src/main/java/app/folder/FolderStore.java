package app.folder;

import com.obvonia.animalauralauncher.Launcher;

import java.util.ArrayList;

/**
 * The photo widgets' slideshow: the picked images (table gallery) and the one on show. refresh
 * moves to the next image; reload reads the images again after the gallery changed.
 */
public final class FolderStore {
    public static FolderStore instance;
    /** One entry per photo widget on the home screen, filled when the views are collected. */
    public ArrayList entries;
    /** The gallery images, null until first read. */
    public ArrayList photos;
    public int photoIndex;

    public final void reload() {
        photos = Launcher.dbHelper.getGalleryImages();
        // Starts again at the first image, because the old index may lie past the end of the new
        // list.
        photoIndex = 0;
    }

    public final void refresh() {
        if (photos == null) {
            reload();
        }
        // An empty gallery leaves photoIndex as it is; otherwise it wraps, e.g. index 2 of 3
        // photos goes back to 0.
        if (photos.size() > 0) {
            photoIndex = (photoIndex + 1) % photos.size();
        }
    }
}
