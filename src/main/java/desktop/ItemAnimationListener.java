/*
 * Finishes the folder close animation that ThemeManager.close starts. At the start it clears the
 * launcher base view's background and the overlay's background image. At the end it copies the
 * overlay's item and label into a folder icon, shows the item view again and hides the overlay.
 */
package desktop;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.obvonia.animalauralauncher.Launcher;

import app.launcher2.FolderIconView;
import folder.ThemeManager;
import app.launcher2.ItemView;

public final class ItemAnimationListener implements Animation.AnimationListener {
    public final ThemeManager folder;
    public final ImageView icon;
    public final View view;

    public ItemAnimationListener(ImageView imageView, ItemView itemView, ThemeManager themeManager) {
        this.icon = imageView;
        this.view = itemView;
        this.folder = themeManager;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = this.view;
        if (view instanceof FolderIconView) {
            FolderIconView folderIconView = (FolderIconView) view;
            Launcher launcher = Launcher.instance;
            // The icon takes the overlay's item and label so it reflects what changed while the
            // folder was open.
            folderIconView.setItem(launcher.folderOverlay.getItem());
            FolderIconView folderIconView2 = (FolderIconView) view;
            folderIconView2.setLabel(Launcher.instance.folderOverlay.getItem().label);
            ((FolderIconView) view).refreshPreview();
            view.invalidate();
        }
        // Undoes the INVISIBLE that ThemeManager.open set on the item view.
        view.setVisibility(View.VISIBLE);
        this.folder.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Launcher.instance.getLauncherBaseView().setBackground(null);
        ImageView imageView = this.icon;
        imageView.setImageDrawable(null);
    }
}
