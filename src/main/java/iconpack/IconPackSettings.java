package iconpack;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.obvonia.animalauralauncher.Launcher;

import java.util.HashMap;

import app.config.IconConfig;
import factory.ItemViewFactory;

/**
 * State of the active icon pack, read once by IconLoader.loadIcon: the pack's package, its
 * component-to-drawable map (from appfilter.xml, or from ThemeStatics for the launcher's own pack) and the
 * pack's resources.
 */
public final class IconPackSettings {

    /**
     * These are static, so one active pack's state is shared by the whole process.
     */
    public static boolean loaded;
    public static String iconPackName;
    public static HashMap iconMap;
    public static String filterFileName;
    public static PackageManager packageManager;
    public static Resources resources;

    /**
     * Draws the pack drawable that the map names for a component at the launcher's icon size.
     * The launcher's own pack draws its vector icons instead; it has no pack resources.
     */
    public static Bitmap loadBitmap(String drawableName, Context context, IconConfig config) {
        // Null resources also covers a pack that has not loaded yet or was just switched.
        if (resources == null || "com.obvonia.animalauralauncher".equals(iconPackName)) {
            return ItemViewFactory.loadImage(drawableName, context, config);
        }
        // getIdentifier returns 0 when the pack has no drawable by that name; the caller then gets
        // null.
        int id = resources.getIdentifier(drawableName, "drawable", iconPackName);
        if (id == 0) {
            return null;
        }
        // The drawable is loaded without a theme.
        Drawable drawable = resources.getDrawable(id, null);
        if (drawable == null) {
            return null;
        }
        // The result is always square at the launcher's current icon size; the drawable is
        // stretched to fill it whatever its own shape.
        int size = Launcher.instance.computeIconSize();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }
}
