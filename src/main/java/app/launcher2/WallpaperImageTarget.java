/*
 * Handles the result of an image load for the wallpaper gallery. On success it scales the bitmap
 * to the real display size and builds a panel through FragmentBuilder: a title bar with a back
 * button, the image, an apply button and a hidden loading overlay. It then makes the panel the
 * active fragment, records its root as the launcher's overlayRoot and shows it. On failure no
 * panel is shown and overlayRoot is cleared.
 */
package app.launcher2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.WidgetUtils;
import buttons.ApplyButton;
import app.icon.CanvasUtils;
import fragments.FragmentBinding;
import fragments.FragmentBuilder;
import fragments.FragmentHost;
import imaging.ImageTarget;

public final class WallpaperImageTarget extends ImageTarget {
    public final ActivityResultHandler holder;
    public final Launcher launcher;
    public WallpaperImageTarget(Launcher launcher, ActivityResultHandler holder) {
        this.launcher = launcher;
        this.holder = holder;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Exception exception = new Exception("Image load failed");
        // The failure path clears overlayRoot on the holder's launcher, the same field that the
        // success path sets.
        holder.launcher.overlayRoot = null;
        exception.printStackTrace();
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics includes the system bar areas, so the fit uses the whole physical
        // display.
        launcher.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Fit the image to the screen width for landscape images, to the screen height otherwise
        float originalAspectRatio = (float) width / (float) height;
        // Example on a 1080×2400 screen: a 2000×1000 image (ratio 2.0) becomes 1080×540, and a
        // 1000×2000 image (ratio 0.5) becomes 1200×2400. A square image takes the else branch and
        // gets the screen height on both sides.
        if (width > height) {
            screenHeight = Math.round((float) screenWidth / originalAspectRatio);
        } else {
            screenWidth = Math.round((float) screenHeight * originalAspectRatio);
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, true);
        FragmentBuilder fragment = new FragmentBuilder(0);
        fragment.init();
        Launcher.instance.activeFragment = fragment;

        LinearLayout contentLayout = new LinearLayout(fragment.launcher);
        CanvasUtils.setupLayout(-1, -2, contentLayout, 1);
        // The top padding leaves room for the status bar inset plus the fragment's title height;
        // the bottom padding leaves room for the navigation bar.
        contentLayout.setPadding(0, fragment.statusBarInset + fragment.titleHeight, 0, fragment.navBarHeight);
        // bgColorHex is prefixed with '#' here. The overlay below uses '#80' instead, which adds
        // alpha 0x80 (about half opacity) to a six-digit colour.
        contentLayout.setBackgroundColor(Color.parseColor("#" + fragment.bgColorHex));
        fragment.root.addView(contentLayout);

        fragment.setTitle(fragment.launcher.getResources().getString(R.string.wallpaper));
        contentLayout.addView(fragment.createContent());
        fragment.backButton.setOnClickListener(new FragmentBinding(fragment, 0));

        FragmentHost imageView = new FragmentHost(Launcher.instance);
        fragment.imageView = imageView;
        // Weight 1 gives the image whatever space the content layout has left over.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fragment.screenWidth, -1, 1f);
        imageView.setLayoutParams(params);
        ((FragmentHost) fragment.imageView).setBackgroundColor(Color.TRANSPARENT);
        ((FragmentHost) fragment.imageView).setImageBitmap(scaledBitmap);
        contentLayout.addView((FragmentHost) fragment.imageView);


        // The button is 88% of the screen width wide and 12% high. Side margins of 6% each make 6
        // + 88 + 6 = 100, and the top and bottom margins are a tenth of its height. Example: a
        // width of 1080 gives 950×129, with 64 px sides and 12 px top and bottom.
        View applyBtn = new ApplyButton(
                fragment.launcher,
                (int) (0.88f * (float) fragment.screenWidth),
                (int) (0.12f * (float) fragment.screenWidth),
                R.string.apply
        );
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
                (int) (0.88f * (float) fragment.screenWidth),
                (int) (0.12f * (float) fragment.screenWidth)
        );
        btnParams.setMargins(
                (int) (0.06f * (float) fragment.screenWidth),
                (int) (0.1f * (float) ((int) (0.12f * (float) fragment.screenWidth))),
                (int) (0.06f * (float) fragment.screenWidth),
                (int) (0.1f * (float) ((int) (0.12f * (float) fragment.screenWidth)))
        );
        applyBtn.setLayoutParams(btnParams);
        btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        applyBtn.setOnClickListener(new FragmentBinding(fragment, 1));
        contentLayout.addView(applyBtn);

        fragment.loadingOverlay = WidgetUtils.createLoadingOverlay(
                fragment.launcher,
                fragment.screenWidth,
                fragment.navBarHeight,
                fragment.launcher.getResources().getString(R.string.please_wait),
                "#80" + fragment.bgColorHex,
                "#" + fragment.secondaryColor
        );
        // The overlay fills the root and starts as GONE, so the panel opens without it.
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(-1, -1);
        ((RelativeLayout) fragment.loadingOverlay).setLayoutParams(overlayParams);
        fragment.root.addView((RelativeLayout) fragment.loadingOverlay);
        ((RelativeLayout) fragment.loadingOverlay).setVisibility(View.GONE);

        RelativeLayout relativeLayout = fragment.root;
        // overlayRoot is set before the panel is shown under the WALLPAPER_GALLERY tag.
        holder.launcher.overlayRoot = relativeLayout;
        WidgetUtils.showPanel(relativeLayout, "WALLPAPER_GALLERY");
    }
}
