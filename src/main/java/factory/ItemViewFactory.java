package factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.animalauralauncher.Launcher;

import app.config.IconConfig;
import app.drag.DragStartListener;
import app.icon.ArcIcon;
import app.icon.GlyphDrawer;
import app.icon.HashtagIcon;
import app.icon.LinesIcon;
import app.icon.MultiStrokeIcon;
import app.icon.PowerIcon;
import app.icon.SettingsIcon;
import app.icon.StyledIcon;
import app.launcher.LauncherItem;
import app.launcher2.ActionClickListener;
import app.launcher2.AppIconView;
import app.launcher2.FolderIconView;
import app.launcher2.ItemDragListener;
import app.launcher2.ItemView;
import base.BaseIcon;
import folder.CoverOptionView;
import shortcut.ShortcutView;

/**
 * Builds the view of a page item by its type (1 and 2 app icons, 3 folders, 6 widgets through the
 * widget factory, 7 the fixed settings icon) and gives it its tap (open the item) and long press
 * (start a drag, told to the page that holds it).
 */
public final class ItemViewFactory {

    /**
     * Returns null for types 4, 5 and unknown codes, or when the widget factory builds nothing. A
     * null showLabel counts as no label.
     */
    public static ItemView createItemView(Context context, ViewGroup parent, int origin, LauncherItem item, Boolean showLabel) {
        ItemView view;
        switch (item.type) {
            case 1:
            case 2:
                view = new AppIconView(context, item, showLabel != null && showLabel);
                // Its icon from the cache at once; a later app-list load applies it again.
                ((AppIconView) view).loadIcon();
                break;
            case 3:
                view = new FolderIconView(context, item);
                break;
            case 6:
                view = com.bumptech.glide.WidgetFactory.createWidget(item.spanX, context, item, true, false);
                break;
            case 7:
                view = new ShortcutView(context, item, showLabel != null && showLabel);
                break;
            default:
                return null;
        }
        // Only the widget factory can yield null here; the constructors above never do.
        if (view == null) {
            return null;
        }
        // Pages and the SQL export read the item back from the tag.
        view.setTag(item);
        // Widgets handle their own taps; a folder opens in the overlay, anything else is launched.
        if (item.type == 3) {
            view.setOnClickListener((FolderIconView) view);
        } else if (item.type != 6) {
            view.setOnClickListener(new ActionClickListener(0, view, item));
        }
        // A parent that is not an ItemDragListener gets a null callback; the long press is still
        // attached.
        ItemDragListener callback = parent instanceof ItemDragListener ? (ItemDragListener) parent : null;
        // Every view built here, widgets included, starts a drag on long press.
        view.setOnLongClickListener(new DragStartListener(item, origin, callback));
        return view;
    }

    // The picture of a folder cover: a rounded tile in the cover's colour.
    public static Drawable resolveIcon(int coverNumber) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(CoverOptionView.coverColor(coverNumber));
        // At least 1 px, so a zero or negative size never reaches setSize.
        int size = Math.max(1, Launcher.instance.iconAreaSize);
        drawable.setCornerRadius(size * 0.2237f);
        drawable.setSize(size, size);
        return drawable;
    }

    /**
     * Draws an icon of the launcher's own packs at the launcher's icon size: the vector design
     * named by its lowercased class name, or for "" the pack's background tile that system icons
     * are padded onto. Null for a name no design has.
     */
    public static Bitmap loadImage(String name, Context context, IconConfig config) {
        // At least 1 px, since Bitmap.createBitmap throws for a zero width or height.
        int size = Math.max(1, Launcher.instance.computeIconSize());
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (name == null || name.isEmpty()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Config colours hold hex digits only and get '#' here; a value parseColor cannot read
            // throws IllegalArgumentException.
            int primary = Color.parseColor("#" + config.primaryColor);
            if (config.style == IconConfig.STYLE_GRADIENT) {
                // The gradient runs corner to corner, primary at top left to secondary at bottom
                // right; CLAMP holds the end colours.
                paint.setShader(new LinearGradient(0, 0, size, size, primary, Color.parseColor("#" + config.secondaryColor), Shader.TileMode.CLAMP));
            } else {
                paint.setColor(primary);
            }
            canvas.drawRoundRect(0, 0, size, size, size * 0.2237f, size * 0.2237f, paint);
            return bitmap;
        }
        BaseIcon icon;
        // Matching is exact and case-sensitive, so names must arrive lowercased.
        switch (name) {
            case "arcicon": icon = new ArcIcon(context, config); break;
            case "glyphdrawer": icon = new GlyphDrawer(context, config); break;
            case "hashtagicon": icon = new HashtagIcon(context, config); break;
            case "linesicon": icon = new LinesIcon(context, config); break;
            case "multistrokeicon": icon = new MultiStrokeIcon(context, config); break;
            case "powericon": icon = new PowerIcon(context, config); break;
            case "settingsicon": icon = new SettingsIcon(context, config); break;
            case "styledicon": icon = new StyledIcon(context, config); break;
            // An unknown name returns null and the bitmap made above is dropped.
            default: return null;
        }
        // A view built here has no size until measured and laid out; both use exactly size so the
        // design fills the bitmap.
        icon.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        icon.layout(0, 0, size, size);
        icon.draw(canvas);
        return bitmap;
    }
}
