/*
 * Produces the bitmaps the launcher shows for apps and keeps them in Launcher.bitmapCache under
 * each item's component key. loadIcon first looks the component up in the active icon pack's
 * appfilter map, which it builds lazily into IconPackSettings. Failing that, it composes the
 * system icon on a pack background, and as a last resort calls renderIcon. renderIcon paints the
 * system icon over its dominant colour and clips it to a rounded square. prepare resets the pack
 * state so a changed pack is read again, and reloadIcons runs a refresh pass on the background
 * executor.
 */
package app.launcher;

import factory.ItemViewFactory;
import app.config.IconConfig;
import app.widget4.ViewRefreshTask;
import iconpack.IconPackSettings;
import com.bumptech.glide.ThemeStatics;
import com.bumptech.glide.WidgetFactory;
import util.ColorSource;
import widgets2.ColorPalettes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.palette.graphics.Palette;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds the launcher's icon state: the app categories, the loaded app list, the set of installed
 * component keys, the Context and PackageManager, and the active pack's IconConfig. Four Object
 * slots carry the receivers of a loaded list, which DispatchRunnable reads: iconPaddingMin the
 * drawer's dock holder and iconPaddingScale an ActionCallback get every list; iconPaddingMax a
 * DataHolder and iconPackSettingsState a desktop clean-up request get the next one only.
 */
public final class IconLoader {
    /**
     * This is the Context given to the first getInstance call; it is stored as Object and cast
     * where used.
     */
    public Object context;
    public Object packageManager;
    /**
     * These are the category names in display order, filled once by getInstance and ending with
     * "Other".
     */
    public Object categories;
    public Object packageLists;
    public Object pendingLists;
    public Object cachedLists;
    /**
     * These are the package names tested by isLocked. Being a set, a package counts once however
     * often it is added.
     */
    public Object lockedPackages;
    public Object iconPaddingMin;
    public Object iconPaddingMax;
    public Object iconPaddingScale;
    /**
     * This is the cached IconConfig. prepare clears it and getSettings rebuilds it on demand.
     */
    public Object settings;
    public static IconLoader instance;
    public Object iconPackSettingsState;

    public static Bitmap getCachedBitmap(String key) {
        return (Bitmap) Launcher.bitmapCache.get(key);
    }

    /**
     * Built lazily on the first call, which fills 17 category names; the shopping entry joins two
     * strings with " & ". Later calls return the same loader and ignore their context.
     */
    public static IconLoader getInstance(Context context) {
        IconLoader loader = instance;
        if (loader == null) {
            loader = new IconLoader(0);
            loader.categories = new ArrayList();
            loader.packageLists = new ArrayList();
            loader.pendingLists = new ArrayList();
            loader.cachedLists = new ArrayList();
            loader.lockedPackages = new HashSet();
            loader.context = context;
            loader.packageManager = context.getPackageManager();

            ((List)loader.categories).add(context.getResources().getString(R.string.social));
            ((List)loader.categories).add(context.getResources().getString(R.string.entertainment));
            ((List)loader.categories).add(context.getResources().getString(R.string.finance));
            ((List)loader.categories).add(context.getResources().getString(R.string.shopping) + " & " +
                    context.getResources().getString(R.string.fooddrink));
            ((List)loader.categories).add(context.getResources().getString(R.string.creativity));
            ((List)loader.categories).add(context.getResources().getString(R.string.utility));
            ((List)loader.categories).add(context.getResources().getString(R.string.lifestyledating));
            ((List)loader.categories).add(context.getResources().getString(R.string.photovideo));
            ((List)loader.categories).add(context.getResources().getString(R.string.mapandtravel));
            ((List)loader.categories).add(context.getResources().getString(R.string.game));
            ((List)loader.categories).add(context.getResources().getString(R.string.healthfitness));
            ((List)loader.categories).add(context.getResources().getString(R.string.productivity));
            ((List)loader.categories).add(context.getResources().getString(R.string.business));
            ((List)loader.categories).add(context.getResources().getString(R.string.education));
            ((List)loader.categories).add(context.getResources().getString(R.string.news));
            ((List)loader.categories).add(context.getResources().getString(R.string.sports));
            ((List)loader.categories).add("Other");
            // The singleton is published only after every field is set, so later callers never see
            // a half-filled loader.
            instance = loader;
        }
        return loader;
    }

    /**
     * Called by the app-list task before each pass, so a pack or pack setting chosen since the
     * last pass is read again: the appfilter map on the next loadIcon, the IconConfig here.
     */
    public final void prepare() {
        // icons rendered from another pack are dropped so they are rendered again
        String pack = Launcher.instance.getIconPackName();
        if (IconPackSettings.iconPackName != null && !IconPackSettings.iconPackName.equals(pack)) {
            Launcher.bitmapCache.clear();
        }
        // Clearing loaded makes the next loadIcon rebuild the appfilter map. Nulling settings
        // makes getSettings call loadSettings again.
        IconPackSettings.loaded = false;
        settings = null;
        getSettings();
    }

    public final void reloadIcons() {
        Log.d("Wallpaper_Fix", "Task Execute called..");
        // A pass that is still running is cancelled with interruption before the new one is
        // submitted, so only the latest pass keeps working. Both branches store the new Future so
        // the next call can cancel it.
        if (Launcher.backgroundTask == null || Launcher.backgroundTask.isDone()) {
            Future<?> future = Launcher.backgroundExecutor.submit(new ViewRefreshTask(this, 13));
            Launcher.backgroundTask = future;
        } else {
            Log.d("Wallpaper_Fix", "App Loading..Cancel Task");
            Launcher.backgroundTask.cancel(true);
            Future<?> future2 = Launcher.backgroundExecutor.submit(new ViewRefreshTask(this, 13));
            Launcher.backgroundTask = future2;
        }
    }

    /**
     * Lookup goes in this order: the exact component, then the package-only key, then (when
     * isPack) the system icon composed on a pack background, then renderIcon. When fromSettings is
     * true, every pack lookup is skipped.
     */
    public final void loadIcon(Object iconTarget, LauncherItem item, IconConfig iconConfig, boolean fromSettings, boolean isPack) {
        Bitmap customBitmap = null;
        if (!fromSettings) {
            Context ctx = (Context) context;
            String pkgName = item.packageName;
            String className = item.className;

            // the icon pack's component-to-drawable map is read only once
            if (!IconPackSettings.loaded) {
                try {
                    Launcher.launcherLock.getClass();
                    // The pack name recorded here is what prepare compares with the current pack
                    // to decide whether to clear the bitmap cache.
                    IconPackSettings.iconPackName = Launcher.instance.getIconPackName();
                    Launcher.instance.getClass();
                    // The launcher's own pack takes its map from ThemeStatics's static loaders; any
                    // exception there is swallowed and leaves iconMap unset.
                    if (IconPackSettings.iconPackName.equals("com.obvonia.animalauralauncher")) {
                        try {
                            ThemeStatics.ownPackIcons = new HashMap<>();
                            ThemeStatics.putSystemApps();
                            ThemeStatics.putCommunicationApps();
                            ThemeStatics.putGoogleApps();
                            IconPackSettings.iconMap = ThemeStatics.ownPackIcons;
                        } catch (Exception e) {}
                    } else {
                        IconPackSettings.iconMap = new HashMap<>();
                    }
                    // a resource is named without its extension: res/xml/appfilter.xml is "appfilter"
                    IconPackSettings.filterFileName = "appfilter";
                    Launcher.launcherLock.getClass();
                    IconPackSettings.packageManager = Launcher.instance.getPackageManager();
                    XmlPullParser filterParser = null;
                    InputStream filterStream = null;

                    // "SYSTEM" and the launcher's own pack skip parsing, so for them the map is
                    // left as built above.
                    if (!"SYSTEM".equals(IconPackSettings.iconPackName)) {
                        String iconPackName = IconPackSettings.iconPackName;
                        Launcher.instance.getClass();
                        if (!iconPackName.equals("com.obvonia.animalauralauncher")) {
                            IconPackSettings.resources = IconPackSettings.packageManager.getResourcesForApplication(IconPackSettings.iconPackName);
                            // getIdentifier returns 0 when the pack has no res/xml/appfilter. In
                            // that case the file is read from the pack's assets with a
                            // namespace-aware parser.
                            int filterIndex = IconPackSettings.resources.getIdentifier(IconPackSettings.filterFileName, "xml", IconPackSettings.iconPackName);
                            if (filterIndex > 0) {
                                filterParser = IconPackSettings.resources.getXml(filterIndex);
                            } else {
                                try {
                                    filterStream = IconPackSettings.resources.getAssets().open("appfilter.xml");
                                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                                    factory.setNamespaceAware(true);
                                    XmlPullParser parser = factory.newPullParser();
                                    parser.setInput(filterStream, "utf-8");
                                    filterParser = parser;
                                } catch (IOException e2) {}
                            }
                        }
                    }

                    if (filterParser != null) {
                        int event = filterParser.getEventType();
                        while (event != XmlPullParser.END_DOCUMENT) {
                            // Each <item> contributes its component and drawable attributes,
                            // lower-cased. When two items name the same component, the first one
                            // kept wins because of the containsKey check.
                            if (event == XmlPullParser.START_TAG && filterParser.getName().equals("item")) {
                                String component = null;
                                String drawable = null;
                                for (int i = 0; i < filterParser.getAttributeCount(); i++) {
                                    if (filterParser.getAttributeName(i).equals("component")) {
                                        component = filterParser.getAttributeValue(i).toLowerCase();
                                    } else if (filterParser.getAttributeName(i).equals("drawable")) {
                                        drawable = filterParser.getAttributeValue(i).toLowerCase();
                                    }
                                }
                                if (!IconPackSettings.iconMap.containsKey(component)) {
                                    IconPackSettings.iconMap.put(component, drawable);
                                }
                            }
                            event = filterParser.next();
                        }
                    }

                    // loaded is set only after a full pass. Any exception, such as an uninstalled
                    // pack in getResourcesForApplication, leaves it false, so the next loadIcon
                    // tries again.
                    IconPackSettings.loaded = true;
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }

            // The key matches appfilter's lower-cased form. For example, package com.Foo and class
            // com.Foo.Main give "componentinfo{com.foo/com.foo.main}".
            String componentKey = ("ComponentInfo{" + pkgName + "/" + className + "}").toLowerCase();
            String iconDrawable = (String) IconPackSettings.iconMap.get(componentKey);
            if (iconDrawable != null) {
                try {
                    customBitmap = IconPackSettings.loadBitmap(iconDrawable, ctx, iconConfig);
                } catch (Exception e5) {
                    Log.d("Morgan_ICON", "Exception: " + e5.getMessage());
                }
            } else {
                // Some packs map a whole package, so the key is retried with an empty class part,
                // such as "componentinfo{com.foo/}".
                String pkgKey = ("ComponentInfo{" + pkgName + "/}").toLowerCase();
                iconDrawable = (String) IconPackSettings.iconMap.get(pkgKey);
                if (iconDrawable != null) {
                    try {
                        customBitmap = IconPackSettings.loadBitmap(iconDrawable, ctx, iconConfig);
                    } catch (Exception e6) {
                        Log.d("Morgan_ICON", "Here we go Exception: " + e6.getMessage());
                    }
                } else if (isPack) {
                    ColorSource colorSource = WidgetUtils.colorSource;
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.setFlags(268435456);
                    intent.setClassName(item.packageName, item.className);
                    PackageManager pm = ctx.getPackageManager();
                    ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
                    Bitmap systemIcon = DataStore.getInstance().appWidgets.renderIcon(resolveInfo);
                    if (systemIcon != null) {
                        Bitmap padIcon = null;
                        // The pack background is drawn only when the config asks for one. Without
                        // it, the system icon sits on a transparent square.
                        if (iconConfig.useBackground) {
                            padIcon = ItemViewFactory.loadImage("", ctx, iconConfig);
                        }

                        int padColor = ColorPalettes.DEFAULT_INDEX;
                        Launcher.launcherLock.getClass();
                        int size = Launcher.instance.computeIconSize();
                        RectF destRect = new RectF();
                        // the system icon is drawn centred, shrunk by the configured padding
                        int localPadding = (int) ((1.0F - iconConfig.padding) * size);
                        float offset = (float)((size - localPadding) / 2);
                        Bitmap padded = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(padded);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setAntiAlias(true);
                        paint.setFilterBitmap(true);
                        paint.setDither(true);
                        if (padIcon != null) {
                            destRect.left = 0.0F;
                            destRect.top = 0.0F;
                            destRect.right = (float) size;
                            destRect.bottom = (float) size;
                            canvas.drawBitmap(padIcon, null, destRect, paint);
                        }
                        destRect.left = offset;
                        destRect.top = offset;
                        destRect.right = offset + localPadding;
                        // The rectangle is square and its top equals its left, so its bottom can
                        // reuse its right.
                        destRect.bottom = destRect.right;
                        canvas.drawBitmap(systemIcon, null, destRect, paint);
                        customBitmap = Bitmap.createScaledBitmap(padded, Launcher.instance.computeIconSize(), Launcher.instance.computeIconSize(), true);
                    }
                }
            }
        }

        // This is reached when fromSettings is set, when no pack entry matched or loading it
        // threw, or when the composite could not get a system icon.
        if (customBitmap == null) {
            customBitmap = renderIcon(iconTarget);
        }

        // put receives whatever came out, which is null when renderIcon found no drawable.
        Launcher.bitmapCache.put(item.getComponentKey(), customBitmap);
    }

    /**
     * Only a ResolveInfo or a LauncherActivityInfo yields a drawable. Any other target, or null,
     * makes this return null.
     */
    public final Bitmap renderIcon(Object iconTarget) {
        Drawable drawable = null;
        Bitmap icon = null;

        if (iconTarget instanceof ResolveInfo) {
            ResolveInfo info = (ResolveInfo) iconTarget;
            drawable = info.activityInfo.loadIcon((PackageManager) packageManager);
        } else if (iconTarget instanceof LauncherActivityInfo) {
            LauncherActivityInfo info = (LauncherActivityInfo) iconTarget;
            // A density of 0 asks LauncherActivityInfo for the icon at the device's default
            // density.
            drawable = info.getIcon(0);
        }

        if (drawable != null) {
            ColorSource colorSource = WidgetUtils.colorSource;
            Launcher.launcherLock.getClass();
            int iconSize = Launcher.instance.computeIconSize();
            Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Both bounds use the width because the canvas is square.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getWidth());
            drawable.draw(canvas);
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is not valid");
            }
            // The palette quantizes at most 16 colours of a copy scaled to about 112 x 112 px; the
            // most populous swatch becomes the background colour.
            Palette palette = Palette.from(bitmap).maximumColorCount(16).generate();
            Palette.Swatch maxSwatch = palette.getDominantSwatch();
            // Red is used when the palette finds no dominant swatch.
            int bgColor = Color.parseColor("#FF0000");
            if (maxSwatch != null) {
                bgColor = maxSwatch.getRgb();
            }
            // The first draw exists only so the palette can sample the icon. This fill covers it,
            // and the icon is drawn again on top of its dominant colour.
            canvas.drawColor(bgColor);
            drawable.draw(canvas);
            Bitmap roundedBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
            Canvas roundedCanvas = new Canvas(roundedBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#FF0000"));
            // The corner radius is 22% of the side, for example 42.24 px for a 192 px icon.
            float radius = (float) iconSize * 0.22F;
            roundedCanvas.drawRoundRect(0.0F, 0.0F, (float) iconSize, (float) iconSize, radius, radius, paint);
            // With SRC_IN, the icon's pixels are kept only where the red rounded rectangle was
            // drawn. The corners are cut and the red itself is replaced.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            roundedCanvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            return Bitmap.createScaledBitmap(roundedBitmap, iconSize, iconSize, true);
        }
        return icon;
    }

    public final IconConfig getSettings() {
        // loadSettings sets a config only for the launcher's own pack. For any other pack, each
        // call retries and returns null.
        if ((IconConfig) settings == null) {
            loadSettings();
        }
        return (IconConfig) settings;
    }

    public final void loadSettings() {
        Launcher.launcherLock.getClass();
        String packageName = Launcher.instance.getIconPackName();

        Launcher.instance.getClass();
        if (packageName.equals("com.obvonia.animalauralauncher")) {
            // The pack number, padding and colour index default to 0, 0.35 and 0 when unstored.
            // Writing the padding back makes sure it is stored from then on.
            settings = WidgetFactory.ownIconPack(DataStore.getInstance().settings.getInt(R.string.pref_key__icon_pack_no, 0));
            ((IconConfig) settings).padding = DataStore.getInstance().settings.getFloat(R.string.pref_key__icon_pack_padding, 0.35F);
            ((IconConfig) settings).colorArrayIndex = DataStore.getInstance().settings.getInt(R.string.pref_key__ip_clr_arr_index, 0);
            DataStore.getInstance().settings.setFloat(R.string.pref_key__icon_pack_padding, ((IconConfig) settings).padding);
        }
    }

    public final boolean isLocked(String packageName) {
        // This is an exact string match. Nothing in this class adds to the set, which starts
        // empty.
        return ((Set) lockedPackages).contains(packageName);
    }

    /**
     * The int argument is ignored; getInstance fills every field after construction.
     */
    public IconLoader(int i) {}
}
