package factory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.animalauralauncher.Launcher;

import app.drag.DragStartListener;
import app.launcher.LauncherItem;
import app.launcher2.ActionClickListener;
import app.launcher2.AppIconView;
import app.launcher2.FolderIconView;
import app.launcher2.ItemDragListener;
import app.launcher2.ItemView;
import folder.CoverOptionView;
import shortcut.ShortcutView;

/**
 * Builds the view of a page item by its type (1 and 2 app icons, 3 folders, 6 widgets through the
 * widget factory, 7 the fixed settings icon) and gives it its tap (open the item) and long press
 * (start a drag, told to the page that holds it).
 */
public final class ItemViewFactory {

    public static ItemView createItemView(Context context, ViewGroup parent, int origin, LauncherItem item, Boolean showLabel) {
        ItemView view;
        switch (item.type) {
            case 1:
            case 2:
                view = new AppIconView(context, item, showLabel != null && showLabel);
                break;
            case 3:
                view = new FolderIconView(context, item);
                break;
            case 6:
                view = com.bumptech.glide.d_2.p(item.spanX, Launcher.instance, item, false, false);
                break;
            case 7:
                view = new ShortcutView(context, item, showLabel != null && showLabel);
                break;
            default:
                return null;
        }
        if (view == null) {
            return null;
        }
        // Pages and the SQL export read the item back from the tag.
        view.setTag(item);
        // Widgets handle their own taps.
        if (item.type != 6) {
            view.setOnClickListener(new ActionClickListener(0, view, item));
        }
        ItemDragListener callback = parent instanceof ItemDragListener ? (ItemDragListener) parent : null;
        view.setOnLongClickListener(new DragStartListener(item, origin, callback));
        return view;
    }

    // The picture of a folder cover: a rounded tile in the cover's colour.
    public static Drawable resolveIcon(int coverNumber) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(CoverOptionView.coverColor(coverNumber));
        int size = Math.max(1, Launcher.instance.iconAreaSize);
        drawable.setCornerRadius(size * 0.2237f);
        drawable.setSize(size, size);
        return drawable;
    }
}
