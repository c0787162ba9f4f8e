package app.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeLayoutHelper;
import app.launcher.view.AppAdapter;
import app.launcher2.CellLayoutParams;
import app.launcher2.DesktopView;
import app.launcher2.DockView;
import app.launcher2.ItemView;
import app.launcher2.PageLayout;
import app.launcher2.WidgetBar;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import desktop.DesktopPager;
import drawing.PathHelper;
import lock.DialogFragmentBuilder;
import settings.SettingsFragment;
import theme.ThemeData;
import util.ColorSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The launcher's shared static helpers: sizes, text and background styling, the panel stack,
 * tap tests, date and temperature text, app and system openers, device state, and saving the
 * desktop, dock and widget layout.
 */
public final class WidgetUtils {
    /** Companion-style instance; callers only read it. */
    public static final ColorSource colorSource = new ColorSource(null, 0);

    /** Installed apps still free to fill the app slots of a preset layout (see initialiseTheme). */
    public static final ArrayList<LauncherItem> pendingApps = new ArrayList<>();

    /** The adapter of the open photo gallery panel, refreshed when the gallery table changes. */
    public static AppAdapter galleryAdapter;

    private WidgetUtils() {
    }

    /* ---------- sizes and screen ---------- */

    /**
     * Uses the system density, not the launcher's resources: Launcher's constructor calls this
     * before Launcher.instance is set.
     */
    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 is 27.5 and gives 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Same as dpToPx.
     */
    public static int dp(float dp) {
        return dpToPx(dp);
    }

    /** Full width of the display in pixels, system bars included. */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Full height of the display in pixels, status and navigation bars included; the launcher
     * subtracts the bars itself. The second activity supplies the fallback metrics.
     */
    public static int getScreenHeight(Activity activity, Activity fallback) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // A zero height from the display falls back to the fallback activity's resource metrics.
        if (metrics.heightPixels > 0) {
            return metrics.heightPixels;
        }
        return fallback.getResources().getDisplayMetrics().heightPixels;
    }

    /* ---------- text and backgrounds ---------- */

    /** Colours arrive as hex with or without the leading '#'. */
    public static int parseHex(String hex) {
        // Takes 6 or 8 hex digits (RRGGBB or AARRGGBB). Colour names such as "red" throw
        // IllegalArgumentException, since a '#' is always put in front. A null hex throws
        // NullPointerException.
        return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
    }

    /**
     * size is the text size in sp before the user's font size step is added; style is a
     * Typeface style (0 normal, 1 bold). A null colour or typeface leaves that part unchanged.
     */
    public static void styleText(TextView textView, int size, int fontSize, String hexColor, Typeface typeface, int style) {
        // setTextSize takes sp, e.g. size 14 with font step 2 gives 16 sp.
        textView.setTextSize(size + fontSize);
        if (hexColor != null) {
            textView.setTextColor(parseHex(hexColor));
        }
        // The current typeface is passed again with style, so only the weight changes.
        textView.setTypeface(typeface != null ? typeface : textView.getTypeface(), style);
    }

    /** A rounded rectangle filled with fill and outlined strokeWidth px wide with stroke. */
    public static void setRoundedBackground(View view, String fill, String stroke, int strokeWidth, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(parseHex(fill));
        // The stroke colour is parsed even for a zero width, so a malformed stroke throws either
        // way.
        drawable.setStroke(strokeWidth, parseHex(stroke));
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    public static void setRoundedBackground(View view, String fill, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(parseHex(fill));
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    /** A round colour swatch with an outline. */
    public static void setIconBackground(View view, String fill, String stroke, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(parseHex(fill));
        drawable.setStroke(strokeWidth, parseHex(stroke));
        view.setBackground(drawable);
    }

    /** Tints a mutated copy so other users of the same resource keep their colour. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable tinted = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    public static Drawable tint(Drawable drawable, int color) {
        return tintDrawable(drawable, color);
    }

    /** A Bitmap as it is, a Drawable drawn at its size, or a drawable resource id. */
    public static Bitmap createIcon(Object source) {
        // A Bitmap comes back as the same object, not a copy.
        if (source instanceof Bitmap) {
            return (Bitmap) source;
        }
        if (source instanceof Integer) {
            // An Integer source needs Launcher.instance to be set.
            Launcher launcher = Launcher.instance;
            source = ResourcesCompat.getDrawable(launcher.getResources(), (Integer) source, launcher.getTheme());
        }
        if (!(source instanceof Drawable)) {
            return null;
        }
        Drawable drawable = (Drawable) source;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // This is the drawable's own bitmap, shared with the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, e.g. colour drawables; they are drawn at
        // 1x1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable keeps these bounds after this call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A full-size layer of bgColor with a spinner and text centred on it; the caller adds it and
     * shows it while work runs. bottomPadding keeps it clear of the navigation bar.
     */
    public static RelativeLayout createLoadingOverlay(Context context, int width, int bottomPadding, String text, String bgColor, String textColor) {
        RelativeLayout overlay = new RelativeLayout(context);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, here and below.
        overlay.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        overlay.setBackgroundColor(parseHex(bgColor));
        overlay.setPadding(0, 0, 0, bottomPadding);
        // Taps stop here instead of reaching the views below.
        overlay.setClickable(true);
        LinearLayout box = new LinearLayout(context);
        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(width, -2);
        boxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        box.setLayoutParams(boxParams);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        overlay.addView(box);
        ProgressBar progress = new ProgressBar(context);
        // The spinner is an eighth of width square, e.g. 80 px for a width of 640.
        box.addView(progress, new LinearLayout.LayoutParams(width / 8, width / 8));
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        styleText(label, 14, 0, textColor, Typeface.DEFAULT, 0);
        box.addView(label, new LinearLayout.LayoutParams(-1, -2));
        return overlay;
    }

    /** Shows message over the bottom of container for two seconds; a non-group container gets a toast. */
    public static void showMessage(Context context, View container, String message, String color) {
        // Only a ViewGroup can hold the message view.
        if (!(container instanceof ViewGroup)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        ViewGroup group = (ViewGroup) container;
        TextView text = new TextView(context);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        int padding = dpToPx(12.0F);
        text.setPadding(padding, padding, padding, padding);
        styleText(text, 14, 0, "FFFFFF", Typeface.DEFAULT, 0);
        setRoundedBackground(text, color != null ? color : "404040", padding);
        // Added as the last child, so it draws above the container's other children.
        group.addView(text, new ViewGroup.LayoutParams(-1, -2));
        // Each message removes itself after 2000 ms, so several can be on show at once.
        text.postDelayed(new MessageRemover(group, text), 2000L);
    }

    /** Takes a shown message off its container again. */
    public static final class MessageRemover implements Runnable {
        public final ViewGroup group;
        public final View view;

        public MessageRemover(ViewGroup group, View view) {
            this.group = group;
            this.view = view;
        }

        @Override
        public void run() {
            group.removeView(view);
        }
    }

    /* ---------- the panel stack ---------- */

    /**
     * Pushes name on Launcher.screenStack and shows view as the only panel in the panel holder.
     * popScreen rebuilds the panel below by name, so the name must be one it knows to come back.
     */
    public static void showPanel(View view, String name) {
        Launcher launcher = Launcher.instance;
        // Every call pushes a name, so showing a panel twice leaves two entries and back must pop
        // both.
        Launcher.screenStack.push(name);
        ViewGroup holder = launcher.fragmentHolder;
        // Only one panel is attached at a time; the one below is dropped, which is why popScreen
        // rebuilds it by name.
        holder.removeAllViews();
        // A view still attached to another parent would make addView throw IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        holder.addView(view);
        holder.setVisibility(View.VISIBLE);
        launcher.fragmentHolderBase.setVisibility(View.VISIBLE);
        // bringToFront keeps the holder above pages and widgets added after it.
        launcher.fragmentHolderBase.bringToFront();
        // A banner is shown only while some panel is open.
        launcher.refreshAdBanner();
    }

    /**
     * Same as showPanel.
     */
    public static void openScreen(View view, String name) {
        showPanel(view, name);
    }

    /** Closes the top panel and reopens the one below it, as the back key does. */
    public static void closePopup() {
        Launcher.instance.popScreen();
    }

    public static void closeSettings() {
        closePopup();
    }

    public static void showSettings() {
        // A new settings view each time; nothing of an earlier one is kept.
        showPanel(new SettingsFragment().buildView(), "SETTING");
    }

    /**
     * A panel of the control centre (screen timeout, music players) over its tile grid: added to
     * the control centre's layout with the grid hidden; the panel's back handler (dismiss,
     * ViewRemoveAction.handleBack) removes it and shows the grid again.
     */
    public static void showOverlay(RelativeLayout view) {
        Launcher launcher = Launcher.instance;
        launcher.blurLayout.addView(view);
        // INVISIBLE, not GONE, so the grid keeps its size and place for when it shows again.
        launcher.widgetGrid.setVisibility(View.INVISIBLE);
    }

    /** Closes the control centre's panel, as Launcher.closeOverlay does while one is over the grid. */
    public static void dismissOverlay() {
        Launcher launcher = Launcher.instance;
        // A third child of the layout is taken as a panel added by showOverlay.
        if (launcher.blurLayout != null && launcher.blurLayout.getChildCount() > 2 && launcher.activeFragment != null) {
            launcher.activeFragment.handleBack();
        }
    }

    /** The gallery of the photos widget: the stored images, each removable, and a button to add more. */
    public static void showPhotoGallery(ArrayList images) {
        Launcher launcher = Launcher.instance;
        int width = launcher.screenWidth;
        int padding = width / 30;
        LinearLayout root = new LinearLayout(launcher);
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(parseHex(com.bumptech.glide.ThemeStatics.surfaceColor));
        // The top padding clears the status bar; the bottom padding is the navigation bar height
        // alone.
        root.setPadding(padding, launcher.statusBarHeight + padding, padding, launcher.navBarHeight);
        // Clickable so taps stop here and do not reach the home screen below.
        root.setClickable(true);
        RelativeLayout header = new RelativeLayout(launcher);
        header.setLayoutParams(new LinearLayout.LayoutParams(-1, width / 8));
        root.addView(header);
        TextView title = new TextView(launcher);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        title.setLayoutParams(titleParams);
        title.setText(R.string.gallery);
        styleText(title, 18, launcher.fontSize, com.bumptech.glide.ThemeStatics.textColor, launcher.typeface, 1);
        header.addView(title);
        ImageView add = new ImageView(launcher);
        RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(width / 10, width / 10);
        addParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        addParams.addRule(RelativeLayout.CENTER_VERTICAL);
        add.setLayoutParams(addParams);
        add.setImageResource(R.drawable.add);
        add.setOnClickListener(new GalleryPickListener());
        header.addView(add);
        RecyclerView grid = new RecyclerView(launcher);
        // Height 0 with weight 1 gives the grid all the space under the header.
        grid.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
        grid.setLayoutManager(new GridLayoutManager(launcher, 3));
        // Three tiles fill the padded width, e.g. a 1080 px screen has 36 px padding and tiles of
        // (1080 - 72) / 3 = 336 px.
        AppAdapter adapter = new AppAdapter(launcher, images, (width - padding * 2) / 3);
        // Kept so that updateGallery can refresh this grid.
        galleryAdapter = adapter;
        grid.setAdapter(adapter);
        root.addView(grid);
        showPanel(root, "PHOTO_GALLERY");
    }

    /**
     * Opens the system picker for up to twenty images; Launcher.onActivityResult stores them under
     * request code 541.
     */
    public static final class GalleryPickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The picker may return several images; the result intent carries them in its
            // ClipData.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                // 541 must match the request code Launcher.onActivityResult checks.
                Launcher.instance.startActivityForResult(intent, 541);
            } catch (ActivityNotFoundException e) {
                // Without a picker app, the tap does nothing visible.
                e.printStackTrace();
            }
        }
    }

    /** The gallery table changed: the photos widgets and an open gallery panel take the new list. */
    public static void updateGallery(ArrayList images) {
        // Replaces the list without calling reload, so photoIndex keeps its value.
        DataStore.getInstance().folderStore.photos = images;
        AppAdapter adapter = galleryAdapter;
        if (adapter != null) {
            // The adapter gets the same list object, not a copy.
            adapter.items = images;
            adapter.notifyDataSetChanged();
        }
    }

    /* ---------- wallpaper bitmaps ---------- */

    /**
     * The drawable resource cropped to fill width x height, with overlay drawn over it (the
     * wallpaper darkness as ARGB). Null when the resource does not decode.
     */
    public static Bitmap decodeScaled(int resId, int width, int height, int overlay) {
        // createBitmap throws for a zero or negative size, so such a target gives null first.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Resources resources = Launcher.instance.getResources();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This pass reads only the size and allocates no pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Halve while the picture stays at least as large as the target.
        while (bounds.outWidth / (options.inSampleSize * 2) >= width && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeResource(resources, resId, options);
        if (source == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The larger scale covers both sides, and the overflow is cut off evenly. E.g. 2000x1500
        // into 1080x1920 gives scale 1.28, width 2560 and left -740.
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        float left = (width - source.getWidth() * scale) / 2.0F;
        float top = (height - source.getHeight() * scale) / 2.0F;
        android.graphics.RectF target = new android.graphics.RectF(left, top, left + source.getWidth() * scale, top + source.getHeight() * scale);
        canvas.drawBitmap(source, null, target, new Paint(Paint.FILTER_BITMAP_FLAG));
        // Darken keeps the picture under white (the preview passes Color.WHITE) and dims it under
        // the darkness colour.
        canvas.drawColor(overlay, android.graphics.PorterDuff.Mode.DARKEN);
        return result;
    }

    /**
     * A blurred copy at a quarter of the size: a box blur run three times over the pixels, close
     * to a Gaussian. Callers scale it back up.
     */
    public static Bitmap blurBitmap(Bitmap bitmap) {
        // At least 1 px, so tiny bitmaps still work; e.g. 1080x1920 is blurred at 270x480.
        int width = Math.max(1, bitmap.getWidth() / 4);
        int height = Math.max(1, bitmap.getHeight() / 4);
        // copy gives a mutable bitmap, which setPixels needs.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] scratch = new int[pixels.length];
        // Each pass blurs rows into scratch, then columns back into pixels, so pixels holds the
        // result after every pass.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, scratch, width, height, 4, true);
            boxBlur(scratch, pixels, width, height, 4, false);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    /** One box-blur pass along rows (horizontal) or columns, from source into target. */
    public static void boxBlur(int[] source, int[] target, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is cut at the edges and count follows it, so edge pixels average
                // fewer neighbours instead of reading out of range. Radius 4 takes up to 9 pixels.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int pixel = horizontal ? source[line * width + k] : source[k * width + line];
                    // >>> keeps alpha in 0..255; >> would sign-extend when alpha is above 127.
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xFF;
                    g += (pixel >> 8) & 0xFF;
                    b += pixel & 0xFF;
                    count++;
                }
                // Integer division rounds each channel down.
                int value = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                if (horizontal) {
                    target[line * width + i] = value;
                } else {
                    target[i * width + line] = value;
                }
            }
        }
    }

    /**
     * Writes the blurred wallpaper that the control centre shows behind its tiles
     * (Launcher.getBlurredWallpaper reads it back).
     */
    public static void storeBitmap(Bitmap bitmap) {
        try {
            java.io.FileOutputStream stream = Launcher.instance.openFileOutput("blurrywallpaper.jpg", Context.MODE_PRIVATE);
            // JPEG keeps no alpha, so the stored wallpaper is opaque.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.close();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /** Drops the cached blurred wallpaper so the next read takes the newly stored file. */
    public static void clearCache() {
        Launcher.instance.blurredWallpaper = null;
    }

    /* ---------- keyboard, status bar, locale ---------- */

    public static void hideKeyboard() {
        Launcher launcher = Launcher.instance;
        // Does nothing before the launcher exists or when it has no window.
        if (launcher == null || launcher.getWindow() == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = launcher.getCurrentFocus();
        // Without a focused view, the decor view's token still names the window.
        View target = focus != null ? focus : launcher.getWindow().getDecorView();
        if (manager != null) {
            manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** Light status and navigation bar icons, for dark backgrounds. */
    public static void applyDarkStatusBar() {
        Window window = Launcher.instance.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Clearing only the LIGHT flags gives light icons and keeps the other visibility flags.
        flags &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        decor.setSystemUiVisibility(flags);
    }

    /** Dark status and navigation bar icons, for light backgrounds. */
    public static void applyLightStatusBar() {
        Window window = Launcher.instance.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Back on the home screen the bar icons follow the wallpaper setting again. */
    public static void refreshSystemBars() {
        // true means dark icons are wanted, which the LIGHT bar flags give.
        if (Launcher.instance.isStatusbarIconColorDark()) {
            applyLightStatusBar();
        } else {
            applyDarkStatusBar();
        }
    }

    /** Applies the stored language to the launcher's resources; an empty code keeps the system one. */
    public static void setupLocale() {
        Launcher launcher = Launcher.instance;
        String code = DataStore.getInstance().settings.getString(R.string.pref_key__language_code, "");
        if (code == null || code.isEmpty()) {
            return;
        }
        // code is taken as the language part alone, e.g. "fr".
        Locale locale = new Locale(code);
        // This also changes the process default, which formatDate and getDayName use.
        Locale.setDefault(locale);
        Resources resources = launcher.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // The resources change in place; views that already show text keep their old strings.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static int getVersionCode() {
        Launcher launcher = Launcher.instance;
        try {
            // getLongVersionCode needs API 28, and the cast keeps only the low 32 bits.
            return (int) launcher.getPackageManager().getPackageInfo(launcher.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // 1 is returned only when the package lookup fails.
            return 1;
        }
    }

    /** Records the rating prompt: a launch count to restart from and the prompt state. */
    public static void updateRatingState(int count, int state) {
        DataStore.getInstance().settings.putInt(R.string.pref_key__rating_count, count);
        DataStore.getInstance().settings.putInt(R.string.pref_key__rating_state, state);
    }

    /* ---------- widgets and feedback ---------- */

    /** The icon views and the page indicator pick up where they left off. */
    public static void onScreenResumed() {
        Launcher.instance.getIconPackCache().resumeIcons();
    }

    /** The clock widgets rebuild their time formats and redraw. */
    public static void refreshWidgets() {
        Launcher.instance.getIconPackCache().refresh();
    }

    /** The tick of a slider step. */
    public static void hapticFeedback(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
    }

    /** A long press lifts the view: it stops its wobble and gives the long-press buzz. */
    public static void prepareViewForDrag(View view) {
        view.clearAnimation();
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    /** A Kotlin-style non-null check of the view the holder acts on. */
    public static void detach(View view) {
        Objects.requireNonNull(view);
    }

    public static boolean[][] copyOccupied(boolean[][] occupied) {
        boolean[][] copy = new boolean[occupied.length][];
        for (int i = 0; i < occupied.length; i++) {
            // Each row is cloned; cloning only the outer array would share the rows with the
            // original.
            copy[i] = occupied[i].clone();
        }
        return copy;
    }

    /* ---------- tap tests ---------- */

    /**
     * True when the finger went up within 10 dp of where it went down on both axes. The two
     * flags are passed along by every caller (mostly false) and do not change the test.
     */
    public static boolean isClick(float downX, float upX, float downY, float upY, boolean flagA, boolean flagB) {
        // The slop applies to each axis on its own, so 10 dp across and 10 dp down still counts.
        // At density 3 it is 30 px.
        float slop = dpToPx(10.0F);
        return Math.abs(downX - upX) <= slop && Math.abs(downY - upY) <= slop;
    }

    public static boolean isTap(float downX, float upX, float downY, float upY, boolean flagA, boolean flagB) {
        return isClick(downX, upX, downY, upY, flagA, flagB);
    }

    public static boolean isTapInside(float downX, float upX, float downY, float upY, boolean flagA, boolean flagB) {
        return isClick(downX, upX, downY, upY, flagA, flagB);
    }

    /* ---------- dates and temperatures ---------- */

    /** Now, in the given SimpleDateFormat pattern and the default locale. */
    public static String formatDate(String pattern) {
        // A new formatter on each call; an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String formatNow(String pattern) {
        return formatDate(pattern);
    }

    public static String formatTime(String pattern) {
        return formatDate(pattern);
    }

    public static String formatCurrentDate(String pattern) {
        return formatDate(pattern);
    }

    /** The short weekday name of the day daysAhead days from today, e.g. 1 gives tomorrow's "Tue". */
    public static String getDayName(int daysAhead) {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR rolls over into the next month and year, e.g. 1 from 31 December gives a
        // January day.
        calendar.add(Calendar.DAY_OF_YEAR, daysAhead);
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.getTime());
    }

    /** Stored temperatures are Celsius; this is the rounded Fahrenheit value. */
    public static int toFahrenheit(int celsius) {
        // E.g. 21 gives 69.8, rounded to 70, and -40 stays -40.
        return Math.round(celsius * 9.0F / 5.0F + 32.0F);
    }

    public static int convertTemperature(int celsius) {
        return toFahrenheit(celsius);
    }

    public static int formatTemperature(int celsius) {
        return toFahrenheit(celsius);
    }

    /** The forecast default high for a current temperature, as the stored defaults pair 7 with 10. */
    public static int defaultMax(int current) {
        return current + 3;
    }

    /** The forecast default low for a current temperature, as the stored defaults pair 7 with 5. */
    public static int defaultMin(int current) {
        return current - 2;
    }

    /* ---------- openers ---------- */

    /** Starts intent from context; a missing handler gives a short toast instead of a crash. */
    public static boolean startSafely(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs NEW_TASK, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public static void openCalendar() {
        openCalendar(Launcher.instance);
    }

    public static void openCalendar(Context context) {
        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
        // The selector intent resolves only when some app declares the calendar category.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            // Without a calendar app, the calendar provider's day view is the fallback.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/time/" + System.currentTimeMillis()));
        }
        startSafely(context, intent);
    }

    public static void openCalendarApp() {
        openCalendar(Launcher.instance);
    }

    public static void openCalendarApp(Context context) {
        openCalendar(context);
    }

    public static void openClock() {
        openClock(Launcher.instance);
    }

    public static void openClock(Context context) {
        startSafely(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    /** The system date and time settings. */
    public static void openClockSettings(Context context) {
        startSafely(context, new Intent(Settings.ACTION_DATE_SETTINGS));
    }

    /** There is no standard weather app, so a web search for the weather stands in. */
    public static void openWeather() {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        // "query" is the extra that ACTION_WEB_SEARCH reads, the value of SearchManager.QUERY.
        intent.putExtra("query", "weather");
        Launcher launcher = Launcher.instance;
        if (launcher.getPackageManager().resolveActivity(intent, 0) == null) {
            // No web search handler, so a browser opens the results page instead.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=weather"));
        }
        startSafely(launcher, intent);
    }

    public static void openWeatherApp() {
        openWeather();
    }

    public static void performTap() {
        openWeather();
    }

    public static void openSearch() {
        Launcher launcher = Launcher.instance;
        Intent intent = new Intent("android.search.action.GLOBAL_SEARCH");
        if (launcher.getPackageManager().resolveActivity(intent, 0) == null) {
            intent = new Intent(Intent.ACTION_WEB_SEARCH);
        }
        startSafely(launcher, intent);
    }

    public static void openAssistant() {
        Launcher launcher = Launcher.instance;
        Intent intent = new Intent(Intent.ACTION_VOICE_COMMAND);
        if (launcher.getPackageManager().resolveActivity(intent, 0) == null) {
            intent = new Intent(Intent.ACTION_ASSIST);
        }
        startSafely(launcher, intent);
    }

    /** The pie graphic stands for storage use, so it opens the storage settings. */
    public static void openPieWidget() {
        startSafely(Launcher.instance, new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
    }

    public static void openBatterySettings(Context context) {
        startSafely(context, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }

    public static void openAppDetails(Launcher launcher, LauncherItem item) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + item.packageName));
        startSafely(launcher, intent);
    }

    /** The system page where the user lets this app change system settings. */
    public static void requestWriteSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        startSafely(context, intent);
    }

    /**
     * Opens the app of item: its launcher activity in its profile, or by package and class. The
     * type-7 "Launcher Settings" placeholder opens the settings panel.
     */
    public static void launchItem(LauncherItem item) {
        Launcher launcher = Launcher.instance;
        // Checked first: the placeholder has no package, so the null check below would drop it.
        if (item.type == 7) {
            showSettings();
            return;
        }
        if (item.packageName == null) {
            return;
        }
        // a locked app opens only once the app-lock password is typed
        if (DialogFragmentBuilder.lockedKeys().contains(item.getComponentKey())) {
            showPanel(new DialogFragmentBuilder().build(item, "open"), "LOCKED_SCREEN_VIEW");
            return;
        }
        startApp(item);
    }

    /** Starts the app of item, with no lock check. */
    public static void startApp(LauncherItem item) {
        Launcher launcher = Launcher.instance;
        // another profile's app (a clone) starts through LauncherApps in that profile
        if (item.user != null && !item.user.equals(android.os.Process.myUserHandle()) && item.className != null) {
            LauncherApps apps = (LauncherApps) launcher.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            try {
                apps.startMainActivity(new ComponentName(item.packageName, item.className), item.user, null, null);
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        Intent intent;
        if (item.className != null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(item.packageName, item.className));
        } else {
            // getLaunchIntentForPackage gives null for a package without a launcher activity.
            intent = launcher.getPackageManager().getLaunchIntentForPackage(item.packageName);
        }
        if (intent == null) {
            Toast.makeText(launcher, R.string.app_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startSafely(launcher, intent);
    }

    /**
     * No default app is set (or it cannot start) for a control-centre key such as
     * DEFAULTCALCULATORAPP: the user picks one of the installed apps, which is stored as that
     * key's default and started.
     */
    public static void handleMissingApp(String key) {
        Launcher launcher = Launcher.instance;
        int componentKey;
        int nameKey;
        // Any key but the calculator and camera keys uses the clock defaults; a null key throws
        // NullPointerException.
        switch (key) {
            case "DEFAULTCALCULATORAPP":
                componentKey = R.string.pref_key__cc_default_calculator_pkgact;
                nameKey = R.string.pref_key__cc_default_calculator_appname;
                break;
            case "DEFAULTCAMERAAPP":
                componentKey = R.string.pref_key__cc_default_camera_pkgact;
                nameKey = R.string.pref_key__cc_default_camera_appname;
                break;
            default:
                componentKey = R.string.pref_key__cc_default_clock_pkgact;
                nameKey = R.string.pref_key__cc_default_clock_appname;
                break;
        }
        ArrayList<LauncherItem> apps = queryLauncherApps(launcher);
        String[] labels = new String[apps.size()];
        // labels[i] belongs to apps.get(i), and DefaultAppChoice relies on that order.
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).label;
        }
        new AlertDialog.Builder(launcher)
                .setTitle(R.string.choose_app)
                .setItems(labels, new DefaultAppChoice(apps, componentKey, nameKey))
                .show();
    }

    /** Stores the chosen app as a default and starts it. */
    public static final class DefaultAppChoice implements android.content.DialogInterface.OnClickListener {
        public final ArrayList<LauncherItem> apps;
        public final int componentKey;
        public final int nameKey;

        public DefaultAppChoice(ArrayList<LauncherItem> apps, int componentKey, int nameKey) {
            this.apps = apps;
            this.componentKey = componentKey;
            this.nameKey = nameKey;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            // which indexes apps directly, since the labels were built in the same order.
            LauncherItem app = apps.get(which);
            DataStore.getInstance().settings.putString(componentKey, app.getComponentKey());
            DataStore.getInstance().settings.putString(nameKey, app.label);
            // launchItem, not startApp, so a locked app still asks for its password.
            launchItem(app);
        }
    }

    /** Every launcher activity but this launcher's own, by label. */
    public static ArrayList<LauncherItem> queryLauncherApps(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<LauncherItem> apps = new ArrayList<>();
        for (ResolveInfo info : manager.queryIntentActivities(intent, 0)) {
            // This launcher's own activities are left out.
            if (context.getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            LauncherItem item = new LauncherItem();
            item.type = 2;
            // The component key is "package/class".
            item.setComponentName(info.activityInfo.packageName + "/" + info.activityInfo.name);
            CharSequence label = info.loadLabel(manager);
            item.label = label != null ? label.toString() : info.activityInfo.packageName;
            apps.add(item);
        }
        // colorSource is the comparator that puts the list in label order.
        apps.sort(colorSource);
        return apps;
    }

    /* ---------- device state ---------- */

    public static float getBatteryLevel(Context context) {
        // A null receiver only reads the last sticky battery broadcast; nothing stays registered.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // E.g. level 45 at scale 50 gives 90 percent; a scale of zero or less gives 0.
        return scale > 0 ? level * 100.0F / scale : 0;
    }

    public static boolean isCharging(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static boolean isWifiEnabled(Context context) {
        // Fetched from the application context, so the service does not hold an activity.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }

    /** The global mobile-data switch; unreadable counts as off. */
    public static boolean isMobileDataEnabled(Context context) {
        try {
            // A missing setting gives the default 0, which counts as off.
            return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // No active network gives null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Screen brightness, 0 to 255; unreadable gives the middle. */
    public static int getCurrentBrightness(Context context) {
        try {
            // The two-argument getInt throws when the setting is absent, hence 128.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 128;
        }
    }

    /** The brightness slider fills with the theme colour (hex without '#'). */
    public static String getSliderColor() {
        return DataStore.getInstance().settings.getThemeColor();
    }

    /* ---------- apps ---------- */

    /** Rebuilds the installed-app list in the background. */
    public static void reloadApps() {
        IconLoader.getInstance(Launcher.instance).reloadIcons();
    }

    /** Takes item off the dock, a desktop page or the open folder, with the shrink animation. */
    public static void removeItem(LauncherItem item) {
        Launcher launcher = Launcher.instance;
        DockView dock = launcher.dock;
        // The dock is searched first, then each desktop page, then the open folder; the first view
        // found is removed and the search stops.
        View view = findItemView(dock, item);
        if (view != null) {
            dock.removeDockView(view, item);
            return;
        }
        DesktopView desktop = launcher.appPager;
        for (PageLayout page : desktop.getPageViewList()) {
            view = findItemView(page, item);
            if (view != null) {
                desktop.removeDraggedItem(view, item);
                return;
            }
        }
        DesktopPager folder = launcher.folderOverlay.getDesktop();
        if (folder != null) {
            for (PageLayout page : folder.getPageViewList()) {
                view = findItemView(page, item);
                if (view != null) {
                    folder.removeItem(view, item);
                    return;
                }
            }
        }
    }

    public static View findItemView(ViewGroup group, LauncherItem item) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            // Compared by identity, so an equal but separate item object is not found.
            if (itemOf(group.getChildAt(i)) == item) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    /** The item a cell view shows: an ItemView's own, else the one in its tag. */
    public static LauncherItem itemOf(View view) {
        if (view instanceof ItemView) {
            return ((ItemView) view).getItem();
        }
        Object tag = view.getTag();
        // Views that show no item give null, which callers skip.
        return tag instanceof LauncherItem ? (LauncherItem) tag : null;
    }

    /* ---------- saving the layout ---------- */

    /** The data column of an app or shortcut row: its component key. */
    public static String getAppData(LauncherItem item) {
        return item.getComponentKey();
    }

    /** The data column of a folder row: each child's uuid followed by '#'. */
    public static String getGroupData(LauncherItem folder) {
        StringBuilder data = new StringBuilder();
        if (folder.items != null) {
            for (Object child : folder.items) {
                if (child instanceof LauncherItem) {
                    // Each uuid is followed by '#', so children a and b give "a#b#", and no
                    // children give "".
                    data.append(((LauncherItem) child).uuid).append("#");
                }
            }
        }
        return data.toString();
    }

    /** Children joined by '#': items by uuid, anything else as its text. */
    public static String serializeChildren(ArrayList children) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < children.size(); i++) {
            // Separators go only between children, so a and b give "a#b" with no trailing '#'.
            if (i > 0) {
                data.append("#");
            }
            Object child = children.get(i);
            // A null child is written as "null".
            data.append(child instanceof LauncherItem ? ((LauncherItem) child).uuid : String.valueOf(child));
        }
        return data.toString();
    }

    /**
     * Stores every item of the desktop pages, the dock and the folders inside them with its
     * current cell, page and area. The database keeps one row per item uuid.
     */
    public static void saveLayout(DesktopView desktop, DockView dock) {
        // The pages (and the dock when shown) are the whole layout: the rows of items that left
        // them, such as a folder that became a plain icon, go before the rest are stored again.
        if (desktop != null) {
            // Desktop rows are always deleted; Dock rows only when a dock is passed, since
            // otherwise the second value repeats "Desktop".
            Launcher.dbHelper.database.delete("home", "location = ? OR location = ?",
                    new String[]{"Desktop", dock != null ? "Dock" : "Desktop"});
            List<PageLayout> pages = desktop.getPageViewList();
            for (int page = 0; page < pages.size(); page++) {
                // The page index is the list position, so pages are numbered from 0 again on every
                // save.
                savePage(pages.get(page), page, ScreenArea.Desktop);
            }
        }
        if (dock != null) {
            // The dock is stored as the single page 0.
            savePage(dock, 0, ScreenArea.Dock);
        }
        // Children that no folder names any more (a dissolved folder's last app) go too.
        Launcher.dbHelper.database.execSQL("DELETE FROM home WHERE location = ? AND NOT EXISTS"
                + " (SELECT 1 FROM home f WHERE f.type = ? AND instr(f.data, home.id) > 0)",
                new Object[]{"Group", "GROUP"});
    }

    public static void refreshHomeScreen(DesktopView desktop, DockView dock) {
        // This and refreshLayouts are the same as saveLayout.
        saveLayout(desktop, dock);
    }

    public static void refreshLayouts(DesktopView desktop, DockView dock) {
        saveLayout(desktop, dock);
    }

    public static void savePage(ViewGroup page, int pageIndex, ScreenArea area) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View view = page.getChildAt(i);
            LauncherItem item = itemOf(view);
            if (item == null) {
                continue;
            }
            // Views without cell params keep the cell that item held already.
            if (view.getLayoutParams() instanceof CellLayoutParams) {
                // The cell is carried in rotation (x) and alpha (y).
                CellLayoutParams params = (CellLayoutParams) view.getLayoutParams();
                item.rotation = params.cellX;
                item.alpha = params.cellY;
            }
            item.area = area;
            Launcher.dbHelper.updateItem(item, pageIndex, area);
            // Type 3 is a folder. Its children are stored under Group with the folder's page
            // index, one level deep only.
            if (item.type == 3 && item.items != null) {
                for (Object child : item.items) {
                    if (child instanceof LauncherItem) {
                        ((LauncherItem) child).area = ScreenArea.Group;
                        Launcher.dbHelper.updateItem((LauncherItem) child, pageIndex, ScreenArea.Group);
                    }
                }
            }
        }
    }

    /**
     * The open folder was rearranged: its item takes the children in page order from the folder's
     * pages, then the whole home layout is stored.
     */
    public static void addToDesktop(DesktopPager folderPages) {
        Launcher launcher = Launcher.instance;
        LauncherItem folder = launcher.folderOverlay.getItem();
        if (folder != null && folderPages != null) {
            // Children are gathered page by page, in each page's child order, and that becomes the
            // folder's order.
            ArrayList children = new ArrayList();
            for (PageLayout page : folderPages.getPageViewList()) {
                for (int i = 0; i < page.getChildCount(); i++) {
                    LauncherItem child = itemOf(page.getChildAt(i));
                    if (child != null) {
                        children.add(child);
                    }
                }
            }
            // The list is replaced, so children that are on none of the pages leave the folder.
            folder.items = children;
        }
        // Saved even when no folder is open or folderPages is null.
        saveLayout(launcher.appPager, launcher.dock);
    }

    /** Stores the widgets of the widget screen with their cells, under area Widget. */
    public static void saveWidgets(WidgetBar bar) {
        if (bar != null) {
            savePage(bar, 0, ScreenArea.Widget);
        }
    }

    /** Stores the widget screen after a change that may have touched it. */
    public static void saveState() {
        saveWidgets(Launcher.instance.widgetLayout);
    }

    /**
     * First start with an empty home table: the preset of the theme's number fills the home and
     * widget tables. Its app slots take the installed apps in label order.
     */
    public static void initialiseTheme(ThemeData theme) {
        Launcher launcher = Launcher.instance;
        pendingApps.clear();
        // Filled before the preset SQL is built, since applyI draws the app slots from this list.
        pendingApps.addAll(queryLauncherApps(launcher));
        HomeLayoutHelper preset = new HomeLayoutHelper(theme.number);
        Launcher.dbHelper.database.execSQL(preset.getLayoutSql());
        Launcher.dbHelper.database.execSQL(preset.getWidgetSql());
        // Cleared afterwards, so a later applyI call finds no leftover apps and writes
        // placeholders.
        pendingApps.clear();
    }

    /**
     * Appends one widget row of a preset: cell (x, y), span, the widget number in the data column,
     * page 0.
     */
    public static void applyW(StringBuilder sql, int x, int y, String label, int spanX, int spanY, int widgetNumber,
                              ScreenArea area, String color) {
        // Each widget row gets a new random uuid. Its data is the widget number plus "#0", e.g. 4
        // gives "4#0".
        appendRow(sql, java.util.UUID.randomUUID().toString(), 6, label, x, y, spanX, spanY,
                widgetNumber + "#0", 0, area, color);
    }

    /**
     * Appends one app or folder row of a preset on page. An app slot without a component takes
     * the next installed app; when none is left it becomes the settings placeholder (type 7),
     * as Launcher.buildHomeItemList fills free slots.
     */
    public static void applyI(StringBuilder sql, int x, int y, int spanX, int spanY, LauncherItem item, int page,
                              ShapeStyle shape) {
        item.folderStyle = shape;
        // Folders (type 3) and slots that already name an app keep their content.
        if (item.type != 3 && item.packageName == null) {
            if (!pendingApps.isEmpty()) {
                // remove(0) hands out the apps in label order, each one once.
                LauncherItem app = pendingApps.remove(0);
                item.type = 2;
                item.setComponentName(app.getComponentKey());
                item.label = app.label;
            } else {
                item.type = 7;
                item.label = "Launcher Settings";
            }
        }
        // Placeholders store empty data, and folders store their child uuids, each followed by
        // '#'.
        String data = item.type == 3 ? getGroupData(item) : item.type == 7 ? "" : getAppData(item);
        appendRow(sql, item.uuid, item.type, item.label, x, y, spanX, spanY, data, page, ScreenArea.Desktop,
                item.color != null ? item.color : "");
    }

    /**
     * One value tuple in the column order of the preset headers: id, type, label, x, y, xspan,
     * yspan, data, page_index, location, state, bg_color. Text is quoted by SQL rules.
     */
    public static void appendRow(StringBuilder sql, String id, int type, String label, int x, int y, int spanX, int spanY,
                                 String data, int page, ScreenArea area, String color) {
        // sqlEscapeString wraps text in single quotes and doubles the quotes inside, e.g. it's
        // becomes 'it''s'. Numbers go in bare. There is no trailing comma, so the caller puts the
        // separators between rows.
        sql.append("(").append(android.database.DatabaseUtils.sqlEscapeString(id)).append(", ")
                .append(android.database.DatabaseUtils.sqlEscapeString(PathHelper.typeName(type))).append(", ")
                .append(android.database.DatabaseUtils.sqlEscapeString(label != null ? label : "")).append(", ")
                .append(x).append(", ").append(y).append(", ").append(spanX).append(", ").append(spanY).append(", ")
                .append(android.database.DatabaseUtils.sqlEscapeString(data)).append(", ")
                .append(page).append(", ")
                .append(android.database.DatabaseUtils.sqlEscapeString(area.name())).append(", ")
                .append(android.database.DatabaseUtils.sqlEscapeString(PathHelper.containerName(2))).append(", ")
                .append(android.database.DatabaseUtils.sqlEscapeString(color)).append(")");
    }
}
