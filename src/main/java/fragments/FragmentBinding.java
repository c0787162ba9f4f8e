package fragments;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher.WidgetUtils;
import app.launcher2.LauncherPager;

/**
 * Buttons of the picked-wallpaper page: 0 goes back, 1 sets the picture as the wallpaper (off the
 * main thread, behind the "please wait" cover) and then goes back.
 */
public final class FragmentBinding implements View.OnClickListener {
    public final FragmentBuilder fragment;
    public final int kind;

    public FragmentBinding(FragmentBuilder fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every kind other than 1 only closes the page.
        if (this.kind != 1) {
            close();
            return;
        }
        // imageView must be a FragmentHost, or this cast throws ClassCastException.
        final Bitmap bitmap = ((FragmentHost) this.fragment.imageView).bitmap;
        // With no picture loaded nothing is applied and the page just closes.
        if (bitmap == null) {
            close();
            return;
        }
        ((View) this.fragment.loadingOverlay).setVisibility(View.VISIBLE);
        // The blur and setBitmap run off the UI thread; views are touched only inside
        // runOnUiThread.
        new Thread(() -> {
            // The blurred copy backs the widget screen and open folders.
            WidgetUtils.storeBitmap(WidgetUtils.blurBitmap(bitmap));
            // A failed setBitmap is only logged: the blurred copy is already stored and the page
            // still closes.
            try {
                WallpaperManager.getInstance(Launcher.instance).setBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Launcher.instance.runOnUiThread(() -> {
                LauncherPager.loadBlurredWallpaper();
                ((View) this.fragment.loadingOverlay).setVisibility(View.GONE);
                close();
            });
        }).start();
    }

    private void close() {
        Launcher.instance.overlayRoot = null;
        Launcher.instance.popScreen();
    }
}
