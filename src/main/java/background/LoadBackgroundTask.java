package background;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.obvonia.animalauralauncher.Launcher;

import catalog.AnimationConstants;

/**
 * Decodes one background of a BackgroundOptions page at screen size off the main thread, then
 * makes it the wallpaper of the home screen and stores its number.
 */
public final class LoadBackgroundTask extends AsyncTask<Void, Void, Bitmap> {
    public final BackgroundOptions options;
    public final int number;

    public LoadBackgroundTask(BackgroundOptions options, Object background) {
        this.options = options;
        this.number = (Integer) background;
    }

    @Override
    protected final Bitmap doInBackground(Void... unused) {
        Launcher launcher = options.launcher;
        Bitmap bitmap = BitmapFactory.decodeResource(launcher.getResources(), AnimationConstants.toResourceId(number));
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, launcher.screenWidth, launcher.screenHeight, true);
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        // A background that does not decode leaves the wallpaper as it was.
        if (bitmap == null) {
            return;
        }
        Launcher launcher = options.launcher;
        try {
            WallpaperManager.getInstance(launcher).setBitmap(bitmap);
            launcher.setWallpaperNumber(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        launcher.popScreen();
    }
}
